/*
 * Describes a to-do task for a company: title, content, type and status codes, due date, and the
 * ids of the related order, invoice and packages.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * 待办任务
 */
@Data
public class TodoTaskModel {

    private Long orderId;

    private Date dueDate;

    private Long invoiceRecordId;

    private List<Long> orderPackageIds;

    private Long companyId;

    private String title;

    private String content;

    private Integer type;

    private Integer status;
}
