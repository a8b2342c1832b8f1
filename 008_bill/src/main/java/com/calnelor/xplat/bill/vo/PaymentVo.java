/*
 * Carries the payment details returned for an order, covering the amount and subject, a QR code
 * link, offline bank remittance details and a tip text, with accessors generated by Lombok's
 * @Data.
 */
package com.calnelor.xplat.bill.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 说明：支付方式
 */
@Data
@ApiModel
public class PaymentVo {


    @ApiModelProperty("订单id")
    private Long orderId;

    @ApiModelProperty("支付二维码")
    private String qrcodeUrl;

    @ApiModelProperty("标题")
    private String orderSubject;

    @ApiModelProperty("支付金额")
    private BigDecimal orderAmount;

    @ApiModelProperty("线下汇款码")
    private String remitCode;

    @ApiModelProperty("收款人姓名")
    private String accountPayeeName;

    @ApiModelProperty("收款账号")
    private String bankNo;

    @ApiModelProperty("收款银行")
    private String bankName;

    @ApiModelProperty ("提示语")
    private String tip;

    /**
     * This is a primitive, so it reads false unless set, and Lombok names its getter isZeroOrder.
     */
    @ApiModelProperty("是否零元订单, true=零元订单")
    private boolean zeroOrder;
}
