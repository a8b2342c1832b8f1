/*
 * Mutable bean describing one route: the target service host, flow and ep codes, the
 * implementation code and type, a tenant code and an untyped filter condition.
 */
package com.calnelor.xplat.epcp.sdk.context.route;

public class RouteInfo {
    private String header;
    //微服务名称
    private String host;
    //业务执行入口注解
    private String flowCode;
    //业务注解
    private String epCode;
    //实现类名
    private String epImplCode;

    /**
     * 实现类类型
     */
    private Integer epImplType;

    //租户会员校验内容
    private String tenantCode;
    /**
     * Typed as Object, so any structure can be stored, and this class never checks its shape.
     */
    private Object filterCondition;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getFlowCode() {
        return flowCode;
    }

    public void setFlowCode(String flowCode) {
        this.flowCode = flowCode;
    }

    public String getEpCode() {
        return epCode;
    }

    public void setEpCode(String epCode) {
        this.epCode = epCode;
    }

    public String getEpImplCode() {
        return epImplCode;
    }

    public Integer getEpImplType() {
        return epImplType;
    }

    /**
     * Boxed Integer, so an unset type stays null rather than defaulting to zero; unboxing it while
     * unset throws.
     */
    public void setEpImplType(Integer epImplType) {
        this.epImplType = epImplType;
    }

    public void setEpImplCode(String epImplCode) {
        this.epImplCode = epImplCode;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public Object getFilterCondition() {
        return filterCondition;
    }

    public void setFilterCondition(Object filterCondition) {
        this.filterCondition = filterCondition;
    }
}
