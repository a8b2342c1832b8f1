/*
 * Read-only lookups over bill_product and the tables around it: dependencies, add-on flags,
 * attributes, features, plans, product types, lines, tax rates and order details. Many queries
 * keep only rows with is_delete = 0, while single lookups such as selectProductNameById do not
 * filter on it, so check each query before relying on that. Paged queries take current as a MySQL
 * row offset and size as a row count. The paged lists selectListProductPlan and
 * selectAllProductInfoListByQuery have count twins whose WHERE clauses must stay identical so
 * totals match the pages. Queries built with <foreach> need a non-empty list, since an empty one
 * renders IN (), which MySQL rejects.
 */
package com.calnelor.xplat.bill.repository;

import com.calnelor.xplat.bill.model.BillProductFeatureModel;
import com.calnelor.xplat.bill.model.catalog.dto.ProductDto;
import com.calnelor.xplat.bill.vo.ProductQueryVo;
import com.calnelor.xplat.bill.dto.ProductPackageLinkDto;
import com.calnelor.xplat.bill.model.BillProductModel;
import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.dto.CouponProductPlanDto;
import com.calnelor.xplat.bill.entity.BillProduct;
import com.calnelor.xplat.bill.model.BaseBillProductModel;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 产品 Mapper 接口
 * </p>
 */
public interface BillProductMapper extends BaseMapper<BillProduct> {

    /**
     * Follows bill_dependent_product from the given product to the products it depends on: the id
     * is matched on product_record_id and the returned rows sit on dependent_product_record_id.
     * Only products with is_delete = 0 come back; an unknown id gives an empty list.
     */
    @Select("SELECT p.* FROM bill_product p JOIN bill_dependent_product d ON d.dependent_product_record_id = p.record_id"
            + " WHERE d.product_record_id = #{productRecordId} AND p.is_delete = 0")
    List<BillProduct> getParentProduct(@Param("productRecordId") Long productRecordId);

    /**
     * Narrows the given ids to those whose product has is_add_on = 1, so the result is a subset of
     * the input in no set order, and ids with no product row drop out.
     */
    @Select("<script>SELECT record_id FROM bill_product WHERE is_add_on = 1 AND record_id IN"
            + "<foreach collection='productIds' item='id' open='(' separator=',' close=')'>#{id}</foreach></script>")
    List<Long> queryAddOnProductId(@Param("productIds") List<Long> productIds);

    /**
     * Ids arrive as strings and are compared with record_id. Names come back in database order,
     * not input order, and unknown ids are skipped, so the result can't be matched back to ids by
     * position.
     */
    @Select("<script>SELECT name FROM bill_product_attribute WHERE record_id IN"
            + "<foreach collection='ids' item='id' open='(' separator=',' close=')'>#{id}</foreach></script>")
    List<String> queryAttributeName(@Param("ids") List<String> ids);

    /**
     * One product's header, with display names pulled in by LEFT JOINs so the product is still
     * returned when its organization, line, type, usage or tax rate row is absent, leaving those
     * name columns null. bill_product_type is joined twice, as t for category and s for
     * category_subdivision, and the tax rate is matched by code. Null when no product has this id.
     */
    @Select("SELECT p.record_id, p.code, p.name, p.org_record_id, o.org_name, p.description, p.product_line_id,"
            + " l.name AS product_line_name, p.category, t.name AS category_name, p.category_subdivision,"
            + " s.name AS category_subdivision_name, p.sale_unit, p.usage_record_id, u.name AS usage_name,"
            + " p.tax_rate_code, r.tax_rate, p.service_protocol_url, p.finance_project_type, p.sale_channel, p.status"
            + " FROM bill_product p"
            + " LEFT JOIN organization o ON o.record_id = p.org_record_id"
            + " LEFT JOIN bill_product_line l ON l.record_id = p.product_line_id"
            + " LEFT JOIN bill_product_type t ON t.record_id = p.category"
            + " LEFT JOIN bill_product_type s ON s.record_id = p.category_subdivision"
            + " LEFT JOIN bill_plan_usage u ON u.record_id = p.usage_record_id"
            + " LEFT JOIN bill_tax_rate r ON r.code = p.tax_rate_code"
            + " WHERE p.record_id = #{recordId}")
    BaseBillProductModel queryBaseProductInfo(@Param("recordId") Long recordId);

