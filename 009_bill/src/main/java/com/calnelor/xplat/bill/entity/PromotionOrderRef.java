/*
 * Maps one promotion_order_ref row linking a promotion id and an order id, with a disRecordId, a
 * status and a tax number. As a MyBatis-Plus Model it is keyed by id.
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
 * One row of promotion_order_ref.
 */
@Data
@TableName("promotion_order_ref")
public class PromotionOrderRef extends Model<PromotionOrderRef> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    @TableField("promotion_id")
    private Long promotionId;
    @TableField("order_id")
    private Long orderId;
    @TableField("dis_record_id")
    private Long disRecordId;
    /**
     * refStatus is a Long here, while the ref_status fields of PromotionCompanyRef and
     * PromotionUsageStatistics are Integer, so values copied between them need a conversion.
     */
    @TableField("ref_status")
    private Long refStatus;
    @TableField("tax_num")
    private String taxNum;

    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}
