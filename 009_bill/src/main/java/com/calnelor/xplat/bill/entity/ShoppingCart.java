/*
 * Maps one shopping_cart row: a user's package choice for a company. It holds the company name,
 * purchase quantity, unit price, payable amount, organisation and server organisation ids, and
 * create and update times. As a MyBatis-Plus Model it is keyed by recordId.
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
 * One row of shopping_cart.
 */
@Data
@TableName("shopping_cart")
public class ShoppingCart extends Model<ShoppingCart> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("user_id")
    private Long userId;
    @TableField("company_id")
    private Long companyId;
    @TableField("company_name")
    private String companyName;
    @TableField("package_record_id")
    private Long packageRecordId;
    @TableField("purchase_quantity")
    private Integer purchaseQuantity;
    /**
     * payableAmount is stored, not derived here, so changing purchaseQuantity or unitPrice does
     * not update it. From those fields it would be
     * unitPrice.multiply(BigDecimal.valueOf(quantity)); for example, 99.50 times 3 gives 298.50.
     */
    @TableField("payable_amount")
    private BigDecimal payableAmount;
    @TableField("create_time")
    private Date createTime;
    @TableField("update_time")
    private Date updateTime;
    @TableField("org_record_id")
    private Long orgRecordId;
    @TableField("server_org_record_id")
    private Long serverOrgRecordId;
    @TableField("unit_price")
    private BigDecimal unitPrice;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
