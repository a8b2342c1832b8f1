/*
 * Sends email and SMS verification codes and messages for a tenant, and checks the codes users
 * submit. Every method builds a /message/{tenantId}/ path, sends its request object as the JSON
 * body with no query pairs and null in the token slot of apiClient.invoke, and reads back either
 * AuthCodeResp or SmsValidateResp. A code is checked in two calls: a send call returns an
 * AuthCodeResp whose msgId, together with the code the user typed, goes into EmailValidateReq or
 * SmsValidateReq for the matching validate call.
 */
package com.calnelor.xplat.bill.client.api;

import com.google.gson.reflect.TypeToken;
import com.calnelor.xplat.bill.client.ApiClient;
import com.calnelor.xplat.bill.client.ApiException;
import com.calnelor.xplat.bill.client.Pair;
import com.calnelor.xplat.bill.client.model.AuthCodeResp;
import com.calnelor.xplat.bill.client.model.EmailAuthCodeReq;
import com.calnelor.xplat.bill.client.model.EmailContentReq;
import com.calnelor.xplat.bill.client.model.EmailValidateReq;
import com.calnelor.xplat.bill.client.model.SmsCodeReq;
import com.calnelor.xplat.bill.client.model.SmsMessageReq;
import com.calnelor.xplat.bill.client.model.SmsValidateReq;
import com.calnelor.xplat.bill.client.model.SmsValidateResp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 短信与邮件：验证码发送与校验、消息发送
 */
public class SmsMessageApi {
  private ApiClient apiClient;

  public SmsMessageApi(ApiClient apiClient) {
    this.apiClient = apiClient;
  }

  /**
   * 发送邮件验证码 (POST /message/{tenantId}/email/auth-code)
   */
  public AuthCodeResp sendAuthCodeUsingPOST(String tenantId, EmailAuthCodeReq req) throws ApiException {
    // tenantId is already a String, so toString() only adds a null check: a null tenant throws
    // NullPointerException before the request is built.
    String localVarPath = "/message/" + apiClient.escapeString(tenantId.toString()) + "/email/auth-code";
    List<Pair> localVarQueryParams = new ArrayList<Pair>();
    Map<String, Object> localVarFormParams = new HashMap<String, Object>();
    Type localVarReturnType = new TypeToken<AuthCodeResp>(){}.getType();
    // The query list stays empty and the form map unused; all input travels in the JSON body.
    return apiClient.invoke("POST", localVarPath, localVarQueryParams, req, localVarFormParams, "application/json", null, localVarReturnType);
  }

  /**
   * 发送短信验证码 (POST /message/{tenantId}/sms/auth-code)
   */
  public AuthCodeResp sendAuthCodeUsingPOST1(String tenantId, SmsCodeReq req) throws ApiException {
    // Same flow as sendAuthCodeUsingPOST, but on the sms/auth-code path with a SmsCodeReq. The
    // tenant appears in the path and also as a Long field of SmsCodeReq, and this method does not
    // copy one into the other.
    String localVarPath = "/message/" + apiClient.escapeString(tenantId.toString()) + "/sms/auth-code";
    List<Pair> localVarQueryParams = new ArrayList<Pair>();
    Map<String, Object> localVarFormParams = new HashMap<String, Object>();
    Type localVarReturnType = new TypeToken<AuthCodeResp>(){}.getType();
    return apiClient.invoke("POST", localVarPath, localVarQueryParams, req, localVarFormParams, "application/json", null, localVarReturnType);
  }

  /**
   * 发送邮件 (POST /message/{tenantId}/email)
   */
  public AuthCodeResp sendUsingPOST(String tenantId, EmailContentReq req) throws ApiException {
    // Sending a plain email also decodes into AuthCodeResp, so its code and msgId fields are what
    // the caller inspects.
    String localVarPath = "/message/" + apiClient.escapeString(tenantId.toString()) + "/email";
    List<Pair> localVarQueryParams = new ArrayList<Pair>();
    Map<String, Object> localVarFormParams = new HashMap<String, Object>();
    Type localVarReturnType = new TypeToken<AuthCodeResp>(){}.getType();
    return apiClient.invoke("POST", localVarPath, localVarQueryParams, req, localVarFormParams, "application/json", null, localVarReturnType);
  }

  /**
   * 发送短信 (POST /message/{tenantId}/sms)
   */
  public AuthCodeResp sendUsingPOST1(String tenantId, SmsMessageReq req) throws ApiException {
    // Uses the sms path with SmsMessageReq, which carries a template code and template parameters
    // instead of subject and content.
    String localVarPath = "/message/" + apiClient.escapeString(tenantId.toString()) + "/sms";
    List<Pair> localVarQueryParams = new ArrayList<Pair>();
    Map<String, Object> localVarFormParams = new HashMap<String, Object>();
    Type localVarReturnType = new TypeToken<AuthCodeResp>(){}.getType();
    return apiClient.invoke("POST", localVarPath, localVarQueryParams, req, localVarFormParams, "application/json", null, localVarReturnType);
  }

  /**
   * 校验邮件验证码 (POST /message/{tenantId}/email/validate)
   */
  public SmsValidateResp validateUsingPOST(String tenantId, EmailValidateReq req) throws ApiException {
    // The outcome is the check field of the response; if that key is absent, the field stays null.
    String localVarPath = "/message/" + apiClient.escapeString(tenantId.toString()) + "/email/validate";
    List<Pair> localVarQueryParams = new ArrayList<Pair>();
    Map<String, Object> localVarFormParams = new HashMap<String, Object>();
    Type localVarReturnType = new TypeToken<SmsValidateResp>(){}.getType();
    return apiClient.invoke("POST", localVarPath, localVarQueryParams, req, localVarFormParams, "application/json", null, localVarReturnType);
  }

  /**
   * 校验短信验证码 (POST /message/{tenantId}/sms/validate)
   */
  public SmsValidateResp validateUsingPOST1(String tenantId, SmsValidateReq req) throws ApiException {
    // Same check on the sms/validate path with SmsValidateReq, keyed by mobile instead of email.
    String localVarPath = "/message/" + apiClient.escapeString(tenantId.toString()) + "/sms/validate";
    List<Pair> localVarQueryParams = new ArrayList<Pair>();
    Map<String, Object> localVarFormParams = new HashMap<String, Object>();
    Type localVarReturnType = new TypeToken<SmsValidateResp>(){}.getType();
    return apiClient.invoke("POST", localVarPath, localVarQueryParams, req, localVarFormParams, "application/json", null, localVarReturnType);
  }
}
