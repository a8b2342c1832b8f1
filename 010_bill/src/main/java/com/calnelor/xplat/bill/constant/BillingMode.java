/*
 * Names the two billing modes, in arrears or in advance.
 */
package com.calnelor.xplat.bill.constant;

/***
 * 计费模式
 *
 ***/
public enum BillingMode {
    IN_ARREAR, IN_ADVANCED

}
