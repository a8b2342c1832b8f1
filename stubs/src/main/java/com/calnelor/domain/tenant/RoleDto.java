package com.calnelor.domain.tenant;

import com.calnelor.tenant.security.token.domain.TokenRole;

/**
 * Stand-in for the maker's user-center domain (domain): a role.
 */
public class RoleDto extends TokenRole {
}
