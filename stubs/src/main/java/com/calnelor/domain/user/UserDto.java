package com.calnelor.domain.user;

import java.util.Set;

import lombok.Data;

/**
 * Stand-in for the maker's user-center domain (domain): a user with organisations O, roles R and
 * account A.
 */
@Data
public class UserDto<O, R, A> {
    private Set<O> companies;
    private Set<O> currentOrgs;
    private Set<O> parentCompanies;
    private Set<String> resourceCodes;
}
