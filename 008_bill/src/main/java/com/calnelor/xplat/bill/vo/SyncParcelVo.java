package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.util.List;

@Data
public class SyncParcelVo {

    private List<SyncGoodsVo> goodsVos;

    private String waybillNo;

    private String expressCode;

    private Integer expressLgtStatus;
}
