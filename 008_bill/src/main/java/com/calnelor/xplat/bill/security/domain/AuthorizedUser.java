/*
 * Carries a logged-in user's identity, org, contact details, companies, roles, org lists, groups
 * and resource codes. Jackson drops unknown JSON properties during deserialization instead of
 * failing.
 */
package com.calnelor.xplat.bill.security.domain;

import com.calnelor.xplat.bill.model.OrganizationModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;
import java.util.Set;

import lombok.Data;

/**
 * 登录用户上下文, 随token传递
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthorizedUser implements IAuthorizedUser {
    private String token;
    /**
     * id, orgId and accountId are primitive longs, so a missing value reads as 0, never null.
     */
    private long id;
    private long orgId;
    private long accountId;
    private String userName;
    private String orgName;
    private String userAccount;
    private String mobile;
    private String email;
    private String userCode;
    private Set<Company> companies;
    private Set<UserRole> roles;
    private Set<Company> parentCompanies;
    private List<IOrg> orgs;
    private List<IOrg> currentOrgs;
    private Set<IGroup> groups;
    private Set<String> resourceCodes;
    private List<OrganizationModel> organizationModels;

    /**
     * Returns the same field as the Lombok getter getToken.
     */
    public String token() {
        return token;
    }
}
