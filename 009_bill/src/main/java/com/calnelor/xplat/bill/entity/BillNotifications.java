/*
 * Maps one row of bill_notifications, a stored event together with its JSON payload, to a
 * MyBatis-Plus ActiveRecord model. processingStatus, errorCount and processingAvailableDate hold
 * the event's processing state, and the status codes are documented on that field. The class only
 * stores these values; moving a row from one state to another is left to callers. pkVal exposes
 * recordId for the inherited by-id operations.
 */
package com.calnelor.xplat.bill.entity;

import com.baomidou.mybatisplus.activerecord.Model;
import com.baomidou.mybatisplus.annotations.TableField;
import com.baomidou.mybatisplus.annotations.TableId;
import com.baomidou.mybatisplus.annotations.TableName;
import com.baomidou.mybatisplus.enums.IdType;

import java.io.Serializable;
import java.util.Date;

@TableName("bill_notifications")
public class BillNotifications extends Model<BillNotifications> {

private static final long serialVersionUID = 1L;

/**
 * 主键
 */
@TableId(value = "record_id", type = IdType.AUTO)
private Long recordId;

/**
 * 事件主键
 */
@TableField("event_id")
private String eventId;

/**
 * 事件json
 */
@TableField("event_json")
private String eventJson;
/**
 * id匹配
 */
@TableField("identification_code")
private String identificationCode;

/**
 * 开始处理时间
 */
@TableField("processing_available_date")
private Date processingAvailableDate;

/**
 * 处理状态 0:待处理,1:已处理, 2:错误可重新处理, 3:水处理(不再处理）
 */
@TableField("processing_status")
private Integer processingStatus;

/**
 * 错误次数
 */
@TableField("error_count")
private Integer errorCount;

/**
 * 事件类型
 */
@TableField("event_type")
private String eventType;

/**
 * 创建时间
 */
@TableField("create_date")
private Date createDate;

/**
 * 更新时间
 */
@TableField("update_date")
private Date updateDate;

/**
 * recordId stays null until insert, and IdType.AUTO then copies the database key back into it.
 */
public Long getRecordId() {
return recordId;
}

public void setRecordId(Long recordId) {
this.recordId = recordId;
}

public String getEventId() {
return eventId;
}

public void setEventId(String eventId) {
this.eventId = eventId;
}

/**
 * eventJson is kept as raw text; nothing here parses it, so its shape is whatever the writer
 * stored.
 */
public String getEventJson() {
return eventJson;
}

public void setEventJson(String eventJson) {
this.eventJson = eventJson;
}

public String getIdentificationCode() {
return identificationCode;
}

public void setIdentificationCode(String identificationCode) {
this.identificationCode = identificationCode;
}

public Date getProcessingAvailableDate() {
return processingAvailableDate;
}

public void setProcessingAvailableDate(Date processingAvailableDate) {
this.processingAvailableDate = processingAvailableDate;
}

public Integer getProcessingStatus() {
return processingStatus;
}

/**
 * Takes the raw Integer code with no range check, so values outside 0 to 3, and null, are stored
 * as given.
 */
public void setProcessingStatus(Integer processingStatus) {
this.processingStatus = processingStatus;
}

public Integer getErrorCount() {
return errorCount;
}

/**
 * errorCount is a boxed Integer that is null on a new object, so incrementing it needs a null
 * check first.
 */
public void setErrorCount(Integer errorCount) {
this.errorCount = errorCount;
}

public String getEventType() {
return eventType;
}

public void setEventType(String eventType) {
this.eventType = eventType;
}

public Date getCreateDate() {
return createDate;
}

public void setCreateDate(Date createDate) {
this.createDate = createDate;
}

public Date getUpdateDate() {
return updateDate;
}

public void setUpdateDate(Date updateDate) {
this.updateDate = updateDate;
}

/**
 * Returning recordId lets updateById and deleteById target this row.
 */
@Override
protected Serializable pkVal() {
return this.recordId;
}

@Override
public String toString() {
return "BillNotifications{" +
"recordId=" + recordId +
", eventId=" + eventId +
", eventJson=" + eventJson +
", identificationCode=" + identificationCode +
", processingAvailableDate=" + processingAvailableDate +
", processingStatus=" + processingStatus +
", errorCount=" + errorCount +
", eventType=" + eventType +
", createDate=" + createDate +
", updateDate=" + updateDate +
"}";
}
}
