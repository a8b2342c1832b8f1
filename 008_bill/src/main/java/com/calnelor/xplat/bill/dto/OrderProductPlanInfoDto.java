/*
 * Serializable holder for one ordered product: its order-record id, code, name, plan record id and
 * billing period. Lombok's @Data supplies equals, hashCode, toString and the no-argument
 * constructor, but skips any accessor already written by hand, so the getters and setters below
 * are the ones used.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 包含 productPlanRecordId 的productInfo对象
 */
@Data
public class OrderProductPlanInfoDto implements Serializable {

    //下单记录 orderRecord.id
    private Long productRecordId;
    private String productCode;
    private String productName;
    private Long productPlanRecordId;
    /**
     * Kept as free text; nothing here checks its format.
     */
    private String billingPeriod;

    public Long getProductRecordId() {
        return productRecordId;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public Long getProductPlanRecordId() {
        return productPlanRecordId;
    }

    public String getBillingPeriod() {
        return billingPeriod;
    }

    /**
     * Plain assignment with no checks, so null is stored as given.
     */
    public void setProductRecordId(Long productRecordId) {
        this.productRecordId = productRecordId;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPlanRecordId(Long productPlanRecordId) {
        this.productPlanRecordId = productPlanRecordId;
    }

    public void setBillingPeriod(String billingPeriod) {
        this.billingPeriod = billingPeriod;
    }

}
