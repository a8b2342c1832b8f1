/*
 * Queries bill_product_attribute, a tree of attribute keys (type 1) and values that point to their
 * key through parent_record_id, along with the links that attach key-value pairs to products.
 * Filtering and counting join the links to the attribute table twice, once as key and once as
 * value, and only undeleted links count.
 */
package com.calnelor.xplat.bill.repository;

import com.calnelor.xplat.bill.model.SubBillProductAttributeModel;
import com.calnelor.xplat.bill.model.BillProductAttributeModel;
import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.dto.ProductAttributeDto;
import com.calnelor.xplat.bill.entity.BillProductAttribute;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 产品属性 Mapper 接口
 * </p>
 */
public interface BillProductAttributeMapper extends BaseMapper<BillProductAttribute> {

    /**
     * Keeps those given product ids that have an active link pairing the key code with the value
     * code; ids 1, 2 and 3, where only 2 links key K to value V, return just 2. productIds must
     * not be empty, since it forms the IN list.
     */
    @Select("<script>SELECT DISTINCT l.product_record_id FROM bill_product_attribute_link l"
            + " JOIN bill_product_attribute k ON k.record_id = l.attribute_record_id"
            + " JOIN bill_product_attribute v ON v.record_id = l.sub_attribute_record_id"
            + " WHERE l.is_delete = 0 AND k.code = #{attributeCode} AND v.code = #{attributeValueCode} AND l.product_record_id IN"
            + "<foreach collection='productIds' item='id' open='(' separator=',' close=')'>#{id}</foreach></script>")
    List<Long> filterProductByAttributeCode(@Param("attributeCode") String attributeCode,
                                            @Param("attributeValueCode") String attributeValueCode,
                                            @Param("productIds") List<Long> productIds);

    /**
     * Returns the first undeleted attribute with the code, key or value alike, or null when none
     * exists.
     */
    @Select("SELECT record_id FROM bill_product_attribute WHERE code = #{code} AND is_delete = 0 LIMIT 1")
    Long queryIdByCode(@Param("code") String code);

    /**
     * Counts the product's active links under the key whose value code is in valueCodes: values A
     * and B against links to A and C give 1. COUNT always yields a row, so the result is not null,
     * and valueCodes must not be empty because it forms the IN list.
     */
    @Select("<script>SELECT COUNT(*) FROM bill_product_attribute_link l"
            + " JOIN bill_product_attribute k ON k.record_id = l.attribute_record_id"
            + " JOIN bill_product_attribute v ON v.record_id = l.sub_attribute_record_id"
            + " WHERE l.is_delete = 0 AND l.product_record_id = #{productRecordId} AND k.code = #{attributeCode} AND v.code IN"
            + "<foreach collection='valueCodes' item='c' open='(' separator=',' close=')'>#{c}</foreach></script>")
    Integer queryMatchCount(@Param("attributeCode") String attributeCode, @Param("valueCodes") List<String> valueCodes,
                            @Param("productRecordId") Long productRecordId);

    /**
     * Pairs each active link of the product with its key and value names, one row per link.
     */
    @Select("SELECT l.attribute_record_id, k.name AS attribute_name, l.sub_attribute_record_id, v.name AS sub_attribute_name"
            + " FROM bill_product_attribute_link l"
            + " JOIN bill_product_attribute k ON k.record_id = l.attribute_record_id"
            + " JOIN bill_product_attribute v ON v.record_id = l.sub_attribute_record_id"
            + " WHERE l.product_record_id = #{productRecordId} AND l.is_delete = 0")
    List<ProductAttributeDto> selectProductAttribute(@Param("productRecordId") Long productRecordId);

    /**
     * Lists undeleted keys (type 1), optionally narrowed by a name substring; a null or empty name
     * lists them all, ordered by sort_no then record_id.
     */
    @Select("<script>SELECT * FROM bill_product_attribute WHERE type = 1 AND is_delete = 0"
            + "<if test='name != null and name != \"\"'> AND name LIKE CONCAT('%', #{name}, '%')</if> ORDER BY sort_no, record_id</script>")
    List<BillProductAttributeModel> selectAttrKeyList(@Param("name") String name);

    @Select("SELECT * FROM bill_product_attribute WHERE parent_record_id = #{parentRecordId} AND is_delete = 0 ORDER BY sort_no, record_id")
    List<SubBillProductAttributeModel> selectAttrValueList(@Param("parentRecordId") Long parentRecordId);
}
