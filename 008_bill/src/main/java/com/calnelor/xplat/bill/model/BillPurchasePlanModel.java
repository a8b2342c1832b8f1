/*
 * Carries a product's identity, its owning org, a usage name, feature strings and its purchase
 * plan entries, with Lombok generating accessors, equality and toString.
 */
package com.calnelor.xplat.bill.model;

import java.util.List;

import lombok.Data;

@Data
public class BillPurchasePlanModel {
    private Long productRecordId;

    private String productName;

    private String productCode;

    private String description;

    private String imageUrl;

    private Long orgRecordId;

    private String orgName;

    private String usageName;

    private List<String> productFeatureList;

    private List<PurchasePlanInfo> purchasePlanInfoList;
}
