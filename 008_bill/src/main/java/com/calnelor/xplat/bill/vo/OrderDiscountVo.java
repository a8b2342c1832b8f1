/*
 * Holds an order's discount request: the order ID, the reason, per-detail discounts, the total
 * discount and the order's amount payable.
 */
package com.calnelor.xplat.bill.vo;

import com.calnelor.xplat.bill.dto.OrderDetailDiscountDto;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class OrderDiscountVo {
    private Long orderRecordId;
    private String reason;
    private List<OrderDetailDiscountDto> orderDetailList;
    private BigDecimal totalDiscountAmount;
    //订单实付金额
    private BigDecimal orderNeedPay;
}
