/*
 * Carries the data attached to a subscription event: account, company and tax details,
 * subscription and order identifiers, product and plan codes with names, tenant, user, feature
 * list and validity dates. Every setter assigns one field and returns this, so an instance is
 * built by chaining calls on a fresh object. No setter validates or copies its argument. toString
 * renders every field, including the two accessor pairs declared after it.
 */
package com.calnelor.xplat.bill.event;

import java.util.Date;
import java.util.List;

public class SubscriptionEventData {

    /**
     * Account fields are plain strings; null or empty values are stored and later printed as they
     * are.
     */
    private String accountId;
    private String accountName;
    private String taxNum;
    private String companyName;
    private String accountExtenalKey;

    /**
     * The subscription is keyed by a string id while order records use boxed Long ids, which stay
     * null until set, so unboxing them without a check would throw.
     */
    private String subscriptionId;
    private Long orderDetailRecordId;
    private String subscriptionExternalKey;

    /**
     * Product and plan each come as a code plus a display name, set independently; nothing keeps a
     * name consistent with its code.
     */
    private String productCode;
    private String productName;

    private String planCode;
    private String planName;

    /**
     * Boxed Long, so an unset tenant reads as null rather than zero.
     */
    private Long tenantId;
    private String userName;

    /**
     * The list is neither copied nor wrapped; null and duplicate entries are kept as given.
     */
    private List<String> productFeatures;

    /**
     * Both dates are mutable java.util.Date objects stored by reference, and no check ensures
     * startDate is before endDate.
     */
    private Date startDate;
    private Date endDate;

    private String purchaseCode;

    private Long orderRecordId;
    private String centralCode;


    public String getAccountId() {
        return accountId;
    }

    /**
     * Returns this for chaining, e.g. new
     * SubscriptionEventData().setAccountId("a1").setTenantId(7L) yields one object with those two
     * fields set and the rest null.
     */
    public SubscriptionEventData setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public String getAccountName() {
        return accountName;
    }

    public SubscriptionEventData setAccountName(String accountName) {
        this.accountName = accountName;
        return this;
    }

    public String getTaxNum() {
        return taxNum;
    }

    public SubscriptionEventData setTaxNum(String taxNum) {
        this.taxNum = taxNum;
        return this;
    }

    public String getCompanyName() {
        return companyName;
    }

    public SubscriptionEventData setCompanyName(String companyName) {
        this.companyName = companyName;
        return this;
    }

    public String getAccountExtenalKey() {
        return accountExtenalKey;
    }

    public SubscriptionEventData setAccountExtenalKey(String accountExtenalKey) {
        this.accountExtenalKey = accountExtenalKey;
        return this;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public SubscriptionEventData setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
        return this;
    }

    public Long getOrderDetailRecordId() {
        return orderDetailRecordId;
    }

    public SubscriptionEventData setOrderDetailRecordId(Long orderDetailRecordId) {
        this.orderDetailRecordId = orderDetailRecordId;
        return this;
    }

    public String getSubscriptionExternalKey() {
        return subscriptionExternalKey;
    }

    public SubscriptionEventData setSubscriptionExternalKey(String subscriptionExternalKey) {
        this.subscriptionExternalKey = subscriptionExternalKey;
        return this;
    }

    public String getProductCode() {
        return productCode;
    }

    public SubscriptionEventData setProductCode(String productCode) {
        this.productCode = productCode;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    public SubscriptionEventData setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public String getPlanCode() {
        return planCode;
    }

    public SubscriptionEventData setPlanCode(String planCode) {
        this.planCode = planCode;
        return this;
    }

    public String getPlanName() {
        return planName;
    }

    public SubscriptionEventData setPlanName(String planName) {
        this.planName = planName;
        return this;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public SubscriptionEventData setTenantId(Long tenantId) {
        this.tenantId = tenantId;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public SubscriptionEventData setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public List<String> getProductFeatures() {
        return productFeatures;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list by the caller
     * show up here and in toString.
     */
    public SubscriptionEventData setProductFeatures(List<String> productFeatures) {
        this.productFeatures = productFeatures;
        return this;
    }

    public Date getStartDate() {
        return startDate;
    }

    /**
     * Keeps the given Date instance; calling setTime on it afterwards moves this event's start
     * date too.
     */
    public SubscriptionEventData setStartDate(Date startDate) {
        this.startDate = startDate;
        return this;
    }

    public Date getEndDate() {
        return endDate;
    }

    public SubscriptionEventData setEndDate(Date endDate) {
        this.endDate = endDate;
        return this;
    }

    public String getPurchaseCode() {
        return purchaseCode;
    }

    public SubscriptionEventData setPurchaseCode(String purchaseCode) {
        this.purchaseCode = purchaseCode;
        return this;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation in field order. String fields are wrapped in single
        // quotes, so a null accountId prints as accountId='null'. Longs, dates and the list print
        // unquoted, e.g. tenantId=7.
        return "SubscriptionEventData{" +
                "accountId='" + accountId + '\'' +
                ", accountName='" + accountName + '\'' +
                ", taxNum='" + taxNum + '\'' +
                ", companyName='" + companyName + '\'' +
                ", accountExtenalKey='" + accountExtenalKey + '\'' +
                ", subscriptionId='" + subscriptionId + '\'' +
                ", orderDetailRecordId=" + orderDetailRecordId +
                ", subscriptionExternalKey='" + subscriptionExternalKey + '\'' +
                ", productCode='" + productCode + '\'' +
                ", productName='" + productName + '\'' +
                ", planCode='" + planCode + '\'' +
                ", planName='" + planName + '\'' +
                ", tenantId=" + tenantId +
                ", userName='" + userName + '\'' +
                ", productFeatures=" + productFeatures +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", purchaseCode='" + purchaseCode + '\'' +
                ", orderRecordId=" + orderRecordId +
                ", centralCode='" + centralCode + '\'' +
                '}';
    }

    /**
     * Declared after toString but still part of its output; like the other setters it returns
     * this.
     */
    public SubscriptionEventData setOrderRecordId(Long orderRecordId) {
        this.orderRecordId = orderRecordId;
        return this;
    }

    public Long getOrderRecordId() {
        return orderRecordId;
    }

    public SubscriptionEventData setCentralCode(String centralCode) {
        this.centralCode = centralCode;
        return this;
    }

    public String getCentralCode() {
        return centralCode;
    }

}
