/*
 * Wraps the Kill Bill AccountApi for account lookup, account creation, a fixed test payment and
 * invoice queries. createAccount builds an Account with fixed CNY, Asia/Shanghai, CN and zh_CN
 * settings and sends it. It then passes the returned id and name to addPaymentMethod, which
 * registers two payment methods on the new account. Client errors from either write step reach the
 * caller as KillbillServiceException, while the invoice readers return null on a blank id or a
 * client error. Every call forwards the caller's RequestOptions unchanged.
 */
package com.calnelor.xplat.bill.killbill.service.impl;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.calnelor.xplat.bill.killbill.constant.KillbillConstant;
import com.calnelor.xplat.bill.killbill.enums.KillbillExceptionEnum;
import com.calnelor.xplat.bill.killbill.exception.KillbillServiceException;
import com.calnelor.xplat.bill.killbill.service.KillbillAccountService;

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;
import org.killbill.billing.catalog.api.Currency;
import org.killbill.billing.client.KillBillClientException;
import org.killbill.billing.client.RequestOptions;
import org.killbill.billing.client.api.gen.AccountApi;
import org.killbill.billing.client.model.InvoicePayments;
import org.killbill.billing.client.model.PaymentMethods;
import org.killbill.billing.client.model.gen.Account;
import org.killbill.billing.client.model.gen.AuditLog;
import org.killbill.billing.client.model.gen.Invoice;
import org.killbill.billing.client.model.gen.Payment;
import org.killbill.billing.client.model.gen.PaymentMethod;
import org.killbill.billing.client.model.gen.PaymentMethodPluginDetail;
import org.killbill.billing.client.model.gen.PaymentTransaction;
import org.killbill.billing.payment.api.TransactionType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class KillbillAccountServiceImpl implements KillbillAccountService {

    private static Logger logger = LoggerFactory.getLogger(KillbillAccountServiceImpl.class);

    @Autowired
    AccountApi accountApi;

    @Override
    public Account getAccount(String accountId, RequestOptions options) {
        Account account = null;
        try {
            account = accountApi.getAccount(UUID.fromString(accountId), options);
        } catch (Exception e) {
            logger.error("[根据账号id查询killbill账号信息失败]");
        }
        return account;
    }

    @Override
    public Account createAccount(String companyCode, String companyName, Long companyId, RequestOptions options) {
        logger.debug("createAccount param is :companyCode-->{},companyName-->{},companyId-->{}",
                companyCode,
                companyName,
                companyId
        );
        Account result = null;
        try {
            Account body = new Account();
            // The company code serves as the account name, and addPaymentMethod later reads it
            // back through result.getName() to build the payment method names.
            body.setName(companyCode);
            // Guards against a null code; for example, "ACME" gives a first-name length of 4.
            if (null == companyCode) {
                body.setFirstNameLength(0);
            } else {
                body.setFirstNameLength(companyCode.length());
            }
            body.setCurrency(Currency.CNY);
            body.setTimeZone("Asia/Shanghai");
            body.setCountry("CN");
            body.setLocale("zh_CN");
            // Midnight of the current day, computed in the JVM's default time zone rather than
            // from the zone string set above.
            body.setReferenceTime(new DateTime().withTimeAtStartOfDay());
            body.setBillCycleDayLocal(1); // 默认自然月
            body.setCompany(companyName);
            // The timestamp suffix makes each call produce a distinct external key for the same
            // company; for example, id 42 gives "42_" followed by the current milliseconds. A null
            // companyId yields "null_" followed by the milliseconds.
            body.setExternalKey(companyId + "_" + System.currentTimeMillis());
            result = accountApi.createAccount(body, options);
            logger.debug("accountApi.createAccount result is :{},{}",
                    result.getAccountId(),
                    result.getName());
            // Runs only after the account exists, because it needs the server-assigned id. A
            // KillbillServiceException thrown here is not caught below, since the catch only takes
            // KillBillClientException, so it propagates unchanged.
            addPaymentMethod(result.getAccountId(), result.getName(), options);
            return result;
        } catch (KillBillClientException e) {
            logger.error("createAccount KillBillClientException", e);
            throw new KillbillServiceException(
                    KillbillExceptionEnum.ERROR_CREATE_ACCOUNT.getCode(),
                    KillbillExceptionEnum.ERROR_CREATE_ACCOUNT.getMessage()
            );
        }
    }

    @Override
    public Payment triggerPayment(String accountId, String paymentId, RequestOptions options) {
        logger.debug("triggerPayment param is :accountId-->{},paymentId-->{},options-->{}",
                accountId,
                paymentId,
                options
        );
        if (StringUtils.isEmpty(accountId)) {
            return null;
        }
        Payment payment = null;
        try {
            PaymentMethods paymentMethods = accountApi.getPaymentMethodsForAccount(
                    UUID.fromString(accountId),
                    null,
                    options
            );
            PaymentTransaction body = new PaymentTransaction();
            body.setAmount(BigDecimal.ONE);
            body.setCurrency(Currency.CNY);
            body.setTransactionType(TransactionType.AUTHORIZE);
            ImmutableList<String> NULL_PLUGIN_NAMES = null;
            ImmutableMap<String, String> NULL_PLUGIN_PROPERTIES = null;
            // With no payment methods, a null method id is sent and the server chooses. Otherwise
            // the first entry in the returned order is used, which after createAccount is one of
            // the two methods added there.
            if (paymentMethods == null || paymentMethods.size() == 0) {
                payment = accountApi.processPayment(UUID.fromString(accountId),
                        body,
                        null,
                        NULL_PLUGIN_NAMES,
                        NULL_PLUGIN_PROPERTIES,
                        options);
            } else {
                payment = accountApi.processPayment(UUID.fromString(accountId),
                        body,
                        paymentMethods.get(0).getPaymentMethodId(),
                        NULL_PLUGIN_NAMES,
                        NULL_PLUGIN_PROPERTIES,
                        options);
            }
            return payment;
        } catch (KillBillClientException e) {
            logger.error("triggerPayment KillBillClientException", e);
            throw new KillbillServiceException(
                    KillbillExceptionEnum.ERROR_PROCESS_PAYMENT.getCode(),
                    KillbillExceptionEnum.ERROR_PROCESS_PAYMENT.getMessage()
            );
        }
    }


    @Override
    public InvoicePayments getInvoicePaymentByAccount(String accountId, RequestOptions options) {
        logger.debug("getInvoicePaymentByAccount param is :accountId-->{},options-->{}",
                accountId,
                options
        );
        if (StringUtils.isEmpty(accountId)) {
            return null;
        }
        try {
            return accountApi.getInvoicePayments(UUID.fromString(accountId), null, options);
        } catch (KillBillClientException e) {
            logger.error("getInvoicePaymentByAccount KillBillClientException", e);
            return null;
        }
    }

    @Override
    public List<Invoice> getInvoices(String accountId, RequestOptions options) {
        logger.debug("getInvoices param is :accountId-->{},options-->{}", accountId, options);
        if (StringUtils.isEmpty(accountId)) {
            return null;
        }
        try {
            return accountApi.getInvoicesForAccount(UUID.fromString(accountId), null, null, options);
        } catch (KillBillClientException e) {
            logger.error("getInvoices KillBillClientException", e);
            return null;
        }
    }

    /**
     * Called by createAccount after the account is created. It registers two non-default methods,
     * one of type "__EXTERNAL_PAYMENT__" and one for "payment-alipay-plugin", both named from
     * companyCode through KillbillConstant.
     */
    void addPaymentMethod(UUID accountId, String companyCode, RequestOptions options) {
        PaymentMethodPluginDetail info = new PaymentMethodPluginDetail();
        ImmutableList<AuditLog> EMPTY_AUDIT_LOGS = ImmutableList.<AuditLog>of();
        ImmutableList<String> NULL_PLUGIN_NAMES = null;
        ImmutableMap<String, String> NULL_PLUGIN_PROPERTIES = null;
        try {
            // The result of this lookup is not used, and a failure is only logged, so it never
            // stops the creation steps below.
            PaymentMethods paymentMethods = accountApi.getPaymentMethodsForAccount(accountId,
                    NULL_PLUGIN_PROPERTIES,
                    options);
        } catch (KillBillClientException e) {
            logger.error("getPaymentMethodsForAccount KillBillClientException", e);
        }
        // Both methods share the same empty plugin detail and empty audit log list, and both pass
        // false for the default flag.
        PaymentMethod defaultPaymentMethod = new PaymentMethod(null,
                KillbillConstant.buildExternalPaymentName(companyCode),
                accountId,
                false,
                "__EXTERNAL_PAYMENT__",
                info,
                EMPTY_AUDIT_LOGS
        );
        PaymentMethod aliPaymentMethod = new PaymentMethod(null,
                KillbillConstant.buildAliPaymentName(companyCode),
                accountId,
                false,
                "payment-alipay-plugin",
                info,
                EMPTY_AUDIT_LOGS
        );

        try {
            // The creations run in order, so a failure on the second leaves the first method
            // registered before the exception is raised.
            accountApi.createPaymentMethod(accountId,
                    defaultPaymentMethod,
                    NULL_PLUGIN_NAMES,
                    NULL_PLUGIN_PROPERTIES,
                    options);
            accountApi.createPaymentMethod(accountId,
                    aliPaymentMethod,
                    NULL_PLUGIN_NAMES,
                    NULL_PLUGIN_PROPERTIES,
                    options);
        } catch (KillBillClientException e) {
            logger.error("addPaymentMethod KillBillClientException", e);
            throw new KillbillServiceException(
                    KillbillExceptionEnum.ERROR_CREATE_PAYMENT_METHOD.getCode(),
                    KillbillExceptionEnum.ERROR_CREATE_PAYMENT_METHOD.getMessage()
            );
        }
    }

}
