/*
 * Reads and writes tax rate rows through the injected mapper, within a per-call transaction that
 * rolls back on any exception. Lookups copy entities into models and return null or an empty list
 * when nothing matches. An update either edits or deletes a row, depending on whether isDelete is
 * present. Creation inserts a placeholder row and then rewrites its name and code using the
 * generated record id.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplat.bill.entity.BillTaxRate;
import com.calnelor.xplat.bill.enums.TaxRateStatusEnum;
import com.calnelor.xplat.bill.model.BillTaxRateModel;
import com.calnelor.xplat.bill.repository.BillTaxRateMapper;
import com.calnelor.xplat.bill.service.api.IBillTaxRateService;
import com.calnelor.xplat.bill.vo.BillTaxRateVo;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional(rollbackFor = Exception.class)
@Service
public class BillTaxRateServiceImpl extends ServiceImpl<BillTaxRateMapper, BillTaxRate> implements IBillTaxRateService {

    private static final Logger logger = LoggerFactory.getLogger(BillTaxRateServiceImpl.class);

    @Autowired
    private BillTaxRateMapper billTaxRateMapper;

    /**
     * Filters by code alone. If several rows share the code, the first one returned is used; no
     * match yields null.
     */
    @Override
    public BillTaxRateModel getTaxRateByCode(String code) {
        logger.debug("getTaxRateByCode param is :{}", code);
        Wrapper<BillTaxRate> wrapper = new EntityWrapper<BillTaxRate>().eq("code", code);
        List<BillTaxRate> companyPaymentInfos = billTaxRateMapper.selectList(wrapper);
        if (companyPaymentInfos.isEmpty()) {
            return null;
        }
        BillTaxRateModel billTaxRateModel = new BillTaxRateModel();
        BeanUtils.copyProperties(companyPaymentInfos.get(0), billTaxRateModel);
        return billTaxRateModel;
    }

    @Override
    public List<BillTaxRateModel> getTaxRateList() {
        // Lists rows with is_delete 0 in ascending sort_no order; no rows gives an empty list,
        // never null.
        Wrapper<BillTaxRate> wrapper = new EntityWrapper<BillTaxRate>().eq("is_delete", 0).orderBy("sort_no");
        List<BillTaxRate> companyPaymentInfos = billTaxRateMapper.selectList(wrapper);
        logger.debug("getTaxRateList result is :{}", JSON.toJSON(companyPaymentInfos));
        List<BillTaxRateModel> billTaxRateModels = new ArrayList<>();
        for (BillTaxRate billTaxRate : companyPaymentInfos) {
            BillTaxRateModel billTaxRateModel = new BillTaxRateModel();
            BeanUtils.copyProperties(billTaxRate, billTaxRateModel);
            billTaxRateModels.add(billTaxRateModel);
        }
        return billTaxRateModels;
    }

    @Override
    public boolean updateTaxRateByCode(BillTaxRateVo billTaxRateVo) {
        logger.debug("updateTaxRateByCode param is :{}", JSON.toJSON(billTaxRateVo));
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        // Any non-null isDelete, whatever its value, routes to deleteRateCode. Only a null value
        // edits tax type and rate, recording the current username. The method returns true either
        // way.
        if (null == billTaxRateVo.getIsDelete()) {
            billTaxRateMapper.updateRateCode(billTaxRateVo.getRecordId(), billTaxRateVo.getTaxType(), billTaxRateVo.getTaxRate(), authorizedUser.getUsername());
        } else {
            billTaxRateMapper.deleteRateCode(billTaxRateVo.getRecordId());
        }

        return true;
    }

    @Override
    public boolean insetTaxRate(BillTaxRateVo billTaxRateVo) {
        logger.debug("insetTaxRate param is :{}", JSON.toJSON(billTaxRateVo));
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        BillTaxRate taxRate = new BillTaxRate();
        // Name and code start as the fixed prefix TAX because the record id they need exists only
        // after the insert.
        taxRate.setStatus(TaxRateStatusEnum.NORMAL.getCode());
        taxRate.setName("TAX");
        taxRate.setCode("TAX");
        taxRate.setTaxType(billTaxRateVo.getTaxType());
        taxRate.setTaxRate(billTaxRateVo.getTaxRate());
        taxRate.setCreateBy(authorizedUser.getUsername());
        taxRate.setUpdateBy(authorizedUser.getUsername());
        billTaxRateMapper.insert(taxRate);
        // Relies on the insert having set the generated recordId on the entity. For example, with
        // recordId 15 both name and code become TAX15 in the second write.
        taxRate.setName(taxRate.getName() + taxRate.getRecordId());
        taxRate.setCode(taxRate.getCode() + taxRate.getRecordId());
        billTaxRateMapper.updateById(taxRate);
        return true;
    }
}
