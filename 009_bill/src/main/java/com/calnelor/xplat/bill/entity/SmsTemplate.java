/*
 * Maps one sms_template row as a MyBatis-Plus active-record entity; Lombok's @Data supplies the
 * accessors, and the template code, e-mail subject and the two integer kinds are plain columns.
 */
package com.calnelor.xplat.bill.entity;

import com.baomidou.mybatisplus.activerecord.Model;
import com.baomidou.mybatisplus.annotations.TableField;
import com.baomidou.mybatisplus.annotations.TableId;
import com.baomidou.mybatisplus.annotations.TableName;
import com.baomidou.mybatisplus.enums.IdType;
import lombok.Data;

import java.io.Serializable;

/**
 * One row of sms_template.
 */
@Data
@TableName("sms_template")
public class SmsTemplate extends Model<SmsTemplate> {

    private static final long serialVersionUID = 1L;

    /**
     * The database's auto-increment fills this on insert, so it stays null on a new object until
     * the insert runs.
     */
    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    private Integer type;
    @TableField("sms_template_type")
    private Integer smsTemplateType;
    @TableField("sms_template_code")
    private String smsTemplateCode;
    @TableField("email_subject")
    private String emailSubject;
    private Integer status;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
