package com.calnelor.xplat.bill.vo;

import lombok.Data;

@Data
public class BillSystemBusinessTypeVo {

    private Long recordId;

    private Integer paramType;

    private Long orgRecordId;
}
