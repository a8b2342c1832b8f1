/*
 * A product feature identified by code, with its display name.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

/**
 * 产品功能信息
 */
@Data
public class ProductFeatureInfoDto {

    private String code;

    private String name;
}
