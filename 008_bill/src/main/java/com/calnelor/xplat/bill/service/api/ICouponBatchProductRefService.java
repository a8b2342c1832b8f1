package com.calnelor.xplat.bill.service.api;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface ICouponBatchProductRefService {
}
