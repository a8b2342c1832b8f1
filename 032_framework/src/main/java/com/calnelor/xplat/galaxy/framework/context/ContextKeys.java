/*
 * Groups the typed keys for context values into enums by value type; each constant gets name()
 * from Enum, which satisfies ContextKey.
 */
package com.calnelor.xplat.galaxy.framework.context;

import java.util.Collection;

/**
 * 常用的存储在上下文中的key
 *
 */
public final class ContextKeys {
    public enum StringKeys implements ContextService.ContextKey<String> {
        USERNAME,
        USER_DISPLAYNAME,
        OPERATION_NAME,
        TRANSACTION_KEY,
        TENANTID_KEY,
        TENANTCODE_KEY,
        APPCODE,
        INVOKER_INFO;
    }

    public enum LongKeys implements ContextService.ContextKey<Long> {
        APP_ID,
        TENANT_ID,
        SYS_ORG_ID,
        ACCOUNT_ID,
        ID;
    }

    /**
     * Raw Collection type, so element types are not checked.
     */
    public enum CollectionKeys implements ContextService.ContextKey<Collection> {
        ROLE_CODES,
        ROLE_IDS;
    }

}
