package com.calnelor.tenant.security.core.domain;

import com.calnelor.tenant.security.token.domain.TokenRole;

import java.util.Set;

/**
 * Stand-in for the maker's sign-in library (tenant security): the signed-in user.
 */
public interface IAuthorizedUser {
    Long getId();

    Long getAccountId();

    String getUsername();

    String getMobile();

    Long getTenantId();

    String getTenantCode();

    String getTenantName();

    <O extends Org> Set<O> getCompanies();

    <R extends TokenRole> Set<R> getRoles();
}
