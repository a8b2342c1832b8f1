package com.calnelor.xplat.bill.vo;

import lombok.Data;

@Data
public class SyncGoodsVo {

    private String invoiceCode;

    private String invoiceNo;
}
