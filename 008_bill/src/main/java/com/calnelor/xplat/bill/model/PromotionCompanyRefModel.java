/*
 * Records a promotion's assignment to a company by tax number, with reference and lock status,
 * distribution time, usage end time and creator.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.util.Date;

/**
 * 运营活动再分销信息
 */
@Data
public class PromotionCompanyRefModel {

    private Long id;
    private Long promotionId;
    private String taxNum;
    private String companyName;
    private Integer refStatus;
    private Integer lockStatus;
    private Date disTime;
    private Date usageEndTime;
    private String createBy;
}
