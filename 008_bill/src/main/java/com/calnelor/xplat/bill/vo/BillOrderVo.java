package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class BillOrderVo {

    private String invoiceId;

    private BigDecimal amount;

    private String planName;

    private String prettyPlanName;

    private String productName;

    private String prettyProductName;

    private Integer orderType;

    private Date startDate;

    private Date endDate;

    private String subscriptionId;

    private Date createTime;

    private Integer orderStatus;

    private String companyName;

    private String taxNum;

    private String bankName;

    private String bankAccountNo;

    private String bankAccountName;
}
