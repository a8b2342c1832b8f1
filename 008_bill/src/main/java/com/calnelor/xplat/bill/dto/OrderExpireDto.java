/*
 * Holds order, attribute, product, sub-attribute and parent record ids plus name, server code and
 * company tax number; it does not implement Serializable.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;
import lombok.ToString;

/**
 * @Description : 到期dto
 */
@Data
@ToString
public class OrderExpireDto {
    private Long orderRecordId;
    private Long attributeRecordId;
    private Long productRecordId;
    private Long subAttributeRecordId;
    private Long parentRecordId;
    private String name;
    private String serverCode;
    private String companyTaxNo;
}
