package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BillProductFeatureLink;

/**
 * <p>
 * 产品功能包关联 Mapper 接口
 * </p>
 */
public interface BillProductFeatureLinkMapper extends BaseMapper<BillProductFeatureLink> {

}
