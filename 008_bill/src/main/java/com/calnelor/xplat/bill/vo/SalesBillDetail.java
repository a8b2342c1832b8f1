/*
 * Holds one sales bill line with every amount, quantity, price and tax rate kept as text, so no
 * number parsing happens here.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

@Data
public class SalesBillDetail {

    private String amountWithTax;
    private String amountWithoutTax;
    private String ext12;
    private String goodsTaxNo;
    private String invoiceType;
    /**
     * Separate from invoiceType; Lombok gives this field its own getInvoice_type accessor.
     */
    private String invoice_type;
    private String itemCode;
    private String itemName;
    private String itemSpec;
    private String quantity;
    private String quantityUnit;
    private String salesbillItemNo;
    private String taxAmount;
    private String taxRate;
    private String unitPriceWithTax;



}
