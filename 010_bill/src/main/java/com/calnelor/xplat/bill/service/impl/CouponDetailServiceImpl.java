/*
 * Manages coupon detail rows: it lists them per batch, creates a batch of unassigned coupons,
 * cancels one, and records an Excel assignment. The assignment is split across
 * updateCouponDetailBatch, saveCouponLogBatch and saveCouponCompanyRefBatch. All three take the
 * same upload rows and the same tax-number-to-coupon-id map, so each row resolves to the same
 * coupon in every write. Only saveCouponCompanyRefBatch runs in its own transaction.
 */
package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.plugins.Page;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplat.bill.entity.Company;
import com.calnelor.xplat.bill.entity.CompanyCouponRef;
import com.calnelor.xplat.bill.entity.CouponDetail;
import com.calnelor.xplat.bill.entity.CouponLog;
import com.calnelor.xplat.bill.enums.AssignStatusEnum;
import com.calnelor.xplat.bill.enums.CouponLogTypeEnum;
import com.calnelor.xplat.bill.enums.CouponStatusEnum;
import com.calnelor.xplat.bill.model.CouponDetailModel;
import com.calnelor.xplat.bill.model.CouponUpload;
import com.calnelor.xplat.bill.repository.CompanyCouponRefMapper;
import com.calnelor.xplat.bill.repository.CompanyMapper;
import com.calnelor.xplat.bill.repository.CouponDetailMapper;
import com.calnelor.xplat.bill.repository.CouponLogMapper;
import com.calnelor.xplat.bill.service.api.ICouponDetailService;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 优惠券明细
 */
@Service
public class CouponDetailServiceImpl extends ServiceImpl<CouponDetailMapper, CouponDetail> implements ICouponDetailService {

    /**
     * 已派发
     */
    private static final Integer ASSIGNED = 1;

    @Autowired
    private CouponLogMapper couponLogMapper;

    @Autowired
    private CompanyCouponRefMapper companyCouponRefMapper;

    @Autowired
    private CompanyMapper companyMapper;

    /**
     * status 为 -1 时查询全部, keyword 匹配税号
     */
    @Override
    public Page getCouponDetailList(Long batchId, Long companyId, String keyword, Integer status, Integer pageNo, Integer pageSize) {
        EntityWrapper<CouponDetail> wrapper = new EntityWrapper<>();
        // The batch filter always applies. Company, tax-number keyword and status filters are
        // added only when given, and status -1 is treated like null, so every status is returned.
        // Rows come in ascending record_id.
        wrapper.eq("batch_record_id", batchId).eq(companyId != null, "company_record_id", companyId)
                .like(StringUtils.isNotBlank(keyword), "tax_num", keyword)
                .eq(status != null && status != -1, "status", status).orderBy("record_id", true);
        // pageNo and pageSize go to the MyBatis-Plus Page, which numbers pages from 1.
        return selectPage(new Page<CouponDetail>(pageNo, pageSize), wrapper);
    }

    @Override
    public boolean initCouponDetail(CouponDetailModel couponDetail, int count, IAuthorizedUser user) {
        // A negative count makes the ArrayList constructor throw IllegalArgumentException before
        // anything is written.
        List<CouponDetail> details = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Each coupon starts NORMAL and unassigned, with no company or tax number; only the
            // editor and time are stamped.
            CouponDetail detail = new CouponDetail();
            detail.setBatchRecordId(couponDetail.getBatchRecordId());
            detail.setCouponAmount(couponDetail.getAmount());
            detail.setStatus(CouponStatusEnum.NORMAL.getCode());
            detail.setAssignStatus(AssignStatusEnum.NOT_ASSIGN.getCode());
            detail.setUpdateBy(user.getUsername());
            detail.setUpdateTime(new Date());
            details.add(detail);
        }
        // With count 0 the list is empty, and true is returned without a database call. Otherwise
        // the result is whatever insertBatch returns.
        return details.isEmpty() || insertBatch(details);
    }

    /**
     * 作废一张正常状态的优惠券
     */
    @Override
    public boolean invalidCouponSingle(long id, String password) {
        // The update only touches a row that is still NORMAL, so a missing or already cancelled
        // coupon gives false. Of two concurrent cancels, only the one that runs first changes the
        // row.
        CouponDetail detail = new CouponDetail();
        detail.setStatus(CouponStatusEnum.CANCEL.getCode());
        detail.setUpdateTime(new Date());
        return update(detail, new EntityWrapper<CouponDetail>().eq("record_id", id).eq("status", CouponStatusEnum.NORMAL.getCode()));
    }

    @Override
    public void updateCouponDetailBatch(List<CouponUpload> couponDetailModels, Map<String, Long> couponCodeIdMap) {
        // Runs one updateById per row. Two rows with the same tax number resolve to the same
        // coupon id, so both update that coupon.
        for (CouponUpload upload : couponDetailModels) {
            CouponDetail detail = new CouponDetail();
            detail.setRecordId(couponCodeIdMap.get(upload.getTaxNum()));
            detail.setTaxNum(upload.getTaxNum());
            // Matches the company by tax number and links the first match; with no match, null is
            // passed as the company id.
            List<Company> companies = companyMapper.selectList(new EntityWrapper<Company>().eq("tax_num", upload.getTaxNum()));
            detail.setCompanyRecordId(companies.isEmpty() ? null : companies.get(0).getRecordId());
            detail.setAssignStatus(ASSIGNED);
            detail.setUpdateTime(new Date());
            updateById(detail);
        }
    }

    @Override
    public void saveCouponLogBatch(List<CouponUpload> couponDetailModels, IAuthorizedUser user, Map<String, Long> couponCodeIdMap) {
        // Builds one ASSIGN log per upload row, with the operator's account id and the current
        // time.
        List<CouponLog> logs = new ArrayList<>();
        for (CouponUpload upload : couponDetailModels) {
            CouponLog couponLog = new CouponLog();
            couponLog.setCouponRecordId(couponCodeIdMap.get(upload.getTaxNum()));
            couponLog.setOperatorRecordId(user.getAccountId());
            couponLog.setOperationType(CouponLogTypeEnum.ASSIGN.getCode());
            couponLog.setOperationTime(new Date());
            logs.add(couponLog);
        }
        // insertBatch is skipped when the upload is empty.
        if (!logs.isEmpty()) {
            couponLogMapper.insertBatch(logs);
        }
    }

    /**
     * If any insert throws, every ref inserted in this call is rolled back.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void saveCouponCompanyRefBatch(List<CouponUpload> couponDetailModels, Long batchId, Map<String, Long> couponCodeIdMap) {
        for (CouponUpload upload : couponDetailModels) {
            CompanyCouponRef ref = new CompanyCouponRef();
            ref.setTaxNum(upload.getTaxNum());
            ref.setBatchRecordId(batchId);
            // The coupon id is looked up by the row's tax number, the same key used for the detail
            // update and the log.
            ref.setCouponRecordId(couponCodeIdMap.get(upload.getTaxNum()));
            companyCouponRefMapper.insert(ref);
        }
    }
}
