/*
 * Declares fund account operations per company: paged account listing, offline recharge, account
 * adjustment and a detail summary; recharge and adjustment take the same VOs as the history record
 * inserts.
 */
package com.calnelor.xplat.bill.service.api;

import com.baomidou.mybatisplus.plugins.Page;
import com.calnelor.xplat.bill.dto.FundAccountDto;
import com.calnelor.xplat.bill.vo.AdjustmentAccountVo;
import com.calnelor.xplat.bill.vo.OfflineReChargeVo;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface IFundAccountService {

    Page queryFundAccountList(Long companyId, Integer pageNo, Integer pageSize);

    Boolean offlineReCharge(OfflineReChargeVo offlineReChargeVo);

    Boolean adjustmentAccount(AdjustmentAccountVo adjustmentAccountVo);

    FundAccountDto queryFundDetailInfo(Long companyId);
}
