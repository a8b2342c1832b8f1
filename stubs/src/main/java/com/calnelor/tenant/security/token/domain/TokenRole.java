package com.calnelor.tenant.security.token.domain;

import lombok.Data;

/**
 * Stand-in for the maker's sign-in library (tenant security): a role the token carries.
 */
@Data
public class TokenRole {
    private Long id;
}
