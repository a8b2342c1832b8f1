/*
 * Keeps the balance of fund accounts and records each change, and serves a paged account list and
 * a detail lookup. Recharge and adjustment both go through updateFundAccountBalance, which locks
 * the account row, adds the signed amount and writes it back. A history record is written through
 * the history service only after that call returns an account. Recharge then loads the account's
 * pending recurring invoices and passes them, with the new balance, to payInvoice. Every public
 * method runs in one transaction that rolls back on any exception, so a failed history insert also
 * undoes the balance change.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.plugins.Page;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.google.common.base.Preconditions;
import com.calnelor.xplat.bill.constant.CommonConstant;
import com.calnelor.xplat.bill.dto.FundAccountDto;
import com.calnelor.xplat.bill.dto.RecurringInvoiceDto;
import com.calnelor.xplat.bill.entity.FundAccount;
import com.calnelor.xplat.bill.repository.FundAccountMapper;
import com.calnelor.xplat.bill.service.api.IFundAccountHistoryService;
import com.calnelor.xplat.bill.service.api.IFundAccountService;
import com.calnelor.xplat.bill.vo.AdjustmentAccountVo;
import com.calnelor.xplat.bill.vo.OfflineReChargeVo;

import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Transactional(rollbackFor = Exception.class)
@Service
public class FundAccountServiceImpl extends ServiceImpl<FundAccountMapper, FundAccount>
    implements IFundAccountService {

  public static final Logger logger = LoggerFactory.getLogger(FundAccountServiceImpl.class);

  @Autowired
  private FundAccountMapper fundAccountMapper;

  @Autowired
  private IFundAccountHistoryService fundAccountHistoryService;

  /**
   * 根据公司信息查询持续性收支账户列表
   *
   * @param companyRecordId 出单公司id
   * @param current 页码
   * @param size 数量
   * @return
   */
  @Override
  public Page queryFundAccountList(Long companyRecordId, Integer current, Integer size) {

    logger.info("[执行查询资金账户列表接口]companyRecordId:{},current:{},size:{}", companyRecordId, current, size);
    Page page = new Page();

    // The page keeps the 1-based page number the caller gave; only the local copy is turned into a
    // row offset below.
    page.setCurrent(current);
    page.setSize(size);

    // Converts the page number to a row offset: current 3 with size 10 gives 20, so rows 21 to 30
    // come back; a null current or size throws NullPointerException on unboxing.
    current = (current - 1) * size;

    List<FundAccountDto> list = fundAccountMapper.queryFundAccountList(companyRecordId, current, size);
    // The total comes from a separate count query that takes only the company id, not the page
    // bounds.
    Integer count = fundAccountMapper.queryFundAccountListCount(companyRecordId);

    page.setRecords(list);
    page.setTotal(count);

    return page;
  }

  /**
   * 充值确认接口,调用充值记录
   * @param offlineReChargeVo
   * @return
   */
  @Override
  public Boolean offlineReCharge(OfflineReChargeVo offlineReChargeVo) {

    logger.info("[执行确认线下充值接口]offlineReChargeVo:{}", JSON.toJSONString(offlineReChargeVo));

    // The balance is changed first; a missing account returns false before any history row is
    // written.
    FundAccount fundAccount = updateFundAccountBalance(offlineReChargeVo.getAccountRecordId(), offlineReChargeVo.getTransAmount());
    if (ObjectUtils.isEmpty(fundAccount)) {
      return false;
    }

    // Runs after the balance update in the same transaction, so if it throws, the balance change
    // is rolled back too.
    fundAccountHistoryService.addFundAccountRecord(offlineReChargeVo);

    List<RecurringInvoiceDto> list = fundAccountMapper.queryWaitPayInvoiceList(offlineReChargeVo.getAccountRecordId());
    // With no pending invoices the recharge still counts as done and true is returned.
    if(CollectionUtils.isEmpty(list)){
      logger.info("[当前账户无匹配待支付持续性账单]");
      return true;
    }
    // 执行支付账单操作
    BigDecimal currentBalance = fundAccount.getCurrentBalance();
    payInvoice(currentBalance, list);
    return true;
  }

  private void payInvoice(BigDecimal currentBalance, List<RecurringInvoiceDto> list) {

    for(int i = 0; i < list.size(); i++){
      RecurringInvoiceDto recurringInvoiceDto = list.get(i);
      BigDecimal needPayAmount = recurringInvoiceDto.getBalance().subtract(recurringInvoiceDto.getActualAmount());
      if(currentBalance.compareTo(needPayAmount) > -1){
        // 余额不小于待支付金额时,从余额中扣减待支付金额
        currentBalance = currentBalance.subtract(needPayAmount).setScale(CommonConstant.TWO, BigDecimal.ROUND_DOWN);
      }
    }

  }

  /**
   * 账户调账接口
   * @param adjustmentAccountVo
   * @return
   */
  @Override
  public Boolean adjustmentAccount(AdjustmentAccountVo adjustmentAccountVo) {

    logger.info("[执行调账接口] adjustmentAccountVo:{}", JSON.toJSONString(adjustmentAccountVo));
    // Throws IllegalArgumentException when the account id is null or the memo is null or empty;
    // the amount is not checked here, so a null amount fails later inside the balance update.
    Preconditions.checkArgument(!ObjectUtils.isEmpty(adjustmentAccountVo.getAccountRecordId())
        && !ObjectUtils.isEmpty(adjustmentAccountVo.getMemo()));

    FundAccount fundAccount = updateFundAccountBalance(adjustmentAccountVo.getAccountRecordId(),
        adjustmentAccountVo.getTransAmount());
    if (ObjectUtils.isEmpty(fundAccount)) {
      return false;
    }

    fundAccountHistoryService.addFundAccountAdjustRecord(adjustmentAccountVo);

    return true;
  }

  /**
   * 修改账户余额
   * @param accountRecordId
   * @param transAmount 需要增加的金额
   * @return
   */
  private FundAccount updateFundAccountBalance(Long accountRecordId, BigDecimal transAmount) {

    // Read-add-write on the stored balance, the row locked until the transaction ends. transAmount
    // is added as given, so a negative amount lowers the balance. A null amount throws
    // NullPointerException and rolls back.
    FundAccount fundAccount = fundAccountMapper.selectByIdForUpdate(accountRecordId);
    // Returning null tells both callers that no account matched, and each turns it into false.
    if(ObjectUtils.isEmpty(fundAccount)){
      logger.warn("[暂未查询到当前账户资金账户记录]");
      return null;
    }
    // 持续性账户余额
    BigDecimal currentBalance = fundAccount.getCurrentBalance();
    // 变更金额后的余额
    fundAccount.setCurrentBalance(currentBalance.add(transAmount));

    // Updates by record_id, using the same id the row was locked with.
    Wrapper<FundAccount> wrapper = new EntityWrapper().eq("record_id", accountRecordId);

    Integer count = fundAccountMapper.update(fundAccount, wrapper);
    logger.info("[更新记录影响数]count:{}", count);

    return fundAccount;
  }

  /**
   * 根据账户信息查询账户详细收支信息
   * @param accountRecordId
   * @return
   */
  @Override
  public FundAccountDto queryFundDetailInfo(Long accountRecordId) {
    logger.info("[执行查询收支明细信息接口]accountRecordId:{}", accountRecordId);
    FundAccountDto data = fundAccountMapper.queryFundAccountInfo(accountRecordId);

    // A missing account yields an empty DTO, so callers never receive null from this method.
    FundAccountDto fundAccountDto = Optional.ofNullable(data).orElse(new FundAccountDto());
    return fundAccountDto;
  }
}
