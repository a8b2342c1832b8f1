package com.calnelor.xplat.bill.service.api;

/**
 * 订单关联优惠记录表 服务类
 *
 */
public interface IPromotionOrderRefService {

}
