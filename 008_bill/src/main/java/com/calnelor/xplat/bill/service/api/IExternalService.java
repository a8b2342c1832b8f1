package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.dto.OrderDetailWithExtDto;
import com.calnelor.xplat.bill.dto.UsageInfoDto;
import com.calnelor.xplat.bill.response.Result;

import java.util.List;

/**
 * <p>
 *  外部相关接口服务类
 * </p>
 *
 */
public interface IExternalService {
    //查询能够开通的型列表
    public <T> T queryCatalogList(String tenantId, String accountId);
    //查询单位是否开通Paas系统
    public String queryOpening(String taxNum, String productAttribute, String productCode);
    //检索服务状态
    public Boolean queryServiceStatus(String taxNum, Long companyId, String attributeKeyCode, String attributeValueCode, String productFeatureCode);
    //使用情况查询
    public List<UsageInfoDto> queryUsageInfo(String taxNum, Long companyId,  String productFeatureCode);
    //订单到期状态查询
    public Result queryOrderExpireList(String taxNum, String contractNo, String purchaseCode, String beginDate, String endDate, Integer status, Integer current, Integer size);
    //检索服务状态（v2）
    public Boolean queryServiceStatus2(String taxNum, Long companyId, String attributeKeyCode, String attributeValueCode, String productFeatureCode);
    //查询上次激活天数
    List<OrderDetailWithExtDto> queryLatestOrder(String taxNum, Long companyId, String attributeKeyCode, String attributeValueCode, String productFeatureCode);
    //未激活数据查询
    List<OrderDetailWithExtDto> queryNonactivatedOrder(String taxNum, Long companyId,  String attributeKeyCode, String attributeValueCode, String productFeatureCode);
}
