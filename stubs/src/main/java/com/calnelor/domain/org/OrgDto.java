package com.calnelor.domain.org;

import com.calnelor.tenant.security.core.domain.Org;

/**
 * Stand-in for the maker's user-center domain (domain): an organisation.
 */
public class OrgDto<O extends OrgDto<O>> extends Org {
}
