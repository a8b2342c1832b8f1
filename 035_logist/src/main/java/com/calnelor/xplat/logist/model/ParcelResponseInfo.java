/*
 * Parcel transfer object with Lombok accessors; id and status are boxed types, so either can be
 * null.
 */
package com.calnelor.xplat.logist.model;


import lombok.Data;

/**
 * 包裹信息
 */
@Data
public class ParcelResponseInfo {
    private Long id;
    /** 快递单号 */
    private String waybillNo;
    /** 快递公司编码 */
    private String expressCode;
    /** 快递公司 */
    private String expressName;
    /** 包裹状态 */
    private Integer status;
}
