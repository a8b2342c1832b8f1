package com.calnelor.xplat.bill.service.api;

/**
 * <p>
 * 用量服务接口类
 * </p>
 *
 */
public interface IUsageService {

}
