package com.calnelor.xplat.bill.vo;

import lombok.Data;

@Data
public class BillProductFeatureVo {

    private Long orgRecordId;

    private Long productLineRecordId;

    private Long recordId;

    private String code;
}
