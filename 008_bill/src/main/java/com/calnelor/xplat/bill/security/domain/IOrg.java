/*
 * Describes an organization node with its ids, numeric type, tags and the ids of its ancestors
 * packed into one string. The default methods read that data: separator turns the numeric type
 * into an OrgType constant by position, and getParentOrgIds splits the ancestor string into
 * separate id strings.
 */
package com.calnelor.xplat.bill.security.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.base.Splitter;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Set;

import org.springframework.util.StringUtils;

@ApiModel(value = "组织")
public interface IOrg {

    @ApiModelProperty(value = "组织id")
    long getOrgId();

    @ApiModelProperty(value = "组织编码")
    String getOrgCode();

    @ApiModelProperty(value = "组织名称")
    String getOrgName();

    @ApiModelProperty(value = "租户id")
    Long getTenantId();

    @ApiModelProperty(value = "公司id")
    Long getCompanyId();

    @ApiModelProperty(value = "上级组织id")
    Long getParentId();

    @ApiModelProperty(value = "上级组织id路径")
    String getParentIds();

    @ApiModelProperty(value = "组织类型", notes = "0；集团 1：公司 2：其他组织")
    Integer getOrgType();

    @ApiModelProperty(value = "组织标签")
    <T extends ITag> Set<T> getTags();

    @JsonIgnore
    default String separator() {
        Integer orgType = getOrgType();
        if(orgType==null){
            return null;
        }
        // The type is used as an index into OrgType.values(), so it depends on declaration order;
        // type 1 selects the second constant, and a negative or too-large type is reported as an
        // IllegalArgumentException.
        try {
            OrgType orgTypeEnum = OrgType.values()[orgType];
            return orgTypeEnum.getSeparator();
        } catch (Exception e) {
            throw new IllegalArgumentException("非法的组织类型");
        }
    }
    @JsonIgnore
    default List<String> getParentOrgIds() {
        String parentIds = getParentIds();
        if(!StringUtils.isEmpty(parentIds)) {
            // Pieces are trimmed and empty ones dropped, so a leading, trailing or doubled
            // separator adds no empty id; a null or empty path returns null, not an empty list.
            return Splitter.on(OrgType.regexPattern())
                    .trimResults()
                    .omitEmptyStrings()
                    .splitToList(parentIds);
        }
        return null;
    }

}
