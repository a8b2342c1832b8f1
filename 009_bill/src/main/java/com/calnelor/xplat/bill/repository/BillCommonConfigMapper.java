/*
 * Queries bill_common_config, a two-level table whose value rows point to their key row through
 * parent_record_id, reading values by key code or key id and listing rows by name; every query
 * returns only rows with is_delete 0.
 */
package com.calnelor.xplat.bill.repository;

import com.calnelor.xplat.bill.model.BillCommonConfigModel;
import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BillCommonConfig;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 公共配置 Mapper 接口
 * </p>
 */
public interface BillCommonConfigMapper extends BaseMapper<BillCommonConfig> {

    /**
     * Both the key row and its values must be undeleted; values come back in record_id order.
     */
    @Select("SELECT v.* FROM bill_common_config v JOIN bill_common_config k ON v.parent_record_id = k.record_id"
            + " WHERE k.code = #{code} AND k.is_delete = 0 AND v.is_delete = 0 ORDER BY v.record_id")
    List<BillCommonConfig> getConfigByCode(@Param("code") String code);

    @Select("SELECT * FROM bill_common_config WHERE parent_record_id = #{parentRecordId} AND is_delete = 0")
    List<BillCommonConfig> qureyParamValueByParentId(@Param("parentRecordId") Long parentRecordId);

    /**
     * A null or empty name lists every undeleted row; otherwise a row matches when its own name or
     * its parent's name contains the text, so searching a key's name also returns all of its
     * values.
     */
    @Select("<script>SELECT * FROM bill_common_config WHERE is_delete = 0<if test='name != null and name != \"\"'> AND (name LIKE CONCAT('%', #{name}, '%') OR parent_record_id IN"
            + " (SELECT record_id FROM bill_common_config WHERE name LIKE CONCAT('%', #{name}, '%')))</if> ORDER BY record_id</script>")
    List<BillCommonConfigModel> queryParamList(@Param("name") String name);
}
