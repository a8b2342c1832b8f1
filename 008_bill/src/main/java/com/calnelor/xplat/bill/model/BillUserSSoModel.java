/*
 * Carries only the token string used for single sign-on.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

/**
 * 单点登录用户
 */
@Data
public class BillUserSSoModel {

    private String token;
}
