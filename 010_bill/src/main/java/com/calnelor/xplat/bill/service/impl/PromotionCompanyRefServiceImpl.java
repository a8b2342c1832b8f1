/*
 * Keeps the records that assign a promotion to companies: it saves imported rows, creates coupon
 * rows for a promotion, lists them with optional filters, and voids one. queryDistribution and
 * queryDistributionPage share condition(), so a page holds the same rows, in the same order, as
 * the full list. Both convert entities through toModel.
 */
package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.plugins.Page;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.entity.PromotionCompanyRef;
import com.calnelor.xplat.bill.model.PromotionCompanyPage;
import com.calnelor.xplat.bill.model.PromotionCompanyRefModel;
import com.calnelor.xplat.bill.repository.BillPromotionMapper;
import com.calnelor.xplat.bill.repository.PromotionCompanyRefMapper;
import com.calnelor.xplat.bill.service.api.IPromotionCompanyRefService;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 运营活动再分销(派发给企业)
 */
@Service
public class PromotionCompanyRefServiceImpl extends ServiceImpl<PromotionCompanyRefMapper, PromotionCompanyRef> implements IPromotionCompanyRefService {

    @Autowired
    private BillPromotionMapper billPromotionMapper;

    /**
     * 保存导入的派发记录; 按活动编码导入的行已带各自的活动id
     */
    @Transactional(rollbackFor = Exception.class)
    public void save(List<PromotionCompanyRef> promotionCompanyRefList, Long promotionId, String userName) {
        // Imported rows that carry their own promotion id keep it; only rows without one take
        // promotionId. Each row is inserted separately, and the transaction discards all of them
        // if any insert fails.
        for (PromotionCompanyRef companyRef : promotionCompanyRefList) {
            if (companyRef.getPromotionId() == null) {
                companyRef.setPromotionId(promotionId);
            }
            companyRef.setCreateBy(userName);
            insert(companyRef);
        }
    }

    /**
     * 运营端导入优惠券: 每条含 taxNum, companyName; 使用截止日为活动结束日
     */
    @Transactional(rollbackFor = Exception.class)
    public void addCoupon(Long promotionId, List<Map<String, String>> coupons) {
        // If promotionId has no record, selectById returns null and getEndDate throws before any
        // row is inserted.
        Date usageEndTime = billPromotionMapper.selectById(promotionId).getEndDate();
        for (Map<String, String> coupon : coupons) {
            PromotionCompanyRef companyRef = new PromotionCompanyRef();
            // A missing map key leaves the tax number or company name null.
            companyRef.setTaxNum(coupon.get("taxNum"));
            companyRef.setCompanyName(coupon.get("companyName"));
            // Each new row starts with status 0 and unlocked (0), is stamped as distributed now,
            // and stays usable until the promotion's end date.
            companyRef.setRefStatus(0);
            companyRef.setLockStatus(0);
            companyRef.setDisTime(new Date());
            companyRef.setPromotionId(promotionId);
            companyRef.setUsageEndTime(usageEndTime);
            insert(companyRef);
        }
    }

    @Override
    public List<PromotionCompanyRefModel> queryDistribution(Long id, String name, String tag, Integer status) {
        // This read is unpaged, so every matching row is loaded.
        return selectList(condition(id, name, tag, status)).stream().map(this::toModel).collect(Collectors.toList());
    }

    @Override
    public PromotionCompanyPage queryDistributionPage(Long id, String name, String tag, Integer status, Integer pageNo, Integer pageSize) {
        Page<PromotionCompanyRef> page = selectPage(new Page<>(pageNo, pageSize), condition(id, name, tag, status));
        PromotionCompanyPage companyPage = new PromotionCompanyPage();
        // The long total is cast to int for the page model.
        companyPage.setTotalCount((int) page.getTotal());
        companyPage.setPromotionCompanyList(page.getRecords().stream().map(this::toModel).collect(Collectors.toList()));
        return companyPage;
    }

    /**
     * 更改状态为作废(3)
     */
    @Override
    public PromotionCompanyRefModel disableDistribution(Long id) {
        // Returns null for an unknown id. Any current status is overwritten with 3, and the whole
        // loaded entity is written back.
        PromotionCompanyRef companyRef = selectById(id);
        if (companyRef == null) {
            return null;
        }
        companyRef.setRefStatus(3);
        updateById(companyRef);
        return toModel(companyRef);
    }

    private EntityWrapper<PromotionCompanyRef> condition(Long id, String name, String tag, Integer status) {
        EntityWrapper<PromotionCompanyRef> wrapper = new EntityWrapper<>();
        // Each filter is skipped when its argument is null or blank. name is a substring match on
        // company_name and tag an exact tax number; rows come newest id first.
        wrapper.eq(id != null, "promotion_id", id)
                .like(StringUtils.isNotBlank(name), "company_name", name)
                .eq(StringUtils.isNotBlank(tag), "tax_num", tag)
                .eq(status != null, "ref_status", status)
                .orderBy("id", false);
        return wrapper;
    }

    private PromotionCompanyRefModel toModel(PromotionCompanyRef companyRef) {
        PromotionCompanyRefModel model = new PromotionCompanyRefModel();
        // Copies properties that share a name and a compatible type; all other model fields keep
        // their defaults.
        BeanUtils.copyProperties(companyRef, model);
        return model;
    }
}
