/*
 * Holds one logistics row: courier code and name, parcel number, print template and a status code,
 * plus two invoice links, one as text and one numeric. As a MyBatis-Plus Model it saves and loads
 * itself by recordId.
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
 * One row of logistics.
 */
@Data
@TableName("logistics")
public class Logistics extends Model<Logistics> {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO leaves the key to the database's auto-increment, so a new instance is inserted
     * with recordId unset.
     */
    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("express_code")
    private String expressCode;
    @TableField("express_name")
    private String expressName;
    @TableField("parcel_no")
    private String parcelNo;
    @TableField("print_template")
    private String printTemplate;
    @TableField("order_status")
    private Integer orderStatus;
    /**
     * invoiceId and invoiceRecordId are independent fields; setting one leaves the other
     * unchanged.
     */
    @TableField("invoice_id")
    private String invoiceId;
    @TableField("invoice_record_id")
    private Long invoiceRecordId;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
