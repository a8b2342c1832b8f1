/*
 * Maps usage_record with only its auto-increment key, which pkVal hands to the MyBatis-Plus
 * active-record methods; no other column is mapped, so reads fill recordId alone.
 */
package com.calnelor.xplat.bill.entity;

import com.baomidou.mybatisplus.activerecord.Model;
import com.baomidou.mybatisplus.annotations.TableId;
import com.baomidou.mybatisplus.annotations.TableName;
import com.baomidou.mybatisplus.enums.IdType;
import lombok.Data;

import java.io.Serializable;

/**
 * One row of usage_record.
 */
@Data
@TableName("usage_record")
public class Usage extends Model<Usage> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
