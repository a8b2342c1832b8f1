package com.calnelor.xplat.bill.vo;

import lombok.Data;

@Data
public class BillProductAttributeVo {

    private Long recordId;

    private String code;
}
