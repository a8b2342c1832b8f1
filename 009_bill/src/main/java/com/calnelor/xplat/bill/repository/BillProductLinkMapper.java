package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BillDependentProduct;

/**
 * <p>
 * 产品依赖关联 Mapper 接口（与 BillDependentProductMapper 同表）
 * </p>
 */
public interface BillProductLinkMapper extends BaseMapper<BillDependentProduct> {

}
