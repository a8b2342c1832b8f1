/*
 * Looks up measure log rows either by message id, returning at most one, or by measure id,
 * returning all of them.
 */
package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.OrderDetailMeasureLog;
import com.calnelor.xplat.bill.model.OrderDetailMeasureLogModel;
import java.util.List;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * OrderDetailMeasureLog 表的 Mapper
 */
public interface OrderDetailMeasureLogMapper extends BaseMapper<OrderDetailMeasureLog> {

    /**
     * LIMIT 1 picks one row if several share a msgId; null when none match.
     */
    @Select("SELECT * FROM order_detail_measure_log WHERE msg_id = #{msgId} LIMIT 1")
    OrderDetailMeasureLog findByMsgId(@Param("msgId") String msgId);

    /**
     * Empty list when the measure has no log rows.
     */
    @Select("SELECT * FROM order_detail_measure_log WHERE measure_id = #{measureId}")
    List<OrderDetailMeasureLogModel> findByMeasureId(@Param("measureId") Long measureId);
}
