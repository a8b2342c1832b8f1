/*
 * Links a company under a service organisation to an account in the billing system, keeping that
 * mapping in the company_kb_account table. createKbAccount first looks up an existing mapping and
 * returns its account id if one is found. Otherwise it creates a remote account using the injected
 * request options, then stores the returned id. Every lookup matches on the pair of service
 * organisation id and company record id.
 */
package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.entity.CompanyKbAccount;
import com.calnelor.xplat.bill.killbill.service.KillbillAccountService;
import com.calnelor.xplat.bill.killbill.service.KillbillSubscriptionService;
import com.calnelor.xplat.bill.repository.CompanyKbAccountMapper;
import com.calnelor.xplat.bill.service.api.ICompanyKbAccountService;
import com.calnelor.xplat.bill.vo.CompanyVo;

import java.util.List;

import org.killbill.billing.client.RequestOptions;
import org.killbill.billing.client.model.gen.Account;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 公司和killbill 账单系统账号关系表 服务实现类
 * </p>
 *
 */
@Transactional(rollbackFor = Exception.class)
@Service
public class CompanyKbAccountServiceImpl extends ServiceImpl<CompanyKbAccountMapper, CompanyKbAccount> implements ICompanyKbAccountService {

    private static Logger logger = LoggerFactory.getLogger(CompanyKbAccountServiceImpl.class);

    @Autowired
    CompanyKbAccountMapper companyKbAccountMapper;

    /**
     * Request options passed to the billing client on each remote account creation.
     */
    @Autowired
    RequestOptions xpOptions;

    @Autowired
    KillbillAccountService killbillAccountService;

    @Autowired
    KillbillSubscriptionService killbillSubscriptionService;

    /**
     * 创建killbill系统账号
     * @param companyVo 公司编码/公司名称
     * @return
     */
    @Override
    public String createKbAccount(Long serviceOrgRecordId, CompanyVo companyVo){

        //先判断该账号是否已经被创建
        String existAccount = getKbAccount(serviceOrgRecordId, companyVo.getCompanyRecordId());

        // A repeat call for a pair that is already mapped returns the stored id without contacting
        // the billing system.
        if(existAccount != null){
            return existAccount;
        }

        logger.info("[执行创建账号方法] company:{}", companyVo.getCompanyRecordId());

        CompanyKbAccount companyKbAccount = new CompanyKbAccount();

        companyKbAccount.setServiceOrgRecordId(serviceOrgRecordId);
        companyKbAccount.setCompanyRecordId(companyVo.getCompanyRecordId());

        // The remote account is created first, and its account id, converted to a string, becomes
        // the stored mapping value.
        Account killAccount = killbillAccountService.createAccount(companyVo.getCompanyCode(), companyVo.getCompanyName(), companyVo.getCompanyRecordId(), xpOptions);
        companyKbAccount.setKbAccountId(killAccount.getAccountId().toString());

        companyKbAccountMapper.insert(companyKbAccount);

        logger.info("[创建账号方法完成]:{}", companyKbAccount.getKbAccountId());

        return companyKbAccount.getKbAccountId();
    }

    /**
     * 判断该账号是否已存在killbill系统中
     * @param companyRecordId 公司控制台账号
     * @return
     */
    @Override
    public Boolean isKbAccountExist(Long serviceOrgRecordId, Long companyRecordId){
        Wrapper<CompanyKbAccount> wrapper = new EntityWrapper<CompanyKbAccount>()
                .eq("service_org_record_id", serviceOrgRecordId)
                .eq("company_record_id", companyRecordId);

        // True when at least one row matches the pair; several matching rows also give true.
        return companyKbAccountMapper.selectCount(wrapper) > 0;
    }

    /**
     * 将killbill系统账号返回
     * @param companyRecordId
     * @return
     */
    public String getKbAccount(Long serviceOrgRecordId, Long companyRecordId) {
        Wrapper<CompanyKbAccount> wrapper = new EntityWrapper<CompanyKbAccount>()
                .eq("service_org_record_id", serviceOrgRecordId)
                .eq("company_record_id", companyRecordId);

        // When several rows match, the first one returned is used; no match gives null, which
        // createKbAccount takes to mean the account is not created yet.
        List<CompanyKbAccount> companyKbAccounts = companyKbAccountMapper.selectList(wrapper);

        if(companyKbAccounts.size() == 0){
            return null;
        }
        return companyKbAccounts.size() == 0 ? null: companyKbAccounts.get(0).getKbAccountId();

    }
}
