package com.calnelor.xplat.bill.killbill.service;

import java.util.List;

import org.killbill.billing.client.RequestOptions;
import org.killbill.billing.client.model.InvoicePayments;
import org.killbill.billing.client.model.gen.Account;
import org.killbill.billing.client.model.gen.Invoice;
import org.killbill.billing.client.model.gen.Payment;

/**
 *  Killbill Account service definition
 */
public interface KillbillAccountService {

    /**
     * Retrieve an account by id
     * @param accountId
     * @param requestOptions
     * @return
     */
    Account getAccount(String accountId, RequestOptions requestOptions);

    /**
     * Create new account
     * @param accountName
     * @param accountEmail
     * @return
     */
    Account createAccount(String accountName,String accountEmail,Long companyId,RequestOptions requestOptions);

    /**
     * Trigger payment for an account
     * @param accountId
     * @param paymentId
     * @param requestOptions
     * @return
     */
    Payment triggerPayment(String accountId, String paymentId,  RequestOptions requestOptions);

    /**
     * Get invoice payments by account
     * @param accountId
     * @param requestOptions
     * @return
     */
    InvoicePayments getInvoicePaymentByAccount(String accountId,  RequestOptions requestOptions);

    /**
     * Get invoices by account id
     * @param accountId
     * @param requestOptions
     * @return
     */
    List<Invoice> getInvoices(String accountId, RequestOptions requestOptions);
}
