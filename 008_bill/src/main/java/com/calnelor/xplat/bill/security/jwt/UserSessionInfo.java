/*
 * Lombok holder for a signed-in user's session details: ids, organization, name and contact
 * fields, roles and organization list. The primitive long ids default to 0 when they are not set.
 */
package com.calnelor.xplat.bill.security.jwt;

import com.calnelor.xplat.bill.model.OrganizationModel;
import com.calnelor.xplat.bill.security.domain.IRole;

import java.util.List;

import lombok.Data;

/**
 * token中携带的用户会话信息(userInfo)
 */
@Data
public class UserSessionInfo {
    private long id;
    private long accountId;
    private long sysUserId;
    private long orgId;
    private String orgName;
    private String userName;
    private String userAccount;
    private String email;
    private String mobile;
    private List<IRole> roles;
    private List<OrganizationModel> organizationModels;
}
