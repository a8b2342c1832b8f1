/*
 * Holds one payment record for an invoice. It has the payer-side details, the receiving-side
 * confirmation details and their dates, which Jackson reads and writes as text. Lombok generates
 * the accessors, and one extra getter adds a readable name for the payment method.
 */
package com.calnelor.xplat.bill.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.calnelor.xplat.bill.enums.PaymentMethod;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import org.joda.time.LocalDate;

@Data
public class BillPaymentModel {

    Long invoiceRecordId;

    BigDecimal amount;

    String paymentMethod;

    /**
     * Payment, receive and receive-confirm times use "yyyy-MM-dd HH:mm:ss" in GMT+8, not the JVM
     * default zone.
     */
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", timezone="GMT+8")
    Date paymentDate;

    String paymentAccount;

    String paymentStatus;

    String paymentRemark;

    String paymentSerialNo;

    String remitCode;

    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", timezone="GMT+8")
    Date receiveDate;

    BigDecimal receiveAmount;

    String receiveBankNumber;

    String receiveRemark;

    String receiveConfirmer;

    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", timezone="GMT+8")
    Date receiveConfirmDate;

    String paymentId;

    String paymentTransactionId;

    String remitConfirm;

    String remitConfirmDate;

    @JsonFormat(pattern="yyyy-MM-dd")
    LocalDate triggerDate;

    @JsonFormat(pattern="yyyy-MM-dd")
    LocalDate finishDate;

    /**
     * Looks up the stored method name in PaymentMethod on each call, and no field backs the
     * result.
     */
    public String getPaymentMethodDesc() {
        return PaymentMethod.getPaymentMethodDescByName(paymentMethod);
    }
}
