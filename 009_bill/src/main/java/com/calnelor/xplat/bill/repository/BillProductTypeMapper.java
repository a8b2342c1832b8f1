/*
 * MyBatis mapper for product categories in bill_product_type, adding queries to the inherited CRUD
 * methods. Every query skips rows with is_delete other than 0. Rows with type 1 are read as
 * top-level categories, and children point to their parent through parent_record_id. sort_no
 * orders siblings, and the two neighbour queries find the row just above or just below a given row
 * among its siblings, so a caller can swap the two sort numbers.
 */
package com.calnelor.xplat.bill.repository;

import java.util.List;
import org.apache.ibatis.annotations.Param;
import com.calnelor.xplat.bill.dto.AdjustSortNoDto;
import com.calnelor.xplat.bill.model.SubBillProductTypeModel;
import com.calnelor.xplat.bill.model.BillProductTypeModel;
import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BillProductType;

import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 产品分类 Mapper 接口
 * </p>
 */
public interface BillProductTypeMapper extends BaseMapper<BillProductType> {

    /**
     * IFNULL turns an empty table into 0, so a caller can add 1 to get the next sort number
     * without a null check. The maximum is taken over all live rows, not per parent.
     */
    @Select("SELECT IFNULL(MAX(sort_no), 0) FROM bill_product_type WHERE is_delete = 0")
    Integer selectMaxSortNo();

    @Select("SELECT * FROM bill_product_type WHERE type = 1 AND is_delete = 0 ORDER BY sort_no")
    List<BillProductTypeModel> selectProductCategory();

    /**
     * The name filter is left out when name is null or empty, which returns every live top-level
     * category. Otherwise the name is matched anywhere in the text, so "book" matches "e-books".
     */
    @Select("<script>SELECT * FROM bill_product_type WHERE type = 1 AND is_delete = 0"
            + "<if test='name != null and name != \"\"'> AND name LIKE CONCAT('%', #{name}, '%')</if> ORDER BY sort_no</script>")
    List<BillProductTypeModel> selectParentProductType(@Param("name") String name);

    @Select("SELECT * FROM bill_product_type WHERE parent_record_id = #{parentRecordId} AND is_delete = 0 ORDER BY sort_no")
    List<SubBillProductTypeModel> selectSubProductType(@Param("parentRecordId") Long parentRecordId);

    /**
     * `<=>` is MySQL's null-safe equality, so top-level rows whose parent_record_id is NULL still
     * count as siblings; plain = would match nothing for them. sortNo and recordId come from the
     * DTO's properties. Returns the nearest sibling with a smaller sort_no, or null when the row
     * is already first.
     */
    @Select("SELECT * FROM bill_product_type WHERE is_delete = 0 AND sort_no < #{sortNo} AND parent_record_id <=>"
            + " (SELECT parent_record_id FROM bill_product_type WHERE record_id = #{recordId}) ORDER BY sort_no DESC LIMIT 1")
    BillProductType selectUpObjType(AdjustSortNoDto sortNoDto);

    /**
     * Mirrors selectUpObjType: it takes the nearest sibling with a larger sort_no in ascending
     * order, and returns null when the row is already last.
     */
    @Select("SELECT * FROM bill_product_type WHERE is_delete = 0 AND sort_no > #{sortNo} AND parent_record_id <=>"
            + " (SELECT parent_record_id FROM bill_product_type WHERE record_id = #{recordId}) ORDER BY sort_no LIMIT 1")
    BillProductType selectShiftDownObjType(AdjustSortNoDto sortNoDto);
}
