/*
 * Maps one row of company_kb_account, which ties a company record and a service-org record to a
 * kbAccountId string, to a MyBatis-Plus ActiveRecord model whose pkVal returns recordId.
 */
package com.calnelor.xplat.bill.entity;

import com.baomidou.mybatisplus.activerecord.Model;
import com.baomidou.mybatisplus.annotations.TableField;
import com.baomidou.mybatisplus.annotations.TableId;
import com.baomidou.mybatisplus.annotations.TableName;

import java.io.Serializable;

@TableName("company_kb_account")
public class CompanyKbAccount extends Model<CompanyKbAccount> {

private static final long serialVersionUID = 1L;

/**
 * 主键
 */
@TableId(value = "record_id")
private Long recordId;
/**
 * 收单方 主键
 */
@TableField("service_org_record_id")
private Long serviceOrgRecordId;
/**
 * 公司主键
 */
@TableField("company_record_id")
private Long companyRecordId;
/**
 * killbill account id
 */
@TableField("kb_account_id")
private String kbAccountId;

public Long getRecordId() {
return recordId;
}

public void setRecordId(Long recordId) {
this.recordId = recordId;
}

public Long getServiceOrgRecordId() {
return serviceOrgRecordId;
}

public void setServiceOrgRecordId(Long serviceOrgRecordId) {
this.serviceOrgRecordId = serviceOrgRecordId;
}

public Long getCompanyRecordId() {
return companyRecordId;
}

public void setCompanyRecordId(Long companyRecordId) {
this.companyRecordId = companyRecordId;
}

public String getKbAccountId() {
return kbAccountId;
}

public void setKbAccountId(String kbAccountId) {
this.kbAccountId = kbAccountId;
}

/**
 * Returning recordId lets the inherited by-id operations find this row.
 */
@Override
protected Serializable pkVal() {
return this.recordId;
}

@Override
public String toString() {
return "CompanyKbAccount{" +
"recordId=" + recordId +
", serviceOrgRecordId=" + serviceOrgRecordId +
", companyRecordId=" + companyRecordId +
", kbAccountId=" + kbAccountId +
"}";
}
}
