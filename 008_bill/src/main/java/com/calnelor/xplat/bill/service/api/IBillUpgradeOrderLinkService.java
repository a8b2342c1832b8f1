package com.calnelor.xplat.bill.service.api;

/**
 * <p>
 * 订单升级关联表 服务类
 * </p>
 *
 */
public interface IBillUpgradeOrderLinkService{
}
