/*
 * Polls bill_notifications for events with processing_status 0 or 2, oldest record first, and
 * records each outcome by event id and identification code together. updateNotificationStatus
 * returns the number of rows changed, which is 0 when the pair is unknown.
 */
package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BillNotifications;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * <p>
 * 事件通知 Mapper 接口
 * </p>
 */
public interface BillNotificationsMapper extends BaseMapper<BillNotifications> {

    @Select("SELECT * FROM bill_notifications WHERE processing_status IN (0, 2) ORDER BY record_id")
    List<BillNotifications> selectNotificationEvent();

    @Update("UPDATE bill_notifications SET processing_status = #{status}, update_date = NOW()"
            + " WHERE event_id = #{eventId} AND identification_code = #{code}")
    int updateNotificationStatus(@Param("eventId") String eventId, @Param("status") Integer status, @Param("code") String code);
}
