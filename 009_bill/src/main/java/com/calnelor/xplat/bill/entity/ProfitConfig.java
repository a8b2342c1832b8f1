/*
 * Maps the profit_config table through MyBatis-Plus Model with only the auto-increment recordId
 * mapped, so generated SQL for this class reads and writes no other column.
 */
package com.calnelor.xplat.bill.entity;

import com.baomidou.mybatisplus.activerecord.Model;
import com.baomidou.mybatisplus.annotations.TableId;
import com.baomidou.mybatisplus.annotations.TableName;
import com.baomidou.mybatisplus.enums.IdType;
import lombok.Data;

import java.io.Serializable;

/**
 * One row of profit_config.
 */
@Data
@TableName("profit_config")
public class ProfitConfig extends Model<ProfitConfig> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
