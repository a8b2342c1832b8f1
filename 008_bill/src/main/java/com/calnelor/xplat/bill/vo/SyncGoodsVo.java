/*
 * Lombok carrier identifying a synced invoice by code and number.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

/**
 * 同步的发票货物
 */
@Data
public class SyncGoodsVo {

    private String invoiceCode;

    private String invoiceNo;
}
