/*
 * Holds a company's record id, code and name; Lombok generates accessors.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

@Data
public class CompanyVo {
    Long companyRecordId;
    String companyCode;
    String companyName;
}
