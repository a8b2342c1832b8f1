package com.calnelor.xplat.bill.vo;

import lombok.Data;

@Data
public class BillProductPackageLinkVo {

    private Long planRecordId;

    private Long productRecordId;

    private Integer vas;
}
