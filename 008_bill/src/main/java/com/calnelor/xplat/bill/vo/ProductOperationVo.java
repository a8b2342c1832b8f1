/*
 * Lombok carrier for creating or editing a product. It holds core fields, category and subdivision
 * ids, and tax and usage references. It also carries id lists for functions and products,
 * attribute entries, and nested feature and pricing plan carriers.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.util.List;

/**
 * 产品新增/编辑
 */
@Data
public class ProductOperationVo {

    private String code;

    private List<Long> functionList;

    private List<Long> productList;

    private List<ProductAttribute> attributeList;

    private Long productLineId;

    private List<BillFeatureVo> billFeatureVoList;

    private List<BillProductPlanVo> billProductPlanVoList;

    private String industry;

    private Long recordId;

    private Integer isDelete;

    private String name;

    private String description;

    private Long category;

    private Long categorySubdivision;

    private Long usageRecordId;

    private String taxRateCode;

    private String serviceProtocolUrl;

    private Integer isAddOn;

    private Integer status;
}
