/*
 * Declares id-based lookups for account, subscription, invoice and invoice payment; callers choose
 * the return type.
 */
package com.calnelor.xplat.bill.event.api;

public interface KillBillClientService {

    <T> T queryAccountInfo(String id);

    <T> T querySubscriptionInfo(String id);

    <T> T queryInvoiceInfo(String id);

    <T> T queryInvoicePaymentInfo(String id);

}