    /**
     * Products of one line linked to the feature with this code; DISTINCT keeps each product once
     * even when several link rows match it.
     */
    @Select("SELECT DISTINCT p.* FROM bill_product p"
            + " JOIN bill_product_feature_link fl ON fl.product_record_id = p.record_id"
            + " JOIN bill_product_feature f ON f.record_id = fl.feature_record_id"
            + " WHERE p.product_line_id = #{productLineId} AND f.code = #{featureCode} AND p.is_delete = 0")
    List<BillProduct> queryBillProductByFeature(@Param("productLineId") Long productLineId, @Param("featureCode") String featureCode);

    /**
     * Products bought in one order whose usage row has this code. DISTINCT collapses a product
     * listed on several detail lines of the order; products without a usage row are dropped by the
     * inner join.
     */
    @Select("SELECT DISTINCT p.* FROM bill_product p"
            + " JOIN bill_order_detail_record d ON d.product_record_id = p.record_id"
            + " JOIN bill_plan_usage u ON u.record_id = p.usage_record_id"
            + " WHERE d.order_record_id = #{orderRecordId} AND u.code = #{unit}")
    List<BillProduct> queryBillProductByOrderAndUnit(@Param("orderRecordId") Long orderRecordId, @Param("unit") String unit);

    /**
     * Counts products with is_delete = 0 holding this code, so zero means no such product uses it;
     * deleted products don't count.
     */
    @Select("SELECT COUNT(*) FROM bill_product WHERE code = #{code} AND is_delete = 0")
    Integer queryByCode(@Param("code") String code);

    /**
     * Feature codes linked to the product with this code, keeping only features with is_delete =
     * 0.
     */
    @Select("SELECT f.code FROM bill_product_feature f"
            + " JOIN bill_product_feature_link fl ON fl.feature_record_id = f.record_id"
            + " JOIN bill_product p ON p.record_id = fl.product_record_id"
            + " WHERE p.code = #{productCode} AND f.is_delete = 0")
    List<String> queryProductFeturesByCode(@Param("productCode") String productCode);

    /**
     * bill_product_attribute plays two roles: k is the attribute named by attributeCode and v the
     * sub-attribute chosen on the product's link row, whose code is returned. Null when the
     * product has no link with is_delete = 0 for that attribute; LIMIT 1 keeps one value if
     * several match.
     */
    @Select("SELECT v.code FROM bill_product p"
            + " JOIN bill_product_attribute_link l ON l.product_record_id = p.record_id AND l.is_delete = 0"
            + " JOIN bill_product_attribute k ON k.record_id = l.attribute_record_id"
            + " JOIN bill_product_attribute v ON v.record_id = l.sub_attribute_record_id"
            + " WHERE p.code = #{productCode} AND k.code = #{attributeCode} LIMIT 1")
    String queryPurchaseCode(@Param("productCode") String productCode, @Param("attributeCode") String attributeCode);

    /**
     * Names of features linked to this product id, keeping only features with is_delete = 0.
     */
    @Select("SELECT f.name FROM bill_product_feature f JOIN bill_product_feature_link fl ON fl.feature_record_id = f.record_id"
            + " WHERE fl.product_record_id = #{productRecordId} AND f.is_delete = 0")
    List<String> selectFeatureNameList(@Param("productRecordId") Long productRecordId);

    /**
     * As with queryAttributeName, names come back in database order and unknown ids are skipped.
     */
    @Select("<script>SELECT name FROM bill_product WHERE record_id IN"
            + "<foreach collection='productIds' item='id' open='(' separator=',' close=')'>#{id}</foreach></script>")
    List<String> selectListProductName(@Param("productIds") List<Long> productIds);

