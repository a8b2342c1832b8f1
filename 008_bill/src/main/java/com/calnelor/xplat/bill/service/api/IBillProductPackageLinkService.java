package com.calnelor.xplat.bill.service.api;

/**
 * <p>
 * 产品服务包 服务类
 * </p>
 *
 */
public interface IBillProductPackageLinkService {

}
