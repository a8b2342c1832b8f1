/*
 * Summarises one subscription: identifiers, product and plan codes with names, start and end
 * dates, a BigDecimal amount, plus identificationCode and callbackValue strings. Setters for the
 * first nine fields return this for chaining, while the last two return void. A chain must
 * therefore end with one of those two, or they are set in separate statements.
 */
package com.calnelor.xplat.bill.event;

import java.math.BigDecimal;
import java.util.Date;

public class SubscriptionInfo {

    private String subscriptionId;
    private String subscriptionExternalKey;
    private String productCode;
    private String productName;
    private String planCode;
    private String planName;
    /**
     * Dates are stored by reference with no ordering check between start and end.
     */
    private Date startDate;
    private Date endDate;
    /**
     * BigDecimal keeps the amount exact; no scale or rounding is applied here, so 10.0 and 10.00
     * are stored as given and print differently in toString.
     */
    private BigDecimal amount;
    private String identificationCode;
    private String callbackValue;

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public SubscriptionInfo setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
        return this;
    }

    public String getSubscriptionExternalKey() {
        return subscriptionExternalKey;
    }

    public SubscriptionInfo setSubscriptionExternalKey(String subscriptionExternalKey) {
        this.subscriptionExternalKey = subscriptionExternalKey;
        return this;
    }

    public String getProductCode() {
        return productCode;
    }

    public SubscriptionInfo setProductCode(String productCode) {
        this.productCode = productCode;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    public SubscriptionInfo setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public String getPlanCode() {
        return planCode;
    }

    public SubscriptionInfo setPlanCode(String planCode) {
        this.planCode = planCode;
        return this;
    }

    public String getPlanName() {
        return planName;
    }

    public SubscriptionInfo setPlanName(String planName) {
        this.planName = planName;
        return this;
    }

    public Date getStartDate() {
        return startDate;
    }

    public SubscriptionInfo setStartDate(Date startDate) {
        this.startDate = startDate;
        return this;
    }

    public Date getEndDate() {
        return endDate;
    }

    public SubscriptionInfo setEndDate(Date endDate) {
        this.endDate = endDate;
        return this;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public SubscriptionInfo setAmount(BigDecimal amount) {
        this.amount = amount;
        return this;
    }

    public String getIdentificationCode() {
        return identificationCode;
    }

    /**
     * Returns void, unlike the chained setters above, so new
     * SubscriptionInfo().setAmount(x).setIdentificationCode(c) works only as a statement and
     * cannot be assigned or chained further.
     */
    public void setIdentificationCode(String identificationCode) {
        this.identificationCode = identificationCode;
    }

    public String getCallbackValue() {
        return callbackValue;
    }

    /**
     * Also returns void; the value is stored as given without trimming or checks.
     */
    public void setCallbackValue(String callbackValue) {
        this.callbackValue = callbackValue;
    }

    @Override
    public String toString() {
        // Prints all eleven fields in declaration order. Strings get single quotes, dates and
        // amount use their own toString, and nulls print as null.
        return "SubscriptionInfo{" +
                "subscriptionId='" + subscriptionId + '\'' +
                ", subscriptionExternalKey='" + subscriptionExternalKey + '\'' +
                ", productCode='" + productCode + '\'' +
                ", productName='" + productName + '\'' +
                ", planCode='" + planCode + '\'' +
                ", planName='" + planName + '\'' +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", amount=" + amount +
                ", identificationCode='" + identificationCode + '\'' +
                ", callbackValue='" + callbackValue + '\'' +
                '}';
    }
}
