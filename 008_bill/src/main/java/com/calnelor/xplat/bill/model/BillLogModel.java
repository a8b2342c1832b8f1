/*
 * Records one operation on an order, linked through associateOrderId, with its type, content,
 * remark, operator and time.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.util.Date;

/**
 * 订单日志
 */
@Data
public class BillLogModel {

    private Long recordId;

    private Long associateOrderId;

    private Integer type;

    private String operateContent;

    private String operateRemark;

    private String createBy;

    private Date createTime;
}
