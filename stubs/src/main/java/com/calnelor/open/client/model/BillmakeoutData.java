package com.calnelor.open.client.model;

import java.util.List;

import lombok.Data;

/**
 * Stand-in for the open-platform client's models: one settlement to make an invoice of.
 */
@Data
public class BillmakeoutData {
    private String invoiceType;
    private String settlementNo;
    private String purchaserName;
    private String purchaserBankName;
    private String purchaserAddress;
    private String purchaserBankAccount;
    private String purchaserTel;
    private String purchaserTaxNo;
    private String sellerBankAccount;
    private String sellerBankName;
    private String sellerAddress;
    private String sellerTel;
    private String customerNo;
    private String reciveUser;
    private List<BillmakeoutDetails> details;
}
