/*
 * A user's id, account and name, and the roles selected for them.
 */
package com.calnelor.xplat.bill.dto;

import com.calnelor.xplat.bill.model.SelectRoleModel;
import lombok.Data;

import java.util.List;

/**
 * 用户信息
 */
@Data
public class UserDto {

    private Long userId;

    private String userAccount;

    private String userName;

    private List<SelectRoleModel> userRoles;
}
