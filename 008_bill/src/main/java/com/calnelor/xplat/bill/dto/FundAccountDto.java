/*
 * Serializable bean for a company's fund account balance; Lombok's Data supplies accessors,
 * equality and toString.
 */
package com.calnelor.xplat.bill.dto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class FundAccountDto implements Serializable {
    private static final long serialVersionUID = 7302412358044912386L;

    /**
     * Ids are written to JSON as strings so clients using doubles keep every digit.
     */
    @JsonSerialize(using = ToStringSerializer.class)
    private Long recordId;
    @JsonSerialize(using = ToStringSerializer.class)
    private Long companyRecordId;
    private String companyName;
    private BigDecimal currentBalance;
}
