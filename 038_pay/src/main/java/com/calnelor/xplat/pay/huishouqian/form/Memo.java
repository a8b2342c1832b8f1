package com.calnelor.xplat.pay.huishouqian.form;

import lombok.Data;

/**
 * 下单备注信息
 */
@Data
public class Memo {
    /** 微信openid */
    private String openid;
    /** 微信appid */
    private String appid;
    /** 终端IP */
    private String spbillCreateIp;
    /** 纬度 */
    private String latitude;
    /** 经度 */
    private String longitude;
    /** 交易起始时间 yyyyMMddHHmmss */
    private String timeStart;
    /** 交易结束时间 yyyyMMddHHmmss */
    private String timeExpire;
}
