/*
 * Receives billing-event callbacks and routes each one by event type to a matching handler. Each
 * event the handler returns is saved to the notifications table and then handed to the async
 * service, which delivers it to the callback address the handler attached. The class also
 * registers, deletes and queries the billing server's notification callback at the configured url.
 * Each of those calls builds a fresh basic-auth client through auth and sends through doHttp,
 * which closes that client afterwards. pushNotification re-sends a stored event by reading its
 * JSON back and pairing it with the first address stored for the identification code.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.calnelor.xplat.bill.constant.CommonConstant;
import com.calnelor.xplat.bill.dto.CallbackDataDto;
import com.calnelor.xplat.bill.entity.BillCallback;
import com.calnelor.xplat.bill.entity.BillNotifications;
import com.calnelor.xplat.bill.enums.CustomizeExceptionEnum;
import com.calnelor.xplat.bill.enums.ProcessingStatusEnum;
import com.calnelor.xplat.bill.event.InvoiceCreateEvent;
import com.calnelor.xplat.bill.event.InvoicePaymentSuccessEvent;
import com.calnelor.xplat.bill.event.PaymentSuccessEvent;
import com.calnelor.xplat.bill.event.SubscriptionEvent;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.model.BillCallbackModel;
import com.calnelor.xplat.bill.model.CallbackModel;
import com.calnelor.xplat.bill.repository.BillCallbackMapper;
import com.calnelor.xplat.bill.repository.BillNotificationsMapper;
import com.calnelor.xplat.bill.service.api.IAsyncService;
import com.calnelor.xplat.bill.service.api.ICallbackService;
import com.calnelor.xplat.bill.util.HttpClientResult;
import com.calnelor.xplat.bill.vo.CallbackVo;

import io.cloudevents.CloudEvent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.killbill.billing.notification.plugin.api.ExtBusEventType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 回调地址服务
 */
@Transactional(rollbackFor = Exception.class)
@Service
public class CallbackServiceImpl implements ICallbackService {

    private static final Logger logger = LoggerFactory.getLogger(CallbackServiceImpl.class);

    /**
     * Header names the billing server's API reads: tenant key and secret, plus the audit reason,
     * comment and creator of a change.
     */
    private static final String HEADER_KEY = "X-Killbill-ApiKey";
    private static final String HEADER_SECRET = "X-Killbill-ApiSecret";
    private static final String HEADER_REASON = "X-Killbill-Reason";
    private static final String HEADER_COMMENT = "X-Killbill-Comment";
    private static final String HEADER_CREATEDBY = "X-Killbill-CreatedBy";

    /**
     * killbill回调通知地址
     */
    @Value("${killbill.callbackUrl}")
    private String url;

    /**
     * Delivers events; callback and pushNotification both hand it the event together with the
     * target address.
     */
    @Autowired
    private IAsyncService asyncService;
    /**
     * Notifications table: saveEventData writes to it, and pushNotification reads the stored event
     * JSON back from it.
     */
    @Autowired
    private BillNotificationsMapper billNotificationsMapper;

    //事件处理器
    @Autowired
    private SubscriptionEvent subscriptionEvent;
    @Autowired
    private InvoiceCreateEvent invoiceCreateEvent;
    @Autowired
    private InvoicePaymentSuccessEvent invoicePaymentSuccessEvent;
    @Autowired
    private PaymentSuccessEvent paymentSuccessEvent;
    /**
     * Callback address table, looked up by identification code in pushNotification.
     */
    @Autowired
    private BillCallbackMapper callbackMapper;

    /**
     * 设置回调通知地址
     *
     * @param url
     */
    public void setUrl(String url){
        // Replaces the configured address; every later register, delete and query request uses the
        // new value.
        this.url=url;
    }

    /**
     * Returns true whenever it completes. handleEvent returns null for event types it does not
     * route, and ObjectUtils.isEmpty treats null as empty, so nothing is saved or sent for those
     * types.
     */
    public Boolean callback(CallbackVo callbackVo) {
        logger.info("[接收到killbill回调通知] callbackVo:{}", JSON.toJSONString(callbackVo));
        List<CallbackDataDto> callbackDataDtos = handleEvent(callbackVo);
        //如果监听事件不为空,则保存事件记录并将事件对象和回调地址作为参数发送推送通知
        if(!ObjectUtils.isEmpty(callbackDataDtos)){
            callbackDataDtos.stream().forEach(callbackDataDto ->{
                // Each item is saved before it is sent. The send still happens when saveEventData
                // found a duplicate and returned zero.
                saveEventData(callbackDataDto.getCloudEvent(), callbackDataDto.getBillCallbackModel());
                asyncService.sendData(callbackDataDto.getCloudEvent(), callbackDataDto.getBillCallbackModel());
            });
        }
        logger.info("[回调处理完成]");
        return true;
    }

