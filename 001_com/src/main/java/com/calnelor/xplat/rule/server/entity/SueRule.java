package com.calnelor.xplat.rule.server.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 规则: 编号在同一 app 内唯一, 内容是 Aviator 表达式
 */
@Data
@TableName("sue_rule")
public class SueRule {

    @TableId(type = IdType.AUTO)
    private Long ruleId;
    private String appId;
    private String ruleCode;
    private String ruleName;
    private String ruleContent;
    private String tagCode;
    private String paramObjectCode;
    /**
     * 1 启用, 其他 停用
     */
    private Integer status;

    /**
     * 新增规则请求的 enabled 即 status
     */
    public void setEnabled(Integer enabled) {
        this.status = enabled;
    }
}
