/*
 * Lombok carrier pairing a product feature's code, name and id with a function code and name.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

/**
 * 产品功能
 */
@Data
public class BillFeatureVo {

    private String code;

    private String name;

    private Long recordId;

    private String functionCode;

    private String functionName;
}
