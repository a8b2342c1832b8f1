/*
 * Lombok carrier for an order package's payment state, with service dates as Joda-Time LocalDate
 * values rather than java.time values.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;
import org.joda.time.LocalDate;

/**
 * 订单支付状态
 */
@Data
public class OrderPaymentStatusVo {

    private Long orderPackageId;

    private LocalDate startTime;

    private LocalDate endTime;

    //订单状态 0:待支付 1:已完成 2:已关闭
    private Integer orderStatus;
}