    /**
     * One row per plan with is_delete = 0 of each product with is_delete = 0, so a product with
     * three plans fills three rows of the page. A null or empty name skips the LIKE filter.
     * current 0 with size 10 gives the first ten rows by product id descending.
     */
    @Select("<script>SELECT p.record_id AS product_record_id, pl.record_id AS product_plan_record_id, p.name AS product_name,"
            + " p.code AS product_code, t.name AS category, s.name AS category_subdivision, p.product_line_id,"
            + " pl.billing_period, l.name AS product_line_name, pl.fixed_price"
            + " FROM bill_product p JOIN bill_product_plan pl ON pl.product_record_id = p.record_id AND pl.is_delete = 0"
            + " LEFT JOIN bill_product_type t ON t.record_id = p.category"
            + " LEFT JOIN bill_product_type s ON s.record_id = p.category_subdivision"
            + " LEFT JOIN bill_product_line l ON l.record_id = p.product_line_id"
            + " WHERE p.is_delete = 0<if test='name != null and name.length() > 0'> AND p.name LIKE CONCAT('%', #{name}, '%')</if>"
            + " ORDER BY p.record_id DESC LIMIT #{current}, #{size}</script>")
    List<CouponProductPlanDto> selectListProductPlan(@Param("current") Integer current, @Param("size") Integer size, @Param("name") String name);

    /**
     * Total for selectListProductPlan, built from the same join and name filter; a change to one
     * WHERE clause must be made to the other or page counts drift.
     */
    @Select("<script>SELECT COUNT(*) FROM bill_product p JOIN bill_product_plan pl ON pl.product_record_id = p.record_id AND pl.is_delete = 0"
            + " WHERE p.is_delete = 0<if test='name != null and name.length() > 0'> AND p.name LIKE CONCAT('%', #{name}, '%')</if></script>")
    int selectListProductPlanCount(@Param("name") String name);

    /**
     * Null when no product has the code; deleted products are included.
     */
    @Select("SELECT name FROM bill_product WHERE code = #{code} LIMIT 1")
    String selectProductNameByCode(@Param("code") String code);

    /**
     * Null when no product has this id.
     */
    @Select("SELECT name FROM bill_product WHERE record_id = #{recordId}")
    String selectProductNameById(@Param("recordId") Long recordId);

    /**
     * Each filter is added only when its argument is set: ids and status when non-null, string
     * filters when neither null nor empty, so status 0 still filters. proCode matches exactly
     * while proName matches any substring. Results are newest first, starting at row offset
     * current.
     */
    @Select("<script>SELECT p.* FROM bill_product p WHERE p.is_delete = 0"
            + "<if test='recordId != null'> AND p.record_id = #{recordId}</if>"
            + "<if test='orgRecordId != null'> AND p.org_record_id = #{orgRecordId}</if><if test='proCode != null and proCode != \"\"'> AND p.code = #{proCode}</if><if test='proName != null and proName != \"\"'> AND p.name LIKE CONCAT('%', #{proName}, '%')</if><if test='productLineId != null'> AND p.product_line_id = #{productLineId}</if><if test='typeId != null and typeId != \"\"'> AND p.category = #{typeId}</if><if test='subTypeId != null and subTypeId != \"\"'> AND p.category_subdivision = #{subTypeId}</if><if test='status != null'> AND p.status = #{status}</if>"
            + " ORDER BY p.create_time DESC LIMIT #{current}, #{size}</script>")
    List<BillProductModel> selectProductInfoList(@Param("current") Integer current, @Param("size") Integer size,
                                                 @Param("orgRecordId") Long orgRecordId, @Param("proCode") String proCode,
                                                 @Param("proName") String proName, @Param("productLineId") Long productLineId,
                                                 @Param("typeId") String typeId, @Param("subTypeId") String subTypeId,
                                                 @Param("status") Integer status, @Param("recordId") Long recordId);

