/*
 * Refund request tying a new refund transaction number and amount to the original transaction and
 * its pay type.
 */
package com.calnelor.xplat.pay;

import com.calnelor.xplat.pay.enums.PayTypeEnum;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class RefundForm {

    /** 原始交易流水号 */
    private String origTransNo;

    /** 退款金额 */
    private BigDecimal refundAmt;

    /** 退款原因 */
    private String reason;

    /** 退款交易流水号 */
    private String refundTransNo;

    /** 原交易类型 */
    private PayTypeEnum origPayType;

}
