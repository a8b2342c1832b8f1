/*
 * Serializable Lombok data holder with generated accessors, equals and hashCode, carrying an
 * account record id, three money amounts, invoice id and memo.
 */
package com.calnelor.xplat.bill.vo;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class AdjustmentAccountVo implements Serializable {

    /**
     * Fixed so serialized instances stay compatible while fields are unchanged.
     */
    private static final long serialVersionUID = 7262387003153766186L;
    private Long accountRecordId;

    private BigDecimal currentBalance;

    private BigDecimal transAmount;

    private BigDecimal afterBalance;

    private java.lang.String invoiceId;

    private java.lang.String memo;


}
