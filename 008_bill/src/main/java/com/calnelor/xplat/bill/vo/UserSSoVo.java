package com.calnelor.xplat.bill.vo;

import lombok.Data;

@Data
public class UserSSoVo {
    //用户账户
    private String userAccount;
    //应用app id
    private String appId;
    //应用 app secret
    private String appSecret;
    //税号
    private String taxNum;
    //第三方跳转地址
    private String redirect;
}
