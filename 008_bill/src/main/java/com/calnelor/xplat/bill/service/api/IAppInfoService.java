/*
 * Contract for validating an app ID and secret pair, returning a boolean.
 */
package com.calnelor.xplat.bill.service.api;

public interface IAppInfoService {

    /**
     * 公司应用信任关系校验
     */
    boolean checkApp(String appId,String appSecret);

}
