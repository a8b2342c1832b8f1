/*
 * Links product packages to companies by tax number and keeps the company name in the ext1 column.
 * Links are written in bulk and read back per package.
 */
package com.calnelor.xplat.bill.repository;

import org.apache.ibatis.annotations.Select;
import com.calnelor.xplat.bill.dto.CompanyPackageLinkVo;
import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.CompanyPackageLink;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;

import java.util.List;

/**
 * CompanyPackageLink 表的 Mapper
 */
public interface CompanyPackageLinkMapper extends BaseMapper<CompanyPackageLink> {

    /**
     * Writes every link in one multi-row INSERT and returns the number of rows inserted. The list
     * must be non-empty. record_id is not supplied by this statement.
     */
    @Insert("<script>INSERT INTO company_package_link (package_record_id, tax_num, ext1, create_time) VALUES"
            + "<foreach collection='list' item='i' separator=','>(#{i.packageRecordId}, #{i.taxNum}, #{i.ext1}, #{i.createTime})</foreach></script>")
    int batchInsert(@Param("list") List<CompanyPackageLink> list);

    /**
     * ext1 is read back as company_name. Rows come in record_id order, so their order follows the
     * order in which they were written.
     */
    @Select("SELECT record_id, ext1 AS company_name, tax_num, create_time FROM company_package_link"
            + " WHERE package_record_id = #{packageId} ORDER BY record_id")
    List<CompanyPackageLinkVo> queryByPackageId(@Param("packageId") Long packageId);
}
