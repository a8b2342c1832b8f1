/*
 * Carries a contract's company, tax, payment, signing and SMS data, with Lombok-generated
 * accessors apart from a hand-written address getter.
 */
package com.calnelor.xplat.bill.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class ContractVo implements Serializable {
    private String taxNo;
    private String companyName;
    /**
     * Starts as false rather than null.
     */
    private Boolean isEInvoice = false;
    private String templateCode;
    private String payMethod;
    private String contractCode;
    private Long orderId;
    private String smsCode;
    /**
     * Starts at 1 rather than null.
     */
    private Integer signStatus = 1;
    private String packageCode;
    private String address;

    /**
     * Never returns null: a null address comes back as "", and any other value comes back
     * unchanged.
     */
    public String getAddress() {
        if (address == null) {
            return "";
        } else {
            return address;
        }
    }
}
