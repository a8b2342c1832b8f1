/*
 * Holds a tenant's identifiers and bank account details, with accessors generated by Lombok @Data.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

@Data
public class BillTenantModel {

    String tenantCode;

    String kbTenantId;

    String bankName;

    String bankAccountNo;

    String bankAccountName;

}
