/*
 * Serializable string holder of personal details for contract signing, such as tax number, order
 * number and amount, and bank account.
 */
package com.calnelor.xplat.bill.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 签章个人信息
 */
@Data
public class ContractPersonalVo implements Serializable {

    private String userP;
    private String userA;
    private String dateA;
    private String taxNo;
    private String orderNo;
    private String orderAmount;
    private String addressTel;
    private String bankAccount;

    @Override
    public String toString() {
        return "ContractPersonalVo{" +
                "userP='" + userP + '\'' +
                ", userA='" + userA + '\'' +
                ", dateA='" + dateA + '\'' +
                ", taxNo='" + taxNo + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", orderAmount='" + orderAmount + '\'' +
                ", addressTel='" + addressTel + '\'' +
                ", bankAccount='" + bankAccount + '\'' +
                '}';
    }
}