    /**
     * With one unannotated parameter, MyBatis resolves every #{...} and test name against the
     * ProductQueryVo's properties, so orgId, current, size and each filter must exist on it. The
     * update_time bounds are inclusive. featureName and the plan filters use EXISTS, so a product
     * matching through several features or plans still appears once; measureCode and
     * billingPeriod, when both given, must hold on the same plan row.
     */
    @Select("<script>SELECT p.* FROM bill_product p WHERE p.is_delete = 0"
            + "<if test='orgId != null'> AND p.org_record_id = #{orgId}</if><if test='proCode != null and proCode != \"\"'> AND p.code = #{proCode}</if><if test='proName != null and proName != \"\"'> AND p.name LIKE CONCAT('%', #{proName}, '%')</if><if test='productLineId != null'> AND p.product_line_id = #{productLineId}</if><if test='typeId != null and typeId != \"\"'> AND p.category = #{typeId}</if><if test='subTypeId != null and subTypeId != \"\"'> AND p.category_subdivision = #{subTypeId}</if><if test='status != null'> AND p.status = #{status}</if><if test='industry != null and industry != \"\"'> AND p.industry = #{industry}</if><if test='billType != null and billType != \"\"'> AND p.bill_type = #{billType}</if><if test='updateTimeStart != null'> AND p.update_time &gt;= #{updateTimeStart}</if><if test='updateTimeEnd != null'> AND p.update_time &lt;= #{updateTimeEnd}</if><if test='featureName != null and featureName != \"\"'> AND EXISTS (SELECT 1 FROM bill_product_feature_link fl JOIN bill_product_feature f ON f.record_id = fl.feature_record_id WHERE fl.product_record_id = p.record_id AND f.name LIKE CONCAT('%', #{featureName}, '%'))</if><if test='(measureCode != null and measureCode != \"\") or (billingPeriod != null and billingPeriod != \"\")'> AND EXISTS (SELECT 1 FROM bill_product_plan pl WHERE pl.product_record_id = p.record_id AND pl.is_delete = 0<if test='measureCode != null and measureCode != \"\"'> AND pl.measure_code = #{measureCode}</if><if test='billingPeriod != null and billingPeriod != \"\"'> AND pl.billing_period = #{billingPeriod}</if>)</if>"
            + " ORDER BY p.create_time DESC LIMIT #{current}, #{size}</script>")
    List<BillProductModel> selectAllProductInfoListByQuery(ProductQueryVo vo);

    /**
     * Count twin of selectAllProductInfoListByQuery: the same WHERE clause without ordering or
     * paging, so both must change together.
     */
    @Select("<script>SELECT COUNT(*) FROM bill_product p WHERE p.is_delete = 0"
            + "<if test='orgId != null'> AND p.org_record_id = #{orgId}</if><if test='proCode != null and proCode != \"\"'> AND p.code = #{proCode}</if><if test='proName != null and proName != \"\"'> AND p.name LIKE CONCAT('%', #{proName}, '%')</if><if test='productLineId != null'> AND p.product_line_id = #{productLineId}</if><if test='typeId != null and typeId != \"\"'> AND p.category = #{typeId}</if><if test='subTypeId != null and subTypeId != \"\"'> AND p.category_subdivision = #{subTypeId}</if><if test='status != null'> AND p.status = #{status}</if><if test='industry != null and industry != \"\"'> AND p.industry = #{industry}</if><if test='billType != null and billType != \"\"'> AND p.bill_type = #{billType}</if><if test='updateTimeStart != null'> AND p.update_time &gt;= #{updateTimeStart}</if><if test='updateTimeEnd != null'> AND p.update_time &lt;= #{updateTimeEnd}</if><if test='featureName != null and featureName != \"\"'> AND EXISTS (SELECT 1 FROM bill_product_feature_link fl JOIN bill_product_feature f ON f.record_id = fl.feature_record_id WHERE fl.product_record_id = p.record_id AND f.name LIKE CONCAT('%', #{featureName}, '%'))</if><if test='(measureCode != null and measureCode != \"\") or (billingPeriod != null and billingPeriod != \"\")'> AND EXISTS (SELECT 1 FROM bill_product_plan pl WHERE pl.product_record_id = p.record_id AND pl.is_delete = 0<if test='measureCode != null and measureCode != \"\"'> AND pl.measure_code = #{measureCode}</if><if test='billingPeriod != null and billingPeriod != \"\"'> AND pl.billing_period = #{billingPeriod}</if>)</if></script>")
    int selectAllProductInfoCountByQuery(ProductQueryVo vo);

