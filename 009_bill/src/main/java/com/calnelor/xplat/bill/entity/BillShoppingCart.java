/*
 * Maps a cart line to the bill_shopping_cart table through MyBatis-Plus active record, so an
 * instance can insert, update, select and delete itself by the key that pkVal returns. Lombok's
 * @Data supplies the accessors, equals, hashCode and toString.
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
 * One row of bill_shopping_cart.
 */
@Data
@TableName("bill_shopping_cart")
public class BillShoppingCart extends Model<BillShoppingCart> {

    private static final long serialVersionUID = 1L;

    /**
     * AUTO leaves the key to the database, so leave it null when inserting.
     */
    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("user_id")
    private Long userId;
    @TableField("org_record_id")
    private Long orgRecordId;
    @TableField("product_record_id")
    private Long productRecordId;
    @TableField("plan_record_id")
    private Long planRecordId;
    @TableField("purchase_duration")
    private Integer purchaseDuration;
    @TableField("purchase_quantity")
    private Integer purchaseQuantity;
    private Integer type;
    @TableField("is_delete")
    private Integer isDelete;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
