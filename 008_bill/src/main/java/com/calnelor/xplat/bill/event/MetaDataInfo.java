/*
 * Holds three plain string fields, each null until deserialized or set.
 */
package com.calnelor.xplat.bill.event;

import lombok.Data;

/**
 * Killbill事件回调中的metaData
 */
@Data
public class MetaDataInfo {
    private String actionType;
    private String bundleExternalKey;
    private String status;
}
