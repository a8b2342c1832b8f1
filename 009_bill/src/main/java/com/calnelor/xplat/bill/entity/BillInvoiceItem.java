/*
 * Maps one row of bill_invoice_item to a MyBatis-Plus ActiveRecord model. Annotated fields bind to
 * their named columns, unannotated fields bind by field name, and pkVal hands recordId to the
 * inherited by-id operations. The row points to its parent invoice through billInvoiceRecordId and
 * to order data through orderRecordId and orderDetailRecordId as plain Long keys, so nothing is
 * loaded or checked across tables here. Names, the billing period and the amounts are stored
 * values, and the class computes none of them.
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

/**
 * The table name is fixed here, and the SQL that MyBatis-Plus generates for this entity reads it,
 * so renaming the table means changing this annotation.
 */
@TableName("bill_invoice_item")
public class BillInvoiceItem extends Model<BillInvoiceItem> {

/**
 * Model is Serializable, so this id decides whether serialized instances stay compatible after the
 * field layout changes.
 */
private static final long serialVersionUID = 1L;

/**
 * 主键
 */
@TableId(value = "record_id", type = IdType.AUTO)
private Long recordId;
/**
 * 表 bill_invoice 主键
 */
@TableField("bill_invoice_record_id")
private Long billInvoiceRecordId;
/**
 * 账单号码
 */
@TableField("invoice_id")
private String invoiceId;
/**
 * 账单明细号码
 */
@TableField("invoice_item_id")
private String invoiceItemId;
/**
 * 表 bill_order_record 主键
 */
@TableField("order_record_id")
private Long orderRecordId;
/**
 * 表 bill_order_detail_record 主键
 */
@TableField("order_detail_record_id")
private Long orderDetailRecordId;
private String type;
/**
 * Kill bill desc
 */
@TableField("bundle_id")
private String bundleId;
@TableField("subscription_id")
private String subscriptionId;
@TableField("product_name")
private String productName;
@TableField("plan_name")
private String planName;
@TableField("phase_name")
private String phaseName;
@TableField("usage_name")
private String usageName;
/**
 * Each pretty name is a separate column from its plain counterpart for product, plan, phase and
 * usage, and setting one never updates the other.
 */
@TableField("pretty_plan_name")
private String prettyPlanName;
@TableField("pretty_product_name")
private String prettyProductName;
@TableField("pretty_phase_name")
private String prettyPhaseName;
@TableField("pretty_usage_name")
private String prettyUsageName;
/**
 * 周期
 */
@TableField("billing_period")
private String billingPeriod;
/**
 * 周期费用类型
 */
@TableField("recurring_billing_mode")
private String recurringBillingMode;
/**
 * 单位
 */
@TableField("usage_unit")
private String usageUnit;
/**
 * 开始时间
 */
@TableField("starte_date")
private Date starteDate;
/**
 * 结束时间
 */
@TableField("end_date")
private Date endDate;
/**
 * 合计金额
 */
private BigDecimal amount;
/**
 * 税率
 */
private BigDecimal rate;
/**
 * 数量
 */
private Integer quantity;
/**
 * 抵扣
 */
private BigDecimal deduct;
/**
 * 明细详情
 */
@TableField("item_details")
private String itemDetails;
/**
 * 创建时间
 */
@TableField("create_time")
private Date createTime;
/**
 * 创建人
 */
@TableField("create_by")
private String createBy;
/**
 * 修改时间
 */
@TableField("update_time")
private Date updateTime;
/**
 * 修改人
 */
@TableField("update_by")
private String updateBy;

/**
 * recordId is null until the row is inserted; with IdType.AUTO, the key the database generates is
 * written back into this field after insert.
 */
public Long getRecordId() {
return recordId;
}

/**
 * Setting recordId decides which row updateById and deleteById act on, because pkVal returns it.
 */
public void setRecordId(Long recordId) {
this.recordId = recordId;
}

public Long getBillInvoiceRecordId() {
return billInvoiceRecordId;
}

public void setBillInvoiceRecordId(Long billInvoiceRecordId) {
this.billInvoiceRecordId = billInvoiceRecordId;
}

public String getInvoiceId() {
return invoiceId;
}

public void setInvoiceId(String invoiceId) {
this.invoiceId = invoiceId;
}

public String getInvoiceItemId() {
return invoiceItemId;
}

public void setInvoiceItemId(String invoiceItemId) {
this.invoiceItemId = invoiceItemId;
}

public Long getOrderRecordId() {
return orderRecordId;
}

public void setOrderRecordId(Long orderRecordId) {
this.orderRecordId = orderRecordId;
}

public Long getOrderDetailRecordId() {
return orderDetailRecordId;
}

public void setOrderDetailRecordId(Long orderDetailRecordId) {
this.orderDetailRecordId = orderDetailRecordId;
}

public String getType() {
return type;
}

public void setType(String type) {
this.type = type;
}

public String getBundleId() {
return bundleId;
}

public void setBundleId(String bundleId) {
this.bundleId = bundleId;
}

public String getSubscriptionId() {
return subscriptionId;
}

public void setSubscriptionId(String subscriptionId) {
this.subscriptionId = subscriptionId;
}

public String getProductName() {
return productName;
}

public void setProductName(String productName) {
this.productName = productName;
}

public String getPlanName() {
return planName;
}

public void setPlanName(String planName) {
this.planName = planName;
}

public String getPhaseName() {
return phaseName;
}

public void setPhaseName(String phaseName) {
this.phaseName = phaseName;
}

public String getUsageName() {
return usageName;
}

public void setUsageName(String usageName) {
this.usageName = usageName;
}

public String getPrettyPlanName() {
return prettyPlanName;
}

public void setPrettyPlanName(String prettyPlanName) {
this.prettyPlanName = prettyPlanName;
}

public String getPrettyProductName() {
return prettyProductName;
}

public void setPrettyProductName(String prettyProductName) {
this.prettyProductName = prettyProductName;
}

public String getPrettyPhaseName() {
return prettyPhaseName;
}

public void setPrettyPhaseName(String prettyPhaseName) {
this.prettyPhaseName = prettyPhaseName;
}

public String getPrettyUsageName() {
return prettyUsageName;
}

public void setPrettyUsageName(String prettyUsageName) {
this.prettyUsageName = prettyUsageName;
}

public String getBillingPeriod() {
return billingPeriod;
}

public void setBillingPeriod(String billingPeriod) {
this.billingPeriod = billingPeriod;
}

public String getRecurringBillingMode() {
return recurringBillingMode;
}

public void setRecurringBillingMode(String recurringBillingMode) {
this.recurringBillingMode = recurringBillingMode;
}

public String getUsageUnit() {
return usageUnit;
}

public void setUsageUnit(String usageUnit) {
this.usageUnit = usageUnit;
}

/**
 * MyBatis-Plus reaches the starte_date column through the property starteDate, so renaming the
 * field without its getter and setter breaks the mapping.
 */
public Date getStarteDate() {
return starteDate;
}

public void setStarteDate(Date starteDate) {
this.starteDate = starteDate;
}

public Date getEndDate() {
return endDate;
}

public void setEndDate(Date endDate) {
this.endDate = endDate;
}

/**
 * amount, rate and deduct are BigDecimal values returned as they are; the class never combines
 * them, so any totals or tax arithmetic happen in callers.
 */
public BigDecimal getAmount() {
return amount;
}

public void setAmount(BigDecimal amount) {
this.amount = amount;
}

public BigDecimal getRate() {
return rate;
}

public void setRate(BigDecimal rate) {
this.rate = rate;
}

/**
 * quantity is a boxed Integer and is null on a new object, like every field here, so callers must
 * check it before unboxing.
 */
public Integer getQuantity() {
return quantity;
}

public void setQuantity(Integer quantity) {
this.quantity = quantity;
}

public BigDecimal getDeduct() {
return deduct;
}

public void setDeduct(BigDecimal deduct) {
this.deduct = deduct;
}

/**
 * itemDetails is a free-form string column, and the class neither parses nor validates it.
 */
public String getItemDetails() {
return itemDetails;
}

public void setItemDetails(String itemDetails) {
this.itemDetails = itemDetails;
}

/**
 * Nothing in this class fills createTime, createBy, updateTime or updateBy, so callers set them
 * before an insert or update.
 */
public Date getCreateTime() {
return createTime;
}

public void setCreateTime(Date createTime) {
this.createTime = createTime;
}

public String getCreateBy() {
return createBy;
}

public void setCreateBy(String createBy) {
this.createBy = createBy;
}

public Date getUpdateTime() {
return updateTime;
}

public void setUpdateTime(Date updateTime) {
this.updateTime = updateTime;
}

public String getUpdateBy() {
return updateBy;
}

public void setUpdateBy(String updateBy) {
this.updateBy = updateBy;
}


@Override
protected Serializable pkVal() {
return this.recordId;
}

@Override
public String toString() {
// Builds a readable dump by string concatenation; null fields print as null, and Date fields use
// Date.toString.
return "BillInvoiceItem{" +
"recordId=" + recordId +
", billInvoiceRecordId=" + billInvoiceRecordId +
", invoiceId=" + invoiceId +
", orderRecordId=" + orderRecordId +
", orderDetailRecordId=" + orderDetailRecordId +
", type=" + type +
", bundleId=" + bundleId +
", subscriptionId=" + subscriptionId +
", productName=" + productName +
", planName=" + planName +
", phaseName=" + phaseName +
", usageName=" + usageName +
", prettyPlanName=" + prettyPlanName +
", prettyProductName=" + prettyProductName +
", prettyPhaseName=" + prettyPhaseName +
", prettyUsageName=" + prettyUsageName +
", billingPeriod=" + billingPeriod +
", recurringBillingMode=" + recurringBillingMode +
", usageUnit=" + usageUnit +
", starteDate=" + starteDate +
", endDate=" + endDate +
", amount=" + amount +
", rate=" + rate +
", quantity=" + quantity +
", deduct=" + deduct +
", itemDetails=" + itemDetails +
", createTime=" + createTime +
", createBy=" + createBy +
", updateTime=" + updateTime +
", updateBy=" + updateBy +
"}";
}
}
