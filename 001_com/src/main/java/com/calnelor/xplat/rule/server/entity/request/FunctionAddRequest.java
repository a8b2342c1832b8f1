/*
 * Request body for saving a function; its fields share names with SueFunction's, so a copy by
 * property name fills them.
 */
package com.calnelor.xplat.rule.server.entity.request;

import lombok.Data;

/**
 * 新增或修改函数
 */
@Data
public class FunctionAddRequest {

    private Long functionId;
    private String appId;
    private String functionName;
    private String functionType;
    private String functionContent;
    private String functionDesc;
    private String functionExample;
    private String tagCode;
}
