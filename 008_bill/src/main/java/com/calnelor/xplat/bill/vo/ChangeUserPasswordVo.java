/*
 * Serializable input for changing a password, carrying account, current and new password; @NotNull
 * rejects null fields but lets empty strings through.
 */
package com.calnelor.xplat.bill.vo;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 用户密码修改vo
 */
@Data
public class ChangeUserPasswordVo implements Serializable {

    private static final long serialVersionUID = -5272169258066172033L;
    @NotNull(message = "用户账号不能为空")
    private String userAccount;
    @NotNull(message = "用户原密码不能为空")
    private String userPassword;
    @NotNull(message = "用户新密码不能为空")
    private String newUserPassword;
}
