/*
 * Wraps the Kill Bill payment, payment-method, payment-gateway, account and invoice client APIs.
 * It lists, counts and fetches payments, builds an Alipay hosted payment form for an invoice,
 * records an external (offline) payment for an invoice, forwards gateway notifications, and maps a
 * payment method's plugin name to a label. The two payment-triggering methods return a map whose
 * "msg" entry reports input or configuration problems, and they turn client errors into
 * KillbillServiceException. The read methods log errors and return null, 0 or an empty string
 * instead. Both payment flows fix the currency to CNY.
 */
package com.calnelor.xplat.bill.killbill.service.impl;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.xplat.bill.killbill.constant.KillbillConstant;
import com.calnelor.xplat.bill.killbill.enums.KillbillExceptionEnum;
import com.calnelor.xplat.bill.killbill.exception.KillbillServiceException;
import com.calnelor.xplat.bill.killbill.service.KillbillPaymentService;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.killbill.billing.catalog.api.Currency;
import org.killbill.billing.client.KillBillClientException;
import org.killbill.billing.client.RequestOptions;
import org.killbill.billing.client.api.gen.AccountApi;
import org.killbill.billing.client.api.gen.InvoiceApi;
import org.killbill.billing.client.api.gen.PaymentApi;
import org.killbill.billing.client.api.gen.PaymentGatewayApi;
import org.killbill.billing.client.api.gen.PaymentMethodApi;
import org.killbill.billing.client.model.PaymentMethods;
import org.killbill.billing.client.model.gen.HostedPaymentPageFields;
import org.killbill.billing.client.model.gen.HostedPaymentPageFormDescriptor;
import org.killbill.billing.client.model.gen.Invoice;
import org.killbill.billing.client.model.gen.InvoicePayment;
import org.killbill.billing.client.model.gen.Payment;
import org.killbill.billing.client.model.gen.PaymentMethod;
import org.killbill.billing.client.model.gen.PluginProperty;
import org.killbill.billing.util.api.AuditLevel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class KillbillPaymentServiceImpl implements KillbillPaymentService {
    private static final Logger logger = LoggerFactory.getLogger(KillbillPaymentServiceImpl.class);
    @Autowired
    PaymentApi paymentApi;
    @Autowired
    AccountApi accountApi;
    @Autowired
    PaymentGatewayApi paymentGatewayApi;
    @Autowired
    PaymentMethodApi paymentMethodApi;
    @Autowired
    InvoiceApi invoiceApi;

    /**
     * Keys for the plugin properties that triggerAliPayment puts into the hosted payment page
     * request.
     */
    public static final String PROPERTY_CREATE_PENDING_PAYMENT = "createPendingPayment";
    public static final String PROPERTY_PAYMENT_METHOD_ID = "paymentMethodId";
    public static final String PROPERTY_PAYMENT_EXTERNAL_KEY = "paymentExternalKey";
    public static final String PROPERTY_AMOUNT = "amount";
    public static final String PROPERTY_CURRENCY = "currency";
    public static final String PROPERTY_INVOICE_ID = "invoiceId";
    /**
     * 查询支付列表
     * @param offset
     * @param limit
     * @param options
     * @return
     */
    @Override
    public List<Payment> query(Long offset, Long limit,RequestOptions options) {
        try {
            // Pages with the caller's offset and limit and asks for no audit logs. A client
            // failure gives null, not an empty list.
            return paymentApi.getPayments(offset,limit,null,false,false,null, AuditLevel.NONE,options);
        }catch (KillBillClientException e) {
            logger.error("KillBillClientException {}",e);
            return null;
        }
    }

    /**
     * 根据条件计算支付数量
     * @param options
     * @return
     */
    @Override
    public int count(RequestOptions options) {
        try {
            // Counts by fetching the payment list with null paging arguments and taking its size.
            // A null list or a client failure gives 0.
            List<Payment> payments = paymentApi.getPayments(null,null,options);
            return payments == null ? 0:payments.size();
        }catch (KillBillClientException e) {
            logger.error("KillBillClientException {}",e);
            return 0;
        }
    }

    /**
     * 根据paymentId 获取支付详情
     * @param paymentId
     * @param options
     * @return
     */
    @Override
    public Payment getPaymentByPaymentId(String paymentId, RequestOptions options) {

        // A null or empty id returns null without a remote call. A non-UUID string throws
        // IllegalArgumentException from UUID.fromString, which is not caught.
        if(StringUtils.isEmpty(paymentId)) {
            return null;
        }
        try {
            return paymentApi.getPayment(UUID.fromString(paymentId),null,options);
        }catch (KillBillClientException e) {
            logger.error("KillBillClientException {}",e);
            return null;
        }
    }

    /**
     * 获取桥接页
     *  accountId
     *  invoiceId
     *
     *  1.获取该公司所的支付方式
     *  2.获取账单金额
     *  3.获取支付桥接页内容
     *
     * @param accountId
     * @param invoiceId
     * @param plusProperties 多余属性 比如 例如IsInvoicePayment
     * @param options
     * @return
     */
    @Override
    public Map<String,Object> triggerAliPayment(String accountId,String invoiceId,List<PluginProperty> plusProperties,RequestOptions options) {

        logger.debug("triggerAliPayment param is :accountId-->{},invoiceId-->{},plusProperties-->{}",accountId,invoiceId,plusProperties);
        Map<String,Object> result = Maps.newHashMap();
        // "result" is present from the start, as null, so callers can read it even when the method
        // returns early with only a "msg".
        result.put("result",null);



        if(StringUtils.isEmpty(accountId)) {
            result.put("msg","公司账号不存在");
            return result;
        }
        if(StringUtils.isEmpty(invoiceId)) {
            result.put("msg","订单信息不存在");
            return result;
        }
        try {
            // 获取该公司所的支付方式
            PaymentMethods paymentMethods = accountApi.getPaymentMethodsForAccount(UUID.fromString(accountId),null,options);
            // Looks up the account's payment method backed by the "payment-alipay-plugin" plugin.
            // A null id is reported through "msg" rather than thrown.
            String paymentMethodId = KillbillConstant.getPaymentMenthodId(paymentMethods,"payment-alipay-plugin");

            if(paymentMethodId == null) {
                logger.error("{}该公司没有配置支付宝支付方式",accountId);
                result.put("msg","该公司没有配置支付宝支付方式");
                return result;
            }

            //获取账单详情
            Invoice invoice = invoiceApi.getInvoice(UUID.fromString(invoiceId), options);

            // The amount comes from the fetched invoice and is sent as a string, alongside a
            // pending-payment flag, the fixed CNY currency, the payment method and the invoice id.
            PluginProperty pluginProperty1 = new PluginProperty(PROPERTY_AMOUNT, invoice.getAmount().toString(), true);

            PluginProperty pluginProperty2 = new PluginProperty(PROPERTY_CREATE_PENDING_PAYMENT, "true", true);

            PluginProperty pluginProperty3 = new PluginProperty(PROPERTY_CURRENCY, Currency.CNY.name(), true);

            PluginProperty pluginProperty4 = new PluginProperty(PROPERTY_PAYMENT_METHOD_ID, paymentMethodId, true);

            PluginProperty pluginProperty5 = new PluginProperty(PROPERTY_INVOICE_ID, invoiceId, true);

            List<PluginProperty> pluginProperties = Lists.newArrayList();
            pluginProperties.add(pluginProperty1);
            pluginProperties.add(pluginProperty2);
            pluginProperties.add(pluginProperty3);
            pluginProperties.add(pluginProperty4);
            pluginProperties.add(pluginProperty5);
            // Caller-supplied properties are appended after the five built ones without removing
            // duplicates, so a caller key equal to one of these is sent twice.
            if(plusProperties != null) {
                pluginProperties.addAll(plusProperties);
            }

            HostedPaymentPageFields body = new HostedPaymentPageFields(pluginProperties);

            final ImmutableList<String> NULL_PLUGIN_NAMES = null;
            final ImmutableMap<String, String> NULL_PLUGIN_PROPERTIES = null;

            //获取支付桥接页内容
            HostedPaymentPageFormDescriptor form = paymentGatewayApi.buildFormDescriptor(UUID.fromString(accountId),
                body, UUID.fromString(paymentMethodId),
                NULL_PLUGIN_NAMES, NULL_PLUGIN_PROPERTIES, options);

            // The form is stored even when null. In that case "msg" is added as well, so callers
            // must check both entries.
            result.put("result",form);

            if( form == null) {
                logger.error("调用支付宝插件，返回结果为空");
                result.put("msg","调用支付宝插件，返回结果为空");
            }
        }catch (KillBillClientException e) {
            logger.error("KillBillClientException {}",e);
            throw new KillbillServiceException(KillbillExceptionEnum.ERROR_TRIGGER_ALIPAY.getCode(),KillbillExceptionEnum.ERROR_TRIGGER_ALIPAY.getMessage());
        }
        return result;
    }

    /**
     * 登记线下支付
     * @param accountId
     * @param invoiceId
     * @param options
     * @return
     */
    @Override
    public Map<String,Object> triggerExternalPayment(String accountId,String invoiceId,RequestOptions options) {
        logger.info("triggerExternalPayment accountId:{},invoiceId:{}",accountId,invoiceId);
        // Unlike triggerAliPayment, no "result" key is set before validation, so an early return
        // holds only "msg".
        Map<String,Object> result = Maps.newHashMap();
        if(StringUtils.isEmpty(accountId)) {
            result.put("msg","公司账号不存在");
            return result;
        }
        if(StringUtils.isEmpty(invoiceId)) {
            result.put("msg","订单信息不存在");
            return result;
        }
        try {
            //获取账单信息
            Invoice invoice = invoiceApi.getInvoice(UUID.fromString(invoiceId),options);
            InvoicePayment invoicePayment = new InvoicePayment();
            invoicePayment.setAccountId(UUID.fromString(accountId));
            invoicePayment.setTargetInvoiceId(UUID.fromString(invoiceId));
            // The purchased amount is the invoice's amount as fetched, in CNY.
            invoicePayment.setPurchasedAmount(invoice.getAmount());
            invoicePayment.setCurrency(Currency.CNY);

            //发起支付入账
            Boolean externalPayment = true;
            Map<String, String> pluginProperty = null;
            InvoicePayment instantPayment = invoiceApi.createInstantPayment(UUID.fromString(invoiceId), invoicePayment,
                externalPayment, pluginProperty, options);

            result.put("result",instantPayment);
        }catch (KillBillClientException e) {
            logger.error("KillBillClientException {}",e);
            throw new KillbillServiceException(KillbillExceptionEnum.ERROR_TRIGGER_EXTERNAL_PAYMENT.getCode(),KillbillExceptionEnum.ERROR_TRIGGER_EXTERNAL_PAYMENT.getMessage());
        }
        return result;
    }

    /**
     * 支付宝异步通知
     *   将插件名称和通知内容body转交Killbill处理
     * @return 1-处理成功 0-处理失败
     */
    @Override
    public int notification(String pluginName,String body,RequestOptions options) {
        // Status starts at 1 and drops to 0 only when the client call fails. The notification is
        // forwarded with an empty header map.
        int status = 1;
        try {
            paymentGatewayApi.processNotification(pluginName,body,null, Maps.newHashMap(),options);
        }catch (KillBillClientException e) {
            logger.error("KillBillClientException {}",e);
            status = 0;
        }
        return status;
    }

    /**
     * 根据paymentMethodId查询支付方式
     * @param paymentMethodId
     * @param options
     * @return “ALIPAY”、“OFFLINE”，其他情况返回空字符串
     */
    @Override
    public String getPaymentMethod(UUID paymentMethodId, RequestOptions options) {
        // Starts as "" and stays empty for a null method, any plugin other than the two named
        // below, or a client failure.
        String paymentMethodName = "";
        try {
            PaymentMethod paymentMethod = paymentMethodApi.getPaymentMethod(paymentMethodId,null,options);
            if(paymentMethod != null) {
                if("payment-alipay-plugin".equals(paymentMethod.getPluginName())) {
                    paymentMethodName = "ALIPAY";
                }else if("__EXTERNAL_PAYMENT__".equals(paymentMethod.getPluginName())) {
                    paymentMethodName = "OFFLINE";
                }
            }
        }catch (KillBillClientException e) {
            logger.error("KillBillClientException {}",e);
        }
        return  paymentMethodName;
    }
}
