package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.util.Date;

@Data
public class CouponBatchModel {

    private Integer status;

    private Date endTime;

    private Date startTime;
}
