/*
 * Serializable holder of contract extras for an order detail; the dates are plain strings, so this
 * class checks no format or order.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.io.Serializable;

@Data
public class OrderDetailExtDto implements Serializable {

    /**
     * A fixed id keeps serialized copies readable after compatible field changes.
     */
    private static final long serialVersionUID = 2338001794115605855L;

    /**
     * 合同编码
     */
    private String contractNo;

    /** 生效日期 */
    private String effectiveDate;

    /** 失效日期 */
    private String disEffectiveDate;

    /** 支付类型 */
    private String payType;

    /** 合同来源 */
    private String contractOrigin;

}
