/*
 * Exposes the REST endpoints that collect payment for a bill invoice and handle the gateway
 * callbacks that follow. The alipay endpoint either hands off to huishouqianPay when PAY_METHOD is
 * baofu, which is the default, or builds Kill Bill plugin properties and stores the returned
 * paymentTransactionId on the BillInvoice, which alipayCallback later matches against
 * out_trade_no. The huishouqian endpoints share buildCreateOrderForm to check the invoice and
 * build a CreateOrderForm, then pass it to IPaymentOrderService. Callbacks, scheduled status
 * queries and refunds then work on PaymentOrder rows looked up by order number. PAY_METHOD is
 * mutable state on the controller that changePayMethod rewrites at runtime.
 */
package com.calnelor.xplat.bill.controller;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.xplat.bill.security.annotation.WithoutAuth;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.xplat.bill.constant.InvoiceStatus;
import com.calnelor.xplat.bill.constant.PaymentStatus;
import com.calnelor.xplat.bill.entity.BillInvoice;
import com.calnelor.xplat.bill.entity.PaymentOrder;
import com.calnelor.xplat.bill.exception.ParameterException;
import com.calnelor.xplat.bill.killbill.exception.KillbillServiceException;
import com.calnelor.xplat.bill.killbill.service.KillbillAccountService;
import com.calnelor.xplat.bill.killbill.service.KillbillInvoiceService;
import com.calnelor.xplat.bill.killbill.service.KillbillPaymentService;
import com.calnelor.xplat.bill.model.BillInvoiceItemModel;
import com.calnelor.xplat.bill.model.CompanyPaymentInfoModel;
import com.calnelor.xplat.bill.repository.BillInvoiceMapper;
import com.calnelor.xplat.bill.repository.PaymentOrderMapper;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.api.IBillInvoiceService;
import com.calnelor.xplat.bill.service.api.ICompanyKbAccountService;
import com.calnelor.xplat.bill.service.api.ICompanyPaymentInfoService;
import com.calnelor.xplat.bill.service.api.IPaymentOrderService;
import com.calnelor.xplat.bill.service.common.BillInvoiceHelper;
import com.calnelor.xplat.bill.util.AppUtil;
import com.calnelor.xplat.bill.util.DateUtil;
import com.calnelor.xplat.bill.utils.RequestIdHolder;
import com.calnelor.xplat.pay.CreateOrderForm;
import com.calnelor.xplat.pay.CreateOrderResp;
import com.calnelor.xplat.pay.RefundForm;
import com.calnelor.xplat.pay.WechatJsPayForm;
import com.calnelor.xplat.pay.enums.OrderSourceEnum;
import com.calnelor.xplat.pay.enums.OrderTypeEnum;
import com.calnelor.xplat.pay.enums.PayTypeEnum;
import com.calnelor.xplat.pay.huishouqian.HuishouqianPay;
import com.calnelor.xplat.pay.huishouqian.OrderStatusEnum;
import com.calnelor.xplat.pay.huishouqian.callback.HuishouqianPayCallbackForm;
import com.calnelor.xplat.pay.huishouqian.resp.HuishouqianQueryResp;
import com.calnelor.xplat.pay.util.PayUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.killbill.billing.client.RequestOptions;
import org.killbill.billing.client.model.gen.HostedPaymentPageFormDescriptor;
import org.killbill.billing.client.model.gen.Invoice;
import org.killbill.billing.client.model.gen.InvoicePayment;
import org.killbill.billing.client.model.gen.PluginProperty;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/bill/payment")
@Api(tags = "支付管理")
public class BillPaymentController {

    private static Logger logger = LoggerFactory.getLogger(BillPaymentController.class);

    @Autowired
    private BillResponseService billResponseService;

    @Autowired
    private BillInvoiceHelper billInvoiceHelper;

    @Autowired
    private BillInvoiceMapper billInvoiceMapper;

    @Autowired
    private ICompanyPaymentInfoService companyPaymentInfoService;

    /**
     * Kill Bill client request options, passed unchanged to every Kill Bill invoice, payment and
     * notification call in this controller.
     */
    @Autowired
    private RequestOptions xpOptions;

