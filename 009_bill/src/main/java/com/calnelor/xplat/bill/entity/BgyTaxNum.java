/*
 * Maps one bgy_tax_num row to an ActiveRecord object, so callers can insert, select, update or
 * delete it through the inherited Model methods, which find the row by the id that pkVal returns.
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
 * One row of bgy_tax_num.
 */
@Data
@TableName("bgy_tax_num")
public class BgyTaxNum extends Model<BgyTaxNum> {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO leaves key generation to the database, so id stays null until insert and is
     * filled in afterwards.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    @TableField("tax_num")
    private String taxNum;
    private Integer type;
    private String tag;
    @TableField("coupon_dis_date")
    private Date couponDisDate;

    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}
