/*
 * Wraps the Kill Bill invoice and account client APIs for listing, counting and fetching invoices
 * and their payments, reading or creating a remit-code custom field, adjusting invoice items,
 * pricing by dry run, creating external charges and voiding invoices. Most read methods log a
 * KillBillClientException and return null or 0, while adjustment, dry run, external charge and
 * void turn it into a KillbillServiceException carrying a code from KillbillExceptionEnum. The dry
 * run always targets the account set in the killbill.dryRunAccountId property, and builds its
 * arguments with the static helpers getBillingPeriod and getTargetDate. Each call uses the
 * caller's RequestOptions, except the retry in getInvoiceByInvoiceId, which switches to the
 * injected xpOptions.
 */
package com.calnelor.xplat.bill.killbill.service.impl;

import com.google.common.collect.ImmutableList;
import com.calnelor.xplat.bill.killbill.enums.KillbillExceptionEnum;
import com.calnelor.xplat.bill.killbill.exception.KillbillServiceException;
import com.calnelor.xplat.bill.killbill.service.KillbillInvoiceService;
import com.calnelor.xplat.bill.killbill.util.CodeUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.joda.time.LocalDate;
import org.killbill.billing.ObjectType;
import org.killbill.billing.catalog.api.BillingActionPolicy;
import org.killbill.billing.catalog.api.BillingPeriod;
import org.killbill.billing.catalog.api.PhaseType;
import org.killbill.billing.catalog.api.ProductCategory;
import org.killbill.billing.client.KillBillClientException;
import org.killbill.billing.client.RequestOptions;
import org.killbill.billing.client.api.gen.AccountApi;
import org.killbill.billing.client.api.gen.InvoiceApi;
import org.killbill.billing.client.model.CustomFields;
import org.killbill.billing.client.model.InvoiceItems;
import org.killbill.billing.client.model.InvoicePayments;
import org.killbill.billing.client.model.gen.AuditLog;
import org.killbill.billing.client.model.gen.CustomField;
import org.killbill.billing.client.model.gen.Invoice;
import org.killbill.billing.client.model.gen.InvoiceDryRun;
import org.killbill.billing.client.model.gen.InvoiceItem;
import org.killbill.billing.client.model.gen.PhasePrice;
import org.killbill.billing.entitlement.api.SubscriptionEventType;
import org.killbill.billing.invoice.api.DryRunType;
import org.killbill.billing.util.api.AuditLevel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class KillbillInvoiceServiceImpl implements KillbillInvoiceService {
    private static final Logger logger = LoggerFactory.getLogger(KillbillInvoiceServiceImpl.class);

    @Autowired
    InvoiceApi invoiceApi;
    @Autowired
    AccountApi accountApi;
    /**
     * Injected request options used only by the retry in getInvoiceByInvoiceId, in place of the
     * options the caller passed.
     */
    @Autowired
    RequestOptions xpOptions;


    /**
     * Account every dry run is generated against; it must hold a UUID string, because dryRun
     * parses it with UUID.fromString before calling Kill Bill.
     */
    @Value("${killbill.dryRunAccountId}")
    private String kbAccountId;
    /**
     * 查询账单列表
     * @param offset
     * @param limit
     * @param options
     * @return
     */
    @Override
    public List<Invoice> query(Long offset, Long limit, RequestOptions options) {
        try {
            // AuditLevel.NONE asks for no audit logs. A client failure returns null rather than an
            // empty list, so callers must check for null.
            return invoiceApi.getInvoices(offset,limit, AuditLevel.NONE,options);
        }catch (KillBillClientException e) {
            logger.error("query KillBillClientException",e);
            return null;
        }
    }

    /**
     * 根据账户 查询账单列表
     * @param accountId
     * @param offset
     * @param limit
     * @param options
     * @return
     */
    @Override
    public List<Invoice> queryForAccount(String accountId,Long offset,Long limit,RequestOptions options) {
        try {
            // The account id is passed to Kill Bill's invoice search as its search key, with the
            // same paging and the same null on failure as query.
            return invoiceApi.searchInvoices(accountId,offset,limit,AuditLevel.NONE,options);
        }catch (KillBillClientException e) {
            logger.error("queryForAccount KillBillClientException",e);
            return null;
        }
    }

    @Override
    public int count(String accountId,RequestOptions options) {
        // A null or empty id gives 0 without a remote call. A non-empty string that is not a UUID
        // makes UUID.fromString throw IllegalArgumentException, which this method does not catch.
        if(StringUtils.isEmpty(accountId)) {
            return 0;
        }

        try {
            // Counts by loading every invoice of the account and taking the list size. A null list
            // counts as 0.
            List<Invoice> invoices = accountApi.getInvoicesForAccount(UUID.fromString(accountId),null,null,options);
            return invoices == null ? 0:invoices.size();
        }catch (KillBillClientException e) {
            logger.error("count KillBillClientException",e);
            return 0;
        }
    }

    @Override
    public Invoice getInvoiceByInvoiceId(String invoiceId, RequestOptions options) {
        try {

            return invoiceApi.getInvoice(UUID.fromString(invoiceId),true,AuditLevel.NONE,options);
        }catch (KillBillClientException e) {
            logger.error("getInvoiceByInvoiceId KillBillClientException",e);
            // One retry after a one-second pause, this time with xpOptions instead of the caller's
            // options. If the retry fails or the sleep is interrupted, the method falls through to
            // return null.
            try {
                //等待1s后 重新操作查询
                Thread.sleep(1000);
                return invoiceApi.getInvoice(UUID.fromString(invoiceId),true,AuditLevel.NONE,xpOptions);
            } catch (KillBillClientException e1) {
                logger.warn("[查询账单信息异常] e:{}",e);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
            return null;
        }
    }

    @Override
    public InvoicePayments getPaymentsByInvoiceId(String invoiceId, RequestOptions options) {
        try {
            return invoiceApi.getPaymentsForInvoice(UUID.fromString(invoiceId),options);
        }catch (KillBillClientException e) {
            logger.error("getPaymentsByInvoiceId KillBillClientException",e);

            // One retry after a two-second pause with the same options. A second client failure or
            // an interrupted sleep ends in null.
            try {
                //等待2s后 重新操作查询
                Thread.sleep(2000);
                return invoiceApi.getPaymentsForInvoice(UUID.fromString(invoiceId),options);
            } catch (KillBillClientException e1) {
                logger.error("getPaymentsByInvoiceId KillBillClientException",e);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
                logger.error("getPaymentsByInvoiceId KillBillClientException",e);
            }
            return null;
        }
    }

    /**
     * 生成remit code
     * @param invoiceId
     * @param options
     * @return
     */
    @Override
    public String createCustomFieldRemitCode(UUID invoiceId, RequestOptions options) {
        try {
            // Whatever the name of the invoice's first custom field, its value is returned, so a
            // new remit code is created only when the invoice has no custom fields at all.
            CustomFields customFields = invoiceApi.getInvoiceCustomFields(invoiceId,options);
            if(customFields.size() <= 0) {
                final ImmutableList<AuditLog> EMPTY_AUDIT_LOGS = ImmutableList.of();
                CustomFields newCustomFields = new CustomFields();
                // The remit code is a 5-character value from CodeUtil.getRandomString. The value
                // returned below comes from this locally built field, not from reading the invoice
                // back after creation.
                newCustomFields.add(new CustomField(null,invoiceId,ObjectType.INVOICE,"remit_code", CodeUtil.getRandomString(5),EMPTY_AUDIT_LOGS));

                invoiceApi.createInvoiceCustomFields(invoiceId,newCustomFields,options);
                return newCustomFields.get(0).getValue();
            }else {
                return customFields.get(0).getValue();
            }
        }catch (KillBillClientException e) {
            logger.error("createCustomFieldRemitCode KillBillClientException",e);
            return null;
        }
    }

    /**
     * 调整账单内容
     * @param invoiceId
     * @param item
     * @param options
     * @return
     */
    @Override
    public Invoice adjustmentInvoiceItem(String invoiceId, InvoiceItem item, RequestOptions options) {
        try {
            return invoiceApi.adjustInvoiceItem(UUID.fromString(invoiceId),item,null,null,options);
        } catch (KillBillClientException e) {
            // Kill Bill error code 4020, which the warning describes as an amount larger than the
            // item's, is treated as the item already being adjusted: the method returns null
            // instead of throwing. Any other client error is logged and rethrown as
            // ERROR_ADJUST_INVOICE_ITEM.
            if(e.getBillingException().getCode()== 4020) {
                logger.warn("传入金额大于账单明细金额异常，默认为账单invoiceId {}，账单明细 {} 金额已调整",invoiceId,item.getInvoiceItemId().toString());
                return null;
            }
            logger.error("adjustmentInvoiceItem KillBillClientException",e);
            throw new KillbillServiceException(KillbillExceptionEnum.ERROR_ADJUST_INVOICE_ITEM.getCode(),KillbillExceptionEnum.ERROR_ADJUST_INVOICE_ITEM.getMessage());
        }
    }

    /**
     * 模拟开票
     * @param productName
     * @param billingPeriodStr
     * @param times
     * @param planCode
     * @param requestOptions
     * @return
     */
    @Override
    public BigDecimal dryRun(String productName, String billingPeriodStr, int times, String planCode, RequestOptions requestOptions) {
        logger.info("dryRun param is :kbAccountId--->{},productName--->{},billingPeriodStr--->{},times--->{},planCode--->{},requestOptions--->{}",kbAccountId,productName, billingPeriodStr,times,planCode,requestOptions);
        // Simulates starting billing for a BASE product under the price list named planCode plus
        // "_PriceList", so plan "P1" uses "P1_PriceList". Phase, subscription, bundle, effective
        // date, policy and price overrides stay null.
        DryRunType dryRunType = DryRunType.SUBSCRIPTION_ACTION;
        SubscriptionEventType dryRunAction = SubscriptionEventType.START_BILLING;
        PhaseType phaseType = null;
        ProductCategory productCategory = ProductCategory.BASE;
        // An unrecognised period string falls back to MONTHLY inside getBillingPeriod.
        BillingPeriod billingPeriod =  getBillingPeriod(billingPeriodStr);
        String priceListName = planCode + "_PriceList";
        UUID subscriptionId = null;
        UUID bundleId = null;
        LocalDate effectiveDate = null;
        BillingActionPolicy billingPolicy = null;
        List<PhasePrice> priceOverrides = null;
        InvoiceDryRun dryRunArg = new InvoiceDryRun(dryRunType,dryRunAction, phaseType, productName,  productCategory,
            billingPeriod, priceListName,  subscriptionId,  bundleId,  effectiveDate,  billingPolicy,  priceOverrides);
        // The target date is `times` billing periods after today, minus one day (see
        // getTargetDate).
        LocalDate targetDate = getTargetDate(times,billingPeriod);
        logger.info(" dryrun targetDate is :{}",targetDate);
        try {
            Invoice dryRunInvoice = invoiceApi.generateDryRunInvoice(dryRunArg, UUID.fromString(kbAccountId), targetDate, requestOptions);
            if(null != dryRunInvoice) {
                logger.info("dryRunInvoice result is :{}",dryRunInvoice.getAmount());
                return dryRunInvoice.getAmount();
            }
        } catch (KillBillClientException e) {
           logger.error("generateDryRunInvoice exception",e);
            throw new KillbillServiceException(KillbillExceptionEnum.ERROR_DRY_RUN.getCode(),KillbillExceptionEnum.ERROR_DRY_RUN.getMessage());
        }
        // -1 means Kill Bill returned no invoice. Client failures throw before reaching this line.
        return new BigDecimal("-1");
    }

    /**
     *  1.调用Killbill的createExternalCharges接口创建外部支付账单
     *  2.返回外部支付账单的invoiceId
     */
    @Override
    public String createExternalCharge(String kbAccountId, BigDecimal chargeAmount, String orderRecodeId, RequestOptions requestOptions) {
        logger.info("createExternalCharge param is :{},{},{},{}",kbAccountId,chargeAmount,orderRecodeId,requestOptions);
        // A non-UUID account id throws IllegalArgumentException here, before any remote call.
        UUID accountId = UUID.fromString(kbAccountId);
        InvoiceItem externalCharge = new InvoiceItem();
        externalCharge.setAccountId(accountId);
        externalCharge.setAmount(chargeAmount);
        externalCharge.setDescription(orderRecodeId);
        InvoiceItems externalCharges = new InvoiceItems();
        externalCharges.add(externalCharge);
        // The charge is requested for today. With autoCommit set to true, the call is asked to
        // commit the resulting invoice rather than leave it as a draft.
        LocalDate requestedDate = LocalDate.now();
        Boolean dryRunNotificationFire = false;
        Map<String, String> pluginProperty = null;
        Boolean autoCommit = true;
        try {
            List<InvoiceItem> createdExternalCharges = invoiceApi.createExternalCharges(accountId, externalCharges,
                requestedDate, autoCommit, pluginProperty, requestOptions);
              // An empty reply is turned into an EXTERNAL_CHARGE_FAIL exception. Otherwise the
              // invoice id of the first created item is returned, since only one charge was sent.
              if(createdExternalCharges.isEmpty()){
                  throw new KillbillServiceException("EXTERNAL_CHARGE_FAIL","获取不到外部支付账单");
              }
              return createdExternalCharges.get(0).getInvoiceId().toString();
        } catch (KillBillClientException e) {
            logger.error("createExternalCharge KillBillClientException : {}",e);
            throw new KillbillServiceException(KillbillExceptionEnum.ERROR_CREATE_EXTERNAL_CHARGE.getCode(),KillbillExceptionEnum.ERROR_CREATE_EXTERNAL_CHARGE.getMessage());
        }

    }

    /**
     * 作废此账单
     *  根据账单id
     */
    @Override
    public void voidInvoice(String invoiceId,RequestOptions options) {
        try {
             // Any client failure is logged and rethrown as ERROR_VOID_INVOICE, so callers do not
             // get a silent no-op.
             invoiceApi.voidInvoice(UUID.fromString(invoiceId),options);
        } catch (KillBillClientException e) {
            logger.error("voidInvoice KillBillClientException : {}",e);
            throw new KillbillServiceException(KillbillExceptionEnum.ERROR_VOID_INVOICE.getCode(),KillbillExceptionEnum.ERROR_VOID_INVOICE.getMessage());
        }
    }

    /**
     * 计算 targetDate
     * @param quantity
     * @param billingPeriod
     * @return
     */
    public static LocalDate getTargetDate(int quantity, BillingPeriod billingPeriod) {
        // Adds the period once per loop pass, so Joda's end-of-month clamping compounds. For
        // example, MONTHLY with quantity 2 from January 31 in a non-leap year gives February 28,
        // then March 28, then March 27 after subtracting a day. Quantity 0 gives yesterday.
        LocalDate localDate = LocalDate.now();
        for(int i = 0 ;i<quantity;i++) {
            localDate = localDate.plus(billingPeriod.getPeriod());
        }
        return localDate.minusDays(1);
    }

    /**
     * Prints the epoch milliseconds of getTargetDate(2, DAILY): today plus two days minus one,
     * which is tomorrow at local midnight.
     */
    public static void main(String[] args) {
        Date date = getTargetDate(2,BillingPeriod.DAILY).toDate();

        System.out.println(date.getTime());
    }

    /**
     * Matches exact, case-sensitive enum names. Any other string returns MONTHLY, and a null
     * argument makes the string switch throw NullPointerException.
     */
    public static BillingPeriod getBillingPeriod(String billingPeriod) {
        switch (billingPeriod) {
            case "ANNUAL":
                return BillingPeriod.ANNUAL;
            case "BIANNUAL":
                return BillingPeriod.BIANNUAL;
            case "BIENNIAL":
                return BillingPeriod.BIENNIAL;
            case "BIWEEKLY":
                return BillingPeriod.BIWEEKLY;
            case "BIMESTRIAL":
                return BillingPeriod.BIMESTRIAL;
            case "DAILY":
                return BillingPeriod.DAILY;
            case "MONTHLY":
                return BillingPeriod.MONTHLY;
            case "NINETY_DAYS":
                return BillingPeriod.NINETY_DAYS;
            case "NO_BILLING_PERIOD":
                return BillingPeriod.NO_BILLING_PERIOD;
            case "QUARTERLY":
                return BillingPeriod.QUARTERLY;
            case "SIXTY_DAYS":
                return BillingPeriod.SIXTY_DAYS;
            case "THIRTY_DAYS":
                return BillingPeriod.THIRTY_DAYS;
            case "TRIANNUAL":
                return BillingPeriod.TRIANNUAL;
            case "WEEKLY":
                return BillingPeriod.WEEKLY;
        }
        return BillingPeriod.MONTHLY;
    }
}