    @Autowired
    private KillbillInvoiceService killbillInvoiceService;

    @Autowired
    private KillbillPaymentService killbillPaymentService;

    @Autowired
    private KillbillAccountService killbillAccountService;

    /**
     * The four alipay settings are copied into plugin properties by alipay; buildCreateOrderForm
     * also rewrites the notify URL into the huishouqian callback URL.
     */
    @Value("${alipay.notifyUrl}")
    private String alipayNotifyUrl;

    @Value("${alipay.returnUrl}")
    private String alipayReturnUrl;

    @Value("${alipay.alipayPublicKey}")
    private String alipayPublicKey;

    @Value("${alipay.gatewayurl}")
    private String alipayGatewayUrl;

    @Autowired
    private IBillInvoiceService billInvoiceService;

    @Autowired
    private ICompanyKbAccountService companyKbAccountService;

    /**
     * Creates gateway orders and runs the follow-up queries, repeat-payment handling and refunds
     * for the huishouqian endpoints.
     */
    @Autowired
    private IPaymentOrderService paymentOrderService;

    /**
     * Used to find PaymentOrder rows by orderNo in the callback and refund endpoints.
     */
    @Autowired
    private PaymentOrderMapper paymentOrderMapper;

    /**
     * The only two values changePayMethod accepts, compared ignoring case.
     */
    public final static String ALIPAY_METHOD = "alipay";
    public final static String BAOFU_METHOD = "baofu";

    /**
     * Read by alipay on each call to choose the gateway. The default BAOFU equals BAOFU_METHOD
     * when case is ignored, so unless it is configured or changed, the alipay endpoint delegates
     * to huishouqianPay. changePayMethod overwrites it in memory only and does not write it back
     * to configuration.
     */
    @Value("${xforce.payMethod:BAOFU}")
    //默认支付方式，alipay或baofu，默认宝付
    private String PAY_METHOD;

