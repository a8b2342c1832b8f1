/*
 * Bundles company, invoice, payment and date-range parameters; @AllArgsConstructor takes all ten
 * fields in declaration order, so reordering them changes the constructor signature.
 */
package com.calnelor.xplat.bill.model;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.time.LocalDate;
import java.util.List;

@Data
@AllArgsConstructor
public class ParamEntity {
    Long companyId;
    String taxNum;
    String companyName;
    Long organizationId;
    List<String> invoiceMake;
    String paymentMethod;
    String invoiceStatus;
    String remitCode;
    LocalDate startDate;
    LocalDate endDate;
}
