/*
 * Order endpoints for a tenant: activating an order's package service, reading an order's payment
 * status with its package validity dates, and buying a package. buyPackage runs in one transaction
 * that rolls back on any exception. It registers the company, validates the input, creates a
 * single order for a single package, and then returns one of four results. A zero order returns no
 * payment form; otherwise the caller gets bank-transfer invoice details, a WeChat QR code, or
 * Alipay QR data. The WeChat and Alipay steps reuse BillPaymentController, and the Alipay result
 * is read from its Resp envelope.
 */
package com.calnelor.xplat.bill.restcontroller;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.calnelor.xplat.bill.security.annotation.NeedExtraInfo;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplat.bill.controller.BillPaymentController;
import com.calnelor.xplat.bill.enums.Message;
import com.calnelor.xplat.bill.exception.LoginException;
import com.calnelor.xplat.bill.exception.ParameterException;
import com.calnelor.xplat.bill.model.NonPaymentInvoiceModel;
import com.calnelor.xplat.bill.model.OrderModel;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.api.IOrderService;
import com.calnelor.xplat.bill.service.api.IPaymentOrderService;
import com.calnelor.xplat.bill.service.api.IUserCenterService;
import com.calnelor.xplat.bill.service.common.LoginUser;
import com.calnelor.xplat.bill.service.impl.BillInvoiceServiceImpl;
import com.calnelor.xplat.bill.service.impl.OrderPackageDetailServiceImpl;
import com.calnelor.xplat.bill.vo.BuyPackageParam;
import com.calnelor.xplat.bill.vo.NewOrderVo;
import com.calnelor.xplat.bill.vo.OrderPaymentStatusVo;
import com.calnelor.xplat.bill.vo.PackageOrderVo;
import com.calnelor.xplat.bill.vo.PaymentVo;
import com.calnelor.xplat.bill.vo.RestResponse;
import com.calnelor.xplat.pay.CreateOrderForm;
import com.calnelor.xplat.pay.CreateOrderResp;
import com.calnelor.xplat.pay.enums.OrderSourceEnum;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.LocalDate;
import org.killbill.billing.client.model.gen.HostedPaymentPageFormDescriptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/bill/v1/{tenantId}/order")
@Api(tags ="计费-产线通用接口")
public class OrderRestController {
	
	private static final Logger log = LoggerFactory.getLogger(OrderRestController.class);
	
	@Autowired
	private IUserCenterService userCenterService;

	@Autowired
	private IOrderService orderService;
	@Autowired
	private BillInvoiceServiceImpl billInvoiceService;


	/**
	 * Another controller, used here for its payment form building and Alipay call. Its results
	 * come back as Resp envelopes with HTTP 200 even on failure.
	 */
	@Autowired
	private BillPaymentController billPaymentController;

	@Autowired
	private OrderPackageDetailServiceImpl orderPackageDetailService;

	@Autowired
	private IPaymentOrderService paymentOrderService;

	/**
	 * 根据订单id, 激活订单服务
	 * @param tenantId
	 * @return
	 */
	@PutMapping(value = "/activation/{orderId}")
	@ApiOperation("根据订单id激活订单服务")
	public RestResponse<String> adjustOrderByOrderId(@ApiParam("租户ID") @PathVariable(name = "tenantId") Long tenantId,
								 @ApiParam("应用id") @RequestParam(name = "appId") Integer appId,
								 @ApiParam(name = "订单id", required = true) @PathVariable Long orderId) {
		// Only logged-in callers may activate; without a login a LoginException is thrown before
		// the order is touched.
		if (!LoginUser.isLogin()) {
			throw new LoginException("获取登录用户失败，请带上登录token");
		}
		orderPackageDetailService.activeByOrderId(orderId);
		return RestResponse.Ok();
	}

	@GetMapping("/payment/status/{orderId}")
	@ApiOperation(value = "查询订单支付状态",notes = "订单支付状态")
	public RestResponse<OrderPaymentStatusVo> queryOrderStatus(
			@ApiParam("租户ID") @PathVariable(name = "tenantId") Long tenantId,
			@ApiParam("应用id") @RequestParam(name = "appId") Integer appId,
			@ApiParam("订单id") @PathVariable("orderId") Long orderId){
		// Reads the order's payment status first, because its orderPackageId is needed to look up
		// the validity dates.
		OrderPaymentStatusVo orderPaymentStatusVo = orderService.queryOrderPaymentStatus(orderId);
		// 获取生效日期
		Map<String, LocalDate> time = (Map) orderPackageDetailService.
				queryOrderPackageActiveDate(Lists.newArrayList(orderPaymentStatusVo.getOrderPackageId())).
				get(orderPaymentStatusVo.getOrderPackageId() + "");
		orderPaymentStatusVo.setStartTime(time.get("packageStartTime"));
		orderPaymentStatusVo.setEndTime(time.get("packageEndTime"));

		return RestResponse.Ok(orderPaymentStatusVo);
	}
	
