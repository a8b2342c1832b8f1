/*
 * Maps one org_user_rel row that links a user to an organisation and a company by their record
 * ids. As a MyBatis-Plus Model it is keyed by recordId.
 */
package com.calnelor.xplat.bill.entity;

import com.baomidou.mybatisplus.activerecord.Model;
import com.baomidou.mybatisplus.annotations.TableField;
import com.baomidou.mybatisplus.annotations.TableId;
import com.baomidou.mybatisplus.annotations.TableName;
import com.baomidou.mybatisplus.enums.IdType;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * One row of org_user_rel.
 */
@Data
@NoArgsConstructor
@TableName("org_user_rel")
public class OrgUserRel extends Model<OrgUserRel> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("org_record_id")
    private Long orgRecordId;
    @TableField("company_record_id")
    private Long companyRecordId;
    @TableField("user_record_id")
    private Long userRecordId;

    public OrgUserRel(Long orgRecordId, Long companyRecordId, Long userRecordId) {
        this.orgRecordId = orgRecordId;
        this.companyRecordId = companyRecordId;
        this.userRecordId = userRecordId;
    }

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
