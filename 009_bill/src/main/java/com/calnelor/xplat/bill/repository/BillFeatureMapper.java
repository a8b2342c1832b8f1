package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BillFeature;

/**
 * <p>
 * 功能 Mapper 接口
 * </p>
 */
public interface BillFeatureMapper extends BaseMapper<BillFeature> {

}
