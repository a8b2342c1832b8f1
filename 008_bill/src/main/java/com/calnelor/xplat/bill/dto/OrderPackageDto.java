/*
 * Package of an order: actual amount paid, a central code and the end time.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 订单套餐包信息
 */
@Data
public class OrderPackageDto {

    private BigDecimal actualAmount;

    private String centralCode;

    private Date endTime;
}
