package com.calnelor.xplat.bill.vo;

import lombok.Data;

@Data
public class BillSystemTypeVo {


    private Long recordId;

    private Long parentRecordId;
}
