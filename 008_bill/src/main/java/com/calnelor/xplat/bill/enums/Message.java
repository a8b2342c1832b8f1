/*
 * Defines response messages, each a four-digit string code paired with a name that is either a
 * dotted message key or Chinese text, and renders them as "name(code)". Codes starting with 0 are
 * general results, 1 marks the THRID-prefixed group, 2 covers order creation and closing, 3 order
 * queries, and 4 profit sharing.
 */
package com.calnelor.xplat.bill.enums;

public enum Message {

    /**
     * Codes are unique across constants but names are not: FAIL and THRID_FAIL share "fail", and
     * CONTRACT_PRODUCT_ERROR and CONTRACT_PRODUCT_PACKAGE_ERROR share one text, so tell constants
     * apart by code.
     */
    SUCCESS("0000", "success"),
    FAIL("0001", "fail"),
    ERROR("0011", "error"),
    PARAM_SGIN_ERROR("0002", "param.sign.error"),
    PARAM_CHECK_ERROR("0003", "param.check.error"),
    SEARCH_NOTHING("0004", "search.no.result"),
    NO_LOGIN("0005", "user.not.login"),
    LOGIN_FAIL("0006", "user.login.fail"),
    TRIAL_VERIFY_FAIL("0007", "trial.verify.fail"),
    TOKEN_TIMEOUT("0010", "token.timeout"),
    RESOURCE_CHECK_FAIL("0100", "resource.check.fail"),

    THRID_FAIL("1001", "fail"),
    THRID_PARAM_SGIN_ERROR("1002", "param.sign.error"),
    THRID_PARAM_CHECK_ERROR("1003", "param.check.error"),
    THRID_USER_NOT_EXIST("1004", "user.not.exist"),
    THRID_COMPANY_NOT_EXIST("1005", "company.not.exist"),
    THRID_ORG_NOT_EXIST("1006", "org.not.exist"),
    THRID_USER_EXIST("1007", "user.already.exist"),
    THRID_COMPANY_EXIST("1008", "company.already.exist"),
    THRID_ORG_EXIST("1009", "org.already.exist"),
    THRID_SEARCH_NOTHING("1010", "search.no.result"),
    CREATE_ORDER_EXCEPTION("2001", "创建订单异常"),
    CREATE_ORDER_REPEAT("2002", "重复创建订单"),
    NO_MATCH_ORDER("2003", "无匹配订单"),
    MATCH_MULTIPLE_ORDER_ERROR("2004","匹配多条订单"),
    CLOSE_ORDER_FAIL("2005","关闭订单失败"),
    CONTRACT_PRODUCT_ERROR("2006","根据合同创建订单产品验证有误"),
    ORDER_HAD_CLOSE("2007","订单已终止,请勿重复申请"),
    EXPIRE_DATE_IS_NULL("2008","订单失效日期为空"),
    DIS_EFFECTIVE_DATE_PARAM_ERROR("2009","失效日期早于当前日期"),
    CONTRACT_PRODUCT_PACKAGE_ERROR("2010","根据合同创建订单产品验证有误"),

    ORDER_MATCH_COMPANY("3001","没有查到该公司下的已完成订单信息"),
    ORDER_MATCH_EXPIRE("3002","没有满足到期范围内的订单"),
    ORDER_DETAIL_MATCH_PRODUCT_CODE("3003","该购方租户代码下没有匹配的订单详情信息"),
    ORDER_DETAIL_EFFECTIVE_OR_INVALID("3004","没有查到有效或者无效订单详情信息"),
    ORDER_MATCH_CONTRACT_NO("3005","没有匹配到该合同号的订单"),
    NOTICE_TIME("3006","到期日时间段是必须的"),
    ORDER_PURCHASE_CODE("3007","该购方下没有相关联的订单信息"),
    PROFIT_SHARE_EXIST("4001","该订单的分润信息已存在"),
    PROFIT_SHARE_NOT_FOUND("4002","该订单的分润信息不存在"),
    PROFIT_SHARE_PARAM_ERROR("4003","分润比例不正确");

    private String code;
    private String name;

    Message(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * SUCCESS prints as "success(0000)", so passing toString output to valueOf finds no constant;
     * use name() when the enum name is needed.
     */
    @Override
    public String toString(){
        return this.name + "(" + this.code + ")";
    }
}
