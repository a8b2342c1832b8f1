/*
 * Describes one product attribute by code and display name, with its possible values.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.util.List;

@Data
public class ProductAttribute {
    //属性值
    private List<String> attributeValue;

    //属性代码
    private String attributeCode;

    //属性名
    private String attributeName;
}
