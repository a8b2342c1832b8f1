/*
 * Request form of a function parameter; it lacks the functionId and appId that SueFunctionParam
 * carries besides these fields.
 */
package com.calnelor.xplat.rule.server.entity.request;

import lombok.Data;

/**
 * 函数参数
 */
@Data
public class FunctionParam {

    private Long id;
    private String paramName;
    private String paramType;
    private String paramObjCode;
    private Integer paramDirect;
    private Integer paramSort;
    private Integer required;
    private Integer paramClassification;
}
