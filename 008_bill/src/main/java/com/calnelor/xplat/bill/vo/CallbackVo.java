/*
 * Lombok carrier for a billing event callback, typed with Kill Bill's ExtBusEventType and
 * ObjectType, plus account, object and root ids and a metadata string.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;
import org.killbill.billing.ObjectType;
import org.killbill.billing.notification.plugin.api.ExtBusEventType;

/**
 * 计费事件回调
 */
@Data
public class CallbackVo {

    private String accountId;

    private String objectId;

    private String root;

    private ExtBusEventType eventType;

    private ObjectType objectType;

    private String metaData;
}
