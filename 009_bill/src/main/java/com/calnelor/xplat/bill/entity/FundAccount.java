/*
 * Maps one fund_account row holding a company's current balance via MyBatis-Plus active record.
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

/**
 * One row of fund_account.
 */
@Data
@TableName("fund_account")
public class FundAccount extends Model<FundAccount> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    /**
     * BigDecimal keeps exact decimal money values. Use compareTo for comparisons, because equals
     * also weighs scale, so 10.0 and 10.00 are not equal.
     */
    @TableField("current_balance")
    private BigDecimal currentBalance;
    /**
     * This is a bare Long, and no company row is loaded.
     */
    @TableField("company_record_id")
    private Long companyRecordId;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
