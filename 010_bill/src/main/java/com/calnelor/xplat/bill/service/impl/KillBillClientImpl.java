/*
 * Wraps the Kill Bill client APIs to fetch an account, subscription, invoice or invoice payment by
 * id, all with the same injected RequestOptions. Each lookup turns the string id into a UUID, logs
 * client failures instead of rethrowing them and returns null. Callers therefore check for null
 * rather than catch client exceptions. Only the invoice lookup retries, once, after a one-second
 * pause.
 */
package com.calnelor.xplat.bill.service.impl;

import com.calnelor.xplat.bill.event.api.KillBillClientService;

import java.util.UUID;

import org.killbill.billing.client.KillBillClientException;
import org.killbill.billing.client.RequestOptions;
import org.killbill.billing.client.api.gen.AccountApi;
import org.killbill.billing.client.api.gen.InvoiceApi;
import org.killbill.billing.client.api.gen.InvoicePaymentApi;
import org.killbill.billing.client.api.gen.SubscriptionApi;
import org.killbill.billing.client.model.gen.Account;
import org.killbill.billing.client.model.gen.Invoice;
import org.killbill.billing.client.model.gen.InvoicePayment;
import org.killbill.billing.client.model.gen.Subscription;
import org.killbill.billing.util.api.AuditLevel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

@Transactional(rollbackFor = Exception.class)
@Service
public class KillBillClientImpl implements KillBillClientService {

  private static final Logger logger = LoggerFactory.getLogger(KillBillClientImpl.class);

  @Autowired
  private AccountApi accountApi;

  @Autowired
  private SubscriptionApi subscriptionApi;

  @Autowired
  private InvoiceApi invoiceApi;

  @Autowired
  private RequestOptions xpOptions;

  @Autowired
  private InvoicePaymentApi invoicePaymentApi;


  @Override
  public Account queryAccountInfo(String accountId) {
    Account accountInfo = null;
    try {
      // The catch takes any exception, so a malformed id, which makes UUID.fromString throw
      // IllegalArgumentException, also ends in null; the exception itself is not logged.
      accountInfo = accountApi.getAccount(UUID.fromString(accountId), xpOptions);
    } catch (Exception e) {
      logger.error("[根据账号id查询killbill账号信息失败]");
    }
    if (ObjectUtils.isEmpty(accountInfo)) {
      return null;
    }
    return accountInfo;
  }

  @Override
  public Subscription querySubscriptionInfo(String objectId) {
    Subscription subscription = null;
    try {
      // Only KillBillClientException is caught here, so a malformed id throws
      // IllegalArgumentException to the caller instead of returning null.
      subscription = subscriptionApi.getSubscription(UUID.fromString(objectId), xpOptions);
    } catch (KillBillClientException e) {
      logger.error("[查询killbill订阅信息失败]e:{}", e);
    }
    if (ObjectUtils.isEmpty(subscription)) {
      return null;
    }
    return subscription;
  }

  @Override
  public Invoice queryInvoiceInfo(String objectId) {
    Invoice invoice = null;
    try {
      invoice = invoiceApi.getInvoice(UUID.fromString(objectId), true, AuditLevel.NONE, xpOptions);
    } catch (KillBillClientException e) {
      try {
        // One retry after a one-second sleep; if it fails again, the first exception is logged and
        // null is returned, and an interrupted sleep also leaves the invoice null.
        Thread.sleep(1000);
        invoice = invoiceApi.getInvoice(UUID.fromString(objectId), true, AuditLevel.NONE, xpOptions);
      } catch (KillBillClientException e1) {
        logger.warn("[查询账单信息异常] e:{}", e);
      } catch (InterruptedException e2) {
        e2.printStackTrace();
      }

    }
    if (ObjectUtils.isEmpty(invoice)) {
      return null;
    }

    logger.info("[查询kb账单信息成功] invoiceId:{}, item size:{}",
        invoice.getInvoiceId().toString(), invoice.getItems().size());
    return invoice;
  }

  @Override
  public InvoicePayment queryInvoicePaymentInfo(String paymentId) {
    InvoicePayment invoicePayment = null;
    try {
      // Unlike the other lookups there is no emptiness check; a failed call simply returns the
      // initial null.
      invoicePayment = invoicePaymentApi.getInvoicePayment(UUID.fromString(paymentId), false, false, null, AuditLevel.NONE, xpOptions);
    } catch (KillBillClientException e) {
      logger.warn("[查询账单支付信息异常] e:{}", e);
    }
    return invoicePayment;
  }
}
