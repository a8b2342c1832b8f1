/*
 * Mapper for operating promotions in bill_promotion. It clears a promotion's offer details, finds
 * the promotion an order used, changes status, and lists promotions by filter with paging. countBy
 * and queryBy both append the shared QUERY_WHERE fragment, so the total and the page use the same
 * joins and filters. Both read their parameters from the properties of a PromotionQueryCondition.
 */
package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BillPromotion;
import com.calnelor.xplat.bill.pojo.PromotionQueryCondition;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * <p>
 * 运营活动 Mapper 接口
 * </p>
 */
public interface BillPromotionMapper extends BaseMapper<BillPromotion> {

    /**
     * Only the offer-specific columns are set to NULL; name, type, code and status stay as they
     * are. Returns the number of rows changed, which is 0 for an unknown id.
     */
    @Update("UPDATE bill_promotion SET discount_amount = NULL, min_amount = NULL, sales_price = NULL, gift_value = NULL,"
            + " gift_unit = NULL, product_features = NULL WHERE id = #{id}")
    int clear(@Param("id") Long id);

    /**
     * Returns null when no reference links the order to a promotion. When several references
     * exist, LIMIT 1 returns one of them with no defined order.
     */
    @Select("SELECT p.* FROM bill_promotion p JOIN promotion_order_ref r ON r.promotion_id = p.id WHERE r.order_id = #{orderRecordId} LIMIT 1")
    BillPromotion queryUsagePromotion(@Param("orderRecordId") Long orderRecordId);

    /**
     * start_date is written only when startDate is non-null, so passing null keeps the stored
     * date. update_time comes from the database clock, not the application.
     */
    @Update("<script>UPDATE bill_promotion SET promotion_status = #{status}, update_by = #{updateBy}, update_time = NOW()"
            + "<if test='startDate != null'>, start_date = #{startDate}</if> WHERE id = #{id}</script>")
    int updateStatus(@Param("id") Long id, @Param("startDate") Date startDate, @Param("status") int status,
                     @Param("updateBy") String updateBy);

    /**
     * A NULL is_delete counts as not deleted here. The text filters are skipped when null or
     * empty. Names match as substrings, but promotionCode must match exactly. The comparison signs
     * are escaped as &gt; and &lt; because the fragment is parsed as XML inside <script>. The left
     * joins keep promotions that have no package or no usage row.
     */
    String QUERY_WHERE = " FROM bill_promotion p LEFT JOIN bill_product_package k ON k.record_id = p.package_id"
            + " LEFT JOIN promotion_usage_statistics u ON u.promotion_id = p.id WHERE (p.is_delete IS NULL OR p.is_delete = 0)"
            + "<if test='promotionName != null and promotionName != \"\"'> AND p.promotion_name LIKE CONCAT('%', #{promotionName}, '%')</if>"
            + "<if test='packageName != null and packageName != \"\"'> AND k.name LIKE CONCAT('%', #{packageName}, '%')</if>"
            + "<if test='createStartDate != null'> AND p.create_time &gt;= #{createStartDate}</if>"
            + "<if test='createEndDate != null'> AND p.create_time &lt;= #{createEndDate}</if>"
            + "<if test='promotionType != null'> AND p.promotion_type = #{promotionType}</if>"
            + "<if test='promotionStatus != null'> AND p.promotion_status = #{promotionStatus}</if>"
            + "<if test='promotionCode != null and promotionCode != \"\"'> AND p.promotion_code = #{promotionCode}</if>";

    /**
     * Counts over the same joins and filters as queryBy, so the total agrees with the pages it
     * returns.
     */
    @Select("<script>SELECT COUNT(*)" + QUERY_WHERE + "</script>")
    int countBy(PromotionQueryCondition condition);

    /**
     * The bind turns a 1-based page into a row offset: page 3 with size 20 gives offset 40, which
     * returns rows 41 to 60. Newest ids come first. The map keys are the column aliases, and
     * usageCount is null when no statistics row exists.
     */
    @Select("<script><bind name='offset' value='(page - 1) * size'/>SELECT p.id AS promotionId, p.promotion_name AS promotionName,"
            + " p.promotion_code AS promotionCode, p.promotion_type AS promotionType, p.promotion_status AS promotionStatus,"
            + " k.name AS packageName, u.usage_total AS usageCount" + QUERY_WHERE
            + " ORDER BY p.id DESC LIMIT #{size} OFFSET #{offset}</script>")
    List<Map<String, Object>> queryBy(PromotionQueryCondition condition);
}
