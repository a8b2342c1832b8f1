package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.PromotionCompanyRef;

/**
 * PromotionCompanyRef 表的 Mapper
 */
public interface PromotionCompanyRefMapper extends BaseMapper<PromotionCompanyRef> {
}
