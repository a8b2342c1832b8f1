/*
 * A product's name and code, with the list of features it offers.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.util.List;

/**
 * 产品信息
 */
@Data
public class ProductInfoDto {

    private String name;

    private String code;

    private List<ProductFeatureInfoDto> productFeatureInfoDtos;
}
