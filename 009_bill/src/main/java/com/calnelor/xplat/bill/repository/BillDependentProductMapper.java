package com.calnelor.xplat.bill.repository;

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

    @Select("SELECT dependent_product_record_id FROM bill_dependent_product WHERE product_record_id = #{productRecordId}")
    List<Long> selectBaseProductId(@Param("productRecordId") Long productRecordId);
}
