/*
 * Defines a fixed catalogue of error kinds, each pairing a code string with a Chinese message;
 * both are set once by the constructor and read back through getters only. Every entry from the
 * first through the coupon group shares the code "500", and the last group uses "400", so the
 * constant itself, not its code, tells errors apart.
 */
package com.calnelor.xplat.bill.enums;

public enum CustomizeExceptionEnum {
    /**
     * Codes are not unique: anything that must distinguish one error from another has to compare
     * the constant or its message, since dozens of entries return the same getCode() value.
     */
    PARAM_VERIFY_EXCEPTION("500", "参数校验失败"),
    EXIST_PRODUCT_BY_TAXCODE("500", "该税率编码有对应产品"),
    BUILD_PLAN_EXCEPTION("500", "组装产品目录plan异常"),
    QUERY_USAGE_INFO_EXCEPTION("500", "查询用量计费方式异常"),
    EXIST_SYSTEM_TYPE_DETAIL("500", "该小代码编码存在关联明细编码"),
    EXIST_PRODUCT_FUCTION_DETAIL("500", "该功能已有产品使用"),
    DATE_PARSE_EXCEPTION("500", "日期格式转换有误"),
    VERIFY_PRICE_VO_EXCEPTION("500", "传入定价请求体格式有误"),
    HTTP_REQUEST_EXCEPTION("500", "http调用异常"),
    PRODUCT_PARAM_ERROR("500", "产品参数有误"),
    BUILD_EVENT_DATA_FAIL("500", "组装事件数据失败"),
    SHOPPING_CART_PARAM_ERROR("500", "校验购物车请求体有误"),
    ADD_SHOPPING_CART_ERROR("500", "加入购物车失败"),
    ADD_SETTLEMENT_PARAMS_ERROR("500", "校验立即购买请求实体有误"),
    CART_IS_EXIST("500", "购物车已存在该套餐包,无需重复添加"),
    COMPANY_CART_PARAM_ERROR("500", "校验组织公司信息请求体有误"),
    ORGANIZATION_CART_PARAM_ERROR("500", "校验组织信息请求体有误"),
    GET_PRODUCT_LIST_EXCEPTION("500", "获取产品清单异常"),
    PRODUCT_PACKAGE_EXCEPTION("500", "产品关联有上架套餐包，不可修改和删除"),
    PRODUCT_PACKAGE_DETAIL_EXCEPTION("500", "产品关联的套餐包有历史订单，不可修改和删除"),
    COMPANY_NULL_ERROR("500", "当前用户账号对应公司为空"),
    NOT_SUPPORT_CLOSE_ORDER("500", "当前状态不允许关闭订单"),
    CREATE_SUBSCRIPTION_EXCEPTION("500", "创建订阅异常"),
    CANCEL_SUBSCRIPTION_EXCEPTION("500", "取消订阅异常"),
    QUERY_SUBSCRIPTION_EXCEPTION("500", "查询订阅异常"),
    PAUSE_BUNDLE_EXCEPTION("500", "暂停bundle异常"),
	PAUSE_SERVICE_FAIL("500", "停止服务失败"),
	RESUME_SERVICE_FAIL("500", "激活服务失败"),
	SHOPPING_CART_ADD_TRIAL_FAIL("500", "添加购物车,试用期校验不通过"),
	TRIAL_PACKAGE_USERD("500", "该公司已享受过本试用版套餐包，不可再次选购"),
	UPDATE_ORDER_AMOUNT_EXCEPTION("500", "更新订单金额异常"),
	PUSH_NOTIFICATION_EVENT_EXCEPTION("500", "推送通知事件异常"),
	UPGRADE_ORDER_EXCEPTION("500", "升级订单异常"),
	SHOPPING_CART_EXCEED_EXCEPTION("500", "购物车数量超过限制"),
	QUERY_PRODUCT_INFO_EXCEPTION("500", "查询产品详情异常"),
    USER_NOT_MATCH_EXCEPTION("500", "原密码不正确"),
    USER_ACCOUNT_FORMAT_ERROR("500", "用户账号格式不正确"),
    ADD_PRODUCT_EXCEPTION("500", "添加产品异常"),
    PRODUCT_CODE_EXIST("500", "产品编码已存在"),
    INVOICE_HAS_NO_ITEMS_ERROR("500", "账单没有明细异常"),
    COMPANY_KILLBILL_ACCOUNT_NOT_FOUND_ERROR("500", "公司KILLBILL账号找不到"),
    DELETE_PARAM_ERROR("500", "该参数项下包含参数值,删除失败"),
    DELETE_ATTRIBUTE_ERROR("500", "该属性项下包含属性值,删除失败"),
    DELETE_TYPE_ERROR("500", "该分类下包含子级分类,删除失败"),
    NOT_EXIST_PARAM_KEY_EXCEPTION("500", "未找到对应属性项编码"),
    EXIST_ATTRIBUTE_CODE("500", "属性编码已存在"),
    AUTH_CODE_NOT_CORRECT("500", "验证码校验不通过"),
	USER_ACCOUNT_NOT_EXIST("500", "当前用户不存在"),
	USAGE_CODE_EXIST("500", "用量编码已存在"),
	PACKAGE_CODE_EXIST("500", "套餐包编码已存在"),
	TENANT_NULL("500", "购方或销方租户代码对应的租户信息不存在"),
	ORDER_INSERT_FAILED("500", "订单插入失败"),
	ORDER_DETAIL_INSERT_FAILED("500", "订单详情插入失败"),
	INVOICE_INSERT_FAILED("500", "账单插入失败"),
	INVOICE_DETAIL_INSERT_FAILED("500", "账单详情插入失败"),
	PACKAGE_PRODUCT_NOT_NULL("500", "关联产品不可为空"),
	PACKAGE_ORDER_NOT_NULL("500", "套餐包下有关联订单，不可进行当前操作"),
	PACKAGE_SHOPPING_CART_NOT_NULL("500", "购物车下有此关联套餐包，不可进行当前操作"),
	PACKAGE_IS_PUT("500", "套餐包已上架，不可修改"),
	FEATURE_CODE_EXIST("500", "同一产品线下功能包编码已存在"),
	PARAM_CODE_EXIST("500", "参数项编码已存在"),
	PRODUCT_LINE_CODE_EXIST("500", "产品线编码已存在"),


