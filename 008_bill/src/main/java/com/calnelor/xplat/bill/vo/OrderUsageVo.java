package com.calnelor.xplat.bill.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 消息队列推送的业务使用量
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class OrderUsageVo extends OrderUsageMeasureVo {
}
