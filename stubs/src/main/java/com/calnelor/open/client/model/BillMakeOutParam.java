package com.calnelor.open.client.model;

import java.util.List;

import lombok.Data;

/**
 * Stand-in for the open-platform client's models: a request to make out invoices.
 */
@Data
public class BillMakeOutParam {
    private String xcode;
    private String tenantNo;
    private String companyId;
    private String mode;
    private String invoiceType;
    private List<BillmakeoutData> data;
}
