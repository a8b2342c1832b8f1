/*
 * Groups typed keys for ContextService by value type. Each enum constant is a ContextKey whose
 * type argument fixes what set accepts and get returns: String, Long or a raw Collection. The
 * enum's own name() supplies the key name.
 */
package com.calnelor.xplat.epcp.sdk.context;

import java.util.Collection;

public final class ContextKeys {
    public static enum StringKeys implements ContextService.ContextKey<String> {
        TENANTCODE_KEY,
        XEP_CONTEXT_REQUEST_HEADER,
        XEP_CONTEXT_RESPONSE_HEADER,

        USERNAME,
        USER_DISPLAYNAME,

        OPERATION_NAME,

        TRANSACTION_KEY,

        TENANTID_KEY,

        APPCODE,
        INVOKER_INFO,
        USER_LOGINNAME;
    }

    public static enum LongKeys implements ContextService.ContextKey<Long> {
        APP_ID,
        TENANT_ID,
        SYS_ORG_ID,
        ACCOUNT_ID,
        ID
    }

    public static enum CollectionKeys implements ContextService.ContextKey<Collection> {
        ROLE_CODES,
        ROLE_IDS
    }
}
