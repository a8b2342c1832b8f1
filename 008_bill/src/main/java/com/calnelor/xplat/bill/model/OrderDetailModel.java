/*
 * Holds the billing data of one order line: the owning buyer, company and service provider, the
 * product and price plan, the purchase term and quantity, the amounts, the service dates and the
 * billing flags. It has no logic of its own. Lombok's @Data supplies the accessors, equals,
 * hashCode and toString, and Jackson annotations control how it is written as JSON. Every field is
 * an object or wrapper type, so any field may be null, and the integer code fields accept any
 * value without checks.
 */
package com.calnelor.xplat.bill.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class OrderDetailModel {

    /**
     * dt_order_detail.id
     */
    @JsonSerialize(using = ToStringSerializer.class)
    private Long orderDetailRecordId;
    /**
     * 所属采购商ID
     */
    @JsonSerialize(using = ToStringSerializer.class)
    private Long orgRecordId;
    /**
     * 所属采购商公司ID
     */
    @JsonSerialize(using = ToStringSerializer.class)
    private Long companyRecordId;
    /**
     * 订单ID
     */
    @JsonSerialize(using = ToStringSerializer.class)
    private Long orderRecordId;
    /**
     * 所属服务商ID
     */
    @JsonSerialize(using = ToStringSerializer.class)
    private Long serviceCompanyId;
    /**
     * 产品ID
     */
    @JsonSerialize(using = ToStringSerializer.class)
    private Long productRecordId;
    /**
     * 产品编号
     */
    private String productCode;
    /**
     * 产品名称
     */
    private String productName;
    /**
     * 价格计划ID
     */
    @JsonSerialize(using = ToStringSerializer.class)
    private Long productPlanId;
    /**
     * 采购时长
     */
    private Integer purchaseTime;
    /**
     * 采购时长单位
     */
    private String purchaseTimeUnit;
    /**
     * 采购数量
     */
    private Integer quantity;
    /**
     * 总金额
     */
    private BigDecimal totalPrice;
    /**
     * 开始时间
     */
    @JsonFormat(pattern="yyyy-MM-dd")
    private Date startTime;
    /**
     * 到期时间
     */
    @JsonFormat(pattern="yyyy-MM-dd")
    private Date endTime;
    /**
     * 下次出账时间
     */
    @JsonFormat(pattern="yyyy-MM-dd")
    private Date nextBillDate;
    /**
     * 常青标志  0-否，1-是
     */
    private Integer evergreenFlag;
    /**
     * 订单标志状态
     */
    private Integer serviceActiveFlag;
    /**
     * 满减金额
     */
    private BigDecimal discountAmount;
    /**
     * 剩余出账节点
     */
    private Integer remainBillingQuantity;
    /**
     * 回款时间
     */
    private Integer orderNeedPayPeriod;
    /**
     * 价格计划编号
     */
    private String planCode;
    /**
     * 价格计划名称
     */
    private String planName;
    /**
     * 计费周期单位
     */
    private String billingPeriod;
    /**
     * 账单类型  1-历史包月,2-自助包月,3-后付,4-固定,5-扩展
     */
    private Integer billType;
    /**
     * 付费类型   1-预付,2-后付
     */
    private Integer payType;
    /**
     * 续订类型  1-人工,2-自动
     */
    private Integer renewType;
    /**
     * 固定单价(预付)
     */
    private BigDecimal fixedPrice;
    /**
     * 累计采购数量
     */
    private Integer purchasedQuantity;
    /**
     * 累计采购金额
     */
    private BigDecimal purchasedAmount;
    /**
     * 出账开始标志
     */
    private Integer startBillFlag;
    /**
     * 订单状态
     */
    private Integer orderStatus;
    /**
     * 账期标志
     */
    private Integer billingCycleFlag;
    /**
     * 周期标志
     */
    private Integer recurringFlag;
    /**
     * 购物车id
     */
    private Long shoppingCartId;
    /**
     * 商品包编号
     */
    private String packageCode;
    /**
     * 主订单ID
     */
    @JsonSerialize(using = ToStringSerializer.class)
    private Long parentOrderId;
}
