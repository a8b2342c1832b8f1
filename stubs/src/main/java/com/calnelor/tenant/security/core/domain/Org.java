package com.calnelor.tenant.security.core.domain;

import lombok.Data;

/**
 * Stand-in for the maker's sign-in library (tenant security): a company or organisation of the
 * signed-in user.
 */
@Data
public class Org {
    private Long companyId;
    private String companyName;
    private String taxNum;
}
