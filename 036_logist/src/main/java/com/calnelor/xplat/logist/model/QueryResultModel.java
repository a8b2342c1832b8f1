package com.calnelor.xplat.logist.model;


import lombok.Data;

/**
 * 物流查询结果
 */
@Data
public class QueryResultModel {
    /** 快递公司编码 */
    private String companyCode;
    /** 物流运单号 */
    private String trackingNumber;
    /** 物流状态 */
    private String status;
}
