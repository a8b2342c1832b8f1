/*
 * Serializable record of one fund account transaction, holding its amount with the balance before
 * and after it, tied to its account by accountRecordId; Lombok generates the accessors.
 */
package com.calnelor.xplat.bill.dto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@Data
public class FundAccountHistoryDto implements Serializable {
    private static final long serialVersionUID = 4616324361009438695L;
    /**
     * Both ids serialize as JSON strings, keeping long values exact.
     */
    @JsonSerialize(using = ToStringSerializer.class)
    private Long recordId;
    @JsonSerialize(using = ToStringSerializer.class)
    private Long accountRecordId;
    private Integer transType;
    private BigDecimal transAmount;
    private BigDecimal preTransBalance;
    private BigDecimal afterTransBalance;
    private Date arrivalTime;
    private String createBy;
    private String invoiceId;
    private String memo;
    private Integer paymentMethod;
    private String paymentSequence;
}
