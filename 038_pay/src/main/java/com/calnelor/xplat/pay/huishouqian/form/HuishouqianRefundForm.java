/*
 * Holds the fields of a refund request on top of the shared header fields inherited from
 * RequestHeader, with Lombok @Data generating the accessors.
 */
package com.calnelor.xplat.pay.huishouqian.form;

import com.calnelor.xplat.pay.huishouqian.form.header.RequestHeader;
import lombok.Data;

/**
 * refundType and shareRefundAdvanceFlag start with preset values that stay unless a setter
 * replaces them; amounts and dates are plain strings.
 */
@Data
public class HuishouqianRefundForm extends RequestHeader {

    //申请退款流水
    private String transNo;
    //退款方式
    private String refundType = "1";
    //原交易流水
    private String origTransNo;
    //原订单金额
    private String origOrderAmt;
    //申请退款金额
    private String orderAmt;
    //快钱交易流水^退款金额
    private String unionInfo;
    //退款帐号信息
    private String refundAccountInfo;
    //是否可垫资
    private String shareRefundAdvanceFlag = "0";
    //申请退款时间
    private String requestDate;
    //退款理由
    private String refundReason;
    //退款结果通知商户URL
    private String returnUrl;
    //订单备注
    private String memo;

}
