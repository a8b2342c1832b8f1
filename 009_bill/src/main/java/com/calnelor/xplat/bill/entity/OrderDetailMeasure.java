/*
 * Maps one order_detail_measure row: for an order, detail line and product, it records a measure
 * code with a total amount, the amount used so far, and who last changed it and when. As a
 * MyBatis-Plus Model its key column is id, which pkVal returns.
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
 * One row of order_detail_measure.
 */
@Data
@TableName("order_detail_measure")
public class OrderDetailMeasure extends Model<OrderDetailMeasure> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    @TableField("order_id")
    private Long orderId;
    @TableField("detail_id")
    private Long detailId;
    @TableField("product_id")
    private Long productId;
    /**
     * The balance left is not stored. Callers derive it with BigDecimal.subtract; for example, a
     * total of 100 minus 30 used gives 70.
     */
    @TableField("total_amount")
    private BigDecimal totalAmount;
    @TableField("used_amount")
    private BigDecimal usedAmount;
    @TableField("update_by")
    private String updateBy;
    @TableField("update_time")
    private Date updateTime;
    @TableField("measure_code")
    private String measureCode;

    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}
