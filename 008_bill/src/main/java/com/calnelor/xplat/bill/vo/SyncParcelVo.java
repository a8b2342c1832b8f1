/*
 * Lombok carrier for a synced parcel: waybill, express code, logistics status and the invoices it
 * contains.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.util.List;

/**
 * 同步的物流包裹
 */
@Data
public class SyncParcelVo {

    private List<SyncGoodsVo> goodsVos;

    private String waybillNo;

    private String expressCode;

    private Integer expressLgtStatus;
}
