package com.calnelor.xplat.bill.entity;

import com.baomidou.mybatisplus.activerecord.Model;
import com.baomidou.mybatisplus.annotations.TableField;
import com.baomidou.mybatisplus.annotations.TableId;
import com.baomidou.mybatisplus.annotations.TableName;
import com.baomidou.mybatisplus.enums.IdType;
import lombok.Data;

import java.io.Serializable;

/**
 * One row of company_contract.
 */
@Data
@TableName("company_contract")
public class CompanyContract extends Model<CompanyContract> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("contract_code")
    private String contractCode;
    @TableField("template_code")
    private String templateCode;
    @TableField("tax_no")
    private String taxNo;
    @TableField("order_id")
    private String orderId;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
