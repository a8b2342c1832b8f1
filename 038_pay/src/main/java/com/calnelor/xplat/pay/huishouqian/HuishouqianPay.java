/*
 * Wraps a payment gateway's order creation, order query, refund, refund query and payment
 * callback. Each operation copies a generic form into a gateway form and passes it to request.
 * request signs the form's JSON, fills the fixed header fields, posts the header as a map, checks
 * the reply envelope and decrypts its result into the typed response. Gateway and transport errors
 * arrive as PayException, which each operation turns into a response with status OTHER_FAIL
 * instead of rethrowing. All methods share the static config, used for the URL, keys, password and
 * merchant number.
 */
package com.calnelor.xplat.pay.huishouqian;

import com.alibaba.fastjson.JSON;
import com.calnelor.xplat.pay.CreateOrderForm;
import com.calnelor.xplat.pay.CreateOrderResp;
import com.calnelor.xplat.pay.PayException;
import com.calnelor.xplat.pay.QueryForm;
import com.calnelor.xplat.pay.QueryResp;
import com.calnelor.xplat.pay.RefundForm;
import com.calnelor.xplat.pay.RefundQueryForm;
import com.calnelor.xplat.pay.RefundQueryResp;
import com.calnelor.xplat.pay.RefundResp;
import com.calnelor.xplat.pay.enums.PayTypeEnum;
import com.calnelor.xplat.pay.huishouqian.callback.HuishouqianPayCallbackForm;
import com.calnelor.xplat.pay.huishouqian.form.HuishouqianCreateOrderForm;
import com.calnelor.xplat.pay.huishouqian.form.HuishouqianQueryForm;
import com.calnelor.xplat.pay.huishouqian.form.HuishouqianRefundForm;
import com.calnelor.xplat.pay.huishouqian.form.HuishouqianRefundQueryForm;
import com.calnelor.xplat.pay.huishouqian.form.Memo;
import com.calnelor.xplat.pay.huishouqian.form.header.RequestHeader;
import com.calnelor.xplat.pay.huishouqian.resp.HuishouqianCreateOrderResp;
import com.calnelor.xplat.pay.huishouqian.resp.HuishouqianQueryResp;
import com.calnelor.xplat.pay.huishouqian.resp.HuishouqianRefundQueryResp;
import com.calnelor.xplat.pay.huishouqian.resp.HuishouqianRefundResp;
import com.calnelor.xplat.pay.huishouqian.resp.header.ResponseHeader;
import com.calnelor.xplat.pay.huishouqian.util.HttpSend;
import com.calnelor.xplat.pay.huishouqian.util.RsaUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;

/**
 * 慧收钱支付API
 */
public class HuishouqianPay {

    /**
     * 日志对象
     */
    private final static Logger LOGGER = LoggerFactory.getLogger(HuishouqianPay.class);

    /**
     * 金额为分的格式 : 100元等于10000分
     */
    private static BigDecimal ONE_HUNDRED = new BigDecimal("100");

    /**
     * 配置生成
     */
    private static Config config = Config.getProdConfig();

    /**
     * Used for request dates and memo times; each use builds a new SimpleDateFormat, so the static
     * methods share no formatter state.
     */
    private static final String TIME_PATTERN = "yyyyMMddHHmmss";

