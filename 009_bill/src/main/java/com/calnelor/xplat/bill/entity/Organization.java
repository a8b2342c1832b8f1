/*
 * Maps one organization row: a name and code, two tenant identifiers (kbTenantId and tenantNo), a
 * seller flag and a status. As a MyBatis-Plus Model it is keyed by recordId.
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
 * One row of organization.
 */
@Data
@TableName("organization")
public class Organization extends Model<Organization> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("org_name")
    private String orgName;
    @TableField("kb_tenant_id")
    private String kbTenantId;
    @TableField("tenant_no")
    private String tenantNo;
    /**
     * sellerFlag and status are boxed Integers, so an unset value reads back as null, not 0.
     */
    @TableField("seller_flag")
    private Integer sellerFlag;
    private Integer status;
    @TableField("org_code")
    private String orgCode;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
