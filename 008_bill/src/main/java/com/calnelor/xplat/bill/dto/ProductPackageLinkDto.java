/*
 * A product within a package: its record id, name, code, description and fixed price.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 套餐包关联产品信息
 */
@Data
public class ProductPackageLinkDto {

    private Long productRecordId;

    private String productName;

    private String productCode;

    private String description;

    private BigDecimal fixedPrice;
}