    /**
     * Starts payment for one invoice. Unless it delegates, it rejects missing or already paid
     * invoices and asks Kill Bill's alipay plugin for a hosted payment form. It then records the
     * plugin's transaction id and the invoice user, and reshapes the form's properties for the
     * client.
     */
    @PutMapping(value = "/alipay")
    @ApiOperation(value = "支付宝支付", notes = "支付宝支付")
    public ResponseEntity<Resp> alipay(@RequestParam(value="invoiceRecordId") String invoiceRecordId,
                                       @RequestParam(name="payMethod", required = false, defaultValue = "pagePay")
                                          String payMethod                             /** 支付方式 */,
                                       @RequestParam(name = "orderSource", required = false)
                                           OrderSourceEnum orderSource) {
        // Delegation skips every check below. The checks in buildCreateOrderForm apply instead,
        // and those also reject closed invoices and negative balances.
        if (PAY_METHOD.equalsIgnoreCase(BAOFU_METHOD)) {
            return huishouqianPay(invoiceRecordId, orderSource);
        }

        UserInfoHolder.get();
        // The record id is trimmed before lookup, so whitespace around the request parameter is
        // ignored.
        BillInvoice billInvoice = billInvoiceMapper.selectById(invoiceRecordId.trim());
        if (billInvoice == null) {
            return billResponseService.fail("账单不存在，请确认");
        }
        logger.info("Bill invoice info {} with X-REQUEST-ID: {}", JSON.toJSON(billInvoice), RequestIdHolder.getRequestId());
        // Only a SUCCESS payment status blocks a new attempt; any other status may pay again.
        if (PaymentStatus.SUCCESS.name().equals(billInvoice.getPaymentStatus())) {
            logger.error("Failed to pay again for paid order with X-REQUEST-ID: " + RequestIdHolder.getRequestId());
            return billResponseService.fail("账单已支付成功，不能重复支付");
        }
        // The Kill Bill account comes from the billed company record, while the app credentials
        // below come from the service company's payment info.
        String companyKbAccount = companyKbAccountService.getKbAccount(billInvoice.getServiceOrgRecordId(),
                billInvoice.getCompanyRecordId());
        // Full subject built from product names and capped at 256 characters by
        // generateProductName.
        String productName = generateProductName(billInvoice.getInvoiceId(), false);
        logger.info("Order subject: [{}]", productName);
        CompanyPaymentInfoModel companyPaymentInfo = companyPaymentInfoService.getOrgCompanyPaymentInfo(billInvoice.getServiceOrgRecordId(), billInvoice.getServiceCompanyRecordId());
        PluginProperty alipayAppIdProperty = new PluginProperty("alipayAppId", companyPaymentInfo.getAlipayAppId(), false);
        PluginProperty alipayPrivateKeyProperty = new PluginProperty("alipayPrivateKey", companyPaymentInfo.getAlipayPrivateKey(), false);
        PluginProperty alipayNotifyUrlProperty = new PluginProperty("alipayNotifyUrl", alipayNotifyUrl, false);
        PluginProperty alipayReturnUrlProperty = new PluginProperty("alipayReturnUrl", alipayReturnUrl, false);
        PluginProperty alipayPublicKeyProperty = new PluginProperty("alipayPublicKey", alipayPublicKey, false);
        PluginProperty alipayGatewayUrlProperty = new PluginProperty("alipayGatewayUrl", alipayGatewayUrl, false);
        PluginProperty orderSubjectProperty = new PluginProperty("orderSubject", productName, false);
        PluginProperty productNameProperty = new PluginProperty("productName", productName, false);
        PluginProperty alipayPayMethodProperty = new PluginProperty("alipayPayMethod", payMethod, false);
        PluginProperty requestIdProperty = new PluginProperty("X-REQUEST-ID", RequestIdHolder.getRequestId(), false);
        // Empty string when no user is held for this request.
        PluginProperty loginUserIdProperty = new PluginProperty("loginUserId", null != UserInfoHolder.get() ? UserInfoHolder.get().getId().toString(): "", false);
        List<PluginProperty> plusProperties = Lists.newArrayList();
        plusProperties.add(alipayAppIdProperty);
        plusProperties.add(alipayPrivateKeyProperty);
        plusProperties.add(alipayNotifyUrlProperty);
        plusProperties.add(alipayReturnUrlProperty);
        plusProperties.add(alipayPublicKeyProperty);
        plusProperties.add(alipayGatewayUrlProperty);
        plusProperties.add(orderSubjectProperty);
        plusProperties.add(productNameProperty);
        plusProperties.add(alipayPayMethodProperty);
        plusProperties.add(requestIdProperty);
        plusProperties.add(loginUserIdProperty);

        // 日志中不输出私钥
        logger.info("Payment plugin properties: {} with X-REQUEST-ID: {}", JSON.toJSON(plusProperties.stream()
                .filter(property -> !"alipayPrivateKey".equals(property.getKey())).collect(Collectors.toList())),
                RequestIdHolder.getRequestId());
        // The returned map holds either result, a HostedPaymentPageFormDescriptor, or msg and
        // sub_msg describing a failure.
        Map<String, Object> result = killbillPaymentService.triggerAliPayment(companyKbAccount,
                billInvoice.getInvoiceId(), plusProperties, xpOptions);
        if (result.get("result") != null) {
            logger.info("Payment result: {} with X-REQUEST-ID: {}", JSON.toJSON(result.get("result")), RequestIdHolder.getRequestId());
            HostedPaymentPageFormDescriptor form = (HostedPaymentPageFormDescriptor) result.get("result");
            // Storing this id lets alipayCallback find the invoice again by passing the callback's
            // out_trade_no to getBillInvoiceByPaymentTransactionId.
            if (form.getProperties().containsKey("paymentTransactionId")) {
                String paymentTransactionId = (String) form.getProperties().get("paymentTransactionId");
                billInvoice.setPaymentTransactionId(paymentTransactionId);
                billInvoiceMapper.updateById(billInvoice);
            }
            // Runs only once a form came back, whether or not it carried a transaction id, so
            // failed attempts leave the invoice user untouched.
            billInvoiceService.saveBillInvoiceUser(billInvoice.getInvoiceId());
            Map<String, Object> properties = Maps.newHashMap();
            // Example: payMethod qrcodePay returns qrcodeUrl, orderSubject, orderAmount,
            // qrCodeExpiredTime and qrCodeTimeout, while the default pagePay returns only
            // alipayResultPage.
            if ("qrcodePay".equals(payMethod)) {
                properties.put("qrcodeUrl", form.getFormUrl());
                properties.put("orderSubject", productName);
                properties.put("orderAmount", form.getFormFields().get("orderAmount"));
                properties.put("qrCodeExpiredTime", form.getFormFields().get("qrCodeExpiredTime"));
                properties.put("qrCodeTimeout", form.getFormFields().get("qrCodeTimeout"));
            } else {
                properties.put("alipayResultPage", form.getFormUrl());
            }
            // Replaces the plugin's own properties, including paymentTransactionId, so only the
            // client fields above are sent back.
            form.setProperties(properties);

            return billResponseService.success(form);
        }
        logger.error("Failed to pay with msg: [{}]", result.get("msg"));
        logger.error("Failed to pay with sub_msg: [{}]", result.get("sub_msg"));
        // Only msg reaches the client; sub_msg is only logged.
        return billResponseService.fail(result.get("msg"));
    }

