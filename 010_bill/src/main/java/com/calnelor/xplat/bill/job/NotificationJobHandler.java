/*
 * Scheduled job handler, registered with XXL-Job as notificationJob and as a Spring component,
 * that forwards stored notification events to their callbacks. Each run loads the events returned
 * by selectNotificationEvent and rebuilds a CloudEvent from each stored JSON string. It then looks
 * up the callback settings by the event's identification code and hands the event and those
 * settings to the async service.
 */
package com.calnelor.xplat.bill.job;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.entity.BillNotifications;
import com.calnelor.xplat.bill.model.BillCallbackModel;
import com.calnelor.xplat.bill.repository.BillCallbackMapper;
import com.calnelor.xplat.bill.repository.BillNotificationsMapper;
import com.calnelor.xplat.bill.service.api.IAsyncService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import io.cloudevents.CloudEvent;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler("notificationJob")
@Component
public class NotificationJobHandler extends IJobHandler {

    private static Logger logger = LoggerFactory.getLogger(NotificationJobHandler.class);

    @Autowired
    private BillNotificationsMapper notificationsMapper;
    @Autowired
    private IAsyncService asyncService;
    @Autowired
    private BillCallbackMapper callbackMapper;

    @Override
    public ReturnT<String> execute(String s) throws Exception {
        logger.info("[开始执行定时任务]");

        List<BillNotifications> billNotifications = notificationsMapper.selectNotificationEvent();
        billNotifications.stream().forEach(item -> {

            String identificationCode = item.getIdentificationCode();
            String eventJson = item.getEventJson();
            // 组装CloudEvent
            CloudEvent cloudEvent = JSONObject.parseObject(eventJson).toJavaObject(CloudEvent.class);
            // 查询回调信息
            BillCallbackModel billCallbackModel = callbackMapper.selectCallbackInfoByIdentificationCode(identificationCode);
            // 触发回调
            asyncService.sendData(cloudEvent, billCallbackModel);
        });

        logger.info("[执行定时任务结束]");
        return new ReturnT<>();
    }
}
