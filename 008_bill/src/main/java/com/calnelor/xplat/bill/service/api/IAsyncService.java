package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.model.BillCallbackModel;

import io.cloudevents.CloudEvent;

/**
 * Sends a CloudEvent together with its callback details; the interface returns nothing to the
 * caller.
 */
public interface IAsyncService {
    /**
     * 发送延迟队列
     * @param cloudEvent 发送事件
     * @param billCallbackModel 回调信息
     */
    void sendData(CloudEvent cloudEvent, BillCallbackModel billCallbackModel);
}
