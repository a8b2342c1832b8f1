/*
 * Reads the links between product lines and product attributes, mapping an attribute code to a
 * line and a line to its attribute ids.
 */
package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BillProductLineAttributeLink;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 产品线属性关联 Mapper 接口
 * </p>
 */
public interface BillProductLineAttributeLinkMapper extends BaseMapper<BillProductLineAttributeLink> {

    /**
     * Yields null when no attribute has this code; LIMIT 1 keeps a single line id when several
     * links match.
     */
    @Select("SELECT l.product_line_record_id FROM bill_product_line_attribute_link l"
            + " JOIN bill_product_attribute a ON a.record_id = l.attribute_record_id WHERE a.code = #{attributeCode} LIMIT 1")
    Long queryIdBy(@Param("attributeCode") String attributeCode);

    /**
     * Ids come back in order_no order, empty when the line has no links.
     */
    @Select("SELECT attribute_record_id FROM bill_product_line_attribute_link WHERE product_line_record_id = #{productLineRecordId} ORDER BY order_no")
    List<Long> selectAttrIds(@Param("productLineRecordId") Long productLineRecordId);
}
