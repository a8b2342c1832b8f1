/*
 * Receives Kill Bill bus notifications on /service/event/v1, lets callers replay a notification by
 * event id, and manages the registered notification callback address. Each endpoint forwards its
 * inputs to ICallbackService and returns the service's raw Boolean or CallbackModel as the body,
 * not a Resp wrapper. Every endpoint carries WithoutAuth. The callback-address endpoints take the
 * API key, secret and audit values from X-Killbill-* headers, plus user credentials from query
 * parameters. A main method prints a sample callback payload as JSON.
 */
package com.calnelor.xplat.bill.controller;

import com.alibaba.fastjson.JSON;
import com.calnelor.xplat.bill.security.annotation.WithoutAuth;
import com.calnelor.xplat.bill.event.MetaDataInfo;
import com.calnelor.xplat.bill.model.CallbackModel;
import com.calnelor.xplat.bill.service.api.ICallbackService;
import com.calnelor.xplat.bill.vo.CallbackVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.killbill.billing.ObjectType;
import org.killbill.billing.notification.plugin.api.ExtBusEventType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 回调接口类
 */
@RestController
@RequestMapping("/service/event/v1")
@Api(tags = "回调通知管理")
public class CallbackController {

    @Autowired
    private ICallbackService callbackService;

    @WithoutAuth
    @PostMapping("/callback")
    @ApiOperation(value = "获取killbill回调通知", notes = "获取killbill回调通知")
    public Boolean callback(@RequestBody CallbackVo callbackVo) {
        // The CallbackVo carries an account id, an object id and type, an ExtBusEventType and a
        // metaData string, as the sample in main shows.
        Boolean boo = callbackService.callback(callbackVo);
        return boo;
    }

    /**
     * This standalone helper is not an endpoint. It builds a SUBSCRIPTION_CREATION callback whose
     * metaData is a MetaDataInfo serialized with fastjson, then prints the whole object, showing
     * that metaData travels as JSON nested inside a string field.
     */
    public static void main(String[] args) {
        CallbackVo callbackVo = new CallbackVo();
        callbackVo.setAccountId("dc898ff0-5940-430f-bd43-b66959d1040c");
        callbackVo.setObjectId("432c34f6-4010-4bcb-bc4f-cae6515ef3f7");
        callbackVo.setRoot("");
        callbackVo.setEventType(ExtBusEventType.SUBSCRIPTION_CREATION);
        callbackVo.setObjectType(ObjectType.SUBSCRIPTION);
        MetaDataInfo metaDataInfo = new MetaDataInfo();
        metaDataInfo.setActionType("EFFECTIVE");
        metaDataInfo.setBundleExternalKey("70a0a6b6-efa0-429d-a61f-b1813e5bbe3c");
        String s = JSON.toJSONString(metaDataInfo);
        callbackVo.setMetaData(s);
        System.out.println("data:" + JSON.toJSONString(callbackVo));

    }
    @WithoutAuth
    @GetMapping("/pushNotification")
    @ApiOperation(value = "手动补偿推送通知", notes = "手动补偿推送通知")
    public Boolean pushNotification(@RequestParam(value = "eventId") String eventId,
                                    @RequestParam(value = "identificationCode") String identificationCode) {
        // Both parameters are required, and the service decides which stored event to resend.
        Boolean boo = callbackService.pushNotification(eventId, identificationCode);
        return boo;
    }

    @WithoutAuth
    @PostMapping("/addRegisterNotificationCallback")
    @ApiOperation(value = "新增回调通知地址", notes = "新增回调通知地址")
    public Boolean addRegisterNotificationCallback(@RequestHeader("X-Killbill-ApiKey") String key, @RequestHeader("X-Killbill-ApiSecret") String secret, @RequestHeader(value = "X-Killbill-Reason", required = false) String reason, @RequestHeader(value = "X-Killbill-Comment", required = false) String comment, @RequestHeader("X-Killbill-CreatedBy") String createBy, @RequestParam("userName") String userName, @RequestParam("password") String password, @RequestParam("cb") String cb) {
        // The service's parameter order differs from this method's: reason, comment, createBy,
        // userName, password, cb, then key and secret last. All of them are Strings, so swapped
        // arguments would still compile.
        return callbackService.addRegisterNotificationCallback(reason, comment, createBy, userName, password, cb, key, secret);
    }

    @WithoutAuth
    @GetMapping("/queryRegisterNotificationCallback")
    @ApiOperation(value = "查询回调通知地址", notes = "查询回调通知地址")
    public CallbackModel queryRegisterNotificationCallback(@RequestHeader("X-Killbill-ApiKey") String key, @RequestHeader("X-Killbill-ApiSecret") String secret, @RequestParam("userName") String userName, @RequestParam("password") String password) {
        // Querying needs only the key, the secret and the credentials; no audit headers are taken.
        return callbackService.queryRegisterNotificationCallback(key, secret,userName,password);
    }
    @WithoutAuth
    @DeleteMapping("/delRegisterNotificationCallback")
    @ApiOperation(value = "删除回调通知地址", notes = "删除回调通知地址")
    public Boolean delRegisterNotificationCallback(@RequestHeader(value = "X-Killbill-Reason", required = false) String reason, @RequestHeader(value = "X-Killbill-Comment", required = false) String comment, @RequestHeader("X-Killbill-CreatedBy") String createBy, @RequestHeader("X-Killbill-ApiKey") String key, @RequestHeader("X-Killbill-ApiSecret") String secret, @RequestParam("userName") String userName, @RequestParam("password") String password) {
        // The argument order matches the add call without cb. The Reason and Comment headers are
        // optional and arrive as null when absent.
        return callbackService.delRegisterNotificationCallback(reason, comment, createBy,userName,password,key,secret);
    }


}
