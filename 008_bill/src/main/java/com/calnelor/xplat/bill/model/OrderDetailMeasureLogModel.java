/*
 * Logs one usage report: measure id, raw measure data, message id and body, and status.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

/**
 * 用量上报记录
 */
@Data
public class OrderDetailMeasureLogModel {

    private Long measureId;

    private String measureData;

    private String msgId;

    private String msgBody;

    private Integer status;
}
