/*
 * Gateway contract that queries routes for a list of tenant numbers, returning an untyped map.
 */
package com.calnelor.xplat.epcp.sdk.spring.api;

import java.util.List;
import java.util.Map;

public interface UserCenterGatewayApiService {

    /** 网关路由查询函数
     * @param tenantNoList 租户编号列表
     */
    Map routeQuery(List<String> tenantNoList) throws Exception;
}
