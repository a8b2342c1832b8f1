/*
 * Filters a list of promotions down to those a company qualifies for: each promotion's rule is
 * loaded, promotions with no rule are kept, and the others go through matchRule. matchRule first
 * checks how many days the company has been in business, then, only when order-day limits are set,
 * looks for a package order of the company whose end time falls inside the allowed window.
 * Zero-amount orders can be excluded through zeroOrder, and all day counts come from daysBetween.
 */
package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.calnelor.xplat.bill.entity.BillPromotion;
import com.calnelor.xplat.bill.entity.Company;
import com.calnelor.xplat.bill.entity.Order;
import com.calnelor.xplat.bill.entity.OrderPackageDetail;
import com.calnelor.xplat.bill.entity.PromotionRule;
import com.calnelor.xplat.bill.repository.CompanyMapper;
import com.calnelor.xplat.bill.repository.OrderMapper;
import com.calnelor.xplat.bill.repository.OrderPackageDetailMapper;
import com.calnelor.xplat.bill.repository.PromotionRuleMapper;
import com.calnelor.xplat.bill.service.api.IPromotionRuleService;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * 运营活动规则校验: 客户注册天数, 关联套餐包订单的过期天数/剩余天数, 是否包含零元订单
 */
@Slf4j
@Service
public class PromotionRuleService implements IPromotionRuleService {

    @Autowired
    private PromotionRuleMapper promotionRuleMapper;

    @Autowired
    private CompanyMapper companyMapper;

    @Autowired
    private OrderPackageDetailMapper orderPackageDetailMapper;

    @Autowired
    private OrderMapper orderMapper;

    /**
     * 过滤掉企业不满足规则的运营活动, 没有规则的活动保留
     */
    public List<BillPromotion> filter(List<BillPromotion> promotionList, Long companyId, String taxNum) {
        // Runs one rule query per promotion, so ten promotions cost ten lookups; the order of the
        // list is kept.
        return promotionList.stream().filter(promotion -> {
            PromotionRule condition = new PromotionRule();
            condition.setPromotionId(promotion.getId());
            PromotionRule rule = promotionRuleMapper.selectOne(condition);
            // A promotion without a rule always passes; the log line records the result of every
            // check.
            boolean match = rule == null || matchRule(rule, companyId);
            log.info("运营活动[{}]规则校验 companyId={}, taxNum={}, 结果={}", promotion.getId(), companyId, taxNum, match);
            return match;
        }).collect(Collectors.toList());
    }

    private boolean matchRule(PromotionRule rule, Long companyId) {
        // The registration window is checked only when at least one bound is set, and both bounds
        // are inclusive. A missing company id, a missing company or a missing business start time
        // fails the rule.
        if (rule.getRegisteredDaysStart() != null || rule.getRegisteredDaysEnd() != null) {
            Company company = companyId == null ? null : companyMapper.selectById(companyId);
            if (company == null || company.getBusinessStartTime() == null) {
                return false;
            }
            // Whole days since business start, cut down to an integer, so a start 10.9 days ago
            // counts as 10.
            long days = daysBetween(company.getBusinessStartTime(), new Date());
            if ((rule.getRegisteredDaysStart() != null && days < rule.getRegisteredDaysStart())
                    || (rule.getRegisteredDaysEnd() != null && days > rule.getRegisteredDaysEnd())) {
                return false;
            }
        }
        // With no order limits, passing the registration check is enough.
        if (rule.getOrderExpiredDays() == null && rule.getOrderLeftDays() == null) {
            return true;
        }
        EntityWrapper<OrderPackageDetail> wrapper = new EntityWrapper<>();
        // Only this company's package rows that have an end time are considered.
        wrapper.eq("company_record_id", companyId).isNotNull("end_time");
        if (StringUtils.isNotBlank(rule.getPackageId())) {
            // packageId is a comma-separated list, e.g. "11,12" becomes in ("11","12"); values are
            // used untrimmed.
            wrapper.in("package_record_id", Arrays.asList(rule.getPackageId().split(",")));
        }
        Date now = new Date();
        // When ruleOrderType is 1, zero-amount orders are skipped, at one extra order query per
        // row. One qualifying row is enough, and no rows means no match.
        return orderPackageDetailMapper.selectList(wrapper).stream()
                .filter(detail -> !(Integer.valueOf(1).equals(rule.getRuleOrderType()) && zeroOrder(detail.getOrderRecordId())))
                .anyMatch(detail -> {
                    // left is negative once the order has ended. With orderExpiredDays 30, an end
                    // 5 days ago gives left -5 and matches. An end 12 hours ago gives 0 and is
                    // judged by the left-days branch.
                    long left = daysBetween(now, detail.getEndTime());
                    // 订单已过期且过期天数不超过 orderExpiredDays, 或订单未过期且剩余天数不超过 orderLeftDays
                    return (rule.getOrderExpiredDays() != null && left < 0 && -left <= rule.getOrderExpiredDays())
                            || (rule.getOrderLeftDays() != null && left >= 0 && left <= rule.getOrderLeftDays());
                });
    }

    private boolean zeroOrder(Long orderId) {
        Order order = orderMapper.selectById(orderId);
        // A missing order or a null amount counts as zero. compareTo makes 0.00 equal to zero,
        // which equals() would not.
        return order == null || order.getOrderAmount() == null || order.getOrderAmount().compareTo(BigDecimal.ZERO) == 0;
    }

    private static long daysBetween(Date from, Date to) {
        // toDays cuts toward zero, so -36 hours gives -1 and +36 hours gives 1.
        return TimeUnit.MILLISECONDS.toDays(to.getTime() - from.getTime());
    }
}
