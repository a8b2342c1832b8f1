/*
 * Key under which the authorized tenant user is stored in and read from ContextService.
 */
package com.calnelor.xplat.epcp.sdk.context.tenant;

import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplat.epcp.sdk.context.ContextService;

/**
 * 租户上下文
 */
public enum TenantUserKey implements ContextService.ContextKey<IAuthorizedUser> {
    TENANT_USER
}
