package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BillProductType;

import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 产品分类 Mapper 接口
 * </p>
 */
public interface BillProductTypeMapper extends BaseMapper<BillProductType> {

    @Select("SELECT IFNULL(MAX(sort_no), 0) FROM bill_product_type WHERE is_delete = 0")
    Integer selectMaxSortNo();
}
