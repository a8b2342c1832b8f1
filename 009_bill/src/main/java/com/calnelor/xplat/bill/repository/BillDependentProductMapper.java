/*
 * Reads product dependencies from bill_dependent_product, where product_record_id depends on
 * dependent_product_record_id, either as bare ids or joined to the depended-on bill_product rows.
 */
package com.calnelor.xplat.bill.repository;

import com.calnelor.xplat.bill.model.BillProductModel;
import com.calnelor.xplat.bill.dto.DependentProductInfoDto;
import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BillDependentProduct;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 产品依赖 Mapper 接口
 * </p>
 */
public interface BillDependentProductMapper extends BaseMapper<BillDependentProduct> {

    /**
     * The ids come straight from the link table with no bill_product check, so ids of deleted
     * products are included, unlike the two joined queries below.
     */
    @Select("SELECT dependent_product_record_id FROM bill_dependent_product WHERE product_record_id = #{productRecordId}")
    List<Long> selectBaseProductId(@Param("productRecordId") Long productRecordId);

    @Select("SELECT p.* FROM bill_dependent_product d JOIN bill_product p ON p.record_id = d.dependent_product_record_id"
            + " WHERE d.product_record_id = #{productRecordId} AND p.is_delete = 0")
    List<DependentProductInfoDto> selectProductList(@Param("productRecordId") Long productRecordId);

    /**
     * Same join and filter as selectProductList, mapped to BillProductModel instead of the DTO.
     */
    @Select("SELECT p.* FROM bill_dependent_product d JOIN bill_product p ON p.record_id = d.dependent_product_record_id"
            + " WHERE d.product_record_id = #{productRecordId} AND p.is_delete = 0")
    List<BillProductModel> queryDependentProductsInfo(@Param("productRecordId") Long productRecordId);
}
