package com.calnelor.open.client.model;

import lombok.Data;

/**
 * Stand-in for the open-platform client's models: looks up the invoices of a settlement.
 */
@Data
public class BillSearchParams {
    private String tenantNo;
    private String settlementNo;
}
