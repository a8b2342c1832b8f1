/*
 * Maps one bill_order_detail_record row, a line that carries an orderRecordId. The row holds
 * product, plan and subscription ids, several quantities, a purchase period, prices, a service
 * active flag, and a service window with a next bill date. It repeats the organisation and company
 * record ids found on Order. As a MyBatis-Plus Model it is keyed by recordId.
 */
package com.calnelor.xplat.bill.entity;

import com.baomidou.mybatisplus.activerecord.Model;
import com.baomidou.mybatisplus.annotations.TableField;
import com.baomidou.mybatisplus.annotations.TableId;
import com.baomidou.mybatisplus.annotations.TableName;
import com.baomidou.mybatisplus.enums.IdType;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of bill_order_detail_record.
 */
@Data
@TableName("bill_order_detail_record")
public class OrderDetail extends Model<OrderDetail> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("order_record_id")
    private Long orderRecordId;
    @TableField("org_record_id")
    private Long orgRecordId;
    @TableField("service_org_record_id")
    private Long serviceOrgRecordId;
    @TableField("company_record_id")
    private Long companyRecordId;
    @TableField("product_record_id")
    private Long productRecordId;
    @TableField("product_code")
    private String productCode;
    @TableField("product_plan_id")
    private Long productPlanId;
    @TableField("subscription_id")
    private String subscriptionId;
    /**
     * quantity, purchasedQuantity and remainBillingQuantity are separate Integer columns. Nothing
     * in this class keeps them consistent, so code that changes one must adjust the others itself.
     */
    private Integer quantity;
    @TableField("purchase_time")
    private Integer purchaseTime;
    /**
     * purchaseTime is a bare count and purchaseTimeUnit holds its unit as free text, so the two
     * must be read together; a count of 12 means nothing without its unit.
     */
    @TableField("purchase_time_unit")
    private String purchaseTimeUnit;
    @TableField("purchased_quantity")
    private Integer purchasedQuantity;
    @TableField("purchased_amount")
    private BigDecimal purchasedAmount;
    @TableField("remain_billing_quantity")
    private Integer remainBillingQuantity;
    @TableField("recurring_flag")
    private Integer recurringFlag;
    @TableField("total_price")
    private BigDecimal totalPrice;
    @TableField("service_active_flag")
    private Integer serviceActiveFlag;
    /**
     * initStartTime, startTime, endTime and nextBillDate are mutable java.util.Date objects. The
     * Lombok getters return the stored object, so changing a returned Date changes this entity.
     */
    @TableField("init_start_time")
    private Date initStartTime;
    @TableField("start_time")
    private Date startTime;
    @TableField("end_time")
    private Date endTime;
    @TableField("next_bill_date")
    private Date nextBillDate;
    private String ext1;
    @TableField("create_by")
    private String createBy;
    @TableField("create_time")
    private Date createTime;
    @TableField("update_by")
    private String updateBy;
    @TableField("update_time")
    private Date updateTime;
    @TableField("product_name")
    private String productName;
    @TableField("discount_amount")
    private BigDecimal discountAmount;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
