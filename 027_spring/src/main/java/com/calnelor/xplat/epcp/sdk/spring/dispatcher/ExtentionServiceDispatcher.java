/*
 * Declares calls into an extension point, chosen by its class or code, or into one implementation
 * chosen by its code.
 */
package com.calnelor.xplat.epcp.sdk.spring.dispatcher;

/**
 * 扩展服务调用入口
 */
public interface ExtentionServiceDispatcher {

    Object invokeEp(Class epClass, Object... args);

    Object invokeEp(String epCode, Object... args);

    Object invokeEpImpl(String epImplCode, Object... args);

}
