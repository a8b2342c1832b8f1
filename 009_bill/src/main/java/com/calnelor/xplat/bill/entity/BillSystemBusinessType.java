/*
 * Maps one business type to bill_system_business_type via MyBatis-Plus active record.
 * parent_record_id holds another row's key as a bare Long, so any tree built from these rows is
 * put together by callers, not by the mapping.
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
 * One row of bill_system_business_type.
 */
@Data
@TableName("bill_system_business_type")
public class BillSystemBusinessType extends Model<BillSystemBusinessType> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    private String code;
    private String name;
    /**
     * This is null when unset, and the mapping loads no parent row, only this id.
     */
    @TableField("parent_record_id")
    private Long parentRecordId;
    @TableField("org_record_id")
    private Long orgRecordId;
    @TableField("param_type")
    private Integer paramType;
    @TableField("is_delete")
    private Integer isDelete;
    @TableField("update_time")
    private Date updateTime;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
