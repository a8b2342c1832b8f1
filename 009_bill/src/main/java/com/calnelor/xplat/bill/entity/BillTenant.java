package com.calnelor.xplat.bill.entity;

import com.baomidou.mybatisplus.activerecord.Model;
import com.baomidou.mybatisplus.annotations.TableField;
import com.baomidou.mybatisplus.annotations.TableId;
import com.baomidou.mybatisplus.annotations.TableName;
import com.baomidou.mybatisplus.enums.IdType;
import lombok.Data;

import java.io.Serializable;

/**
 * One row of bill_tenant.
 */
@Data
@TableName("bill_tenant")
public class BillTenant extends Model<BillTenant> {

    private static final long serialVersionUID = 1L;

    /**
     * This is null before insert, and the database assigns it.
     */
    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("tenant_code")
    private String tenantCode;
    @TableField("tenant_name")
    private String tenantName;
    /**
     * The key and the secret are plain String columns, and nothing in this class transforms them
     * on read or write.
     */
    @TableField("api_key")
    private String apiKey;
    @TableField("api_secret")
    private String apiSecret;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
