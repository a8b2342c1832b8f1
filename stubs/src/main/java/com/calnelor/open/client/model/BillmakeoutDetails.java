package com.calnelor.open.client.model;

import lombok.Data;

/**
 * Stand-in for the open-platform client's models: one line of an invoice; amounts as text.
 */
@Data
public class BillmakeoutDetails {
    private String itemName;
    private String quantity;
    private String settlementItemNo;
    private String goodsTaxNo;
    private String taxRate;
    private String priceMethod;
    private String amountWithTax;
    private String amountWithoutTax;
    private String taxAmount;
    private String unitPrice;
}