	/**
	 * 购买套餐包
	 * @param tenantId
	 * @param appId
	 * @param buyPackageParam
	 * @return
	 */
	@NeedExtraInfo(orgs = true, resources = true, companies = true, currentOrgs = true)
	@PostMapping(value = "/payment")
	@ApiOperation(value = "购买套餐包，外部购买接口，直接跳到付款收银台", notes = "外部购买接口")
	@Transactional(rollbackFor = Exception.class)
	public RestResponse<PaymentVo> buyPackage (
			@ApiParam("租户ID") @PathVariable(name = "tenantId") Long tenantId,
            @ApiParam("应用id") @RequestParam(name = "appId") Integer appId,
            @RequestBody BuyPackageParam buyPackageParam) {
		// Because of rollbackFor = Exception.class, every ParameterException thrown below also
		// rolls back the database work joined to this transaction, including the created order.
		PaymentVo paymentVo = new PaymentVo();
		//更新客户信息
		IAuthorizedUser authorizedUser = UserInfoHolder.get();
		// Registers the buyer's company for the current user before the parameters are checked, so
		// a failed check still runs inside the same transaction.
		userCenterService.createCompany(Lists.newArrayList(buyPackageParam.getCompanyRecordId()), authorizedUser);
		//校验入参
		orderService.checkBuyPackageParam(buyPackageParam);
		//封装newOrderVo
		NewOrderVo newOrderVo = new NewOrderVo();
		newOrderVo.setCompanyRecordId(buyPackageParam.getCompanyRecordId());
		// Order type, route and org id are fixed values for every order placed through this
		// endpoint.
		newOrderVo.setOrderType(0);
		newOrderVo.setOrderRoute(1);
		newOrderVo.setOrgRecordId(0L);
		// Exactly one NewOrderVo with one PackageOrderVo is built, which is why only the first
		// returned OrderModel is read below.
		List<PackageOrderVo> packageOrders = new ArrayList<>();
		PackageOrderVo packageOrderVo = new PackageOrderVo();
		packageOrderVo.setCompanyRecordId(buyPackageParam.getCompanyRecordId());
		packageOrderVo.setPackageRecordId(buyPackageParam.getPackageId());
		packageOrderVo.setQuantity(buyPackageParam.getQuantity());
		packageOrderVo.setPromotionId(buyPackageParam.getPromotionId());
		packageOrderVo.setCouponId(buyPackageParam.getCouponId());
		packageOrders.add(packageOrderVo);
		newOrderVo.setPackageOrderVos(packageOrders);
		List<NewOrderVo> newOrderVos = new ArrayList<>();
		newOrderVos.add(newOrderVo);
		//创建订单
		List<OrderModel> orderModels = orderService.addOrder(newOrderVos);
		// An empty result from addOrder is treated as a failed creation and aborts the
		// transaction.
		if(CollectionUtils.isEmpty(orderModels)){
			throw new ParameterException("创建订单失败!");
		}
		OrderModel orderModel = orderModels.get(0);
		// When there is no invoice id, nothing is payable. Only the order id and the zeroOrder
		// flag are returned, and no payment form is built.
		if(orderModel.getInvoiceId() == null){//未查询到未作废的发票信息
            paymentVo.setOrderId(orderModel.getRecordId());
            paymentVo.setZeroOrder(true);
            return RestResponse.Ok(paymentVo);
		}
        //构造支付表单
        if(buyPackageParam.getPaymentType() == 0){//银行转账
            NonPaymentInvoiceModel model = billInvoiceService.queryNonPaymentInvoiceInfo(orderModel.getInvoiceRecordId() + "");
            // Copies the fields with matching names from the unpaid-invoice model into a new
            // PaymentVo through a JSON round trip. This replaces the earlier instance, after which
            // the amount is taken from the order's pending payment.
            paymentVo = JSON.parseObject(JSON.toJSONString(model),PaymentVo.class);
            paymentVo.setOrderAmount(orderModel.getOrderPendPay());
        }else{
            //微信支付
            if(buyPackageParam.getWechatJsPayForm() != null){
                CreateOrderForm createOrderForm = billPaymentController.buildCreateOrderForm(orderModel.getInvoiceRecordId() + "", OrderSourceEnum.ANT);
                createOrderForm.setWechatJsPayForm(buyPackageParam.getWechatJsPayForm());
                CreateOrderResp createOrderResp = paymentOrderService.wechatPayCreateOrder(createOrderForm);
                // A blank QR code counts as failure, and the payment service's respMsg is put into
                // the exception text.
                if (StringUtils.isNotBlank(createOrderResp.getQrCode())) {
                    paymentVo.setQrcodeUrl(createOrderResp.getQrCode());
                } else{
                    throw new ParameterException("支付失败，错误原因：" + createOrderResp.getRespMsg());
                }
            }else{//支付宝扫码支付
                ResponseEntity<Resp> entity = billPaymentController.alipay(orderModel.getInvoiceRecordId() + "", "qrcodePay", OrderSourceEnum.ANT);
                Resp resp = entity.getBody();
                // Success is judged by respCode, not by HTTP status, because BillResponseService
                // always answers 200. On success the value is cast to
                // HostedPaymentPageFormDescriptor, and its properties are mapped into a new
                // PaymentVo through JSON.
                if(resp != null && Message.SUCCESS.getCode().equals(resp.getRespCode())){
                    HostedPaymentPageFormDescriptor from = (HostedPaymentPageFormDescriptor) resp.getValue();
                    Map<String, Object> properties = from.getProperties();
                    paymentVo = JSON.parseObject(JSON.toJSONString(properties),PaymentVo.class);
                }else{
                    throw new ParameterException("获取支付信息失败");
                }
            }
        }
        // Set after every branch, because the bank-transfer and Alipay branches replace paymentVo
        // with a freshly parsed object.
        paymentVo.setOrderId(orderModel.getRecordId());
        return RestResponse.Ok(paymentVo);
	}
	
}
