package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.model.CompanyContractInfoModel;

import java.lang.reflect.InvocationTargetException;

public interface IElectronicContractService {
    /**
     * Needs company, org and order ids together; returns a primitive boolean.
     */
    boolean createContracts(Long companyId, Long orgId, Long orderId);

    /**
     * 获取电子合同信息
     * @param companyId 公司id
     * @param orderId　订单id
     * @param templateCode 模板code
     * @param taxOne 是否增值税一般人
     * @return 电子合同地址
     */
    String getContractById(Long companyId, Long orderId, String templateCode, boolean taxOne);

    /**
     * Declares three checked reflection exceptions, so every caller must catch or rethrow them.
     */
    String signature(Long contractId) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException;

    /**
     * 上传会员合同模板
     * @param orgId
     * @param companyId
     * @return
     */
    public boolean uploadTemplates(Long orgId, Long companyId);

    /**
     *  上传印章图片
     * @param orgId
     * @param companyId
     * @return
     */
    public boolean uploadSeals(Long orgId, Long companyId);

    /**
     * Keyed by order id alone, unlike getContractById, which also needs companyId and
     * templateCode.
     */
    CompanyContractInfoModel getEcontract(Long orderId);
}
