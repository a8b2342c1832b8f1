/*
 * Sends notification messages and one-time auth codes through a remote SMS and email API. sendSms
 * looks up the first template row matching the channel type, status 1 and template type. It then
 * hands the template to one of four private senders, chosen by SmsTypeEnum. Each sender builds a
 * new SmsMessageApi client against baseUrl, with an x-app-token header taken from
 * UcenterTokenHelper, then fills one request object and makes one POST. Plain messages and emails
 * yield "true" or "false", while auth codes yield the returned message id. Every failure path,
 * including ApiException, yields "false" instead of throwing.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.client.ApiClient;
import com.calnelor.xplat.bill.client.ApiException;
import com.calnelor.xplat.bill.client.api.SmsMessageApi;
import com.calnelor.xplat.bill.client.model.AuthCodeResp;
import com.calnelor.xplat.bill.client.model.EmailAuthCodeReq;
import com.calnelor.xplat.bill.client.model.EmailContentReq;
import com.calnelor.xplat.bill.client.model.SmsCodeReq;
import com.calnelor.xplat.bill.client.model.SmsMessageReq;
import com.calnelor.xplat.bill.constant.CommonConstant;
import com.calnelor.xplat.bill.entity.SmsTemplate;
import com.calnelor.xplat.bill.enums.SmsTemplateTypeEnum;
import com.calnelor.xplat.bill.enums.SmsTypeEnum;
import com.calnelor.xplat.bill.repository.SmsTemplateMapper;
import com.calnelor.xplat.bill.service.api.ISmsTemplateService;
import com.calnelor.xplat.bill.service.common.UcenterTokenHelper;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

/**
 * Rollback applies to any Exception that escapes a public method, but ApiException is caught and
 * logged inside each sender, so a failed remote call does not by itself roll anything back.
 */
@Transactional(rollbackFor = Exception.class)
@Service
public class SmsTemplateServiceImpl extends ServiceImpl<SmsTemplateMapper, SmsTemplate> implements ISmsTemplateService {

    private static final Logger logger = LoggerFactory.getLogger(SmsTemplateServiceImpl.class);

    @Autowired
    private SmsTemplateMapper smsTemplateMapper;

    @Value("${ucenter.baseUrl}")
    private String baseUrl;

    /**
     * Passed unchanged as the expireTime of SMS auth-code requests; the unit is whatever the
     * remote API expects.
     */
    @Value("${ucenter.authSmsMessageExpireTime}")
    private Integer authSmsMessageExpireTime;

    /**
     * Same as the SMS expiry, but used only for email auth-code requests.
     */
    @Value("${ucenter.authEmailMessageExpireTime}")
    private Integer authEmailMessageExpireTime;

    /**
     * Only the email auth-code request carries this id; the SMS auth request does not set it.
     */
    @Value("${ucenter.appId}")
    private Long appId;

    @Autowired
    private UcenterTokenHelper ucenterTokenHelper;

    /**
     * Returns a string rather than a boolean because the auth-code branches return the remote
     * message id, which callers can compare against later; "false" marks every kind of failure.
     */
    @Override
    public String sendSms(Long serviceOrgId, String userContract, SmsTypeEnum smsTypeEnum, SmsTemplateTypeEnum smsTemplateType, Map contentMap) {

        SmsTemplate smsTemplate;

        /**
         * 查询模板
         */
        Wrapper<SmsTemplate> wrapper = new EntityWrapper()
                .eq("type", smsTypeEnum.getCode())
                .eq("status", 1)
                .eq("sms_template_type",smsTemplateType.getCode());

        // If several active templates match, only the first row returned by the database is used,
        // so the row order decides which template code is sent.
        List<SmsTemplate> smsTemplateList = smsTemplateMapper.selectList(wrapper);

        // With no matching template no remote call is made at all.
        if(smsTemplateList.isEmpty()) {
            return "false";
        }

        smsTemplate = smsTemplateList.get(0);

        // The branches are exclusive; the first matching SmsTypeEnum returns, and any other enum
        // value falls through to the warning below.
        if (SmsTypeEnum.EMAIL.equals(smsTypeEnum)) {
            boolean b = sendEmail(serviceOrgId, userContract, smsTemplate, contentMap);
            return b  ? "true" : "false";
        }
        if (SmsTypeEnum.MESSAGE.equals(smsTypeEnum)) {
            boolean b = sendMessage(serviceOrgId, userContract, smsTemplate, contentMap);
            return b ? "true" : "false";
        }
        if (SmsTypeEnum.AUTH_MESSAGE.equals(smsTypeEnum)) {
            return sendAuthMessage(serviceOrgId, userContract, smsTemplate);
        }
        if (SmsTypeEnum.AUTH_EMAIL_MESSAGE.equals(smsTypeEnum)) {
            return sendAuthEmailMessage(serviceOrgId, userContract, smsTemplate);
        }
        logger.warn("[无匹配类型,不处理]smsTypeEnum:{}", JSON.toJSONString(smsTypeEnum));
        return "false";
    }

