/*
 * Holds fixed organization and product-line identifiers, plus a builder for custom settlement
 * numbers.
 */
package com.calnelor.xplat.bill.constant;

import com.calnelor.xplat.bill.util.DateUtil;

public class BillConstant {

    /**
     * 机构编码
     */
    public static final String XCODE = "123456";
    /*
     * 组织记录ID
     */
    public static final Long CALNELOR_ORG_RECORD_ID = 1L;
    /**
     * 企业记录ID
     */
    public static final Long CALNELOR_CPY_RECORD_ID = 1L;
    /**
     * 机构关联的企业编码
     */
    public static final String CALNELOR_ORG_CODE = "calnelor";
    /**
     * 机构关联的企业名称
     */
    public static final String CALNELOR_ORG_NAME = "示例机构";

    /**
     * PAAS产品线标识
     */
    public static final String PRODUCT_LINE_PAAS_CODE = "GALSAREX";

    /**
     * Joins the literal prefix, the current date formatted as yyyyMMdd and the id. String
     * concatenation turns a null id into the text "null".
     */
    public static String getCustomSettlementNo(Long invoiceRecordId){
        return "billcenter" + DateUtil.getCurrentDateStr("yyyyMMdd") + invoiceRecordId;
    }
    
}
