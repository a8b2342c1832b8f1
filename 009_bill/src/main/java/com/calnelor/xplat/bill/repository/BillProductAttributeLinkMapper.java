/*
 * Reads and soft-deletes bill_product_attribute_link rows, each tying a product to an attribute
 * key through attribute_record_id and to one of its values through sub_attribute_record_id; every
 * read skips links with is_delete set.
 */
package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BillProductAttributeLink;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * <p>
 * 产品属性关联 Mapper 接口
 * </p>
 */
public interface BillProductAttributeLinkMapper extends BaseMapper<BillProductAttributeLink> {

    /**
     * DISTINCT returns each key code once, even when the product links several values of that key.
     */
    @Select("SELECT DISTINCT k.code FROM bill_product_attribute_link l JOIN bill_product_attribute k ON k.record_id = l.attribute_record_id"
            + " WHERE l.product_record_id = #{productRecordId} AND l.is_delete = 0")
    List<String> queryProductAttrKeys(@Param("productRecordId") Long productRecordId);

    /**
     * Value codes linked under one key for the product; with no ORDER BY, their order is
     * unspecified.
     */
    @Select("SELECT v.code FROM bill_product_attribute_link l"
            + " JOIN bill_product_attribute k ON k.record_id = l.attribute_record_id"
            + " JOIN bill_product_attribute v ON v.record_id = l.sub_attribute_record_id"
            + " WHERE l.product_record_id = #{productRecordId} AND k.code = #{attributeCode} AND l.is_delete = 0")
    List<String> queryProductAttrValues(@Param("productRecordId") Long productRecordId, @Param("attributeCode") String attributeCode);

    @Select("SELECT * FROM bill_product_attribute_link WHERE product_record_id = #{productRecordId} AND is_delete = 0")
    List<BillProductAttributeLink> queryProductAttrs(@Param("productRecordId") Long productRecordId);

    /**
     * Marks every link of the product deleted, including links already deleted, and returns that
     * count; no row leaves the table.
     */
    @Update("UPDATE bill_product_attribute_link SET is_delete = 1 WHERE product_record_id = #{productRecordId}")
    int updateProductLink(@Param("productRecordId") Long productRecordId);
}
