/*
 * Lombok carrier for a product package. It holds a validity window, an apply range, sales and
 * central contacts by code and id, the tenant and industry tag, and its plan links. Integer flags
 * cover electronic invoicing, trial, billing start, verify code and visibility.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * 产品套餐包
 */
@Data
public class BillProductPackageVo {

    private Date startTime;

    private Date endTime;

    private Integer applyRange;

    private String centralCode;

    private String saleCode;

    private String tenantName;

    private String industryTag;

    private Long saleId;

    private Long centralId;

    /**
     * Each entry ties this package to one product and plan by record id.
     */
    private List<BillProductPackageLinkVo> billProductPackageLinkVos;

    private Long recordId;

    private String taxNumUrl;

    private String code;

    private String name;

    private String billingPeriod;

    private Long productLineRecordId;

    private Long serviceOrgRecordId;

    private Integer isElecInvoice;

    private Integer trialFlag;

    private Integer startBillFlag;

    private Integer hasVerifyCode;

    private Integer visible;

    private String url;

    private Integer descriptionVisible;
}
