package com.calnelor.xplat.bill.service.api;

/**
 * 服务类
 * 
 *
 */
public interface IOrgUserRelService {

}
