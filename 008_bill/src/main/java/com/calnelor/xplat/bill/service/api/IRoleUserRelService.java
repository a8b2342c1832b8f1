package com.calnelor.xplat.bill.service.api;

/**
 *  用户与角色关联服务接口
 *
 */
public interface IRoleUserRelService {

}
