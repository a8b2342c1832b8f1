/*
 * Pairs one sales bill header with its list of detail lines.
 */
package com.calnelor.xplat.bill.vo;

import java.util.List;

import lombok.Data;

@Data
public class SalesBill {
    private SalesBillMain salesBillMain;
    private List<SalesBillDetail> salesBillDetails;

}
