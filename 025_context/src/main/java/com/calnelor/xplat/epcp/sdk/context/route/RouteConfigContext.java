/*
 * Holds route configuration as lists of RouteInfo keyed by string, plus an ep list; it can be
 * initialised or updated from a map, loaded from a cache file and saved back to it.
 */
package com.calnelor.xplat.epcp.sdk.context.route;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface RouteConfigContext {

    void setEpList(List<String> epList);

    List<String> getEpList();

    /**
     * 初始化路由
     */
    void initRouteConfig(Map<String, List<RouteInfo>> map) throws IOException;

    /**
     * 从缓存文件中初始化路由
     */
    boolean initRouteConfigByCacheFile() throws IOException;

    /**
     * 将路由缓存到文件
     */
    void saveCacheConfigByFile() throws IOException;

    /**
     * 更新路由
     */
    void updateRouteConfig(Map<String, List<RouteInfo>> map) throws IOException;

    /**
     * 根据KEY设置路由
     */
    void setConfig(String key, List<RouteInfo> list);

    /**
     * 根据KEY获取路由配置
     */
    List<RouteInfo> getConfig(String key);

    /**
     * 获取所有的路由配置
     */
    Map<String, List<RouteInfo>> getAllConfig();

    /**
     * 清除路由
     */
    void clearConfig();

    /**
     * Returns one RouteInfo chosen for the given epCode, tenantUserKey and call parameters.
     */
    RouteInfo getMatchConfig(String epCode, String tenantUserKey, Object[] params);
}
