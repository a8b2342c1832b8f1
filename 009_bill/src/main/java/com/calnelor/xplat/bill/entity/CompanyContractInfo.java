/*
 * Maps one company_contract_info row via MyBatis-Plus active record. It links a serving
 * organization and company, a customer company and an order to a contract id, seal id and template
 * id, with view and download URLs and a status.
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
 * One row of company_contract_info.
 */
@Data
@TableName("company_contract_info")
public class CompanyContractInfo extends Model<CompanyContractInfo> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("service_org_record_id")
    private Long serviceOrgRecordId;
    @TableField("service_company_record_id")
    private Long serviceCompanyRecordId;
    @TableField("company_record_id")
    private Long companyRecordId;
    @TableField("order_record_id")
    private Long orderRecordId;
    /**
     * The contract, seal and template ids are Strings, while the company and order ids are Longs
     * that load no related rows.
     */
    @TableField("contract_id")
    private String contractId;
    @TableField("seal_id")
    private String sealId;
    @TableField("view_url")
    private String viewUrl;
    @TableField("download_url")
    private String downloadUrl;
    @TableField("template_id")
    private String templateId;
    private Integer status;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
