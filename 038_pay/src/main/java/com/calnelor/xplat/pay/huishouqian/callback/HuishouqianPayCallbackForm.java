/*
 * Callback body with a single field, signContent, exposed through Lombok accessors.
 */
package com.calnelor.xplat.pay.huishouqian.callback;

import lombok.Data;

/**
 * 慧收钱支付结果回调：业务内容以加密串放在signContent中
 */
@Data
public class HuishouqianPayCallbackForm {
    private String signContent      ;
}
