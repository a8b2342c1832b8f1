/*
 * Reads a package's product links with is_delete = 0, joining each product's name and, where the
 * link's plan exists, that plan's fixed price.
 */
package com.calnelor.xplat.bill.repository;

import com.calnelor.xplat.bill.dto.ProductPackageLinkDto;
import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.dto.GoodsContent;
import com.calnelor.xplat.bill.entity.BillProductPackageLink;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 套餐包产品关联 Mapper 接口
 * </p>
 */
public interface BillProductPackageLinkMapper extends BaseMapper<BillProductPackageLink> {

    /**
     * The plan join is LEFT, so unit_price is null when the link's plan row is missing, while the
     * inner product join drops links whose product is gone.
     */
    @Select("SELECT l.product_record_id, p.name AS product_name, pl.fixed_price AS unit_price FROM bill_product_package_link l"
            + " JOIN bill_product p ON p.record_id = l.product_record_id"
            + " LEFT JOIN bill_product_plan pl ON pl.record_id = l.plan_record_id"
            + " WHERE l.package_record_id = #{packageRecordId} AND l.is_delete = 0")
    List<GoodsContent> queryProduct2Goods(@Param("packageRecordId") Long packageRecordId);

    /**
     * Shared by selectPackageDetailById and queryPackageDetailById, which therefore return
     * identical rows; editing it changes both.
     */
    String PACKAGE_DETAIL = "SELECT l.product_record_id, p.name AS product_name, p.code AS product_code, p.description, pl.fixed_price"
            + " FROM bill_product_package_link l"
            + " JOIN bill_product p ON p.record_id = l.product_record_id"
            + " LEFT JOIN bill_product_plan pl ON pl.record_id = l.plan_record_id"
            + " WHERE l.package_record_id = #{packageRecordId} AND l.is_delete = 0";

    @Select(PACKAGE_DETAIL)
    List<ProductPackageLinkDto> selectPackageDetailById(@Param("packageRecordId") Long packageRecordId);

    @Select(PACKAGE_DETAIL)
    List<ProductPackageLinkDto> queryPackageDetailById(@Param("packageRecordId") Long packageRecordId);
}
