/*
 * Pairs an order total with its detail lines through Lombok accessors.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class OrderPriceModel {
    BigDecimal totalAmount;
    List<OrderDetailModel> orderDetailModels;
}
