/*
 * Maps one row of bill_product_plan, the pricing and billing settings of a plan tied to a product
 * through productRecordId, to a MyBatis-Plus ActiveRecord model. Most switches are Integer flags
 * or codes whose meanings appear only in the field comments. The class stores them without
 * checking, so the code that reads them interprets them. isDelete marks deletion as a 0 or 1 flag,
 * and effectiveDate and expirationDate bound the validity window; this class enforces neither.
 * pkVal supplies recordId for the inherited by-id operations.
 */
package com.calnelor.xplat.bill.entity;

import com.baomidou.mybatisplus.activerecord.Model;
import com.baomidou.mybatisplus.annotations.TableField;
import com.baomidou.mybatisplus.annotations.TableId;
import com.baomidou.mybatisplus.annotations.TableName;
import com.baomidou.mybatisplus.enums.IdType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@TableName("bill_product_plan")
public class BillProductPlan extends Model<BillProductPlan> {

private static final long serialVersionUID = 1L;

/**
 * IdType.AUTO leaves key generation to the database and writes the new key back into recordId
 * after insert.
 */
@TableId(value = "record_id", type = IdType.AUTO)
private Long recordId;

// 编码
private String code;
// 名称
private String name;
// 表bill_product_infomation主键
@TableField("product_record_id")
private Long productRecordId;
// 描述
private String description;
// 费用类型，基础费用（单次）、 周期费用
@TableField("amount_type")
private Integer amountType;
// 0 后支付 or  1 预支付
@TableField("pay_type")
private Integer payType;
/**
 * billingCycleFlag is an Integer stored as given, kept separate from billingPeriod, which holds
 * the period as text.
 */
@TableField("billing_cycle_flag")
private Integer billingCycleFlag;
// 账单周期 天、月、星期、季、年
@TableField("billing_period")
private String billingPeriod;
// 收费方式 单次、周期
@TableField("bill_type")
private Integer billType;
// 是否立即收费/是 or 否
@TableField("start_bill_flag")
private Integer startBillFlag;
// 计量周期/是 or 否
@TableField("measure_cycle")
private Integer measureCycle;
// 是否结转到下周期/是 or 否
@TableField("transfer_next_period")
private Integer transferNextPeriod;
// 是否自动续订
@TableField("renew_type")
private Integer renewType;
// 固定价格
@TableField("fixed_price")
private BigDecimal fixedPrice;
// 消耗优先级
@TableField("usage_consume_priority")
private Integer usageConsumePriority;
// 是否限制用量/是 or 否
@TableField("usage_limit_flag")
private Integer usageLimitFlag;
// 用量上限值
@TableField("usage_limit")
private BigDecimal usageLimit;
// 计价类型 按量、按阶梯
@TableField("step_valuation_type")
private Integer stepValuationType;
// 阶梯计价具体
@TableField("price_steps")
private String priceSteps;
// 是否有试用期？
@TableField("trial_flag")
private Integer trialFlag;
// 购买类型， 次数、金额、不限
@TableField("purchase_type")
private Integer purchaseType;
// 预购数量
@TableField("purchase_amount")
private Integer purchaseAmount;
// 是否删除：0 否  1 是
@TableField("is_delete")
private Integer isDelete;
// 生效日期
@TableField("effective_date")
private Date effectiveDate;
// 失效日期
@TableField("expiration_date")
private Date expirationDate;

/**
 * The audit timestamps and the creator are plain columns that this class never fills, so callers
 * set createTime and updateTime before writing.
 */
@TableField("create_time")
private Date createTime;

@TableField("update_time")
private Date updateTime;

@TableField("create_by")
private String createBy;

/**
 * measureCode and measureName are two separate columns, and the class does not keep them
 * consistent with each other or with measureCycle.
 */
@TableField("measure_code")
private String measureCode;

@TableField("measure_name")
private String measureName;

/**
 * recordId is null until insert, after which it holds the key the database generated.
 */
public Long getRecordId() {
return recordId;
}

public void setRecordId(Long recordId) {
this.recordId = recordId;
}

public String getCode() {
return code;
}

public void setCode(String code) {
this.code = code;
}

public String getName() {
return name;
}

public void setName(String name) {
this.name = name;
}

public Long getProductRecordId() {
return productRecordId;
}

public void setProductRecordId(Long productRecordId) {
this.productRecordId = productRecordId;
}

public String getDescription() {
return description;
}

public void setDescription(String description) {
this.description = description;
}

/**
 * amountType and the other Integer codes below accept any value, null included. Only the field
 * comments document the allowed codes, for example 0 for post-pay and 1 for prepay on payType.
 */
public Integer getAmountType() {
return amountType;
}

public void setAmountType(Integer amountType) {
this.amountType = amountType;
}

public Integer getPayType() {
return payType;
}

public void setPayType(Integer payType) {
this.payType = payType;
}

public Integer getBillingCycleFlag() {
return billingCycleFlag;
}

public void setBillingCycleFlag(Integer billingCycleFlag) {
this.billingCycleFlag = billingCycleFlag;
}

public String getBillingPeriod() {
return billingPeriod;
}

public void setBillingPeriod(String billingPeriod) {
this.billingPeriod = billingPeriod;
}

public Integer getBillType() {
return billType;
}

public void setBillType(Integer billType) {
this.billType = billType;
}

public Integer getStartBillFlag() {
return startBillFlag;
}

public void setStartBillFlag(Integer startBillFlag) {
this.startBillFlag = startBillFlag;
}

public Integer getMeasureCycle() {
return measureCycle;
}

public void setMeasureCycle(Integer measureCycle) {
this.measureCycle = measureCycle;
}

public Integer getTransferNextPeriod() {
return transferNextPeriod;
}

public void setTransferNextPeriod(Integer transferNextPeriod) {
this.transferNextPeriod = transferNextPeriod;
}

public Integer getRenewType() {
return renewType;
}

public void setRenewType(Integer renewType) {
this.renewType = renewType;
}

/**
 * fixedPrice is a BigDecimal, so decimal amounts stay exact; compare values with compareTo,
 * because equals also checks scale, and 1.0 does not equal 1.00.
 */
public BigDecimal getFixedPrice() {
return fixedPrice;
}

public void setFixedPrice(BigDecimal fixedPrice) {
this.fixedPrice = fixedPrice;
}

public Integer getUsageConsumePriority() {
return usageConsumePriority;
}

public void setUsageConsumePriority(Integer usageConsumePriority) {
this.usageConsumePriority = usageConsumePriority;
}

public Integer getUsageLimitFlag() {
return usageLimitFlag;
}

public void setUsageLimitFlag(Integer usageLimitFlag) {
this.usageLimitFlag = usageLimitFlag;
}

/**
 * The getter returns usageLimit whatever usageLimitFlag says, so combining the two is up to
 * callers.
 */
public BigDecimal getUsageLimit() {
return usageLimit;
}

public void setUsageLimit(BigDecimal usageLimit) {
this.usageLimit = usageLimit;
}

public Integer getStepValuationType() {
return stepValuationType;
}

public void setStepValuationType(Integer stepValuationType) {
this.stepValuationType = stepValuationType;
}

/**
 * priceSteps holds the step pricing as a single string, and the class neither parses it nor checks
 * it against stepValuationType.
 */
public String getPriceSteps() {
return priceSteps;
}

public void setPriceSteps(String priceSteps) {
this.priceSteps = priceSteps;
}

public Integer getTrialFlag() {
return trialFlag;
}

public void setTrialFlag(Integer trialFlag) {
this.trialFlag = trialFlag;
}

public Integer getPurchaseType() {
return purchaseType;
}

public void setPurchaseType(Integer purchaseType) {
this.purchaseType = purchaseType;
}

public Integer getPurchaseAmount() {
return purchaseAmount;
}

public void setPurchaseAmount(Integer purchaseAmount) {
this.purchaseAmount = purchaseAmount;
}

public Integer getIsDelete() {
return isDelete;
}

/**
 * The field comment gives 0 for not deleted and 1 for deleted, but the setter accepts any Integer,
 * including null.
 */
public void setIsDelete(Integer isDelete) {
this.isDelete = isDelete;
}

public Date getEffectiveDate() {
return effectiveDate;
}

/**
 * effectiveDate and expirationDate are stored as given; nothing here checks that one precedes the
 * other or compares either with the current time.
 */
public void setEffectiveDate(Date effectiveDate) {
this.effectiveDate = effectiveDate;
}

public Date getExpirationDate() {
return expirationDate;
}

public void setExpirationDate(Date expirationDate) {
this.expirationDate = expirationDate;
}

public Date getCreateTime() {
return createTime;
}

public void setCreateTime(Date createTime) {
this.createTime = createTime;
}

public Date getUpdateTime() {
return updateTime;
}

public void setUpdateTime(Date updateTime) {
this.updateTime = updateTime;
}

public String getCreateBy() {
return createBy;
}

public void setCreateBy(String createBy) {
this.createBy = createBy;
}

public String getMeasureCode() {
return measureCode;
}

public void setMeasureCode(String measureCode) {
this.measureCode = measureCode;
}

public String getMeasureName() {
return measureName;
}

public void setMeasureName(String measureName) {
this.measureName = measureName;
}

@Override
protected Serializable pkVal() {
// ActiveRecord calls such as updateById and deleteById read the key through this override.
return this.recordId;
}

@Override
public String toString() {
// String fields are wrapped in single quotes, so an empty string shows as '' and can be told apart
// from a missing value in logs.
return "BillProductPlan{" +
"recordId=" + recordId +
", code='" + code + '\'' +
", name='" + name + '\'' +
", productRecordId=" + productRecordId +
", description='" + description + '\'' +
", amountType=" + amountType +
", payType=" + payType +
", billingCycleFlag=" + billingCycleFlag +
", billingPeriod='" + billingPeriod + '\'' +
", billType=" + billType +
", startBillFlag=" + startBillFlag +
", measureCycle=" + measureCycle +
", transferNextPeriod=" + transferNextPeriod +
", renewType=" + renewType +
", fixedPrice=" + fixedPrice +
", usageConsumePriority=" + usageConsumePriority +
", usageLimitFlag=" + usageLimitFlag +
", usageLimit=" + usageLimit +
", stepValuationType=" + stepValuationType +
", priceSteps='" + priceSteps + '\'' +
", trialFlag=" + trialFlag +
", purchaseType=" + purchaseType +
", purchaseAmount=" + purchaseAmount +
", isDelete=" + isDelete +
", effectiveDate=" + effectiveDate +
", expirationDate=" + expirationDate +
", createTime=" + createTime +
", updateTime=" + updateTime +
", createBy='" + createBy + '\'' +
", measureCode='" + measureCode + '\'' +
", measureName='" + measureName + '\'' +
'}';
}
}
