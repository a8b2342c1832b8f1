package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.time.LocalDate;
import java.util.Date;

/**
 * 订单支付状态
 */
@Data
public class OrderPaymentStatusVo {

    private Long orderPackageId;

    private org.joda.time.LocalDate startTime;

    private org.joda.time.LocalDate endTime;
}
