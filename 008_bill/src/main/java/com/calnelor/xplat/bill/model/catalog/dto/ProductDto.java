package com.calnelor.xplat.bill.model.catalog.dto;

import lombok.Data;

@Data
public class ProductDto {

    private String code;

    private String name;

    private Integer isAddOn;
}
