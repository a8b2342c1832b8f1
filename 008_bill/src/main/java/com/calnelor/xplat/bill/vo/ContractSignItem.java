/*
 * Holds one contract signing line item with every value kept as an unvalidated string. Lombok's
 * @Data generates the getters, setters, equals, hashCode and toString.
 */
package com.calnelor.xplat.bill.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class ContractSignItem implements Serializable {

    private String orderNo;
    private String productName;
    private String productContent;
    private String amount;
    private String price;
    private String withoutPrice;
    private String serviceTerm;
    private String startDate;
    private String endDate;
    private String payType;
    private String totalPrice;
    private String withoutAmount;
    /**
     * Starts as the literal "6%" rather than null, until a setter replaces it.
     */
    private String tax = "6%";
    private String withAmount;
    private String discountAmount;
}
