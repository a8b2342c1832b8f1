/*
 * Maps one company_contract row via MyBatis-Plus active record, linking a contract code, name,
 * template code and file location to a tax number and an order id.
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
 * One row of company_contract.
 */
@Data
@TableName("company_contract")
public class CompanyContract extends Model<CompanyContract> {

    private static final long serialVersionUID = 1L;

    /**
     * The key field is named id rather than recordId, but it still maps to the record_id column
     * and is what pkVal returns.
     */
    @TableId(value = "record_id", type = IdType.AUTO)
    private Long id;
    @TableField("contract_code")
    private String contractCode;
    @TableField("contract_name")
    private String contractName;
    /**
     * The column template_code differs from the field name, so this annotation is what binds them.
     */
    @TableField("template_code")
    private String contractTemplateCode;
    @TableField("contract_file_url")
    private String contractFileUrl;
    @TableField("tax_no")
    private String taxNo;
    /**
     * The order id is held as a String, unlike the Long order ids in other tables.
     */
    @TableField("order_id")
    private String orderId;

    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}