    /**
     * Builds the order subject from the invoice's items. The simple form, used for huishouqian
     * orders, lists distinct order record ids, so ids 7, 7, 9 give 订单7,9. The full form, used for
     * alipay, joins every item's pretty product name and keeps duplicates. An invoice with no
     * items gives untitiled in both forms.
     */
    private String generateProductName(String invoiceId, boolean isSimple) {
        List<BillInvoiceItemModel> invoiceItemModels = billInvoiceService.getInvoiceItems(invoiceId);
        if (CollectionUtils.isEmpty(invoiceItemModels)) {
            return "untitiled";
        }
        if (isSimple) {
            String orderSubject = invoiceItemModels.stream().map(BillInvoiceItemModel::getOrderRecordId).distinct()
                    .collect(Collectors.joining(","));
            return "订单" + orderSubject;
        }

        String orderSubject = invoiceItemModels.stream().map(BillInvoiceItemModel::getPrettyProductName)
                .collect(Collectors.joining(","));
        // Caps the subject at 256 characters. A 300-character join keeps its first 253 characters
        // and appends three dots, 253 + 3 = 256. A join of exactly 256 characters is left as is.
        if (orderSubject.length() > 256) {
            orderSubject = orderSubject.substring(0, 253) + "...";
        }

        return orderSubject;
    }

    /**
     * Records an offline payment through Kill Bill. The invoice must exist in Kill Bill and its
     * local BillInvoice must not be SUCCESS. The Kill Bill account id comes from the Kill Bill
     * invoice, not from a company lookup.
     */
    @PutMapping(value = "/external")
    @ApiOperation(value = "线下支付", notes = "线下支付")
    public ResponseEntity<Resp> triggerOfflinePayment(@RequestParam(value = "invoiceId") String invoiceId) {
        Invoice invoice = killbillInvoiceService.getInvoiceByInvoiceId(invoiceId, xpOptions);
        if (null == invoice) {
            return billResponseService.fail("账单不存在");
        }
        BillInvoice billInvoice = billInvoiceHelper.getBillInvoiceByInvoiceId(invoiceId);
        if (PaymentStatus.SUCCESS.name().equals(billInvoice.getPaymentStatus())) {
            return billResponseService.fail("账单已支付成功");
        }
        try {
            Map<String, Object> result = killbillPaymentService.triggerExternalPayment(invoice.getAccountId().toString(),
                    invoiceId, xpOptions);
            if (result.get("result") != null) {
                InvoicePayment invoicePayment = (InvoicePayment) result.get("result");
                return billResponseService.success(invoicePayment);
            }
            return billResponseService.fail(result.get("msg"));
        } catch (KillbillServiceException e) {
            return billResponseService.fail("系统异常，支付失败，请稍后再试");
        }
    }

