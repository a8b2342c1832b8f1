/*
 * Pairs a user id and name with a list of role strings to apply.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.util.List;

/**
 * 用户角色更新
 */
@Data
public class UserModel {

    private Long userId;

    private String userName;

    private List<String> userRoles;

}
