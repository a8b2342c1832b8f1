/*
 * Carries a computed contract price and the pre-discount price, both as strings, so callers must
 * parse them before doing arithmetic.
 */
package com.calnelor.xplat.bill.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

/**
 * 合同价格计算dto
 */


@ToString
@Data
public class ComputePriceDto implements Serializable {
    private static final long serialVersionUID = 382999176871292248L;

    private String price;

    /**
     * 合同折扣外的原售价
     */
    private String beforeDiscountPrice;
}
