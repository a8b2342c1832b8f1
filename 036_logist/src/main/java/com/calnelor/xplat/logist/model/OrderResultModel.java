package com.calnelor.xplat.logist.model;


import lombok.Data;

/**
 * 在线下单结果
 */
@Data
public class OrderResultModel {
    /** 订单编号 */
    private String orderCode;
    /** 物流运单号 */
    private String trackingNumber;
}