    /**
     * 创建订单
     *
     * @param createOrderForm
     * @param payType
     * @return
     */
    public static CreateOrderResp preCreateOrder(CreateOrderForm createOrderForm, String payType) {
        // 1、请求消息组装
        HuishouqianCreateOrderForm createForm = new HuishouqianCreateOrderForm();
        createForm.setTransNo(createOrderForm.getTransNo());
        createForm.setPayType(payType);
        // Converts yuan to fen with truncation: 12.34 becomes "1234", and 0.015 gives 1.5, which
        // intValue cuts to "1".
        createForm.setOrderAmt(String.valueOf(createOrderForm.getOrderAmt().multiply(ONE_HUNDRED).intValue()));
        createForm.setGoodsInfo(createOrderForm.getGoodsInfo());
        createForm.setReturnUrl(createOrderForm.getCallbackUrl());
        createForm.setRequestDate(new SimpleDateFormat(TIME_PATTERN).format(new Date()));
        // 2、memo数据采用内部默认
        Memo memo = new Memo();
        // The alias match ignores case; only the JSAPI type needs openid and appid, and a missing
        // wechat form throws IllegalArgumentException before any request is sent, which the
        // PayException handler below does not catch.
        if (payType.equalsIgnoreCase(PayTypeEnum.HSQ_WECHAT_JSAPI.getAlias())) {
            if (createOrderForm.getWechatJsPayForm() == null) {
                throw new IllegalArgumentException("公众号支付缺少参数");
            }
            memo.setOpenid(createOrderForm.getWechatJsPayForm().getOpenId());
            memo.setAppid(createOrderForm.getWechatJsPayForm().getAppId());
        }
        memo.setSpbillCreateIp("203.0.113.10");
        memo.setLatitude("39.916527");
        memo.setLongitude("116.397128");
        // Both the start and expiry times must be non-null on the incoming form, since they are
        // formatted without a check.
        memo.setTimeStart(new SimpleDateFormat(TIME_PATTERN).format(createOrderForm.getPayStartTime()));
        memo.setTimeExpire(new SimpleDateFormat(TIME_PATTERN).format(createOrderForm.getPayExpiryTime()));
        createForm.setMemo(memo);

        // 3、请求支付
        HuishouqianCreateOrderResp result = null;
        CreateOrderResp createOrderResp = new com.calnelor.xplat.pay.CreateOrderResp();
        try {
            result = request(MethodEnum.CREATE_ORDER, createForm, HuishouqianCreateOrderResp.class);
        } catch (PayException e) {
            createOrderResp.setRespCode(e.getErrorCode());
            createOrderResp.setRespMsg(e.getErrorReason());
            createOrderResp.setOrderStatus(OrderStatusEnum.OTHER_FAIL);
            return createOrderResp;
        }
        System.out.println(JSON.toJSONString(result));
        // On success each field is mapped by hand, and originContent keeps the decrypted result
        // re-serialized as JSON.
        createOrderResp.setOrderAmt(result.getOrderAmt());
        createOrderResp.setQrCode(result.getQrCode());
        createOrderResp.setTradeNo(result.getTradeNo());
        createOrderResp.setTransNo(result.getTransNo());
        createOrderResp.setOrderStatus(result.getOrderStatus());
        createOrderResp.setOriginContent(JSON.toJSONString(result));
        createOrderResp.setRespCode(result.getRespCode());
        createOrderResp.setRespMsg(result.getRespMsg());
        return createOrderResp;
    }

    public static QueryResp queryOrderStatus(QueryForm queryForm) {
        HuishouqianQueryForm huishouqianQueryForm = new HuishouqianQueryForm();
        huishouqianQueryForm.setTransNo(queryForm.getTransNo());

        PayTypeEnum payTypeEnum = queryForm.getPayType();
        // 根据不同的类型决定查询类型
        if (payTypeEnum.getAlias().contains("DYNAMIC")) {
            huishouqianQueryForm.setQueryType("2");
        } else {
            huishouqianQueryForm.setQueryType("1");
        }

        HuishouqianQueryResp result = null;
        QueryResp queryResp = new QueryResp();
        try {
            result = request(MethodEnum.QUERY_ORDER, huishouqianQueryForm, HuishouqianQueryResp.class);
        } catch (PayException e) {
            queryResp.setRespCode(e.getErrorCode());
            queryResp.setRespMsg(e.getErrorReason());
            queryResp.setOrderStatus(OrderStatusEnum.OTHER_FAIL);
            return queryResp;
        }
        System.out.println(JSON.toJSONString(result));
        // Copies properties that share a name and a compatible type from the gateway result;
        // originContent is set afterwards so the copy cannot overwrite it.
        BeanUtils.copyProperties(result, queryResp);
        queryResp.setOriginContent(JSON.toJSONString(result));
        return queryResp;
    }

    public static HuishouqianQueryResp payCallback(HuishouqianPayCallbackForm huishouqianPayCallbackForm) {
        // No HTTP call is made: the notification's signContent goes through the same public-key
        // decryption and Base64 decoding as a normal reply, and it is parsed as a query response.
        return decryptResult(MethodEnum.PAY_CALLBACK.getCnName(), huishouqianPayCallbackForm.getSignContent(), HuishouqianQueryResp.class);
    }

