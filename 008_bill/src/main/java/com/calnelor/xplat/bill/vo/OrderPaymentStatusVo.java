package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.util.Date;

@Data
public class OrderPaymentStatusVo {

    private Long orderPackageId;

    private Date startTime;

    private Date endTime;
}
