/*
 * Implements the billing-log service with two separate paths. Queries go through the injected
 * JdbcTemplate and always get a fixed date condition appended to the caller's SQL. Each result row
 * is mapped into a BillingData by BillingDataMapper. Inserts go through the injected producer
 * instead: the record is logged as JSON, converted into a single LogItem of named string fields,
 * and handed to the producer. The query client is injected here but is not used by either method.
 */
package com.calnelor.xplat.bill.aliyun.log.service.impl;

import com.alibaba.fastjson.JSON;
import com.aliyun.openservices.log.Client;
import com.aliyun.openservices.log.common.LogItem;
import com.google.common.collect.Lists;
import com.calnelor.xplat.bill.aliyun.log.model.BillingData;
import com.calnelor.xplat.bill.aliyun.log.model.BillingDataMapper;
import com.calnelor.xplat.bill.aliyun.log.producer.AliyunLogProducer;
import com.calnelor.xplat.bill.aliyun.log.service.AliyunLogService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class AliyunLogServiceImpl implements AliyunLogService {
	private static final Logger logger = LoggerFactory.getLogger(AliyunLogServiceImpl.class);
	
	/**
	 * This suffix starts with " and ", so it only forms valid SQL when the caller's statement
	 * already ends in a WHERE condition.
	 */
	final String defaultDateSql = " and __date__ > '2019-08-05 00:00:00'";
	
	@Autowired
    AliyunLogProducer aliyunLogProducer;
	
	@Autowired
	Client logQueryClient;
	
	@Autowired
	JdbcTemplate aliyunLogDao;

	@Override
	public List<BillingData> query(String sql) {
		// The suffix is always appended, so every query is restricted by the fixed __date__ lower
		// bound.
		sql += defaultDateSql;
		return aliyunLogDao.query(sql, new BillingDataMapper());
	}
	
	@Override
	public int insert(BillingData billingData) {
		logger.info("阿里云日志Producer开始执行 " + JSON.toJSONString(billingData));
		aliyunLogProducer.sendWithFuture(convertUsageToLogItem(billingData));
		logger.info("阿里云日志Producer结束执行");
		// This is a constant 1 for every call that returns normally, whatever the producer does
		// with the item.
		return 1;
	}
	
	/**
	 * Builds a list that always contains exactly one LogItem, with one key per BillingData field.
	 */
	List<LogItem> convertUsageToLogItem(BillingData billingData) {
		List<LogItem> logItems = Lists.newArrayList();
		LogItem logItem = new LogItem();
		logItem.PushBack("serialNumber", billingData.getSerialNumber());
		logItem.PushBack("productLine", billingData.getProductLine());
		logItem.PushBack("orderNo", billingData.getOrderNo());
		logItem.PushBack("orderDetailId", billingData.getOrderDetailId());
		logItem.PushBack("company", billingData.getCompany());
		logItem.PushBack("product", billingData.getProduct());
		logItem.PushBack("pricing", billingData.getPricing());
		logItem.PushBack("createDate", billingData.getCreateDate());
		logItem.PushBack("startDate", billingData.getStartDate());
		logItem.PushBack("endDate", billingData.getEndDate());
		logItem.PushBack("billInvoiceId", billingData.getBillInvoiceId() == null ? null : billingData.getBillInvoiceId().toString());
		logItem.PushBack("kbTenantId", billingData.getKbTenantId());
		logItem.PushBack("kbAccountId", billingData.getKbAccountId());
		logItem.PushBack("subscriptionId", billingData.getKbSubscriptionId());
		logItem.PushBack("unit", billingData.getUnit());
		// A null count is written as "0" rather than null; for example, a num of 3 becomes "3".
		logItem.PushBack("num", billingData.getNum() == null ? "0" : billingData.getNum().toString());
		logItem.PushBack("billType", billingData.getBillType() == null ? null : billingData.getBillType().toString());
		logItem.PushBack("measureCycle", billingData.getMeasureCycle() == null ? null : billingData.getMeasureCycle().toString());
		logItem.PushBack("flag", billingData.getFlag() == null ? null : billingData.getFlag().toString());
		logItem.PushBack("status", billingData.getStatus() == null ? null : billingData.getStatus().toString());
		logItem.PushBack("remark", billingData.getRemark());
		logItems.add(logItem);
		return logItems;
	}
}
