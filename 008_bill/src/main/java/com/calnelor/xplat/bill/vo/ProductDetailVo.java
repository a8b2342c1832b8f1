package com.calnelor.xplat.bill.vo;

import lombok.Data;

@Data
public class ProductDetailVo {

    private Long recordId;

    private String industry;
}
