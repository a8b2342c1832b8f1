/*
 * System business parameters stored as a tree in which child values point to their parent row
 * through parent_record_id. The mapper lists the live children of one parent and searches rows by
 * name.
 */
package com.calnelor.xplat.bill.repository;

import com.calnelor.xplat.bill.model.BillSystemBusinessTypeModel;
import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BillSystemBusinessType;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 系统业务参数 Mapper 接口
 * </p>
 */
public interface BillSystemBusinessTypeMapper extends BaseMapper<BillSystemBusinessType> {

    /**
     * Returns the live children of one parent in no defined order. Returns an empty list for a
     * leaf or an unknown id.
     */
    @Select("SELECT * FROM bill_system_business_type WHERE parent_record_id = #{parentRecordId} AND is_delete = 0")
    List<BillSystemBusinessType> qureyParamValueByParentId(@Param("parentRecordId") Long parentRecordId);

    /**
     * A row matches by its own name or by its parent's name, so searching a parent's name returns
     * the parent together with its live children. The subquery does not check is_delete on the
     * parent. A null or empty name returns all live rows ordered by record_id.
     */
    @Select("<script>SELECT * FROM bill_system_business_type WHERE is_delete = 0<if test='name != null and name != \"\"'> AND (name LIKE CONCAT('%', #{name}, '%') OR parent_record_id IN"
            + " (SELECT record_id FROM bill_system_business_type WHERE name LIKE CONCAT('%', #{name}, '%')))</if> ORDER BY record_id</script>")
    List<BillSystemBusinessTypeModel> queryParamList(@Param("name") String name);
}
