/*
 * Row of the sue_function table: one function of an app, with its body in functionContent, filed
 * under a tag by tagCode, plus audit fields.
 */
package com.calnelor.xplat.rule.server.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 自定义函数: 内容是 Aviator 函数体
 */
@Data
@TableName("sue_function")
public class SueFunction {

    /**
     * The database assigns this on insert and it is written back into the object; it is null until
     * then.
     */
    @TableId(type = IdType.AUTO)
    private Long functionId;
    private String appId;
    private String functionName;
    private String functionType;
    private String functionContent;
    private String functionDesc;
    private String functionExample;
    private String tagCode;
    private Integer functionStatus;
    private LocalDateTime createTime;
    private String createUser;
    private LocalDateTime updateTime;
    private String updateUser;
}
