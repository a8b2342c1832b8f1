/*
 * Wraps a single id string, with Lombok-generated accessors and toString.
 */
package com.calnelor.xplat.logist.model;


import lombok.Data;

/**
 * 发票信息
 */
@Data
public class MsInvoiceInfoObj {
    private String id;
}
