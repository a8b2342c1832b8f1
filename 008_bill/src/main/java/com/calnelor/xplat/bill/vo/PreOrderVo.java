/*
 * Holds the request data for a pre-order, tying a chosen product price to an optional shopping
 * cart entry and a coupon deduction.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class PreOrderVo {
    /**
     * 服务机构ID
     */
     Long serviceOrgId;

    /**
     * 产品ID
     */
     Long productId;

    /**
     * 产品价格ID
     */
     Long productPriceId;

    /**
     * 数量
     */
     String quantity;

    /**
     * 时长
     */
     String times;

    /**
     * 购物车id
     */
     Long shoppingCartId;

    /**
     * 抵扣金额
     */
     BigDecimal couponAmount;

    /**
     * 订单详情记录ID
     */
     Long orderDetailRecordId;

}
