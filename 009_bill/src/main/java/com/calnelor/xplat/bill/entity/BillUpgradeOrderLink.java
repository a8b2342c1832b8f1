/*
 * Maps a bill_upgrade_order_link row that ties one order to an earlier order and to one of that
 * order's detail rows, each held as a bare Long id.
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
 * One row of bill_upgrade_order_link.
 */
@Data
@TableName("bill_upgrade_order_link")
public class BillUpgradeOrderLink extends Model<BillUpgradeOrderLink> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("order_record_id")
    private Long orderRecordId;
    /**
     * Nothing here checks that the detail id belongs to this origin order.
     */
    @TableField("origin_order_record_id")
    private Long originOrderRecordId;
    @TableField("origin_order_detail_record_id")
    private Long originOrderDetailRecordId;
    @TableField("is_delete")
    private Integer isDelete;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
