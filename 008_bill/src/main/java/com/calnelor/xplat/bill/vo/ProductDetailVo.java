/*
 * Lombok carrier for product details: industry, code, name, organization, line, usage and tax
 * references, protocol URL, add-on flag and status.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

/**
 * 产品详情
 */
@Data
public class ProductDetailVo {

    private Long recordId;

    private String industry;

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