    public static RefundResp refund(RefundForm refundForm) {
        HuishouqianRefundForm huishouqianRefundForm = new HuishouqianRefundForm();
        huishouqianRefundForm.setTransNo(refundForm.getRefundTransNo());
        huishouqianRefundForm.setOrigTransNo(refundForm.getOrigTransNo());
        huishouqianRefundForm.setRefundReason(refundForm.getReason());
        PayTypeEnum payTypeEnum = refundForm.getOrigPayType();
        // Uses the same "DYNAMIC" rule as the order query, applied to the original payment's type,
        // to choose refund type "2" or "1".
        if (payTypeEnum.getAlias().contains("DYNAMIC")) {
            huishouqianRefundForm.setRefundType("2");
        } else {
            huishouqianRefundForm.setRefundType("1");
        }
        huishouqianRefundForm.setOrigOrderAmt(String.valueOf(refundForm.getRefundAmt().multiply(ONE_HUNDRED).intValue()));
        huishouqianRefundForm.setOrderAmt(String.valueOf(refundForm.getRefundAmt().multiply(ONE_HUNDRED).intValue()));
        huishouqianRefundForm.setRequestDate(new SimpleDateFormat(TIME_PATTERN).format(new Date()));

        HuishouqianRefundResp result = null;
        RefundResp refundResp = new RefundResp();
        try {
            result = request(MethodEnum.REFUND_ORDER, huishouqianRefundForm, HuishouqianRefundResp.class);
        } catch (PayException e) {
            refundResp.setRespCode(e.getErrorCode());
            refundResp.setRespMsg(e.getErrorReason());
            refundResp.setOrderStatus(OrderStatusEnum.OTHER_FAIL);
            return refundResp;
        }
        System.out.println(JSON.toJSONString(result));
        BeanUtils.copyProperties(result, refundResp);
        refundResp.setOriginContent(JSON.toJSONString(result));
        return refundResp;
    }

    public static RefundQueryResp queryRefundStatus(RefundQueryForm refundQueryForm) {
        HuishouqianRefundQueryForm huishouqianRefundQueryForm = new HuishouqianRefundQueryForm();
        // Only the refund transaction number is sent; unlike the order query, no query type is
        // set.
        huishouqianRefundQueryForm.setTransNo(refundQueryForm.getTransNo());

        HuishouqianRefundQueryResp result = null;
        RefundQueryResp refundQueryResp = new RefundQueryResp();
        try {
            result = request(MethodEnum.REFUND_QUERY_ORDER, huishouqianRefundQueryForm, HuishouqianRefundQueryResp.class);
        } catch (PayException e) {
            refundQueryResp.setRespCode(e.getErrorCode());
            refundQueryResp.setRespMsg(e.getErrorReason());
            refundQueryResp.setOrderStatus(OrderStatusEnum.OTHER_FAIL);
            return refundQueryResp;
        }
        System.out.println(JSON.toJSONString(result));
        BeanUtils.copyProperties(result, refundQueryResp);
        refundQueryResp.setOriginContent(JSON.toJSONString(result));
        return refundQueryResp;
    }

