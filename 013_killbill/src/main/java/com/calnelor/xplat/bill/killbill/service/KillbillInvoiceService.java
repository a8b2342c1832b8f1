package com.calnelor.xplat.bill.killbill.service;

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

import org.killbill.billing.client.RequestOptions;
import org.killbill.billing.client.model.InvoicePayments;
import org.killbill.billing.client.model.gen.Invoice;
import org.killbill.billing.client.model.gen.InvoiceItem;

/**
 *  Killbill Invoice service definition
 */
public interface KillbillInvoiceService {

    /**
     * Retrieve a page of invoices
     * @param offset
     * @param limit
     * @param requestOptions
     * @return
     */
    List<Invoice> query(Long offset,Long limit, RequestOptions requestOptions);

    /**
     * Retrieve a page of invoices for an account
     * @param accountId
     * @param offset
     * @param limit
     * @param requestOptions
     * @return
     */
    List<Invoice> queryForAccount(String accountId,Long offset,Long limit, RequestOptions requestOptions);

    /**
     * count an invoice by account id
     * @param requestOptions
     * @return
     */
    int count(String accountId, RequestOptions requestOptions);
    /**
     * Retrieve an invoice object by id
     * @param invoiceId
     * @param requestOptions
     * @return
     */
    Invoice getInvoiceByInvoiceId(String invoiceId, RequestOptions requestOptions);

    /**
     * Retrieve the payments of an invoice by invoice id
     * @param invoiceId
     * @param requestOptions
     * @return
     */
    InvoicePayments getPaymentsByInvoiceId(String invoiceId, RequestOptions requestOptions);

    /**
     * create custom field remit code
     * @param invoiceUUID
     */
    String createCustomFieldRemitCode(UUID invoiceUUID, RequestOptions requestOptions);

    /**
     * Adjust invoice item amounts
     * @param invoiceId
     * @param invoiceItem
     * @param requestOptions
     * @return
     */
    Invoice adjustmentInvoiceItem(String invoiceId, InvoiceItem invoiceItem, RequestOptions requestOptions);

    /**
     * Get invoice preview
     * @param productName
     * @param billingPeriodStr
     * @param times
     * @param requestOptions
     * @return
     */
    BigDecimal dryRun(String productName, String billingPeriodStr, int times, String planCode, RequestOptions requestOptions);

    /**
     * Create external charge
     * @param accountId
     * @param amount
     * @param description
     * @param requestOptions
     * @return
     */
    String createExternalCharge(String accountId, BigDecimal amount, String description, RequestOptions requestOptions);

    /**
     * Update invoice status to void
     * @param invoiceId
     * @param requestOptions
     */
    void voidInvoice(String invoiceId,RequestOptions requestOptions);
}