    /**
     * Handles Alipay's asynchronous notification. It flattens the form parameters to single
     * strings and forwards only TRADE_SUCCESS notices to Kill Bill's payment-alipay-plugin. It
     * then writes buyer_id to the invoice found by out_trade_no. The plain-text body success or
     * fail is the reply to the notifier.
     */
    @WithoutAuth
    @PostMapping(value = "/alipay/notification")
    @RequestMapping(value = "/alipay/notification", method = RequestMethod.POST, consumes = {"application/x-www-form-urlencoded"})
    @ApiOperation(value = "支付宝回调", notes = "支付宝回调")
    @ResponseBody
    public String alipayCallback(HttpServletRequest httpServletRequest) {
        logger.info("Alipay callback request uri: {}", httpServletRequest.getRequestURI());
        logger.info("Alipay callback request params: {}", JSON.toJSONString(httpServletRequest.getParameterMap()));
        String outTradeNo = "";
        String buyerId = "";
        Map<String, String> requestParameters = Maps.newHashMap();
        // 遍历请求参数Map
        Map requestParams = httpServletRequest.getParameterMap();
        // Multi-valued parameters are joined with commas: values a and b become a,b, a single
        // value is kept as is, and an empty array gives an empty string.
        for (Iterator iter = requestParams.keySet().iterator(); iter.hasNext(); ) {
            String name = (String) iter.next();
            String[] values = (String[]) requestParams.get(name);
            String valueStr = "";
            for (int i = 0; i < values.length; i++) {
                valueStr = (i == values.length - 1) ? valueStr + values[i] : valueStr + values[i] + ",";
            }
            requestParameters.put(name, valueStr);
            if ("out_trade_no".equals(name)) {
                // 支付交易号
                outTradeNo = valueStr;
            } else if ("buyer_id".equals(name)) {
                // 支付宝用户号
                buyerId = valueStr;
            }
        }
        logger.info("Processed request parameters: {}", JSON.toJSONString(requestParameters));
        // Any other trade status, or a missing one, is answered fail without touching Kill Bill or
        // the invoice.
        if (!"TRADE_SUCCESS".equals(requestParameters.get("trade_status"))) {
            return "fail";
        }
        // Kill Bill receives the whole flattened parameter map as JSON, and its status decides the
        // reply below.
        int status = killbillPaymentService.notification("payment-alipay-plugin",
                JSON.toJSONString(requestParameters), xpOptions);
        // Runs whatever the notification status was; if no invoice has this transaction id,
        // buyer_id is not stored anywhere.
        BillInvoice billInvoice = billInvoiceHelper.getBillInvoiceByPaymentTransactionId(outTradeNo);
        if (billInvoice != null) {
            // 将 buyerId 写入 bill_invoice 支付账号字段(payment_account)
            billInvoice.setPaymentAccount(buyerId);
            billInvoiceMapper.updateById(billInvoice);
        }
        // Only status 1 answers success; any other value answers fail.
        return status == 1 ? "success" : "fail";
    }

    /**
     * Creates a QR-code order through allInOneCreateOrder. Validation failures from
     * buildCreateOrderForm come back as failure responses. A blank QR code counts as failure and
     * returns the gateway's message. The success body uses the same keys as alipay's qrcodePay
     * branch, apart from qrCodeExpiredTime, so a client can read either the same way.
     */
    @WithoutAuth
    @PutMapping(value = "/huishouqian/pay")
    @ApiOperation(value = "慧收钱支付", notes = "慧收钱支付")
    public ResponseEntity<Resp> huishouqianPay(@RequestParam(value = "invoiceRecordId") String invoiceRecordId,
                                               OrderSourceEnum orderSource) {
        CreateOrderForm createOrderForm = null;

        try {
            createOrderForm = buildCreateOrderForm(invoiceRecordId, orderSource);
        } catch (ParameterException e) {
            return billResponseService.fail(e.getMessage());
        }

        logger.info("账单{}创建订单参数{}", invoiceRecordId.trim(), JSON.toJSONString(createOrderForm));

        CreateOrderResp createOrderResp = paymentOrderService.allInOneCreateOrder(createOrderForm);
        if (StringUtils.isNotBlank(createOrderResp.getQrCode())) {
            Map<String, Object> properties = Maps.newHashMap();
            properties.put("qrcodeUrl", createOrderResp.getQrCode());
            properties.put("orderSubject", createOrderForm.getGoodsInfo());
            properties.put("orderAmount", createOrderForm.getOrderAmt());
            // Uses the same PAY_MINUTES that buildCreateOrderForm used to set the expiry, so the
            // client countdown matches the order.
            properties.put("qrCodeTimeout", AppUtil.PAY_MINUTES.toString());
            HostedPaymentPageFormDescriptor form = new HostedPaymentPageFormDescriptor();
            form.setProperties(properties);
            return billResponseService.success(form);
        } else {
            return billResponseService.fail("支付失败，错误原因：" + createOrderResp.getRespMsg());
        }
    }

