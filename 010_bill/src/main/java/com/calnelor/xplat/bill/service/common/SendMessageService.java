/*
 * Sends an inbox message to a single user through the notification service's REST endpoint.
 * sendMsg builds the tenant-scoped URL, fills a MessageInfo addressed to one receiver and posts it
 * with RestTemplate; a RestClientResponseException from the call is logged and rethrown as
 * BusinessException, and the response itself is only logged.
 */
package com.calnelor.xplat.bill.service.common;

import com.google.common.collect.Lists;
import com.galsarex.noification.model.BaseResponse;
import com.galsarex.noification.model.MessageInfo;
import com.galsarex.noification.model.Scope;
import com.calnelor.xplat.bill.exception.BusinessException;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.ResponseEntity;
import org.springframework.retry.annotation.Retryable;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestClientResponseException;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * 发送消息通知
 */
@Component
public class SendMessageService {

    private static final Logger log = LoggerFactory.getLogger(SendMessageService.class);

    @Value("${notification.domain:http://notification-svc.example}")
    private String notificationDomain;

    /**
     * The {tenantId} placeholder is left in the built URL and filled in by RestTemplate from the
     * path-parameter map at send time.
     */
    private String sendMsgPath = "/{tenantId}/message/v1/mkm/inbox";

    @Autowired
    private RestTemplate restTemplate;

    /**
     * Uses Spring Retry defaults, so a failed send, including the BusinessException thrown below,
     * is attempted again, up to three attempts in total.
     */
    @Retryable
    public void sendMsg(long receiveUserId, long receiveAppId, long receiveTenantId, String content, String title) {
        Map<String, Object> pathParams = new HashMap<>(4);
        pathParams.put("tenantId", receiveTenantId);

        // For tenant 7 and app 3 this yields the domain plus
        // /{tenantId}/message/v1/mkm/inbox?appId=3, and the post then expands the placeholder to
        // /7/.
        String url = UriComponentsBuilder.fromUriString(notificationDomain + sendMsgPath)
                .queryParam("appId", receiveAppId)
                .encode()
                .toUriString();

        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setReceiverIds(Lists.newArrayList(receiveUserId));
        messageInfo.setScope(Scope.SINGLE);
        messageInfo.setContent(content);
        messageInfo.setTitle(title);
        messageInfo.setType(0);

        log.info("发送消息通知 url = {}, appId = {}, tenantId = {} messageInfo = {}", url, receiveAppId, receiveTenantId, messageInfo);
        ResponseEntity<BaseResponse> responseEntity;
        try {
            responseEntity = restTemplate.postForEntity(url, messageInfo, BaseResponse.class, pathParams);
        } catch (RestClientResponseException e) {
            log.error("调用发送消息通知接口失败, status = {}, body = {}", e.getStatusText(), e.getResponseBodyAsString(), e);
            throw new BusinessException("调用发送消息通知接口失败!");
        }

        log.info("发送消息通知 response = {}", responseEntity);

    }

}
