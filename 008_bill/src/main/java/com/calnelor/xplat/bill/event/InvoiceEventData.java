/*
 * Collects account, company and billing-date data for an invoice event, together with the
 * subscriptions it covers. Every field stays null until it is set.
 */
package com.calnelor.xplat.bill.event;

import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 账单事件数据; setter返回this, 可链式调用
 */
@Data
@Accessors(chain = true)
public class InvoiceEventData {
    private String accountId;
    private String accountName;
    private String accountExtenalKey;
    private String companyName;
    private Date invoiceDate;
    private Date targetDate;
    private List<SubscriptionInfo> subscriptionInfos;
}
