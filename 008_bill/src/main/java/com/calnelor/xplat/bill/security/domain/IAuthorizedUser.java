/*
 * Describes the logged-in user's context: token, account and user ids, organization data,
 * companies, roles, groups and resource codes, as shown in API docs and JSON. The two default
 * methods compute their values from getCompanies and getRoles, so they depend on how
 * implementations fill those sets. Resource codes and tax numbers are left out of JSON output by
 * @JsonIgnore.
 */
package com.calnelor.xplat.bill.security.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.calnelor.xplat.bill.model.OrganizationModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 用户上下文信息接口
 */
@ApiModel(description = "用户上下文信息")
public interface IAuthorizedUser extends Serializable {

    @ApiModelProperty(value = "jwt token")
    String token();

    @ApiModelProperty(value = "用户ID")
    long getId();

    @ApiModelProperty(value = "组织机构Id")
    long getOrgId();

    @ApiModelProperty(value = "登陆用户名")
    String getUserName();

    @ApiModelProperty(value = "组织机构名称")
    String getOrgName();

    @ApiModelProperty(value = "登录账号id")
    long getAccountId();

    @ApiModelProperty(value = "登录用户名")
    String getUserAccount();

    @ApiModelProperty(value = "手机")
    String getMobile();

    @ApiModelProperty(value = "邮箱")
    String getEmail();

    @ApiModelProperty(value = "用户code")
    String getUserCode();

    @ApiModelProperty(value = "organizations")
    List<OrganizationModel> getOrganizationModels();

    @ApiModelProperty(value = "公司集合")
    <C extends ICompany> Set<C> getCompanies();

    @ApiModelProperty(value = "用户角色id集合")
    <R extends IRole> Set<R> getRoles();

    @ApiModelProperty(value = "最近的上一级公司集合")
    <PC extends ICompany> Set<PC> getParentCompanies();

    @ApiModelProperty(value = "下级组织集合")
    <O extends IOrg> List<O> getOrgs();

    @ApiModelProperty(value = "所在组织集合")
    <O extends IOrg> List<O> getCurrentOrgs();

    @ApiModelProperty(value = "用户组集合")
    <G extends IGroup> Set<G> getGroups();

    @JsonIgnore
    @ApiModelProperty(value = "用户资源码")
    Set<String> getResourceCodes();

    @JsonIgnore
    @ApiModelProperty(value = "公司税号集合")
    default Set<String> getTaxNums() {
        // A null or empty company set gives null, not an empty set, so callers must check for null
        // before iterating.
        if (getCompanies()==null || getCompanies().isEmpty()) {
            return null;
        }
        // Tax numbers are collected into a set, so companies sharing a number count once; for
        // example companies with numbers A, A and B give {A, B}.
        return getCompanies().stream().map(ICompany::getTaxNum).collect(Collectors.toSet());
    }

    @ApiModelProperty(value = "是否是超级管理员")
    default boolean isAdmin() {
        Set<? extends IRole> roles = getRoles();
        // No roles means not an administrator; otherwise one matching role is enough, whatever the
        // other roles are.
        if (roles==null || roles.isEmpty()) {
            return false;
        }
        //recordId==1 的角色为超级管理员角色
        return roles.stream().anyMatch(role -> role.getRecordId()==1L);
    }

}
