/*
 * Carries only the gift feature code from a promotion-order link.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

/**
 * 运营活动订单关系
 */
@Data
public class PromotionOrderRefModel {

    private String giftFeatureCode;
}
