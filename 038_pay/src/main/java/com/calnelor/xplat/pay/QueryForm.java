/*
 * Query request naming a transaction by its number and pay type.
 */
package com.calnelor.xplat.pay;

import com.calnelor.xplat.pay.enums.PayTypeEnum;
import lombok.Data;

@Data
public class QueryForm {

    private String transNo;

    private PayTypeEnum payType;

}
