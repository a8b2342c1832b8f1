/*
 * Queries over product packages, for paged listing and for selecting on-sale packages by tenant
 * code, tag or id. The selection queries are assembled from string constants: ON_SALE restricts to
 * one product line, status 0, is_delete 0 and start_time <= NOW() <= end_time with either bound
 * allowed to be null, adding visible = 1 when hasVisibleFlag is true; BY_CODE narrows to one code;
 * TENANT_CODE compares sale_code or central_code per row by apply_range. These constants hold <if>
 * tags and XML-escaped comparisons, so they only work inside a <script> block. Any list fed to
 * <foreach> without a size check must be non-empty.
 */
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

    /**
     * Keeps status 0 and is_delete 0 only, and each map's keys are the column aliases such as
     * packageId and amount. The three filters are substring matches skipped when null or empty;
     * offset 40 with size 20 returns rows 41 to 60.
     */
    @Select("<script>" + "SELECT record_id AS packageId, name AS packageName, code AS packageCode, package_price AS amount, tenant_name AS centerTenantName"
            + " FROM bill_product_package WHERE status = 0 AND is_delete = 0"
            + "<if test='packageName != null and packageName.length() > 0'> AND name LIKE CONCAT('%', #{packageName}, '%')</if>"
            + "<if test='packageCode != null and packageCode.length() > 0'> AND code LIKE CONCAT('%', #{packageCode}, '%')</if>"
            + "<if test='centerTenantName != null and centerTenantName.length() > 0'> AND tenant_name LIKE CONCAT('%', #{centerTenantName}, '%')</if>"
            + " ORDER BY create_time DESC LIMIT #{offset}, #{size}</script>")
    List<Map<String, Object>> queryBy(@Param("packageName") String packageName, @Param("packageCode") String packageCode,
                                      @Param("centerTenantName") String centerTenantName, @Param("offset") int offset,
                                      @Param("size") Integer size);

    /**
     * Same map shape as queryBy but without status or delete filters; rows follow database order
     * rather than the ids' order, and the list must not be empty.
     */
    @Select("<script>" + "SELECT record_id AS packageId, name AS packageName, code AS packageCode, package_price AS amount, tenant_name AS centerTenantName" + " FROM bill_product_package WHERE record_id IN"
            + "<foreach collection='ids' item='id' open='(' separator=',' close=')'>#{id}</foreach></script>")
    List<Map<String, Object>> queryByIds(@Param("ids") List<Long> ids);

    /**
     * Reads bill_product, not the package table: counts products with this id and is_add_on = 1,
     * so zero means the product isn't an add-on or doesn't exist.
     */
    @Select("SELECT COUNT(*) FROM bill_product WHERE record_id = #{productRecordId} AND is_add_on = 1")
    Integer selectCountVas(@Param("productRecordId") Long productRecordId);

    /**
     * Product ids of the package's links with is_delete = 0, ascending; no DISTINCT, so a product
     * linked twice appears twice.
     */
    @Select("SELECT product_record_id FROM bill_product_package_link WHERE package_record_id = #{packageRecordId} AND is_delete = 0"
            + " ORDER BY product_record_id")
    List<Long> selectProductIdsBy(@Param("packageRecordId") Long packageRecordId);

    /**
     * Returns a list because nothing here limits a code to one package with is_delete = 0; empty
     * when none matches.
     */
    @Select("SELECT * FROM bill_product_package WHERE code = #{packageCode} AND is_delete = 0")
    List<ProductPackageDto> findByPackageCode(@Param("packageCode") String packageCode);

    /**
     * Adds the service organization's name through a LEFT JOIN, so packages without one get a null
     * service_org_name. status 0 filters like any other value; only null skips it.
     */
    @Select("<script>SELECT p.*, o.org_name AS service_org_name FROM bill_product_package p"
            + " LEFT JOIN organization o ON o.record_id = p.service_org_record_id WHERE p.is_delete = 0"
            + "<if test='status != null'> AND p.status = #{status}</if>"
            + "<if test='name != null and name.length() > 0'> AND p.name LIKE CONCAT('%', #{name}, '%')</if>"
            + " ORDER BY p.create_time DESC LIMIT #{current}, #{size}</script>")
    List<ProductPackageDto> selectPackageList(@Param("current") Integer current, @Param("size") Integer size,
                                              @Param("name") String name, @Param("status") Integer status);

    /**
     * 产品线下已上架、在有效期内的套餐包；hasVisibleFlag 时只取显示的
     */
    String ON_SALE = "SELECT * FROM bill_product_package WHERE product_line_record_id = #{productLineRecordId}"
            + " AND status = 0 AND is_delete = 0 AND (start_time IS NULL OR start_time &lt;= NOW())"
            + " AND (end_time IS NULL OR end_time &gt;= NOW())<if test='hasVisibleFlag'> AND visible = 1</if>";

    /**
     * 适用租户编码：适用范围 1 为销方租户，其余为中心租户
     */
    String TENANT_CODE = " IF(apply_range = 1, sale_code, central_code)";

    /**
     * Appended after ON_SALE's WHERE clause; a null packageCode adds nothing, keeping every
     * package that ON_SALE matched.
     */
    String BY_CODE = "<if test='packageCode != null'> AND code = #{packageCode}</if>";

    /**
     * 税号关联的仅固定税号可见套餐包
     */
    @Select("<script>" + ON_SALE + BY_CODE + " AND record_id IN"
            + "<foreach collection='packageIds' item='id' open='(' separator=',' close=')'>#{id}</foreach>"
            + " ORDER BY create_time DESC</script>")
    List<ProductPackageDto> selectFixedPackagesBy(@Param("packageIds") List<Long> packageIds,
                                                  @Param("productLineRecordId") Long productLineRecordId,
                                                  @Param("centralCodes") List<String> centralCodes,
                                                  @Param("packageCode") String packageCode,
                                                  @Param("hasVisibleFlag") boolean hasVisibleFlag);

    /**
     * 适用全部、适用租户在 centralCodes 中(仅固定税号可见的除外)或在 packageIds 中的套餐包
     */
    @Select("<script>" + ON_SALE + BY_CODE + " AND (apply_range = 0"
            + "<if test='centralCodes.size > 0'> OR (apply_range != 4 AND" + TENANT_CODE + " IN"
            + "<foreach collection='centralCodes' item='c' open='(' separator=',' close=')'>#{c}</foreach>)</if>"
            + "<if test='packageIds.size > 0'> OR record_id IN"
            + "<foreach collection='packageIds' item='id' open='(' separator=',' close=')'>#{id}</foreach></if>)"
            + " ORDER BY create_time DESC</script>")
    List<ProductPackageDto> selectPackagesBy(@Param("packageIds") List<Long> packageIds,
                                             @Param("productLineRecordId") Long productLineRecordId,
                                             @Param("centralCodes") List<String> centralCodes,
                                             @Param("packageCode") String packageCode,
                                             @Param("hasVisibleFlag") boolean hasVisibleFlag);

    /**
     * 适用于示例集团租户、标签(ext4)含税号任一标签的套餐包
     */
    @Select("<script>" + ON_SALE + " AND apply_range NOT IN (0, 4) AND" + TENANT_CODE + " = #{bgyTenantCode} AND ("
            + "<foreach collection='tags' item='tag' separator=' OR '>FIND_IN_SET(#{tag}, ext4)</foreach>)"
            + " ORDER BY create_time DESC</script>")
    List<ProductPackageDto> selectBgyPackages(@Param("productLineRecordId") Long productLineRecordId,
                                              @Param("centralCodes") List<String> centralCodes,
                                              @Param("tags") List<String> tags,
                                              @Param("hasVisibleFlag") boolean hasVisibleFlag,
                                              @Param("bgyTenantCode") String bgyTenantCode);
}
