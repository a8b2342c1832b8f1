/*
 * One parameter of a function, tied to it by functionId and appId, with its name, type, object
 * code, integer flags and audit fields.
 */
package com.calnelor.xplat.rule.server.entity;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 函数参数
 */
@Data
public class SueFunctionParam {

    private Long id;
    private Long functionId;
    private String appId;
    private String paramName;
    private String paramType;
    private String paramObjCode;
    private Integer paramDirect;
    private Integer paramSort;
    private Integer required;
    private Integer paramClassification;
    private LocalDateTime createTime;
    private String createUser;
    private LocalDateTime updateTime;
    private String updateUser;
}
