/*
 * Pairs a feature record id and code with a function code and name.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

/**
 * 产品功能
 */
@Data
public class BillFeatureModel {

    private Long recordId;

    private String code;

    private String functionCode;

    private String functionName;
}
