package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.PromotionUsageStatistics;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

/**
 * PromotionUsageStatistics 表的 Mapper
 */
public interface PromotionUsageStatisticsMapper extends BaseMapper<PromotionUsageStatistics> {

    /**
     * 重置活动的使用统计
     */
    @Update("UPDATE promotion_usage_statistics SET total = 0, usage_total = 0 WHERE promotion_id = #{promotionId}")
    int restGlobalUsage(@Param("promotionId") Long promotionId);
}
