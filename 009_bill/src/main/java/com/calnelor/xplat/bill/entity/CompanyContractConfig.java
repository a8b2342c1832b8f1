/*
 * Maps one company_contract_config row via MyBatis-Plus active record, pairing a serving
 * organization and company with a template id, a seal id and a file path.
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
 * One row of company_contract_config.
 */
@Data
@TableName("company_contract_config")
public class CompanyContractConfig extends Model<CompanyContractConfig> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("service_org_record_id")
    private Long serviceOrgRecordId;
    @TableField("service_company_record_id")
    private Long serviceCompanyRecordId;
    /**
     * The company name is stored alongside its id, so it is a copy that this class does not keep
     * in step with the company table.
     */
    @TableField("service_company_name")
    private String serviceCompanyName;
    @TableField("template_id")
    private String templateId;
    @TableField("seal_id")
    private String sealId;
    @TableField("file_path")
    private String filePath;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
