/*
 * Pushes a CloudEvent to a registered callback URL and records the outcome against the
 * notification row. sendData runs asynchronously, signs the URL with an MD5 of the event JSON and
 * posts that JSON. The push counts as successful only if the HTTP status is 200 or 201 and the
 * response body's result code is not the failure constant. Every failure path marks the event FAIL
 * through updateEventStatus before throwing BillServiceException, which lets the retry policy
 * attempt the push again, and success marks it SUCCESS.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.constant.CommonConstant;
import com.calnelor.xplat.bill.enums.CustomizeExceptionEnum;
import com.calnelor.xplat.bill.enums.ProcessingStatusEnum;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.model.BillCallbackModel;
import com.calnelor.xplat.bill.repository.BillNotificationsMapper;
import com.calnelor.xplat.bill.resp.Result;
import com.calnelor.xplat.bill.service.api.IAsyncService;
import com.calnelor.xplat.bill.util.HttpClientResult;
import com.calnelor.xplat.bill.util.HttpClientUtils;

import io.cloudevents.CloudEvent;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.retry.annotation.Backoff;
import org.springframework.retry.annotation.Retryable;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * BillServiceException is excluded from rollback, so the FAIL status written just before each
 * throw stays committed even though the method ends exceptionally.
 */
@Transactional(rollbackFor = Exception.class, noRollbackFor = BillServiceException.class)
@Service
public class AsyncServiceImpl implements IAsyncService {

    private static final Logger logger = LoggerFactory.getLogger(AsyncServiceImpl.class);

    @Autowired
    private BillNotificationsMapper billNotificationsMapper;

    @Value("${bill.callbackUrlParam}")
    private String urlParam;

    @Override
    @Retryable(value=Exception.class,backoff=@Backoff(delay=10000,maxDelay=60000,multiplier=2))
    @Async
    public void sendData(CloudEvent event ,BillCallbackModel billCallbackModel){
        //组装请求参数
        String callbackValue = billCallbackModel.getCallbackValue();
        String data = JSONObject.toJSONString(event);
        // urlParam is a format pattern whose %s receives the hex MD5 of the serialized event; with
        // a pattern such as &sign=%s the URL gets &sign= followed by 32 hex characters. The body
        // below is serialized by the same call, so the receiver can recompute the digest from it.
        String urlWithParam = callbackValue + String.format(urlParam, DigestUtils.md5Hex(data));

        HttpPost httpPost = new HttpPost(urlWithParam);

        logger.info("[回调通知推送业务数据]data:{}", JSONObject.toJSONString(event));
        httpPost.setEntity(new StringEntity(JSONObject.toJSONString(event), ContentType.create("application/json", "utf-8")));
        CloseableHttpClient httpClient = HttpClients.createDefault();
        CloseableHttpResponse response = null;
        HttpClientResult httpClientResult = null;
        try {
            httpClientResult = HttpClientUtils.getHttpClientResult(response, httpClient, httpPost);
        } catch (Exception e) {
            logger.warn("[回调异常] e:{}", e);
            updateEventStatus(event.getId(),ProcessingStatusEnum.FAIL.getCode(),billCallbackModel.getIdentificationCode());
            throw new BillServiceException(CustomizeExceptionEnum.PUSH_NOTIFICATION_EVENT_EXCEPTION.getCode(),CustomizeExceptionEnum.PUSH_NOTIFICATION_EVENT_EXCEPTION.getMessage());
        }
        logger.info("[请求完成] result:{}", httpClientResult);
        //请求状态判断
        if((HttpStatus.CREATED.value() != httpClientResult.getCode()) && (HttpStatus.OK.value()!=httpClientResult.getCode())){
            //请求出错
            updateEventStatus(event.getId(),ProcessingStatusEnum.FAIL.getCode(),billCallbackModel.getIdentificationCode());
            throw new BillServiceException(CustomizeExceptionEnum.PUSH_NOTIFICATION_EVENT_EXCEPTION.getCode(), CustomizeExceptionEnum.PUSH_NOTIFICATION_EVENT_EXCEPTION.getMessage());
        }
        // Reached only for status 200 or 201; the body must be a JSON object that maps to Result,
        // whose result code decides business success.
        Result result = JSONObject.parseObject(httpClientResult.getContent()).toJavaObject(Result.class);
        //业务处理结果判断
        if(CommonConstant.FAIL.equals(result.getResultCode())){
            //业务处理出错
            updateEventStatus(event.getId(),ProcessingStatusEnum.FAIL.getCode(),billCallbackModel.getIdentificationCode());
            throw new BillServiceException(CustomizeExceptionEnum.PUSH_NOTIFICATION_EVENT_EXCEPTION.getCode(), CustomizeExceptionEnum.PUSH_NOTIFICATION_EVENT_EXCEPTION.getMessage());
        }
        updateEventStatus(event.getId(),ProcessingStatusEnum.SUCCESS.getCode(),billCallbackModel.getIdentificationCode());
    }

    private void updateEventStatus(String id,Integer status,String code) {
        billNotificationsMapper.updateNotificationStatus(id,status,code);
        logger.info("[更新事件处理状态]");
    }

}
