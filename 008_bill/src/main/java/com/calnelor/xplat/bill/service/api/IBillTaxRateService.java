package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.model.BillTaxRateModel;
import com.calnelor.xplat.bill.vo.BillTaxRateVo;

import java.util.List;

/**
 * <p>
 * 税率 服务类
 * </p>
 *
 */
public interface IBillTaxRateService {

    /**
     * 根据编码获取税率
     * @return
     */
    BillTaxRateModel getTaxRateByCode(String code);


    /**
     * 查询所有税率
     * @return
     */
    List<BillTaxRateModel> getTaxRateList();


    /**
     * 修改对应code的税率
     * @param billTaxRateVo
     * @return
     */
    boolean updateTaxRateByCode(BillTaxRateVo billTaxRateVo);

    /**
     * 添加税率
     * @param billTaxRateVo
     * @return
     */
    boolean insetTaxRate(BillTaxRateVo billTaxRateVo);


}
