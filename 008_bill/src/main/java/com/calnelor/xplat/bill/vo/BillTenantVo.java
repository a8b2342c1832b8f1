/*
 * Lombok data holder with generated accessors for a tenant code and name.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

@Data
public class BillTenantVo {
    String tenantCode;
    String tenantName;
}
