/*
 * Gathers shared constant values for the billing code: boxed numbers, separators, status and
 * message strings, order-type labels, request header keys, date patterns and template file names.
 * Nothing here computes; each use site compares or formats against these values, so changing one
 * changes every caller.
 */
package com.calnelor.xplat.bill.constant;

/**
 * 常量类
 * 
 */
public class CommonConstant {

	public static final String DEFAULT = "DEFAULT";

	public static final String USAGE = "USAGE";
	public static final Integer ONE = 1;
	public static final Integer ZERO = 0;
	public static final Integer TWO = 2;
	public static final Integer TEN = 10;
	public static final Integer FOURTEEN = 14;
	public static final Integer NEGATIVE_ONE = -1;

	/**
	 * Values of 1000 and above lie outside the Integer cache range of -128 to 127, so compare
	 * these boxed constants with equals, not ==.
	 */
	public static final Integer ONE_HUNDRED = 100;
	public static final Integer ONE_THOUSAND = 1000;
	public static final Integer TEN_THOUSAND = 10000;
	public static final Integer ONE_MILLION = 1000000;

	public static final Integer NINETY_NINE = 99;

	public static final String COLON = ":";

	public static final String EMPTY_STRING = "";
	/**
	 * 分隔符
	 */
	public static final String SEPARATE = "-";


	/**
	 * Messages meaning service activated, service not activated, no orders found for the user,
	 * query returned nothing, and user does not exist; unlike the other constants they keep
	 * camel-case names.
	 */
	public static final String open = "已开通服务";
	public static final String noOpen = "未开通服务";
	public static final String noOrder = "该用户没有订单被查到";
	public static final String noResult = "查询未果";
	public static final String noUser = "不存在该用户";

	/**
	 * Order-type labels meaning new purchase, auto renewal and upgrade.
	 */
	public static final String NEW_PURCHASED = "新购";
	public static final String AUTO_RENEW = "自动续费";
	public static final String UPGRADE = "升级";

	public static final String SOURCE = "/xplat-bill-center";

	public static final String CONTENT_TYPE = "application/json";

	/**
	 * SUCCESS and FAIL hold the same values as ONE and ZERO.
	 */
	public static final Integer SUCCESS = 1;
	public static final Integer FAIL = 0;

	public static final String EXTERNAL_CHARGE="EXTERNAL_CHARGE";

	/**
	 * 操做员
	 */
	public static final String SYSTEM_OPERATE = "系统";
	/**
	 * 布尔的字符串表达
	 */
	public static final String STRING_TRUE = "true";
	/**
	 * Lowercase text matches Boolean.toString output, and Boolean.parseBoolean reads STRING_TRUE
	 * as true.
	 */
	public static final String STRING_FALSE = "false";

	public static final String RESET_PASSWORD_EMALI_SUBJECT="星河计费平台用户密码帮助";

	/**
	 * double相关控制
	 */
	public static final double DEFAULT_PRICE = 0.0D;

	/**
	 * 默认导入模板
	 */
	public static final String FILE_PATH = "file/导入模板.xlsx";
	public static final String FILE_NAME = "导入模板.xlsx";

	public static final String MODIFY_PROFIT_TEMPLATE = "修改分润比例模板.xlsx";

	public static final String ORDER_TEMPLATE = "订单模板V2.xlsx";


	/**
	 * System.getProperty with this key returns the JVM working directory.
	 */
	public static final String USER_DIR = "user.dir";

	public static final String ANT_SQS_ENV = "ant-contract-operate-sync";

	public static final String TOWER_BILLING_USAGE = "tower_billing_usage";
	/**
	 * 客户号
	 */
	public static final String XT_CUSTOMER_CODE = "ANTT001";

	/**
	 * 登录用户token在request中的key
	 */
	public static final String USER_TOKEN_KEY = "xforce-saas-token";

	/**
	 * 应用token在request中的key
	 */
	public static final String APP_TOKEN_KEY = "x-app-token";

	/**
	 * 登录用户信息在request中的key
	 */
	public static final String APP_USER_KEY = "x-userinfo";

	/**
	 * 日期格式化的模板
	 */
	public static final String DATE_FORMAT = "yyyy-MM-dd";

	/**
	 * Pattern writing year, month and day with Chinese characters instead of the hyphens used by
	 * DATE_FORMAT.
	 */
	public static final String DATE_FORMAT_FULL = "yyyy年MM月dd日";

	/**
	 * 合同处理成功返回的code
	 */
	public static final String CONTRACT_RESPONSE_CODE = "ELCCZZ0200";

	public static final String PERSONAL_AGENT="PERSONAL-AGENT";
}
