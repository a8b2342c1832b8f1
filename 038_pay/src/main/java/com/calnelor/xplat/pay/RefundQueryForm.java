/*
 * Refund status query, identified only by a transaction number.
 */
package com.calnelor.xplat.pay;

import lombok.Data;

@Data
public class RefundQueryForm {

    private String transNo;

}
