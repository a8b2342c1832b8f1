/*
 * Pairs an identification code with its callback value; both are strings.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

/**
 * 回调配置
 */
@Data
public class BillCallbackModel {

    private String identificationCode;

    private String callbackValue;
}
