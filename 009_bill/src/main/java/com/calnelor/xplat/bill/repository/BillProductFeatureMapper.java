/*
 * Queries bill_product_feature, the feature packages attached to products through
 * bill_product_feature_link. It filters product ids by feature, lists a product's features by
 * product id or code, pages one organization's features and finds a single feature by code.
 */
package com.calnelor.xplat.bill.repository;

import com.calnelor.xplat.bill.dto.ProductFeatureInfoDto;
import com.calnelor.xplat.bill.model.BillProductFeatureModel;
import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BillProductFeature;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 产品功能包 Mapper 接口
 * </p>
 */
public interface BillProductFeatureMapper extends BaseMapper<BillProductFeature> {

    /**
     * Keeps the product ids linked to a feature with this code, checking neither the link nor the
     * feature for deletion; productIds must not be empty, because it forms the IN list.
     */
    @Select("<script>SELECT DISTINCT fl.product_record_id FROM bill_product_feature_link fl"
            + " JOIN bill_product_feature f ON f.record_id = fl.feature_record_id"
            + " WHERE f.code = #{featureCode} AND fl.product_record_id IN"
            + "<foreach collection='productIds' item='id' open='(' separator=',' close=')'>#{id}</foreach></script>")
    List<Long> filterProductByFeatureCode(@Param("featureCode") String featureCode, @Param("productIds") List<Long> productIds);

    @Select("SELECT f.* FROM bill_product_feature f JOIN bill_product_feature_link fl ON fl.feature_record_id = f.record_id"
            + " WHERE fl.product_record_id = #{productRecordId} AND f.is_delete = 0 ORDER BY f.sort_no")
    List<BillProductFeature> getFeatureByProductId(@Param("productRecordId") Long productRecordId);

    /**
     * current goes straight into LIMIT as the row offset, so current 20 and size 10 return rows 21
     * to 30; a null or empty code lists all of the organization's undeleted features.
     */
    @Select("<script>SELECT * FROM bill_product_feature WHERE is_delete = 0 AND org_record_id = #{orgId}"
            + "<if test='code != null and code != \"\"'> AND code = #{code}</if> ORDER BY sort_no, record_id LIMIT #{current}, #{size}</script>")
    List<BillProductFeatureModel> getFeatureListByPage(@Param("current") Integer current, @Param("size") Integer size,
                                                       @Param("orgId") Long orgId, @Param("code") String code);

    /**
     * Returns null when no undeleted feature has the code; with duplicates, LIMIT 1 without ORDER
     * BY returns one of them.
     */
    @Select("SELECT * FROM bill_product_feature WHERE code = #{code} AND is_delete = 0 LIMIT 1")
    BillProductFeatureModel findFeatureByCode(@Param("code") String code);

    /**
     * The product is matched by its code whatever its deletion flag, and its undeleted features
     * come back in sort_no order.
     */
    @Select("SELECT f.* FROM bill_product_feature f JOIN bill_product_feature_link fl ON fl.feature_record_id = f.record_id"
            + " JOIN bill_product p ON p.record_id = fl.product_record_id WHERE p.code = #{productCode} AND f.is_delete = 0 ORDER BY f.sort_no")
    List<ProductFeatureInfoDto> selectFeatureListByProCode(@Param("productCode") String productCode);
}
