/*
 * Row of the sue_tag table; rules and functions point to a tag through its tagCode within the same
 * appId.
 */
package com.calnelor.xplat.rule.server.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 标签: 编号在同一 app 内唯一
 */
@Data
@TableName("sue_tag")
public class SueTag {

    @TableId(type = IdType.AUTO)
    private Long id;
    private String appId;
    private String tagCode;
    private String tagName;
}
