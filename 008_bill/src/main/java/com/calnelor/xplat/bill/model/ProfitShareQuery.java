/*
 * Carries the filters for a profit-sharing order query: order and seller identity, order and
 * profit status, payment, creation and service date ranges, plus paging. Lombok @Data generates
 * accessors, equals, hashCode and toString for every field.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 分润订单查询
 */
@Data
public class ProfitShareQuery implements Serializable {

    /**
     * 订单号
     */
    private Long orderId;

    /**
     * 公司税号
     */
    private String taxNum;

    /**
     * 公司名称
     */
    private String companyName;

    /**
     * 公司渠道
     */
    private String sellerChannel;

    /**
     * 销方类型
     */
    private String sellerType;

    /**
     * 销方来源
     */
    private String sellerSource;

    /**
     * 销方归属中心
     */
    private String centralName;

    /**
     * 订单状态
     */
    private Integer orderStatus;

    /**
     * 支付开始时间
     */
    private Date paymentStartDate;

    /**
     * 支付结束时间
     */
    private Date paymentEndDate;

    /**
     * 分润比例
     */
    private Float profitPercentage;

    /**
     * 分润状态
     */
    private Integer profitStatus;


    /**
     * 创建时间start
     */
    private Date createTimeStart;

    /**
     * 创建时间end
     */
    private Date createTimeEnd;

    /**
     * 服务起始时间
     */
    private Date startTime;

    /**
     * 服务结束时间
     */
    private Date endTime;

    /**
     * 服务天数
     */
    private Integer servedDays;

    private Integer page;

    private Integer size;

    /**
     * Starts at 0 when the caller leaves it unset, unlike the other fields, which default to null.
     */
    private Integer type = 0;


    List<Integer> profitStatusList;



}
