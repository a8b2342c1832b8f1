/*
 * Holds one shopping-cart entry submitted with an order (org, product, plan, quantity, amounts and
 * coupon) as a Lombok @Data bean, so getters, setters, equals, hashCode and toString come from
 * these fields.
 */
package com.calnelor.xplat.bill.dto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.calnelor.xplat.bill.model.BillProductModel;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * 购物车提交订单时传入的购物车信息
 *
 */
@Data
public class ShoppingCartDto {

    /**
     * Written to JSON as a string so large IDs survive clients that parse numbers as doubles; Long
     * IDs without this annotation, such as orgRecordId, stay JSON numbers.
     */
    @JsonSerialize(using = ToStringSerializer.class)
    private Long serverOrgRecordId;
    private Long orgRecordId;
    private String orgName;
    private String productName;
    @JsonSerialize(using = ToStringSerializer.class)
    private Long productRecordId;
    private String serviceProtocolUrl;

    @JsonSerialize(using = ToStringSerializer.class)
    private Long planRecordId;
    private Integer trialFlag;
    private String planName;
    private Integer billingCycleFlag;
    private Integer recurringFlag;
    private String billingPeriod;
    /**
     * BigDecimal keeps prices and amounts exact in decimal arithmetic.
     */
    private BigDecimal fixedPrice;

    private Long cartRecordId;
    private Integer purchaseDuration;
    private Integer purchaseQuantity;
    private BigDecimal payableAmount;
    private String attributeNames;
    /**
     * Jackson maps each element to DependentProductInfoDto; the field stays null when the input
     * omits it.
     */
    private List<DependentProductInfoDto> dependentProductList;

    private Integer purchaseType;
    private Integer purchaseAmount;
    private Integer evergreenFlag;
    private Integer startBillFlag;
    private Integer isAddOn;
    private BillProductModel product;

    //支持优惠券
    private BigDecimal couponAmount;
    //优惠券的Id
    private Long couponRecordId;

    // 销售法人id
    private Long companyId;
}
