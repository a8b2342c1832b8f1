/*
 * Reads company payment records through the mapper and returns them as model objects, copying
 * properties with Spring's BeanUtils. Lookups can go by organization, by organization plus
 * company, or by the current rows, which are the ones with current_payment_flag 0. Single-result
 * lookups go through a package-private helper that takes the first matching row. Every method runs
 * in the class-level transaction, which rolls back on any Exception.
 */
package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.entity.CompanyPaymentInfo;
import com.calnelor.xplat.bill.model.CompanyAddressInfoModel;
import com.calnelor.xplat.bill.model.CompanyPaymentInfoModel;
import com.calnelor.xplat.bill.repository.CompanyPaymentInfoMapper;
import com.calnelor.xplat.bill.service.api.ICompanyPaymentInfoService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional(rollbackFor = Exception.class)
@Service
public class CompanyPaymentInfoServiceImpl extends ServiceImpl<CompanyPaymentInfoMapper, CompanyPaymentInfo> implements
    ICompanyPaymentInfoService {

    @Autowired
    private CompanyPaymentInfoMapper companyPaymentInfoMapper;

    /**
     * Row selection is left to the mapper's getOrgDefaultPaymentInfo query. One model is produced
     * per returned row, in the mapper's order, and no rows give an empty list.
     */
    public List<CompanyPaymentInfoModel> getOrgCurrentPaymentInfo(Long orgRecordId) {
        List<CompanyPaymentInfoModel> modelList = new ArrayList<>();
        List<CompanyPaymentInfo> companyPaymentInfoList = companyPaymentInfoMapper.getOrgDefaultPaymentInfo(orgRecordId);
        for (CompanyPaymentInfo companyPaymentInfo : companyPaymentInfoList) {
            CompanyPaymentInfoModel model = new CompanyPaymentInfoModel();
            BeanUtils.copyProperties(companyPaymentInfo, model);
            modelList.add(model);
        }
        return modelList;
    }

    /**
     * Both ids must match. If several rows match, the helper returns only the first one the
     * database yields.
     */
    public CompanyPaymentInfoModel getOrgCompanyPaymentInfo(Long orgRecordId, Long companyRecordId) {
        Wrapper<CompanyPaymentInfo> wrapper = new EntityWrapper().eq("org_record_id", orgRecordId).eq(
            "company_record_id", companyRecordId);
        return this.getOrgCompanyPaymentInfo(wrapper);
    }

    @Override
    public CompanyPaymentInfoModel getCurrentOrgCompanyPaymentInfo(Long orgRecordId) {
        // A current_payment_flag of 0 marks the organization's current payment record here.
        Wrapper<CompanyPaymentInfo> wrapper = new EntityWrapper().eq("org_record_id", orgRecordId).eq(
            "current_payment_flag", 0);
        return this.getOrgCompanyPaymentInfo(wrapper);
    }

    /**
     * Uses the same filter as getCurrentOrgCompanyPaymentInfo but returns every matching row as an
     * address model. It returns null rather than an empty list when nothing matches, so callers
     * must check for null.
     */
    public List<CompanyAddressInfoModel> getCompanyAddressInfoList(Long orgRecordId) {

        Wrapper<CompanyPaymentInfo> wrapper = new EntityWrapper().eq("org_record_id", orgRecordId).eq(
                "current_payment_flag", 0);
        List<CompanyPaymentInfo> companyPaymentInfos = companyPaymentInfoMapper.selectList(wrapper);
        if (companyPaymentInfos.isEmpty()) {
            return null;
        }
        List<CompanyAddressInfoModel> modelList = new ArrayList<>();
        for (CompanyPaymentInfo companyPaymentInfo : companyPaymentInfos) {
            CompanyAddressInfoModel model = new CompanyAddressInfoModel();
            BeanUtils.copyProperties(companyPaymentInfo, model);
            modelList.add(model);
        }
        return modelList;
    }

    /**
     * Package-private so the public lookups can share it. It returns null when no row matches, and
     * otherwise copies only the first row, whose identity the wrapper does not order.
     */
    CompanyPaymentInfoModel getOrgCompanyPaymentInfo(Wrapper<CompanyPaymentInfo> wrapper) {
        List<CompanyPaymentInfo> companyPaymentInfos = companyPaymentInfoMapper.selectList(wrapper);
        if (companyPaymentInfos.isEmpty()) {
            return null;
        }
        CompanyPaymentInfo companyPaymentInfo = companyPaymentInfos.get(0);
        CompanyPaymentInfoModel model = new CompanyPaymentInfoModel();
        BeanUtils.copyProperties(companyPaymentInfo, model);
        return model;
    }
}