    /**
     * 判断回调事件类型 ，调用不同的处理方法
     * @param callbackVo
     */
    public List<CallbackDataDto> handleEvent(CallbackVo callbackVo){
        logger.info("[开始处理回调通知事件]");
        // Only four event types are routed, and the first match returns, so each event type
        // reaches exactly one handler.
        if(ExtBusEventType.SUBSCRIPTION_CREATION.equals(callbackVo.getEventType())){
            logger.info("[捕获killbill 创建订阅事件通知]");
            return subscriptionEvent.handle(callbackVo);
        }
        if(ExtBusEventType.INVOICE_CREATION.equals(callbackVo.getEventType())){
            logger.info("[捕获killbill 创建账单事件通知]");
            return invoiceCreateEvent.handle(callbackVo);
        }
        if(ExtBusEventType.INVOICE_PAYMENT_SUCCESS.equals(callbackVo.getEventType())){
            logger.info("[捕获killbill 账单支付成功事件通知]");
            return invoicePaymentSuccessEvent.handle(callbackVo);
        }
        if(ExtBusEventType.PAYMENT_SUCCESS.equals(callbackVo.getEventType())){
            logger.info("[捕获killbill 支付成功事件通知]");
            List<CallbackDataDto> handle = paymentSuccessEvent.handle(callbackVo);
            return handle;
        }
        // Unrouted types give null rather than an empty list; callback treats null as nothing to
        // do.
        return null;
    }

    /**
     * 初始化保存事件记录
     * @param event
     * @param billCallback
     */
    @Override
    public Integer saveEventData(CloudEvent event, BillCallbackModel billCallback){
        // Returns 0 for a detected duplicate, otherwise the insert's row count. Duplicate checks
        // run only for three event types; events of any other type get a new row every time they
        // arrive.
        logger.info("[初始化保存事件]event:{}", event);

        //回调事件为创建订阅事件的时候，查询事件表是否已存在该事件
        if("com.calnelor.billing.SubscriptionCreation".equals(event.getType())){
            // Subscription-creation events count as duplicates on event id alone, whatever the
            // identification code or type of the existing row.
            Integer result = billNotificationsMapper.selectCount(
                    new EntityWrapper<BillNotifications>()
                            .eq("event_id", event.getId())
            );
            if(result > 0){
                logger.info("[已存在该创建订阅事件记录,不再新增] eventId:{}", event.getId());
                return CommonConstant.ZERO;
            }
        }

        //回调事件为创建账单或支付账单事件的时候，查询事件表是否已存在该事件
        if("com.calnelor.billing.InvoiceCreation".equals(event.getType()) ||  "com.calnelor.billing.InvoicePaymentSuccess".equals(event.getType())){
            // Invoice creation and invoice payment success events match on event id,
            // identification code and event type together. So the same event id arriving for a
            // different identification code still gets its own row.
            Integer result = billNotificationsMapper.selectCount(
                    new EntityWrapper<BillNotifications>()
                            .eq("event_id", event.getId())
                            .eq("identification_code", billCallback.getIdentificationCode())
                            .eq("event_type", event.getType())
            );
            if(result > 0){
                logger.info("[已存在该创建账单|支付账单成功 事件记录,不再新增] eventId:{}", event.getId());
                return CommonConstant.ZERO;
            }
        }

        // New records start with zero errors and the PROCESS status; creation and update time are
        // set to the same instant.
        BillNotifications billNotifications = new BillNotifications();
        billNotifications.setEventId(event.getId());
        // The whole event is stored as JSON text; pushNotification parses this text back into a
        // CloudEvent to resend it.
        billNotifications.setEventJson(JSONObject.toJSONString(event));
        billNotifications.setErrorCount(CommonConstant.ZERO);
        billNotifications.setEventType(event.getType());
        billNotifications.setIdentificationCode(billCallback.getIdentificationCode());
        billNotifications.setProcessingStatus(ProcessingStatusEnum.PROCESS.getCode());
        Date date =  new Date();
        billNotifications.setCreateDate(date);
        billNotifications.setUpdateDate(date);
        //保存事件记录
        Integer count = billNotificationsMapper.insert(billNotifications);
        logger.info("[插入事件记录完成,影响行数] count:{}", count);
        return count;
    }

