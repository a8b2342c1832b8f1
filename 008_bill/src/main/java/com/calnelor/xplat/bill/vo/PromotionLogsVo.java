/*
 * Lombok carrier for one promotion log entry: time, content and operator.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.util.Date;

/**
 * 运营活动日志
 */
@Data
public class PromotionLogsVo {

    private Date createTime;

    private String logContent;

    private String operator;
}
