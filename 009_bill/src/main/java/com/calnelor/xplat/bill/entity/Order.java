/*
 * Maps one bill_order_record row, the header of a bill order. It holds the order's type and status
 * codes, a parent order id, buyer, service and organisation record ids, several BigDecimal
 * amounts, payment and audit times, an invitation code, goods name, and contract and route codes.
 * As a MyBatis-Plus active-record Model it loads, updates and deletes itself by the recordId that
 * pkVal returns.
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
 * One row of bill_order_record.
 */
@Data
@TableName("bill_order_record")
public class Order extends Model<Order> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("order_type")
    private Integer orderType;
    @TableField("order_status")
    private Integer orderStatus;
    @TableField("parent_order_id")
    private Long parentOrderId;
    @TableField("company_record_id")
    private Long companyRecordId;
    @TableField("service_org_record_id")
    private Long serviceOrgRecordId;
    @TableField("service_company_record_id")
    private Long serviceCompanyRecordId;
    @TableField("invoice_id")
    private String invoiceId;
    /**
     * Money fields are BigDecimal, so compare them with compareTo rather than equals: equals also
     * checks scale, so 10.0 and 10.00 are not equal. Lombok's generated equals for the whole
     * entity carries the same scale sensitivity.
     */
    @TableField("order_need_pay")
    private BigDecimal orderNeedPay;
    @TableField("order_pend_pay")
    private BigDecimal orderPendPay;
    @TableField("discount_amount")
    private BigDecimal discountAmount;
    @TableField("payment_time")
    private Date paymentTime;
    private String ext1;
    private String ext3;
    @TableField("create_time")
    private Date createTime;
    @TableField("update_by")
    private String updateBy;
    @TableField("update_time")
    private Date updateTime;
    @TableField("org_record_id")
    private Long orgRecordId;
    @TableField("order_amount")
    private BigDecimal orderAmount;
    @TableField("coupon_amount")
    private BigDecimal couponAmount;
    /**
     * Flag and status fields are boxed Integer, so an unset value is null rather than 0, and
     * unboxing it into an int throws NullPointerException.
     */
    @TableField("recurring_flag")
    private Integer recurringFlag;
    @TableField("invoice_record_id")
    private Long invoiceRecordId;
    @TableField("invitation_code")
    private String invitationCode;
    @TableField("goods_name")
    private String goodsName;
    private String memo;
    @TableField("create_by")
    private String createBy;

    @TableField("contract_status")
    private Integer contractStatus;
    @TableField("order_route")
    private Integer orderRoute;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
