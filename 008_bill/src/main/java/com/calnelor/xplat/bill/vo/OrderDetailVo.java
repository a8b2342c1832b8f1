/*
 * Holds one order detail record, linked to its order by orderRecordId, with its start, end, pause
 * and resume times plus billing counters and flags.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.util.Date;

@Data
public class OrderDetailVo {

    private Long orderDetailRecordId;

    private Long orderRecordId;

    private Integer type;

    private Date startTime;

    private Date endTime;

    private Date pauseTime;

    private Date resumeTime;

    private Integer remainBillPeriodAmount;

    private Integer startBillFlag;

    private String remark;

    private Integer IsAutoActivate;
}
