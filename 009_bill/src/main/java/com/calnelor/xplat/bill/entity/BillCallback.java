/*
 * Holds a bill_callback row as an ActiveRecord model whose by-key operations use the string id
 * returned by pkVal.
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
 * One row of bill_callback.
 */
@Data
@TableName("bill_callback")
public class BillCallback extends Model<BillCallback> {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.INPUT means the library generates no key, so the caller must set id before insert or
     * the row is written without one.
     */
    @TableId(value = "id", type = IdType.INPUT)
    private String id;
    @TableField("identification_code")
    private String identificationCode;
    @TableField("callback_value")
    private String callbackValue;
    /**
     * Integer flag, not a boolean, so callers compare numeric values.
     */
    @TableField("is_active")
    private Integer isActive;

    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}
