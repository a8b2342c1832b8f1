/*
 * Lombok data holder wrapping SalesBill items under header fields preset to fixed defaults.
 */
package com.calnelor.xplat.bill.vo;

import java.util.List;

import lombok.Data;

@Data
public class BillVo {
    private String customNo = "";
    private String versionNo = "4.0";
    private String businessBillType = "AR";
    private String terminalCode = "";
    private String status = "1";
    private String systemOrig = "bill-center";

    /**
     * Stays null until set, since no default list is created.
     */
    private List<SalesBill> message;
}
