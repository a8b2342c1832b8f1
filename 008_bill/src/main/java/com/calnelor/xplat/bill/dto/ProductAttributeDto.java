/*
 * Carries one product attribute and one of its sub-attributes, and Lombok's @Data generates the
 * accessors, equals, hashCode and toString.
 */
package com.calnelor.xplat.bill.dto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import lombok.Data;

@Data
public class ProductAttributeDto {
    /**
     * 与productId对应的属性ID
     */
    @JsonSerialize(using = ToStringSerializer.class)
    private Long attributeRecordId;

    /**
     * 属性名称
     */
    private String attributeName;

    /**
     * 属性的子集ID
     */
    private String attributeSubIds;

    /**
     * 属性ID的二级属性ID
     */
    @JsonSerialize(using = ToStringSerializer.class)
    private Long subAttributeRecordId;

    /**
     * 子属性名称
     */
    private String subAttributeName;
}
