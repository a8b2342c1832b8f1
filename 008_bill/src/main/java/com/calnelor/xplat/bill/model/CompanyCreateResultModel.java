/*
 * Returns the org and company record ids as a Lombok @Data bean.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

@Data
public class CompanyCreateResultModel {
  private Long orgRecordId;
  private Long companyRecordId;

}
