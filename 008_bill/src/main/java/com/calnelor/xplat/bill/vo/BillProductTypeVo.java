package com.calnelor.xplat.bill.vo;

import lombok.Data;

@Data
public class BillProductTypeVo {

    private Long recordId;

    private String name;

    private Integer type;

    private Integer sortNo;

    private Long parentRecordId;

    private Integer status;
}
