/*
 * Carries a user's login, organization and tax-number details. Lombok's @NonNull makes the
 * generated setters reject null, but objects built with the no-args constructor start with those
 * fields null.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.NonNull;

@Data
@NoArgsConstructor
public class UserVo {
    @NonNull
    //系统标志
    private int systemFlag;
    @NonNull
    //用户账号
    private String userAccount;
    @NonNull
    //用户密码
    private String userPassword;
    //企业代码
    private String code;
    @NonNull
    //组织代码
    private String orgCode;
    //组织名称
    private String orgName;
    @NonNull
    //税号
    private String taxNum;
}