    /**
     * Same flow as huishouqianPay, but attaches the client's WechatJsPayForm and calls
     * wechatPayCreateOrder. The order source here is always the default BILL_CENTER.
     */
    @WithoutAuth
    @PutMapping(value = "/huishouqian/pay/wechat/js")
    @ApiOperation(value = "慧收钱微信JS支付", notes = "慧收钱微信JS支付")
    public ResponseEntity<Resp> huishouqianPayWechatJs(@RequestBody WechatJsPayForm wechatJsPayForm,
                                                       @RequestParam(value = "invoiceRecordId") String invoiceRecordId) {
        CreateOrderForm createOrderForm = null;

        try {
            createOrderForm = buildCreateOrderForm(invoiceRecordId, null);
        } catch (ParameterException e) {
            return billResponseService.fail(e.getMessage());
        }

        logger.info("账单{}创建订单参数{}", invoiceRecordId.trim(), JSON.toJSONString(createOrderForm));
        // Attached after the form is built and logged, so the log line above does not include it.
        createOrderForm.setWechatJsPayForm(wechatJsPayForm);
        CreateOrderResp createOrderResp = paymentOrderService.wechatPayCreateOrder(createOrderForm);
        if (StringUtils.isNotBlank(createOrderResp.getQrCode())) {
            Map<String, Object> properties = Maps.newHashMap();
            properties.put("qrcodeUrl", createOrderResp.getQrCode());
            properties.put("orderSubject", createOrderForm.getGoodsInfo());
            properties.put("orderAmount", createOrderForm.getOrderAmt());
            properties.put("qrCodeTimeout", AppUtil.PAY_MINUTES.toString());
            HostedPaymentPageFormDescriptor form = new HostedPaymentPageFormDescriptor();
            form.setProperties(properties);
            return billResponseService.success(form);
        } else {
            return billResponseService.fail("支付失败，错误原因：" + createOrderResp.getRespMsg());
        }
    }

    /**
     * Checks the invoice and builds the gateway order. It throws ParameterException when the
     * invoice is missing, already SUCCESS, CLOSED, or has a negative balance; a zero balance
     * passes. The amount is the whole remaining balance. saveBillInvoiceUser runs before
     * returning, so it has run even if the order creation that follows fails.
     */
    public CreateOrderForm buildCreateOrderForm(String invoiceRecordId, OrderSourceEnum orderSourceEnum) {
        UserInfoHolder.get();
        BillInvoice billInvoice = billInvoiceMapper.selectById(invoiceRecordId.trim());
        if (billInvoice == null) {
            throw new ParameterException("账单不存在，请确认");
        }

        if (PaymentStatus.SUCCESS.name().equals(billInvoice.getPaymentStatus())) {
            throw new ParameterException("账单已支付成功，不能重复支付");
        }

        if (InvoiceStatus.CLOSED.name().equals(billInvoice.getInvoiceStatus())) {
            throw new ParameterException("该账单已关闭，不支持线下付款");
        }

        // doubleValue is used only for the sign check; the exact balance goes into the order.
        if (billInvoice.getBalance().doubleValue() < 0) {
            throw new ParameterException("账单金额非法");
        }

        String productName = generateProductName(billInvoice.getInvoiceId(), true);
        CreateOrderForm createOrderForm = new CreateOrderForm();
        createOrderForm.setGoodsInfo(productName);
        createOrderForm.setOrderAmt(billInvoice.getBalance());
        // The transaction number is always generated for BILL_CENTER, whatever order source is set
        // below.
        createOrderForm.setTransNo(PayUtil.generateTransNo(OrderSourceEnum.BILL_CENTER));
        // Derives the callback URL from the alipay notify URL. String.replace swaps every
        // occurrence, so a path ending alipay/notification becomes huishouqian/notification, which
        // is the huishouqianCallback mapping.
        String url = alipayNotifyUrl.replace("alipay", "huishouqian");
        createOrderForm.setCallbackUrl(url);
        // The invoice record id travels with the order as its business parameter.
        createOrderForm.setBizParam(billInvoice.getRecordId().toString());
        if (null == orderSourceEnum) {
            createOrderForm.setOrderSource(OrderSourceEnum.BILL_CENTER);
        } else {
            createOrderForm.setOrderSource(orderSourceEnum);
        }
        createOrderForm.setOrderType(OrderTypeEnum.BUY_PACKAGE);
        createOrderForm.setPayStartTime(new Date());
        // Expiry is the start time plus AppUtil.PAY_MINUTES; with a 15-minute setting, an order
        // started at 10:00 expires at 10:15.
        createOrderForm.setPayExpiryTime(DateUtil.addMinutes(createOrderForm.getPayStartTime(), AppUtil.PAY_MINUTES));
        billInvoiceService.saveBillInvoiceUser(billInvoice.getInvoiceId());
        return createOrderForm;
    }