    /**
     * Returns false if encoding cb fails or the request throws. Once a response arrives it returns
     * true whatever the status code, which is only logged.
     */
    public Boolean addRegisterNotificationCallback(String reason, String comment, String createBy, String userName, String password, String cb, String key, String secret) {
        logger.info("[执行新增回调通知地址接口]reason:{},comment:{},createBy:{},userName:{},cb:{}",reason, comment, createBy, userName, cb);
        // A new client is built for each call, and doHttp closes it, so it serves this one request
        // only.
        CloseableHttpClient httpClient  =  this.auth(userName, password);
        String param = "?cb=";
        //拼接新增回调地址
        String callbackUrl;
        try {
            callbackUrl = url + param + URLEncoder.encode(cb, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return false;
        }
        // The callback goes both in the query string and in the JSON body. With url "U" and cb "C"
        // the request goes to "U?cb=" followed by C URL-encoded, with body {"cb":"C"}.
        HttpPost httpPost = new HttpPost(callbackUrl);
        // The map holds just the cb entry, which becomes the JSON body.
        Map<String, String> paramMap = new HashMap<>(8);
        paramMap.put("cb", cb);
        //设置参数及请求头
        httpPost.setEntity(new StringEntity(JSONObject.toJSONString(paramMap), ContentType.create("application/json", "utf-8")));
        // Reason, comment and creator fill the audit headers; key and secret identify the tenant.
        httpPost.addHeader(HEADER_REASON, reason);
        httpPost.addHeader(HEADER_COMMENT, comment);
        httpPost.addHeader(HEADER_CREATEDBY, createBy);
        httpPost.addHeader(HEADER_KEY, key);
        httpPost.addHeader(HEADER_SECRET, secret);

        HttpClientResult httpClientResult = null;
        try {
            //执行新增回调地址方法
            httpClientResult = doHttp(httpClient, httpPost);
        }catch (Exception e){
            // doHttp wraps IO failures in BillServiceException; any exception from it ends up here
            // as false.
            return false;
        }
        int code = httpClientResult.getCode();
        String content = httpClientResult.getContent();
        logger.info("[获取响应结果] code:{},content:{}", code, content);
        return true;
    }

    public Boolean delRegisterNotificationCallback(String reason, String comment, String createBy, String userName, String password, String key, String secret) {
        logger.info("[执行删除回调通知地址接口]reason:{},comment:{},createBy:{},userName:{}",reason, comment, createBy, userName);
        CloseableHttpClient httpClient  =  this.auth(userName, password);
        // DELETE goes to the configured url itself, with no cb parameter. Like the add method, it
        // returns false on any exception and true for any response received.
        HttpDelete httpDelete = new HttpDelete(url);
        //设置参数及请求头
        httpDelete.addHeader(HEADER_REASON, reason);
        httpDelete.addHeader(HEADER_COMMENT, comment);
        httpDelete.addHeader(HEADER_CREATEDBY, createBy);
        httpDelete.addHeader(HEADER_KEY, key);
        httpDelete.addHeader(HEADER_SECRET, secret);

        HttpClientResult httpClientResult = null;
        try {
            //执行删除回调地址方法
            httpClientResult = doHttp(httpClient, httpDelete);
        }catch (Exception e){
            return false;
        }
        int code = httpClientResult.getCode();
        String content = httpClientResult.getContent();
        logger.info("[获取响应结果] code:{},content:{}", code, content);
        return true;
    }

    /**
     * Executes the request and reads the whole body as UTF-8 text, which is empty when there is no
     * entity, then pairs it with the status code. The result is null when there is no response or
     * no status line. IO failures are logged and rethrown as BillServiceException with the HTTP
     * request error code. The client is closed in finally on every path, including success.
     */
    private HttpClientResult doHttp(CloseableHttpClient httpClient, HttpUriRequest httpRequest){
        CloseableHttpResponse httpResponse = null;
        HttpClientResult httpClientResult = null;
        try {
            //执行请求
            httpResponse = httpClient.execute(httpRequest);
            if (httpResponse != null && httpResponse.getStatusLine() != null) {
                String content = "";
                if (httpResponse.getEntity() != null) {
                    //获取响应消息实体
                    content = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                }
                //封装结果
                httpClientResult = new HttpClientResult(httpResponse.getStatusLine().getStatusCode(), content);
            }
            return httpClientResult;
        } catch (IOException e) {
            logger.error("[调用异常]e:{}",e);
            throw new BillServiceException(CustomizeExceptionEnum.HTTP_REQUEST_EXCEPTION.getCode(), CustomizeExceptionEnum.HTTP_REQUEST_EXCEPTION.getMessage());
        } finally {
            try {
                // A failure to close is only logged, so it does not replace the returned result or
                // the exception already being thrown.
                httpClient.close();
            } catch (IOException e) {
                logger.error("[关闭httpClient异常]e:{}", e);
            }
        }
    }

    /**
     * Unlike add and delete, exceptions from doHttp propagate to the caller here. The body is
     * parsed twice: once into CallbackModel, and once to pull out the values array for the model's
     * value list.
     */
    public CallbackModel queryRegisterNotificationCallback(String key, String secret, String userName, String password) {
        logger.info("[执行查询回调通知地址接口] userName:{}", userName);
        CloseableHttpClient httpClient  =  this.auth(userName, password);
        // GET on the configured url; only the key and secret headers are sent, with no audit
        // headers.
        HttpGet httpGet = new HttpGet(url);
        //设置请求头
        httpGet.addHeader(HEADER_KEY, key);
        httpGet.addHeader(HEADER_SECRET, secret);

        //执行查询回调地址方法
        HttpClientResult httpClientResult = doHttp(httpClient, httpGet);
        String content = httpClientResult.getContent();
        logger.info("[获取响应结果] content:{}", content);
        //将响应内容转化为回调模型
        CallbackModel callbackModel = JSONObject.parseObject(content).toJavaObject(CallbackModel.class);
        //获取查询结果集中的values集合属性
        JSONObject jsonObject = JSONObject.parseObject(content);
        // The body must contain a values entry. For example, a body of {"values":["u1","u2"]}
        // gives the model a value list of two strings, u1 and u2.
        List<String> value = JSONArray.parseArray(jsonObject.get("values").toString()).toJavaList(String.class);
        callbackModel.setValue(value);
        return callbackModel;
    }

    /**
     * Returns false when no callback address exists for the identification code, or no stored
     * event exists for the event id. Otherwise it hands the event to the async service and returns
     * true.
     */
    public Boolean pushNotification(String eventId, String identificationCode){
        logger.info("[执行手动补偿推送通知接口]eventId:{},identificationCode:{}", eventId, identificationCode);
        Wrapper<BillCallback> wrapper = new EntityWrapper<BillCallback>()
                .eq("identification_code", identificationCode);
        List<BillCallback> billCallbacks = callbackMapper.selectList(wrapper);
        if(CollectionUtils.isEmpty(billCallbacks)){
            logger.warn("[未找到对应回调地址]identificationCode:{}", identificationCode);
            return false;
        }
        // When several addresses match, the first row returned is used.
        String callbackValue = billCallbacks.get(0).getCallbackValue();
        Wrapper<BillNotifications> eventWrapper = new EntityWrapper<BillNotifications>()
                .eq("event_id", eventId);
        List<BillNotifications> billNotifications = billNotificationsMapper.selectList(eventWrapper);
        if(CollectionUtils.isEmpty(billNotifications)){
            logger.warn("[未找到推送内容]eventId:{}", eventId);
            return false;
        }
        // Only the first stored record for the event id is used, although invoice events can have
        // several rows under one id with different identification codes.
        String eventJson = billNotifications.get(0).getEventJson();
        // The event is rebuilt from its stored JSON, so the resend carries exactly what was saved.
        CloudEvent cloudEvent = JSONObject.parseObject(eventJson).toJavaObject(CloudEvent.class);
        BillCallbackModel billCallbackModel = new BillCallbackModel();
        billCallbackModel.setCallbackValue(callbackValue);
        billCallbackModel.setIdentificationCode(identificationCode);
        asyncService.sendData(cloudEvent, billCallbackModel);
        logger.info("[手动补偿推送通知完成]");
        return true;
    }

    /**
     * killbill 系统权限验证
     * @param userName
     * @param password
     * @return
     */
    private CloseableHttpClient auth(String userName, String password){
        // Credentials apply to AuthScope.ANY, so the client offers them to any host and realm that
        // challenges it. The caller owns the returned client, and doHttp closes it.
        CredentialsProvider credsProvider = new BasicCredentialsProvider();
        //设置权限校验信息
        credsProvider.setCredentials(
                AuthScope.ANY,
                new UsernamePasswordCredentials(userName, password));

        // 创建httpclient并设置校验器
        CloseableHttpClient httpClient = HttpClients.custom()
                .setDefaultCredentialsProvider(credsProvider)
                .build();

        return httpClient;
    }

}
