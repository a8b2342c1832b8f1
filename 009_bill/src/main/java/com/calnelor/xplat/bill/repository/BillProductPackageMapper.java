package com.calnelor.xplat.bill.repository;

import com.calnelor.xplat.bill.dto.ProductPackageDto;
import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BillProductPackage;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 套餐包 Mapper 接口
 * </p>
 */
public interface BillProductPackageMapper extends BaseMapper<BillProductPackage> {

    @Select("<script>" + "SELECT record_id AS packageId, name AS packageName, code AS packageCode, package_price AS amount, tenant_name AS centerTenantName"
            + " FROM bill_product_package WHERE status = 0 AND is_delete = 0"
            + "<if test='packageName != null and packageName.length() > 0'> AND name LIKE CONCAT('%', #{packageName}, '%')</if>"
            + "<if test='packageCode != null and packageCode.length() > 0'> AND code LIKE CONCAT('%', #{packageCode}, '%')</if>"
            + "<if test='centerTenantName != null and centerTenantName.length() > 0'> AND tenant_name LIKE CONCAT('%', #{centerTenantName}, '%')</if>"
            + " ORDER BY create_time DESC LIMIT #{offset}, #{size}</script>")
    List<Map<String, Object>> queryBy(@Param("packageName") String packageName, @Param("packageCode") String packageCode,
                                      @Param("centerTenantName") String centerTenantName, @Param("offset") int offset,
                                      @Param("size") Integer size);

    @Select("<script>" + "SELECT record_id AS packageId, name AS packageName, code AS packageCode, package_price AS amount, tenant_name AS centerTenantName" + " FROM bill_product_package WHERE record_id IN"
            + "<foreach collection='ids' item='id' open='(' separator=',' close=')'>#{id}</foreach></script>")
    List<Map<String, Object>> queryByIds(@Param("ids") List<Long> ids);

    @Select("SELECT COUNT(*) FROM bill_product WHERE record_id = #{productRecordId} AND is_add_on = 1")
    Integer selectCountVas(@Param("productRecordId") Long productRecordId);

    @Select("SELECT product_record_id FROM bill_product_package_link WHERE package_record_id = #{packageRecordId} AND is_delete = 0"
            + " ORDER BY product_record_id")
    List<Long> selectProductIdsBy(@Param("packageRecordId") Long packageRecordId);

    @Select("SELECT * FROM bill_product_package WHERE code = #{packageCode} AND is_delete = 0")
    List<ProductPackageDto> findByPackageCode(@Param("packageCode") String packageCode);
}