    /**
     * Requests an email verification code for userContract and returns the msgId from the
     * response, or "false" when the response is empty, its code is not CommonConstant.ONE, or the
     * call throws ApiException.
     */
    private String sendAuthEmailMessage(Long serviceOrgId, String userContract, SmsTemplate smsTemplate) {
        SmsMessageApi smsMessageApi = new SmsMessageApi(new ApiClient().setBasePath(baseUrl).addDefaultHeader("x-app-token", ucenterTokenHelper.getUcenterToken()));
        EmailAuthCodeReq emailAuthCodeReq = new EmailAuthCodeReq();
        emailAuthCodeReq.setEmail(userContract);
        emailAuthCodeReq.setExpireTime(authEmailMessageExpireTime);
        // The subject is fixed here, not taken from the template; only the template code comes
        // from the database row.
        emailAuthCodeReq.setExtno("");
        emailAuthCodeReq.setTenantId(serviceOrgId);
        emailAuthCodeReq.setSubject("示例计费平台用户密码帮助");
        emailAuthCodeReq.setTemplateCode(smsTemplate.getSmsTemplateCode());
        emailAuthCodeReq.setAppId(appId);
        AuthCodeResp authCodeResp;
        try {
            // serviceOrgId is converted with toString, so a null organisation id throws
            // NullPointerException here instead of reaching the ApiException handler.
            authCodeResp = smsMessageApi.sendAuthCodeUsingPOST(serviceOrgId.toString(),emailAuthCodeReq);
            if (!ObjectUtils.isEmpty(authCodeResp) && CommonConstant.ONE.equals(authCodeResp.getCode())) {
                logger.info("[发送邮件验证码响应] response:{}", JSON.toJSONString(authCodeResp));
                return authCodeResp.getMsgId();
            } else {
                logger.info("[获取邮件验证码响应失败] response:{}", JSON.toJSONString(authCodeResp));
                return "false";
            }
        } catch (ApiException e) {
            logger.error("smsMessageApi.sendAuthCodeUsingPOST exception", e);
        }
        // Reached only after an ApiException, because both branches inside the try return.
        return "false";
    }

    /**
     * SMS counterpart of sendAuthEmailMessage, with the same result contract: msgId on code ONE,
     * otherwise "false". Here the path value uses string concatenation, so a null serviceOrgId
     * becomes the text "null" instead of throwing.
     */
    public String sendAuthMessage(Long serviceOrgId, String phoneNo,SmsTemplate smsTemplate){
        SmsMessageApi smsMessageApi = new SmsMessageApi(new ApiClient().setBasePath(baseUrl).addDefaultHeader("x-app-token", ucenterTokenHelper.getUcenterToken()));
        SmsCodeReq smsCodeReq = new SmsCodeReq();
        smsCodeReq.setExpireTime(authSmsMessageExpireTime);
        smsCodeReq.setMobile(phoneNo);
        smsCodeReq.setTenantId(serviceOrgId);
        smsCodeReq.setTemplateCode(smsTemplate.getSmsTemplateCode());
        smsCodeReq.setExtno("");
        AuthCodeResp authCodeResp;
        try {
            authCodeResp = smsMessageApi.sendAuthCodeUsingPOST1(serviceOrgId+"",smsCodeReq);
            if(!ObjectUtils.isEmpty(authCodeResp) && CommonConstant.ONE.equals(authCodeResp.getCode())){
                logger.info("[发送短信验证码响应] response:{}", JSON.toJSONString(authCodeResp));
                return authCodeResp.getMsgId();
            } else {
                logger.info("[获取短信验证码响应失败] response:{}", JSON.toJSONString(authCodeResp));
                return "false";
            }
        } catch (ApiException e) {
            logger.error("smsMessageApi.sendAuthCodeUsingPOST1 exception",e);
        }
        return "false";
    }

