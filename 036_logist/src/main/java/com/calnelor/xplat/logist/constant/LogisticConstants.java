/*
 * Holds shared constants for the logistics module: string values, key names for tenant and account
 * data, four service names, and the integer flags 1 and 0 for sender and receiver.
 */
package com.calnelor.xplat.logist.constant;

/**
 * 物流平台对外服务相关服务
 */
public class LogisticConstants {

    public static final String ALIYUN_SF_EXPRESS_CODE = "shunfeng";
    public static final String CALNELOR = "CALNELOR";

    public static final String TENANT_ID = "TENANT_ID";
    public static final String TENANT_CODE  = "TENANT_CODE";
    public static final String ACCOUNT_ID  = "ACCOUNT_ID";


    public static final String SF_KDN = "SF"; // KDN 中 SF 的标识

    // 服务的名字
    public static final String ORDER_SERVICE = "OrderService";
    public static final String ORDER_SEARCH_SERVICE = "OrderSearchService";
    public static final String ROUTE_SERVICE = "RouteService";
    public static final String ROUTE_PUSH_SERVICE = "RoutePushService";

    /**
     * These are plain ints, so nothing stops a value other than 1 or 0 from being passed where
     * these flags are expected.
     */
    public static final int SENDER = 1;
    public static final int RECEIVER = 0;
}
