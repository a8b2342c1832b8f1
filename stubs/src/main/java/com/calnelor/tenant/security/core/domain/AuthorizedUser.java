package com.calnelor.tenant.security.core.domain;

import com.calnelor.tenant.security.token.domain.TokenRole;

import java.util.Set;

import lombok.Data;

/**
 * Stand-in for the maker's sign-in library (tenant security): the signed-in user, with its
 * companies and organisations O and roles R.
 */
@Data
public class AuthorizedUser<O extends Org, R extends TokenRole> implements IAuthorizedUser {
    private Long id;
    private Long accountId;
    private String username;
    private String mobile;
    private Long tenantId;
    private String tenantCode;
    private String tenantName;
    private Set<O> companies;
    private Set<O> currentOrgs;
    private Set<O> parentCompanies;
    private Set<R> roles;
    private Set<String> resourceCodes;

    @Override
    @SuppressWarnings("unchecked")
    public <C extends Org> Set<C> getCompanies() {
        return (Set<C>) companies;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends TokenRole> Set<T> getRoles() {
        return (Set<T>) roles;
    }
}
