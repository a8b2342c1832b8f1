/*
 * Carries the account, new password, verification code and message id for a password reset
 * request.
 */
package com.calnelor.xplat.bill.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 重置用户密码使用的vo
 */
@Data
public class ResetUserPasswordVo implements Serializable {
    private static final long serialVersionUID = 2538578882366109198L;
    private String userAccount;
    private String userPassword;
    private String verificationCode;
    private String msgId;
}
