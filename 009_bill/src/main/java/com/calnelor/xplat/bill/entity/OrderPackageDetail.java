/*
 * Maps one order_package_detail row: a package under an order, with package id and name, quantity,
 * company id, a service active flag, and start, end and update times. As a MyBatis-Plus Model it
 * is keyed by recordId.
 */
package com.calnelor.xplat.bill.entity;

import com.baomidou.mybatisplus.activerecord.Model;
import com.baomidou.mybatisplus.annotations.TableField;
import com.baomidou.mybatisplus.annotations.TableId;
import com.baomidou.mybatisplus.annotations.TableName;
import com.baomidou.mybatisplus.enums.IdType;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * One row of order_package_detail.
 */
@Data
@TableName("order_package_detail")
public class OrderPackageDetail extends Model<OrderPackageDetail> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("order_record_id")
    private Long orderRecordId;
    @TableField("company_record_id")
    private Long companyRecordId;
    @TableField("package_record_id")
    private Long packageRecordId;
    @TableField("package_name")
    private String packageName;
    private Integer quantity;
    @TableField("service_active_flag")
    private Integer serviceActiveFlag;
    /**
     * startTime and endTime are independent Date fields, and nothing here checks that the start
     * comes before the end.
     */
    @TableField("start_time")
    private Date startTime;
    @TableField("end_time")
    private Date endTime;
    @TableField("update_time")
    private Date updateTime;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
