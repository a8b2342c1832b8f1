/*
 * Declares fund account history: a paged query per company and fund type bounded by start and end
 * dates, and record inserts for offline recharges and account adjustments, each returning an
 * Integer.
 */
package com.calnelor.xplat.bill.service.api;

import com.baomidou.mybatisplus.plugins.Page;
import com.calnelor.xplat.bill.vo.AdjustmentAccountVo;
import com.calnelor.xplat.bill.vo.OfflineReChargeVo;

import java.util.Date;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface IFundAccountHistoryService {

    Page queryFundDetailList(Long companyId, Integer fundType, Date startDate, Date endDate, Integer pageNo, Integer pageSize);

    Integer addFundAccountRecord(OfflineReChargeVo offlineReChargeVo);

    Integer addFundAccountAdjustRecord(AdjustmentAccountVo adjustmentAccountVo);

}
