/*
 * Reads package configurations joined with their product package to get its name and code. countBy
 * and queryBy share one filter, so a count matches the pages it describes. Every read maps the
 * same column aliases into PackageConfigDto.
 */
package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.dto.PackageConfigDto;
import com.calnelor.xplat.bill.entity.PackageConfig;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

import java.util.Date;
import java.util.List;

/**
 * PackageConfig 表的 Mapper
 */
public interface PackageConfigMapper extends BaseMapper<PackageConfig> {

    /**
     * Reads only active rows (config_status = 1), and LIMIT 1 keeps one when a package has
     * several. The LEFT JOIN leaves package_name and package_code null when the package record is
     * missing.
     */
    @Select("SELECT c.id, c.package_id AS config_package_id, c.linked_package_id AS target_package_id, c.tip_content,"
            + " c.config_status, k.name AS package_name, k.code AS package_code, c.create_time FROM package_config c"
            + " LEFT JOIN bill_product_package k ON k.record_id = c.package_id WHERE c.package_id = #{configPackageId} AND c.config_status = 1 LIMIT 1")
    PackageConfigDto queryDetailByConfigPackageId(@Param("configPackageId") Long configPackageId);

    /**
     * Each filter is added only when its argument is set. The where tag drops a leading AND, so a
     * search by code alone becomes WHERE k.code = ?. Keep these conditions identical to those in
     * queryBy.
     */
    @Select("<script>SELECT COUNT(*) FROM package_config c LEFT JOIN bill_product_package k ON k.record_id = c.package_id"
            + "<where><if test='packageName != null and packageName != \"\"'>k.name LIKE CONCAT('%', #{packageName}, '%')</if>"
            + "<if test='packageCode != null and packageCode != \"\"'> AND k.code = #{packageCode}</if>"
            + "<if test='startTime != null'> AND c.create_time &gt;= #{startTime}</if>"
            + "<if test='endTime != null'> AND c.create_time &lt;= #{endTime}</if></where></script>")
    int countBy(@Param("packageName") String packageName, @Param("packageCode") String packageCode,
                @Param("startTime") Date startTime, @Param("endTime") Date endTime);

    /**
     * LIMIT takes a row offset and then a count, so the third page of 10 needs offset 20 and size
     * 10. Rows come highest id first.
     */
    @Select("<script>SELECT c.id, c.package_id AS config_package_id, c.linked_package_id AS target_package_id, c.tip_content,"
            + " c.config_status, k.name AS package_name, k.code AS package_code, c.create_time FROM package_config c"
            + " LEFT JOIN bill_product_package k ON k.record_id = c.package_id"
            + "<where><if test='packageName != null and packageName != \"\"'>k.name LIKE CONCAT('%', #{packageName}, '%')</if>"
            + "<if test='packageCode != null and packageCode != \"\"'> AND k.code = #{packageCode}</if>"
            + "<if test='startTime != null'> AND c.create_time &gt;= #{startTime}</if>"
            + "<if test='endTime != null'> AND c.create_time &lt;= #{endTime}</if></where> ORDER BY c.id DESC LIMIT #{offset}, #{size}</script>")
    List<PackageConfigDto> queryBy(@Param("packageName") String packageName, @Param("packageCode") String packageCode,
                                   @Param("startTime") Date startTime, @Param("endTime") Date endTime,
                                   @Param("offset") int offset, @Param("size") int size);

    /**
     * Unlike queryDetailByConfigPackageId, this applies no status filter, so inactive
     * configurations are returned too.
     */
    @Select("SELECT c.id, c.package_id AS config_package_id, c.linked_package_id AS target_package_id, c.tip_content,"
            + " c.config_status, k.name AS package_name, k.code AS package_code, c.create_time FROM package_config c"
            + " LEFT JOIN bill_product_package k ON k.record_id = c.package_id WHERE c.id = #{id}")
    PackageConfigDto queryById(@Param("id") Long id);
}