    /**
     * 宝付慧收钱回调地址
     *
     * @param form
     * @param httpServletRequest
     * @return
     */
    @WithoutAuth
    @PostMapping(value = "/huishouqian/notification")
    @ApiOperation(value = "宝付慧收钱回调处理", notes = "宝付慧收钱回调处理")
    @ResponseBody
    public String huishouqianCallback(HuishouqianPayCallbackForm form,
                                      HttpServletRequest httpServletRequest) {
        logger.info("收到慧收钱支付回调：{}", JSON.toJSONString(form));
        // payCallback turns the raw callback form into the same HuishouqianQueryResp that the
        // process endpoint accepts directly, so both paths end in huishouqianCallbackProcess.
        HuishouqianQueryResp result = HuishouqianPay.payCallback(form);
        logger.info("订单号{}收到慧收钱支付回调：{}", result.getTransNo(), JSON.toJSONString(result));
        return huishouqianCallbackProcess(result, httpServletRequest);
    }

    /**
     * 宝付慧收钱回调处理
     *
     * @param result
     * @param httpServletRequest
     * @return
     */
    @WithoutAuth
    @PostMapping(value = "/huishouqian/notification/process")
    @ApiOperation(value = "宝付慧收钱回调处理逻辑", notes = "宝付慧收钱回调处理逻辑")
    @ResponseBody
    public String huishouqianCallbackProcess(@RequestBody HuishouqianQueryResp result,
            HttpServletRequest httpServletRequest) {
        // 同一对象加锁，保证某订单在同一时段只有一次支付
        synchronized (this) {
            // The lock is the controller instance, so within this instance callbacks for all
            // orders run one at a time, not only repeats of one order.
            PaymentOrder search = new PaymentOrder();
            search.setOrderNo(result.getTransNo());
            PaymentOrder paymentOrder = paymentOrderMapper.selectOne(search);
            if (paymentOrder == null) {
                logger.error("{}支付订单不存在", result.getTransNo());
                return "fail";
            }
            // A SUCCESS order with the same dealer serial is a resent notice and is simply
            // acknowledged. A different serial means a second payment for the same order, which
            // goes to repeatPaySameOrder.
            if (paymentOrder.getOrderStatus().equals(OrderStatusEnum.SUCCESS.name())) {
                if (paymentOrder.getDealerSn().equals(result.getTradeNo())) {
                    logger.error("收到{}支付订单重发请求，外部流水号{}", result.getTransNo(), result.getTradeNo());
                    return "success";
                }
                logger.error("收到{}支付订单重复支付请求，外部流水号{}", result.getTransNo(), result.getTradeNo());
                paymentOrderService.repeatPaySameOrder(paymentOrder, result);
                return "success";
            }
            // For an order not yet SUCCESS, the status is not taken from the callback. Instead
            // queryOrder is called with the order number, and the reply is success whatever it
            // finds.
            paymentOrderService.queryOrder(result.getTransNo());
            return "success";
        }
    }

