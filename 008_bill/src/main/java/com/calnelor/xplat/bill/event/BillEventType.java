/*
 * Holds four string constants naming billing event types. The class has no state or methods, so
 * callers reference these values statically through the class name.
 */
package com.calnelor.xplat.bill.event;

public class BillEventType {

    /**
     * 订阅(创建)
     */
    public static final String SUBSCRIPTION_CREATION = "com.calnelor.billing.SubscriptionCreation";

    /**
     * 账单
     */
    public static final String INVOICE_CREATION = "com.calnelor.billing.InvoiceCreation";

    /**
     * 账单支付(成功)
     */
    public static final String INVOICE_PAYMENT_SUCCESS = "com.calnelor.billing.InvoicePaymentSuccess";

    /**
     * 订单支付(成功)
     */
    public static final String PAYMENT_SUCCESS = "com.calnelor.billing.PaymentSuccess";
}
