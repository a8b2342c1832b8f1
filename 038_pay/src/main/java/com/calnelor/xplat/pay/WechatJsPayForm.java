package com.calnelor.xplat.pay;

import lombok.Data;

/**
 * 微信公众号(JSAPI)支付参数
 */
@Data
public class WechatJsPayForm {

    /** 用户在公众号下的openid */
    private String openId;

    /** 公众号appid */
    private String appId;

}
