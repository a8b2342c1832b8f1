package com.calnelor.xplat.logist.model;


import lombok.Data;

/**
 * 在线下单
 */
@Data
public class LogistOrderModel {
    /** 快递公司编码 */
    private String companyCode;
    /** 订单编号 */
    private String orderCode;
}
