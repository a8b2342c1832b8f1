package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class ProductPackageLinkDto {

    private Long productRecordId;

    private String productName;

    private BigDecimal fixedPrice;
}
