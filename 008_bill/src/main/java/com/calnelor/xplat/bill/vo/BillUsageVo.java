package com.calnelor.xplat.bill.vo;

import lombok.Data;

@Data
public class BillUsageVo {

    private Long recordId;

    private String code;

    private Long orgRecordId;
}
