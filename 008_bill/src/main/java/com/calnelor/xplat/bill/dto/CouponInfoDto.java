package com.calnelor.xplat.bill.dto;

import lombok.Data;

/**
 * 可用优惠券信息
 */
@Data
public class CouponInfoDto {

}
