/*
 * Maps one payment_order row for a payment and its refund. It holds the order id and number as
 * text, the type, source and status as strings, the amount, and a business parameter string.
 * Dealer fields cover the channel, serial numbers, buyer name and pay method, alongside a QR code
 * link, start, expiry and finish times, repeat and refund fields, and an error code and reason. As
 * a MyBatis-Plus Model it is keyed by recordId.
 */
package com.calnelor.xplat.bill.entity;

import com.baomidou.mybatisplus.activerecord.Model;
import com.baomidou.mybatisplus.annotations.TableField;
import com.baomidou.mybatisplus.annotations.TableId;
import com.baomidou.mybatisplus.annotations.TableName;
import com.baomidou.mybatisplus.enums.IdType;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of payment_order.
 */
@Data
@TableName("payment_order")
public class PaymentOrder extends Model<PaymentOrder> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    /**
     * orderId is a String here, while OrderInvoice.orderId and Order.recordId are Long, so moving
     * a value between them needs an explicit parse or toString.
     */
    @TableField("order_id")
    private String orderId;
    @TableField("order_no")
    private String orderNo;
    @TableField("order_type")
    private String orderType;
    @TableField("order_source")
    private String orderSource;
    /**
     * The amount remaining after a refund is the difference of orderAmt and refundAmt, which this
     * class does not store. For example, 50.00 minus 20.00 gives 30.00 through
     * BigDecimal.subtract.
     */
    @TableField("order_amt")
    private BigDecimal orderAmt;
    @TableField("order_status")
    private String orderStatus;
    @TableField("biz_param")
    private String bizParam;
    private String dealer;
    @TableField("dealer_channel")
    private String dealerChannel;
    @TableField("dealer_sn")
    private String dealerSn;
    @TableField("qrcode_url")
    private String qrcodeUrl;
    @TableField("pay_start_time")
    private Date payStartTime;
    /**
     * repeatFlag is an Integer, but orderStatus and refundStatus are Strings, so status checks
     * must compare text with equals, not ==.
     */
    @TableField("repeat_flag")
    private Integer repeatFlag;
    @TableField("repeat_order_no")
    private String repeatOrderNo;
    @TableField("refund_no")
    private String refundNo;
    @TableField("refund_status")
    private String refundStatus;
    @TableField("refund_remark")
    private String refundRemark;
    @TableField("refund_time")
    private Date refundTime;
    @TableField("create_time")
    private Date createTime;
    @TableField("update_time")
    private Date updateTime;
    @TableField("dealer_channel_buyer_name")
    private String dealerChannelBuyerName;
    @TableField("dealer_channel_pay_method")
    private String dealerChannelPayMethod;
    @TableField("dealer_channel_sn")
    private String dealerChannelSn;
    @TableField("error_code")
    private String errorCode;
    @TableField("error_reason")
    private String errorReason;
    @TableField("pay_expiry_time")
    private Date payExpiryTime;
    @TableField("pay_finished_time")
    private Date payFinishedTime;
    @TableField("refund_amt")
    private BigDecimal refundAmt;
    @TableField("refund_finished_time")
    private Date refundFinishedTime;
    @TableField("refund_reason")
    private String refundReason;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
