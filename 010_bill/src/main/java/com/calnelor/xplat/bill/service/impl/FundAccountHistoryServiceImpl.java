/*
 * Lists and appends entries in an account's fund history, where each entry stores the balance
 * before and after a transaction. Listing turns a 1-based page number into a row offset for the
 * mapper and pairs the rows with a separate count query. Recharge and adjustment entries chain
 * from the account's latest entry: its after-balance becomes the new entry's before-balance and
 * the amount is added to it. Both add methods stamp the current user from UserInfoHolder as
 * creator and updater.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.plugins.Page;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplat.bill.dto.FundAccountHistoryDto;
import com.calnelor.xplat.bill.entity.FundAccountHistory;
import com.calnelor.xplat.bill.enums.RechargeChannelEnum;
import com.calnelor.xplat.bill.enums.TransTypeEnum;
import com.calnelor.xplat.bill.repository.FundAccountHistoryMapper;
import com.calnelor.xplat.bill.service.api.IFundAccountHistoryService;
import com.calnelor.xplat.bill.vo.AdjustmentAccountVo;
import com.calnelor.xplat.bill.vo.OfflineReChargeVo;

import java.util.Date;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The read of the latest entry and the insert that follows it run in the same transaction for each
 * add.
 */
@Transactional(rollbackFor = Exception.class)
@Service
public class FundAccountHistoryServiceImpl extends ServiceImpl<FundAccountHistoryMapper, FundAccountHistory> implements IFundAccountHistoryService {
    private static final Logger logger = LoggerFactory.getLogger(FundAccountHistoryServiceImpl.class);
    @Autowired
    private FundAccountHistoryMapper fundAccountHistoryMapper;
    @Override
    public Page queryFundDetailList(Long accountRecordId, Integer transType, Date startDate, Date endDate, Integer current, Integer size) {
        logger.info("[\u6267\u884c\u67e5\u8be2\u6536\u652f\u660e\u7ec6\u5217\u8868\u63a5\u53e3]accountRecordId:{},transType:{},startDate:{},endDate:{},current:{},size:{}",accountRecordId,transType,startDate,endDate,current,size);
        // Page keeps the 1-based page number for the caller while the mapper receives a row
        // offset; page 3 with size 10 gives offset 20.
        Page page = new Page();
        page.setCurrent(current);
        page.setSize(size);
        // current and size must be non-null because they are unboxed here, and a current below 1
        // yields a negative offset.
        current = (current-1) * size;
        List<FundAccountHistoryDto> list = fundAccountHistoryMapper.queryFundDetailList(accountRecordId,transType,startDate,endDate,current,size);
        // The count query takes the same filters without paging, so total covers all matching
        // rows, not just this page.
        Integer count = fundAccountHistoryMapper.queryFundDetailListCount(accountRecordId,transType,startDate,endDate);
        page.setRecords(list);
        page.setTotal(count);
        return page;
    }

    @Override
    public Integer addFundAccountRecord(OfflineReChargeVo offlineReChargeVo) {
        logger.info("[\u6267\u884c\u6dfb\u52a0\u5145\u503c\u660e\u7ec6]offlineReChargeVo:{}", JSON.toJSONString(offlineReChargeVo));

        // The account needs an earlier history entry; if the mapper returns null, the balance
        // reads below throw NullPointerException.
        FundAccountHistory lasterFundAccountHistory = fundAccountHistoryMapper.queryAccountLasterRecord(offlineReChargeVo.getAccountRecordId());
        FundAccountHistory fundAccountHistory = new FundAccountHistory();
        fundAccountHistory.setAccountRecordId(offlineReChargeVo.getAccountRecordId());
        fundAccountHistory.setTransType(TransTypeEnum.RECHARGE.getCode());
        fundAccountHistory.setTransAmount(offlineReChargeVo.getTransAmount());
        fundAccountHistory.setPreTransBalance(lasterFundAccountHistory.getAfterTransBalance());
        // New balance = previous after-balance + amount; for example, 500.00 before and a 200.00
        // recharge give 700.00, and a null amount makes add throw.
        fundAccountHistory.setAfterTransBalance(lasterFundAccountHistory.getAfterTransBalance().add(offlineReChargeVo.getTransAmount()));
        fundAccountHistory.setMemo(offlineReChargeVo.getMemo());
        fundAccountHistory.setPaymentMethod(RechargeChannelEnum.OFFLINE.getCode());
        fundAccountHistory.setArrivalTime(offlineReChargeVo.getArrivalTime());
        Date date = new Date();
        fundAccountHistory.setCreateTime(date);
        fundAccountHistory.setUpdateTime(date);
        // A user must be in UserInfoHolder; only a null username is replaced, by an empty string.
        IAuthorizedUser iAuthorizedUser = UserInfoHolder.get();
        String userAccount = Optional.ofNullable(iAuthorizedUser.getUsername()).orElse("");
        fundAccountHistory.setCreateBy(userAccount);
        fundAccountHistory.setUpdateBy(userAccount);

        // The mapper's affected-row count is returned to the caller unchanged.
        Integer count = fundAccountHistoryMapper.insert(fundAccountHistory);
        logger.info("[\u6267\u884c\u6dfb\u52a0\u5145\u503c\u660e\u7ec6\u5b8c\u6210\uff0c\u5f71\u54cd\u8bb0\u5f55\u6570]count:{}",count);

        return count;
    }

    @Override
    public Integer addFundAccountAdjustRecord(AdjustmentAccountVo adjustmentAccountVo){
        logger.info("[\u6267\u884c\u589e\u52a0\u8c03\u8d26\u660e\u7ec6\u63a5\u53e3]adjustmentAccountVo:{}", adjustmentAccountVo);
        // Adjustments chain exactly like recharges, so a negative amount lowers the balance:
        // 700.00 plus -50.00 gives 650.00.
        FundAccountHistory lasterFundAccountHistory = fundAccountHistoryMapper.queryAccountLasterRecord(adjustmentAccountVo.getAccountRecordId());
        FundAccountHistory fundAccountHistory = new FundAccountHistory();
        fundAccountHistory.setAccountRecordId(adjustmentAccountVo.getAccountRecordId());
        fundAccountHistory.setTransType(TransTypeEnum.ADJUSTMENT.getCode());
        fundAccountHistory.setTransAmount(adjustmentAccountVo.getTransAmount());
        fundAccountHistory.setPreTransBalance(lasterFundAccountHistory.getAfterTransBalance());
        fundAccountHistory.setAfterTransBalance(lasterFundAccountHistory.getAfterTransBalance().add(adjustmentAccountVo.getTransAmount()));
        fundAccountHistory.setMemo(adjustmentAccountVo.getMemo());
        // The OFFLINE channel code is recorded here too, and unlike recharges no arrival time is
        // set.
        fundAccountHistory.setPaymentMethod(RechargeChannelEnum.OFFLINE.getCode());
        Date date = new Date();
        fundAccountHistory.setCreateTime(date);
        fundAccountHistory.setUpdateTime(date);
        IAuthorizedUser iAuthorizedUser = UserInfoHolder.get();
        String userAccount = Optional.ofNullable(iAuthorizedUser.getUsername()).orElse("");
        fundAccountHistory.setCreateBy(userAccount);
        fundAccountHistory.setUpdateBy(userAccount);

        Integer count = fundAccountHistoryMapper.insert(fundAccountHistory);
        logger.info("[\u6267\u884c\u6dfb\u52a0\u8c03\u8d26\u660e\u7ec6\u5b8c\u6210\uff0c\u5f71\u54cd\u8bb0\u5f55\u6570]count:{}",count);
        return count;
    }
}
