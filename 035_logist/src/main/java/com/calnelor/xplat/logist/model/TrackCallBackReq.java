package com.calnelor.xplat.logist.model;


import lombok.Data;

/**
 * 物流轨迹推送回调
 */
@Data
public class TrackCallBackReq {
    /** 推送内容(JSON) */
    private String requestData;
    /** 推送类型 */
    private String requestType;
    /** 内容签名 */
    private String dataSign;
}
