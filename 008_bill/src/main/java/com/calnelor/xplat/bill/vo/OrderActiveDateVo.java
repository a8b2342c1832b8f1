package com.calnelor.xplat.bill.vo;

import lombok.Data;

/**
 * 订单激活时间
 */
@Data
public class OrderActiveDateVo {

}
