package com.calnelor.xplat.bill.service.api;

/**
 * <p>
 * 优惠活动表 服务类
 * </p>
 *
 */
public interface IBillPromotionService{
}