	/**
	 * Coupon-batch errors, still under code "500"; the messages cover creating, distributing and
	 * cancelling coupon batches and a coupon's minimum-spend threshold.
	 */
	CREATE_COUPON_BATCH_EXCEPTION("500", "创建优惠券批次异常"),
    DISTRIBUTE_COUPON_BATCH_EXCEPTION("500", "批量派发优惠券异常"),
    COUPON_MIN_PRICE_ERROE("500", "优惠券门槛金额不符合"),
    CANCEL_COUPON_BATCH_EXCEPTION("500", "作废批次优惠券异常"),


    /**
     * From here on the code is "400"; these messages describe problems with what was submitted,
     * such as a missing email or receiver details, duplicate pricing, offline goods or repeated
     * trial packages.
     */
    MEASURE_EXCEPTION("400", "用量维度定价为空或不符合"),
    EMAIL_EXCEPTION("400", "邮箱地址不能为空"),
    RECEIVER_EXCEPTION("400", "收件人、收件人电话和收件地址不能为空"),
    PLAN_CHECK_EXCEPTION("400", "所属行业、业务类型、用量上限、计费维度、计费有效周期已存在对应的定价"),
    OFFLINE_PACKAGE_EXCEPTION("400", "商品内容已失效，请重新选购其他商品"),
    TRIAL_PACKAGE_ONLY_ONE("400", "试用套餐为限量服务，每个税号仅支持订购一次"),
    /**
     * The semicolon ending this constant is required because fields and a constructor follow in
     * the enum body.
     */
    TRIAL_PACKAGE_ADD_ONE("400", "您的购物车已存在当前加购的试用套餐，请在购物车内进行后续操作");

    /**
     * Not declared final, yet nothing in the enum assigns them outside the constructor, so each
     * constant keeps the code and message it was declared with.
     */
    private String code;
    private String message;

    /**
     * Enum constructors are implicitly private and run once per constant when the enum class is
     * initialised.
     */
    CustomizeExceptionEnum(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