    /**
     * Sends a templated SMS whose placeholder values come from contentMap, serialised by fastjson
     * into a single JSON string. For example, a map {code=1234} becomes {"code":"1234"}.
     */
    public boolean sendMessage(Long serviceOrgId, String phoneNo, SmsTemplate smsTemplate, Map contentMap) {
        SmsMessageApi smsMessageApi = new SmsMessageApi(new ApiClient().setBasePath(baseUrl).addDefaultHeader("x-app-token", ucenterTokenHelper.getUcenterToken()));
        SmsMessageReq smsMessageReq = new SmsMessageReq();
        smsMessageReq.setMobile(phoneNo);
        smsMessageReq.setTenantId(serviceOrgId);
        smsMessageReq.setTemplateParamJson(JSON.toJSONString(contentMap));
        smsMessageReq.setTemplateCode(smsTemplate.getSmsTemplateCode());

        try {
            // Success means a response code equal to 1; ApiException is logged and the method
            // returns false.
            return smsMessageApi.sendUsingPOST1(serviceOrgId+"", smsMessageReq).getCode() == 1;
        } catch (ApiException e) {
            logger.error("smsMessageApi.sendUsingPOST1 exception", e);
        }
        return false;
    }

    /**
     * Sends an email to the given address. Unlike sendMessage, neither the template code nor
     * contentMap goes into the request; only the address, the content string and the template's
     * emailSubject are sent.
     */
    public boolean sendEmail(Long serviceOrgId, String email, SmsTemplate smsTemplate, Map contentMap) {
        SmsMessageApi smsMessageApi = new SmsMessageApi(new ApiClient().setBasePath(baseUrl).addDefaultHeader("x-app-token", ucenterTokenHelper.getUcenterToken()));
        EmailContentReq emailContentReq = new EmailContentReq();
        emailContentReq.setEmail(email);
        String content = "";
        if (SmsTemplateTypeEnum.NEW_INVOICE.getCode() == smsTemplate.getSmsTemplateType()
                || SmsTemplateTypeEnum.ORDER_COMPLATE.getCode() == smsTemplate.getSmsTemplateType()
                || SmsTemplateTypeEnum.SERVICE_ACTIVE.getCode() == smsTemplate.getSmsTemplateType()
                || SmsTemplateTypeEnum.SERVICE_STOP.getCode() == smsTemplate.getSmsTemplateType()
                || SmsTemplateTypeEnum.SERVICE_RESTART.getCode() == smsTemplate.getSmsTemplateType()
                || SmsTemplateTypeEnum.MODIFY_ORDER.getCode() == smsTemplate.getSmsTemplateType()
                || SmsTemplateTypeEnum.SERVICE_FINISH.getCode() == smsTemplate.getSmsTemplateType()
                || SmsTemplateTypeEnum.NEED_PAY.getCode() == smsTemplate.getSmsTemplateType()
        ) {
        }
        emailContentReq.setContent(content);
        emailContentReq.setSubject(smsTemplate.getEmailSubject());

        try {
            return smsMessageApi.sendUsingPOST(serviceOrgId+"", emailContentReq).getCode() == 1;
        } catch (ApiException e) {
            logger.error("smsMessageApi.sendUsingPOST exception", e);
        }
        return false;
    }
}
