/*
 * Holds a query request's transaction number and query type on top of the inherited RequestHeader
 * fields.
 */
package com.calnelor.xplat.pay.huishouqian.form;

import com.calnelor.xplat.pay.huishouqian.form.header.RequestHeader;
import lombok.Data;

@Data
public class HuishouqianQueryForm extends RequestHeader {
    /**
     * 交易流水号
     */
    private String transNo      ;
    /**
     * 查询方式，默认为1
     */
    private String queryType = "1";
}