    /**
     * The line is joined only to filter by its code; when productLineCode is set, products whose
     * line row is absent drop out because l.code is null. Results are newest first.
     */
    @Select("<script>SELECT p.* FROM bill_product p LEFT JOIN bill_product_line l ON l.record_id = p.product_line_id"
            + " WHERE p.is_delete = 0<if test='orgRecordId != null'> AND p.org_record_id = #{orgRecordId}</if>"
            + "<if test='name != null and name != \"\"'> AND p.name LIKE CONCAT('%', #{name}, '%')</if>"
            + "<if test='typeId != null and typeId != \"\"'> AND p.category = #{typeId}</if><if test='subTypeId != null and subTypeId != \"\"'> AND p.category_subdivision = #{subTypeId}</if>"
            + "<if test='productLineCode != null and productLineCode != \"\"'> AND l.code = #{productLineCode}</if> ORDER BY p.create_time DESC</script>")
    List<BillProductModel> selectProducts(@Param("orgRecordId") Long orgRecordId, @Param("name") String name,
                                          @Param("typeId") String typeId, @Param("subTypeId") String subTypeId,
                                          @Param("productLineCode") String productLineCode, @Param("current") Integer current,
                                          @Param("size") Integer size);

    /**
     * One row per plan with is_delete = 0 and the given billing period, so a product with two such
     * plans appears twice and one with none is left out.
     */
    @Select("SELECT p.record_id AS product_record_id, p.name AS product_name, pl.fixed_price FROM bill_product p"
            + " JOIN bill_product_plan pl ON pl.product_record_id = p.record_id AND pl.is_delete = 0"
            + " WHERE p.product_line_id = #{productLineRecordId} AND pl.billing_period = #{billingPeriod} AND p.is_delete = 0")
    List<ProductPackageLinkDto> getProductListByProductLineRecordId(@Param("productLineRecordId") Long productLineRecordId,
                                                                    @Param("billingPeriod") String billingPeriod);

    /**
     * A null code returns every product with is_delete = 0, ordered by record_id; otherwise only
     * products with that exact code.
     */
    @Select("<script>SELECT code, name, is_add_on FROM bill_product WHERE is_delete = 0"
            + "<if test='code != null'> AND code = #{code}</if> ORDER BY record_id</script>")
    List<ProductDto> selectProductInfo(@Param("code") String code);

    /**
     * 产品的功能点，sortNo 为功能点所属产品线的序号(即应用id)
     */
    @Select("<script>SELECT DISTINCT f.record_id, f.code, l.sort_no, f.org_record_id, f.product_line_record_id, f.product_line_name"
            + " FROM bill_product_feature f JOIN bill_product_feature_link fl ON fl.feature_record_id = f.record_id"
            + " LEFT JOIN bill_product_line l ON l.record_id = f.product_line_record_id WHERE f.is_delete = 0 AND fl.product_record_id IN"
            + "<foreach collection='productIds' item='id' open='(' separator=',' close=')'>#{id}</foreach></script>")
    List<BillProductFeatureModel> queryProductFeaturesByIds(@Param("productIds") List<Long> productIds);
}
