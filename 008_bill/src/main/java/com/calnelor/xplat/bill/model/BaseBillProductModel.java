/*
 * Holds a product's identifiers, organisation, product line, category, usage, tax, sale and status
 * attributes as flat nullable fields.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

@Data
public class BaseBillProductModel{

  private Long recordId;

  private String code;

  private String name;

  private Long orgRecordId;

  private String orgName;

  private String description;

  private Long productLineId;

  private String productLineName;

  private Long category;

  private String categoryName;

  private Long categorySubdivision;

  private String categorySubdivisionName;

  private String saleUnit;

  private Long usageRecordId;

  private String usageName;

  private String taxRateCode;

  private Integer taxRate;

  private String serviceProtocolUrl;

  private Integer financeProjectType;

  private Integer saleChannel;

  private Integer status;
}