    /**
     * 定时查询订单状态
     *
     * @param minutes
     * @param httpServletRequest
     * @return
     */
    @WithoutAuth
    @PostMapping(value = "/huishouqian/scheduledQueryOrderStatus")
    @ApiOperation(value = "宝付慧收钱定时查询订单状态", notes = "宝付慧收钱定时查询订单状态")
    @ResponseBody
    public String scheduledQueryOrderStatus(Integer minutes,
                                            HttpServletRequest httpServletRequest) {
        // minutes is bound from the request and may be null. It is passed on unchanged, and the
        // reply is success unless the call throws.
        paymentOrderService.scheduledQueryOrderStatus(minutes);
        return "success";
    }

    @WithoutAuth
    @PostMapping(value = "/changePayMethod")
    @ApiOperation(value = "改变默认支付方式", notes = "改变默认支付方式")
    @ResponseBody
    public String changePayMethod(@RequestParam String payMethod,
                                            HttpServletRequest httpServletRequest) {
        // alipay compares with equalsIgnoreCase and the value is stored as sent, so ALIPAY still
        // selects the Kill Bill path and BAOFU the huishouqian path.
        if (!payMethod.equalsIgnoreCase(ALIPAY_METHOD)
                && !payMethod.equalsIgnoreCase(BAOFU_METHOD)) {
            return "出错，取值只能是" + ALIPAY_METHOD +"或者" + BAOFU_METHOD;
        }
        PAY_METHOD = payMethod;
        return "success";
    }

    @WithoutAuth
    @PostMapping(value = "/huishouqian/refund")
    @ApiOperation(value = "宝付交易退款", notes = "宝付交易退款")
    @ResponseBody
    public String huishouqianRefund(@RequestParam String transNo,
                                    @RequestParam String refundReason) {
        // Locks on the interned order number, so refunds for the same number run one at a time
        // while different numbers proceed in parallel.
        synchronized (transNo.intern()) {
            PaymentOrder search = new PaymentOrder();
            search.setOrderNo(transNo);
            PaymentOrder paymentOrder = paymentOrderMapper.selectOne(search);
            if (paymentOrder == null) {
                throw new IllegalStateException(transNo + "订单不存在");
            }
            // A refund status of INIT marks a refund already requested; null or any other refund
            // status allows a new request.
            if (paymentOrder.getRefundStatus() != null && paymentOrder.getRefundStatus().equalsIgnoreCase(OrderStatusEnum.INIT.name())) {
                throw new IllegalStateException(transNo + "订单已经申请退款，请勿重新申请");
            }
            RefundForm refundForm = new RefundForm();
            refundForm.setOrigTransNo(transNo);
            refundForm.setReason(refundReason);
            // The refund is always the full order amount.
            refundForm.setRefundAmt(paymentOrder.getOrderAmt());
            // valueOf throws IllegalArgumentException when the stored dealer is not a PayTypeEnum
            // name.
            refundForm.setOrigPayType(PayTypeEnum.valueOf(paymentOrder.getDealer()));
            refundForm.setRefundTransNo(PayUtil.generateRefundTransNo(transNo));
            // Only SUCCESS orders reach refundOrder; for any other status the form built above is
            // discarded.
            if (!paymentOrder.getOrderStatus().equalsIgnoreCase(OrderStatusEnum.SUCCESS.name())) {
                throw new IllegalArgumentException("当前状态不允许退款");
            }
            paymentOrderService.refundOrder(refundForm);
        }
        return "success";
    }

    @WithoutAuth
    @PostMapping(value = "/huishouqian/scheduledQueryRefundOrderStatus")
    @ApiOperation(value = "宝付慧收钱定时查询订单状态", notes = "宝付慧收钱定时查询订单状态")
    @ResponseBody
    public String scheduledQueryRefundOrderStatus(Integer minutes,
                                            HttpServletRequest httpServletRequest) {
        // Same contract as scheduledQueryOrderStatus, applied to refund orders: minutes is passed
        // on unchanged.
        paymentOrderService.scheduledQueryRefundOrderStatus(minutes);
        return "success";
    }

}
