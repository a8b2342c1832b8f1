package com.calnelor.xplat.bill.vo;

import lombok.Data;

/**
 * 产品详情
 */
@Data
public class ProductDetailVo {

    private Long recordId;

    private String industry;
}
