/*
 * Catalog product view that carries code, name and an Integer add-on flag.
 */
package com.calnelor.xplat.bill.model.catalog.dto;

import lombok.Data;

/**
 * 目录产品
 */
@Data
public class ProductDto {

    private String code;

    private String name;

    private Integer isAddOn;
}
