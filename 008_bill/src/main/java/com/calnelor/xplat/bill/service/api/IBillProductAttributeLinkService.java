package com.calnelor.xplat.bill.service.api;

/**
 * <p>
 * 产品属性关联表 服务类
 * </p>
 *
 */
public interface IBillProductAttributeLinkService {

}
