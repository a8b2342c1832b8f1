package com.calnelor.open.client.model;

import lombok.Data;

/**
 * Stand-in for the open-platform client's models: asks for the result of a make-out request.
 */
@Data
public class BillOperationResultParams {
    private String serialNo;
    private String tenantNo;
    private String companyId;
}
