/*
 * Lists invoice payment states, each backed by a string identical to its name.
 */
package com.calnelor.xplat.bill.constant;

/**
 *  发票状态
 *
 ***/
public enum InvoiceStatus {
   WAIT_FOR_PAY("WAIT_FOR_PAY"),
   PAYMENT_PENDING("PAYMENT_PENDING"),
   PAYMENT_SUCCESS("PAYMENT_SUCCESS"),
   CLOSED("CLOSED");

   String  value;

   InvoiceStatus(String  value) {
      this.value = value;
   }

   /**
    * Matches the exact, case-sensitive text. Unrecognised text such as "paid" falls back to
    * WAIT_FOR_PAY, and a null argument throws NullPointerException in the switch.
    */
   public static InvoiceStatus fromValue(String value) {
      switch (value) {
         case "WAIT_FOR_PAY":
            return WAIT_FOR_PAY;
         case "PAYMENT_PENDING":
            return PAYMENT_PENDING;
         case "PAYMENT_SUCCESS":
            return PAYMENT_SUCCESS;
         case "CLOSED":
            return CLOSED;
         default:
            return WAIT_FOR_PAY;
      }
   }
}
