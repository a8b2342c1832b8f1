/*
 * Declares the billing-log operations: running a query for billing rows and inserting one billing
 * record.
 */
package com.calnelor.xplat.bill.aliyun.log.service;

import com.calnelor.xplat.bill.aliyun.log.model.BillingData;

import java.util.List;

/**
 * 阿里云日志服务
 * 
 *
 */
public interface AliyunLogService {

	List<BillingData> query(String sql);

	int insert(BillingData billingData);

}
