/*
 * Flat record of one order, one value per field: status, type, order date, buyer, quantity and
 * price, billing period, activation and invoice state, payment method, receivable, received and
 * outstanding amounts, settlement date, service window, seller code, service days, tax number and
 * provider name.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class OrderExcelRecord {

    /**
     * 序号
     */
    private Long recordId;

    /**
     * 订单状态
     */
    private int orderStatus;

    /**
     * 订单类型
     */
    private String orderType;

    /**
     * 下单日期
     */
    private Date createTime;

    /**
     * 购买方名称
     */
    private String companyName;

    /**
     * 数量
     */
    private Integer quantity;

    /**
     * 价格
     */
    private BigDecimal packagePrice;

    /**
     * 订单周期
     */
    private String billingPeriod;

    /**
     * 开通状态
     */
    private String serviceActiveFlag;

    /**
     * 开票状态
     */
    private String invoiceStatus;

    /**
     * 支付方式
     */
    private String paymentMethod;

    /**
     * 应收金额
     */
    private BigDecimal orderNeedPay;

    /**
     * 实收金额
     */
    private BigDecimal discountAmount;

    /**
     * 欠款金额
     */
    private BigDecimal orderPendPay;

    /**
     * 核销日期
     */
    private Date paymentDate;

    /**
     * 生效日期
     */
    private Date startTime;

    /**
     * 首期到期日期
     */
    private Date endTime;

    /**
     * 销方代码
     */
    private String centralCode;

    /**
     * 服务天数
     */
    private Integer serviceOfDays;

    /**
     * 纳税识别号
     */
    private String taxNum;

    /**
     * 服务商名称
     */
    private String centerTenantName;
}
