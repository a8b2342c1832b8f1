package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.GiftProductFeature;

/**
 * GiftProductFeature 表的 Mapper
 */
public interface GiftProductFeatureMapper extends BaseMapper<GiftProductFeature> {
}
