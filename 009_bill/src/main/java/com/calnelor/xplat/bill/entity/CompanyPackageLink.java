/*
 * Maps one company_package_link row that ties a package id to a company's tax number, with a
 * creation time and a free String column, ext1.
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
 * One row of company_package_link.
 */
@Data
@TableName("company_package_link")
public class CompanyPackageLink extends Model<CompanyPackageLink> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("package_record_id")
    private Long packageRecordId;
    @TableField("tax_num")
    private String taxNum;
    private String ext1;
    /**
     * This is set by the caller or the database, because the mapping declares no fill.
     */
    @TableField("create_time")
    private Date createTime;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
