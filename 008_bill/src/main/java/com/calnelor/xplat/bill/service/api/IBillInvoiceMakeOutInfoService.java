package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.model.InvoiceMakeOutInfoModel;
import com.calnelor.xplat.bill.vo.InvoiceMakeOutInfoVo;

import java.util.List;

/**
 * <p>
 * 开票申请详情表 服务类
 * </p>
 *
 */
public interface IBillInvoiceMakeOutInfoService {

    /**
     * 根据开票申请ID查询开票信息
     * @param apply_id
     * @return
     */
    List<InvoiceMakeOutInfoModel> getInvoiceMakeOutInfo(Long apply_id);

    /**
     * 保存开票信息
     * @param vo
     */
    void saveInvoiceMakeOutInfo(InvoiceMakeOutInfoVo vo);

}
