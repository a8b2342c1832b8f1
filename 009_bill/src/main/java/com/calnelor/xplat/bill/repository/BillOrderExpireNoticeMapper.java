/*
 * Reads order data for expiry notices without extending BaseMapper, so only its two queries exist.
 * One returns an order's ext3 column, or null when the order is absent; the other returns one row
 * per order detail and active attribute link.
 */
package com.calnelor.xplat.bill.repository;

import com.calnelor.xplat.bill.dto.OrderExpireDto;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 订单到期通知 Mapper 接口：读订单表 bill_order_record
 * </p>
 */
public interface BillOrderExpireNoticeMapper {

    @Select("SELECT ext3 FROM bill_order_record WHERE record_id = #{orderRecordId}")
    String selectExt3ByOrderId(@Param("orderRecordId") Long orderRecordId);

    /**
     * name and server_code describe the linked sub attribute, not the key. company_tax_no is null
     * when the detail's company row is missing, because that join is LEFT.
     */
    @Select("SELECT d.order_record_id, l.attribute_record_id, d.product_record_id, l.sub_attribute_record_id,"
            + " a.parent_record_id, a.name, a.code AS server_code, c.tax_num AS company_tax_no"
            + " FROM bill_order_detail_record d"
            + " JOIN bill_product_attribute_link l ON l.product_record_id = d.product_record_id AND l.is_delete = 0"
            + " JOIN bill_product_attribute a ON a.record_id = l.sub_attribute_record_id"
            + " LEFT JOIN company c ON c.record_id = d.company_record_id"
            + " WHERE d.order_record_id = #{orderRecordId}")
    List<OrderExpireDto> selectExpireDto(@Param("orderRecordId") Long orderRecordId);
}
