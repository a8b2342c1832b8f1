/*
 * Carries the single transNo value of a refund query, alongside the inherited header fields.
 */
package com.calnelor.xplat.pay.huishouqian.form;

import com.calnelor.xplat.pay.huishouqian.form.header.RequestHeader;
import lombok.Data;

@Data
public class HuishouqianRefundQueryForm extends RequestHeader {

    //查询条件^查询内容
    private String transNo;

}
