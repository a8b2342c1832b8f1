package com.calnelor.xplat.logist.model;


import lombok.Data;

/**
 * 物流轨迹明细
 */
@Data
public class TraceDetail {
    /** 时间 */
    private String time;
    /** 描述 */
    private String desc;
}
