package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.pay.CreateOrderForm;
import com.calnelor.xplat.pay.CreateOrderResp;
import com.calnelor.xplat.pay.QueryResp;
import com.calnelor.xplat.pay.RefundForm;
import com.calnelor.xplat.pay.RefundQueryForm;
import com.calnelor.xplat.pay.RefundQueryResp;
import com.calnelor.xplat.pay.RefundResp;
import com.calnelor.xplat.pay.huishouqian.resp.HuishouqianQueryResp;

/**
 * Three create-order methods share CreateOrderForm and CreateOrderResp and differ only by payment
 * channel. The retryCount overloads carry two values in one Integer: a payment or refund flag and
 * a retry count. Callers and implementations must agree on that encoding.
 */
public interface IPaymentOrderService {
	/**
	 * 微信支付下单
	 * @param createOrderForm
	 * @return
	 */
	public CreateOrderResp wechatPayCreateOrder(CreateOrderForm createOrderForm);
	/**
	 * 支付宝下单
	 * @param createOrderForm
	 * @return
	 */
	public CreateOrderResp aliPayCreateOrder(CreateOrderForm createOrderForm);
	/**
	 * 云闪付下单
	 * @param createOrderForm
	 * @return
	 */
	public CreateOrderResp allInOneCreateOrder(CreateOrderForm createOrderForm);
	/**
	 * 查询下单结果
	 * @param outOrderCode
	 * @return
	 */
	public QueryResp queryOrder(String outOrderCode);
	/**
	 * 退款申请
	 * @param refundForm
	 * @return
	 */
	public RefundResp refundOrder(RefundForm refundForm);
	/**
	 * 查询退款结果
	 * @param refundQueryForm
	 * @return
	 */
	public RefundQueryResp queryRefundOrder(RefundQueryForm refundQueryForm);
	/**
	 * 定时执行查询回收钱支付订单
	 */
	void scheduledQueryOrderStatus();
	/**
	 * 支付定时计划，带入重试标识
	 * @param retryCount  该字段为重试标识的 同步和异步，左值为 支付及退款标识，右值为重试执行的次数
	 */
	void scheduledQueryOrderStatus(Integer retryCount);
	/**
	 * @param retryCount 该字段为重试标识的 同步和异步，左值为 支付及退款标识，右值为重试执行的次数
	 */
	void scheduledQueryRefundOrderStatus(Integer retryCount);
	/**
	 * 单个支付订单重试
	 * @param order
	 * @param queryResp
	 */
	void repeatPaySameOrder(Object order, HuishouqianQueryResp queryResp);

}
