/*
 * Lombok @Data generates accessors for the seller name and the buyer's name and tax number.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

@Data
/**
 * 专票上传-用于发票上传
 */
public class CouponUpload {

    /* 销售方名称 */
    private String sellerName;

    /* 购货方名称 */
    private String companyName;

    /* 购货方税号 */
    private String taxNum;
}
