package com.calnelor.xplat.bill.service.api;

import com.baomidou.mybatisplus.plugins.Page;
import com.calnelor.xplat.bill.model.BillPlanUsageModel;
import com.calnelor.xplat.bill.vo.BillPlanUsageVo;

/**
 * 套餐用量中心
 */
public interface IBillPlanUsageService {


    /**
     * 查询全部税率
     * @param productId
     * @param taxRateName
     * @param taxRateCode
     * @param pageNo
     * @param pageSize
     * @return
     */
    Page queryTaxRateList(Integer productId, String taxRateName, String taxRateCode, Integer pageNo, Integer pageSize);


    /**
     * 套餐用量中心新增修改
     * @param billPlanUsageVo
     * @return
     */
    BillPlanUsageModel updatePlanUsage(BillPlanUsageVo billPlanUsageVo);

    /**
     * 删除套餐用量中心
     * @param id
     * @param taxRate
     * @return
     */
    boolean deletePlanUsage(String id, Integer taxRate);

}
