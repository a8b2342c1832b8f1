/*
 * Serializable holder of tenant, company, package, quantity, batch and contract fields. Lombok
 * @Data generates its getters, setters, equals and hashCode, and its dates carry no format
 * annotations.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;
import java.util.Date;

@Data
@NoArgsConstructor
@ToString
public class OrderDto implements Serializable {
    private String tenantCode;
    private String companyName;
    private String taxNum;
    private String lineCode;
    private String centralCode;
    private String packageCode;
    private Integer quantity;
    private String batchNo;
    private Integer signed;
    private String contractCode;
    private Date contractStartDate;
    private Date contractEndDate;
}
