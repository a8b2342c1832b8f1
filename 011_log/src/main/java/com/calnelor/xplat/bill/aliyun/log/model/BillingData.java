/*
 * One billing usage record written to the Aliyun log store, with Lombok generating the getters,
 * setters, equals, hashCode and toString. All fields are object types, so any of them may be null
 * when a record is only partly filled.
 */
package com.calnelor.xplat.bill.aliyun.log.model;

import lombok.Data;

/**
 * 计费用量数据：写入阿里云日志库的一条记录
 */
@Data
public class BillingData {
    /** 序列号 */
    private String serialNumber;
    /** 产品线 */
    private String productLine;
    /** 订单编号 */
    private String orderNo;
    /** 费用单号 */
    private String orderDetailId;
    /** 企业名称 */
    private String company;
    /** 企业税号 */
    private String taxNum;
    /** 服务名称 */
    private String product;
    /** 服务功能 */
    private String productFeature;
    /** 计费方式 */
    private String pricing;
    /** 用量发生时间 */
    private String createDate;
    /** 计量开始日期 */
    private String startDate;
    /** 计量结束日期 */
    private String endDate;
    /** 账单id */
    private Long billInvoiceId;
    private String kbTenantId;
    private String kbAccountId;
    private String kbSubscriptionId;
    /** 服务单位 */
    private String unit;
    /** 服务数量 */
    private Integer num;
    /** 计费类型 */
    private Integer billType;
    /** 计量周期 */
    private Integer measureCycle;
    private Integer flag;
    /** 处理结果 */
    private Integer status;
    /** 处理说明 */
    private String remark;
}