    /**
     * 所有接口请求入口
     *
     * @param method 请求类型枚举
     * @param header 对应的请求体
     * @param clazz  返回请求体
     * @param <T>    返回体类型
     * @return 返回对象
     * @throws PayException 支付异常
     */
    public static <T> T request(MethodEnum method, RequestHeader header, Class<T> clazz) throws PayException {
        // Signing runs before fillHeader, so the signed JSON holds the business fields but not the
        // values fillHeader writes; putting fillHeader first would change what is signed.
        header.setSignContent(getSignContent(method.getCnName(), JSON.toJSONString(header)));

        fillHeader(header, method.getEnName());

        // Only the seven header keys are posted, so the business fields reach the gateway solely
        // inside signContent.
        Map<String, String> params = convertToMapExt(header);

        LOGGER.info("[{}客户端-发送] 请求地址：{} 内容：{}", method.getCnName(), config.getUrl(), params.toString());

        String resp = null;
        try {
            // Any exception from the HTTP call becomes PayException with code "9999" and the
            // exception's message, so callers handle network and gateway errors on a single path.
            resp = HttpSend.doPost(config.getUrl(), params);
        } catch (Exception e) {
            LOGGER.info(method.getCnName() + "调用支付接口报错系统异常", e);
            // 网关接口异常
            throw new PayException("9999", e.getMessage());
        }

        LOGGER.info("[{}服务端-响应] 内容：{}", method.getCnName(), resp);

        // The reply is a JSON envelope, and only when it reports success is its result string
        // decrypted; otherwise its error code and message become the PayException.
        ResponseHeader responseHeader = JSON.parseObject(resp, ResponseHeader.class);
        if (!responseHeader.isSuccess()) {
            LOGGER.info(method.getCnName() + "调用支付接口报错，错误码：" + responseHeader.getErrorCode() + "，错误原因：" + responseHeader.getErrorMsg());
            throw new PayException(responseHeader.getErrorCode(), responseHeader.getErrorMsg());
        }

        return decryptResult(method.getCnName(), responseHeader.getResult(), clazz);
    }


    /**
     * 获取加密值
     *
     * @param type 接口类型
     * @param body 具体业务参数内容
     * @return 加密值
     */
    public static String getSignContent(String type, String body) {
        System.out.println(body);
        LOGGER.info("[{}请求体明文] 内容：{}", type, body);

        // Base64 encoding comes before the RSA step, and decryptResult undoes the two steps in
        // reverse order.
        String base64EncodeData = RsaUtil.base64Encode(body);
        LOGGER.info("[{}客户端-加密-BASE64加密] 内容：{}", type, base64EncodeData);

        // Encrypts with the private key from the configured PFX file, unlocked by the configured
        // password.
        String signContent = RsaUtil.encryptByPriPfxFile(base64EncodeData, config.getPrivateKey(), config.getPassword());
        LOGGER.info("[{}客户端-加密-RSA私钥加密] 内容：{}", type, signContent);
        return signContent;
    }

    /**
     * 解析加密串
     *
     * @param type   请求类型枚举
     * @param result 加密串
     * @param clazz  解析类对象
     * @param <T>    解析类类型
     * @return 解析后的对象
     */
    public static <T> T decryptResult(String type, String result, Class<T> clazz) {
        // The order is the reverse of getSignContent: public-key RSA decryption first, then Base64
        // decoding, then JSON parsing into the requested class.
        String decrypt = RsaUtil.decryptByPubCerFile(result, config.getPublicKey());
        LOGGER.info("[{}客户端-解密-RSA公钥解密] 内容：{}", type, decrypt);

        decrypt = RsaUtil.base64Decode(decrypt);
        LOGGER.info("[{}客户端-解密-BASE64解密] 内容：{}", type, decrypt);

        return JSON.parseObject(decrypt, clazz);
    }

    /**
     * 填充请求头
     *
     * @param header 请求头
     * @param method 请求类型
     */
    public static void fillHeader(RequestHeader header, String method) {
        // Version, format and sign type are fixed for every operation; only method and merchant
        // number vary, taken from the enum and config.
        header.setMethod(method);
        header.setVersion("1.0");
        header.setFormat("JSON");
        header.setMerchantNo(config.getMerchantNo());
        header.setSignType("CFCA");
    }

    /**
     * 映射请求头
     *
     * @param header 请求头
     * @return map结构请求头
     */
    public static Map<String, String> convertToMapExt(RequestHeader header) {
        Map<String, String> map = new HashMap<>();
        map.put("method", header.getMethod());
        map.put("version", header.getVersion());
        map.put("format", header.getFormat());
        map.put("merchantNo", header.getMerchantNo());
        map.put("signType", header.getSignType());
        map.put("signContent", header.getSignContent());
        map.put("sign", header.getSign());
        return map;
    }

    /**
     * Runs one refund-status query with the static config; its outcome is visible only through the
     * logging and printing inside the call path.
     */
    public static void main(String[] args) {
        RefundQueryForm refundQueryForm = new RefundQueryForm();
        refundQueryForm.setTransNo("RF00BC411618415683928064");
        queryRefundStatus(refundQueryForm);
    }
}
