/*
 * Stores a bill generation request by copying a model into a new CompanyApply entity and inserting
 * it through the mapper. The insert runs inside a transaction that rolls back on any exception.
 */
package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.entity.CompanyApply;
import com.calnelor.xplat.bill.model.CompanyApplyModel;
import com.calnelor.xplat.bill.repository.CompanyApplyMapper;
import com.calnelor.xplat.bill.service.api.ICompanyApplyService;

import java.util.Date;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 账单生成申请表 服务实现类
 * </p>
 */
@Transactional(rollbackFor = Exception.class)
@Service
public class CompanyApplyServiceImpl extends ServiceImpl<CompanyApplyMapper, CompanyApply> implements ICompanyApplyService {

    @Autowired
    private CompanyApplyMapper companyApplyMapper;

    /**
     * 新增账单日申请
     * @param companyApplyModel
     */
    public int applayCompany(CompanyApplyModel companyApplyModel){
        CompanyApply companyApply = new CompanyApply();
        // Properties with matching names and types are copied. The timestamps set next override
        // any copied value, and the insert's row count is returned.
        BeanUtils.copyProperties(companyApplyModel, companyApply);
        // Creation and update times come from two separate Date objects, so they can differ by a
        // millisecond.
        companyApply.setCreateTime(new Date());
        companyApply.setUpdateTime(new Date());
        return companyApplyMapper.insert(companyApply);
    }
}
