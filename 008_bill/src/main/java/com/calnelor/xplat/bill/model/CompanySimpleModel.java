/*
 * Lombok @Data bean whose package-private fields code in the same package can also read directly.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

@Data
public class CompanySimpleModel {

  Long companyRecordId;
  Long recordId;
  Long orgRecordId;
  String companyCode;
  String companyName;
}
