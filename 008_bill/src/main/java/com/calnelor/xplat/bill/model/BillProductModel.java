/*
 * Describes a product with its attributes, features, pricing references and status, and can nest
 * other products.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.util.Map;
import java.util.List;

/**
 * 产品
 */
@Data
public class BillProductModel {

    private Long recordId;

    private Map<String, List<String>> attributeCodeMap;

    /**
     * Nested entries share this type, so Lombok's toString, equals and hashCode recurse through
     * them; a product reachable from its own list overflows the stack.
     */
    private List<BillProductModel> productList;

    private List<BillProductFeatureModel> functionList;

    private String subAttributeRecordIds;

    private String subAttributeNames;

    private String attributeName;

    private String code;

    private String name;

    private Long orgRecordId;

    private Long productLineId;

    private Long usageRecordId;

    private String taxRateCode;

    private String serviceProtocolUrl;

    private Integer isAddOn;

    private Integer status;
}
