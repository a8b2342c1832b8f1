package com.calnelor.xplat.bill.service.api;

/**
 * <p>
 * 通知表 服务类
 * </p>
 */
public interface IBillNotificationsService {
}
