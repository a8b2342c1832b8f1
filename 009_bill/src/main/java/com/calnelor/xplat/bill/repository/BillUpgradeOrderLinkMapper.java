package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BillUpgradeOrderLink;
import com.calnelor.xplat.bill.entity.OrderDetail;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 升级订单关联 Mapper 接口
 * </p>
 */
public interface BillUpgradeOrderLinkMapper extends BaseMapper<BillUpgradeOrderLink> {

    /**
     * 升级订单对应的原订单明细
     */
    @Select("SELECT d.* FROM bill_order_detail_record d JOIN bill_upgrade_order_link l ON l.origin_order_detail_record_id = d.record_id"
            + " WHERE l.order_record_id = #{orderRecordId} AND l.is_delete = ${@com.calnelor.xplat.bill.enums.FlagEnum@NORMAL.code} LIMIT 1")
    OrderDetail queryByOrderId(@Param("orderRecordId") Long orderRecordId);
}
