package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 购买记录-计划信息
 */
@Data
public class PurchasePlanInfo {

    private Long planRecordId;

    private String planCode;

    private String planName;

    private String description;

    /**
     * 收费种类 tb_sys_config group_type self_charge_amount_type
     */
    private Integer amountType;

    private Integer taxRate;

    /**
     * BigDecimal equals also compares scale, so 1.0 and 1.00 differ. Compare amounts with
     * compareTo.
     */
    private BigDecimal taxPrice;

    private Integer billingCycleFlag;

    /**
     * product_info 选用时间
     * product_week 每周
     * product_month 每月
     * product_year 每年
     */
    private String billingPeriod;

    private BigDecimal fixedPrice;

    /**
     * 0-超量费用
     * 1-叠加费用
     */
    private Integer billType;

    /**
     * 1-按笔计费
     * 2-后付费
     * 3-预付费
     */
    private Integer payType;

    /**
     * [{'priceStep':'0-10000','stepPrice':'0.5','rowNum':'1'},
     * {'priceStep':'10001-20000','stepPrice':'1','rowNum':'2'},
     * {'priceStep':'20001-30000','stepPrice':'1.5','rowNum':'3'}]
     */
    private String priceSteps;

    private BigDecimal orderAmount;

    /**
     * 保存再json中的数据格式如下: {"chargeType":"0","amount":"100","refurbishPeriod":"product_info",
     * "refurbishDay":"2018-06-08 10:08:00","fixedDay":"1","resourceTypeStr":"发票","amountTypeStr":"发票数",
     **/
    private String recurringChargeDesc;

    /**
     * 1-正常售卖
     * 2-叠加(补充)售卖
     * 3-特权(超级)功能
     * 4-新引用注册
     * 5-配额续期
     */
    private Integer purchaseType;

    private Integer purchaseAmount;

    /**
     * 0-正式购买
     * 1-试用期购买
     */
    private Integer trialFlag;
}
