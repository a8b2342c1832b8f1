/*
 * Maps bill_feature rows, each a function code and name with a delete flag and creation time, as
 * ActiveRecord models keyed on the auto-increment recordId.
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
 * One row of bill_feature.
 */
@Data
@TableName("bill_feature")
public class BillFeature extends Model<BillFeature> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("function_code")
    private String functionCode;
    @TableField("function_name")
    private String functionName;
    /**
     * The Java name is isDelete but the column is delete_flag. Any SQL or wrapper condition
     * written with column names must use delete_flag, not is_delete as in the other tables.
     */
    @TableField("delete_flag")
    private Integer isDelete;
    @TableField("create_time")
    private Date createTime;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
