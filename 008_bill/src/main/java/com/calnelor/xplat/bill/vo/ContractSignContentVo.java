/*
 * Serializable content for a contract's signature area: party, tax, address and order fields plus
 * a list of ContractSignTable rows.
 */
package com.calnelor.xplat.bill.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 签章处
 */
@Data
public class ContractSignContentVo implements Serializable {

    private String userA;
    private String taxNoA;
    private String addressA;
    private String orderNo;
    private String orderAmount;
    private String dateA;
    private List<ContractSignTable> tables;
}
