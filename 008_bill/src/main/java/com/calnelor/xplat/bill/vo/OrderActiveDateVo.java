package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.util.Date;

/**
 * 订单激活时间
 */
@Data
public class OrderActiveDateVo {

    //订单id
    private Long orderId;

    //服务开始时间
    private Date startTime;

    //服务结束时间
    private Date endTime;
}
