/*
 * Keeps promotion states in step with their dates using three nightly jobs. At 00:01, promotions
 * in status 0 starting today go to status 1. At 00:02, promotion-company links in status 0 whose
 * usage ended by yesterday go to status 2. At 00:03, promotions in status 1 whose end date is
 * yesterday or earlier go to status 2. The dates are compared as "yyyy-MM-dd" strings built from
 * the current date.
 */
package com.calnelor.xplat.bill.task;

import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.calnelor.xplat.bill.entity.BillPromotion;
import com.calnelor.xplat.bill.entity.PromotionCompanyRef;
import com.calnelor.xplat.bill.repository.BillPromotionMapper;
import com.calnelor.xplat.bill.repository.PromotionCompanyRefMapper;
import com.calnelor.xplat.bill.util.DateUtil;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Profile;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Profile("!local")
@Component
@Transactional(rollbackFor = Exception.class)
public class PromotionStatusUpdateTask {
    private static final Logger log = LoggerFactory.getLogger(PromotionStatusUpdateTask.class);
    @Autowired
    private BillPromotionMapper billPromotionMapper;
    @Autowired
    private PromotionCompanyRefMapper promotionCompanyRefMapper;

    /**
     * Runs at 00:01, before the disabling job at 00:03. A promotion whose end date has already
     * passed on its start day is therefore enabled and then disabled the same night.
     */
    @Scheduled(cron = "0 1 0 * * ?")
    public void updatePromotion2enabled(){
        Wrapper<BillPromotion> wrapper = new EntityWrapper();
        wrapper.eq("promotion_status", 0);
        // 开始时间为今天
        wrapper.eq("start_date", DateUtil.toLocalDate(new Date()).toString());

        List<BillPromotion> billPromotions = billPromotionMapper.selectList(wrapper);
        log.info("updatePromotion2enabled.size:{}", billPromotions.size());
        billPromotions.forEach( billPromotion -> {
            log.info("updatePromotion2enabled.billPromotion.id:{}", billPromotion.getId());
            billPromotion.setPromotionStatus(1);
            billPromotion.setUpdateBy("system");
            billPromotion.setUpdateTime(new Date());
            billPromotionMapper.updateById(billPromotion);
        });
    }

    /**
     * Only promotions already in status 1 are candidates, so ones still at 0 are left alone
     * whatever their end date.
     */
    @Scheduled(cron = "0 3 0 * * ?")
    public void updatePromotion2disabled(){
        Wrapper<BillPromotion> wrapper = new EntityWrapper();
        wrapper.eq("promotion_status", 1);
        // 结束时间不晚于昨天
        wrapper.le("end_date", DateUtil.toLocalDate(DateUtil.addDays(new Date(), -1)).toString());

        List<BillPromotion> billPromotions = billPromotionMapper.selectList(wrapper);
        log.info("updatePromotion2disabled.size:{}", billPromotions.size());
        billPromotions.forEach( billPromotion -> {
            log.info("updatePromotion2disabled.billPromotion.id:{}", billPromotion.getId());
            billPromotion.setPromotionStatus(2);
            billPromotion.setUpdateBy("system");
            billPromotion.setUpdateTime(new Date());
            billPromotionMapper.updateById(billPromotion);
        });
    }

    /**
     * Runs daily at 00:02 and uses the same yesterday-or-earlier cutoff, applied to
     * usage_end_time.
     */
    @Scheduled(cron = "0 2 0 * * ?")
    public void updateDistribution2disabled(){
        Wrapper<PromotionCompanyRef> wrapper = new EntityWrapper();
        wrapper.eq("ref_status", 0);
        // 结束时间不晚于昨天
        wrapper.le("usage_end_time", DateUtil.toLocalDate(DateUtil.addDays(new Date(), -1)).toString());
        List<PromotionCompanyRef> promotionCompanyRefs = promotionCompanyRefMapper.selectList(wrapper);
        log.info("updateDistribution2disabled.size:{}", promotionCompanyRefs.size());
        promotionCompanyRefs.forEach( promotionCompanyRef -> {
            log.info("updateDistribution2disabled.promotionCompanyRef.id:{}", promotionCompanyRef.getId());
            // Only the status changes here, and no update audit fields are set, unlike the
            // promotion jobs.
            promotionCompanyRef.setRefStatus(2);
            promotionCompanyRefMapper.updateById(promotionCompanyRef);
        });
    }
}
