/*
 * Holds a remitter's bank details, amount, date and code, used to confirm an offline payment.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class OfflinePaymentConfirmVo {

    private String bankNumber;

    private String bankName;

    private String bankAccount;

    private String remitter;

    private BigDecimal remitAmount;

    private Date remitDate;

    private String remitCode;
}
