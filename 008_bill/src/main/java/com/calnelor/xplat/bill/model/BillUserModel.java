/*
 * Bundles a logged-in user's account, record id and token with the organizations and roles
 * attached to that user.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.util.List;

/**
 * 登录用户
 */
@Data
public class BillUserModel {

    private List<OrganizationModel> organizationModels;

    private String token;

    private List<RoleModel> roleModels;

    private String userAccount;

    private Long recordId;
}
