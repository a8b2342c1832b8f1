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
    public <T> T queryCatalogList(String appId, String tennantId);
    //查询单位是否开通Paas系统
    public String queryOpening(String appId, String tennantId, String companyTax);
    //检索服务状态
    public Boolean queryServiceStatus(String appId, Long userId, String companyTax, String tennantId, String companyProduct);
    //使用情况查询
    public List<UsageInfoDto> queryUsageInfo(String appId, Long userId,  String companyTax);
    //订单到期状态查询
    public Result queryOrderExpireList(String appId, String tennantId, String companyTax, String companyProduct, String productName, Integer orderType, Integer pageNo, Integer pageSize);
    //检索服务状态（v2）
    public Boolean queryServiceStatus2(String appId, Long userId, String companyTax, String tennantId, String companyProduct);
    //查询上次激活天数
    List<OrderDetailWithExtDto> queryLatestOrder(String appId, Long userId, String companyTax, String tennantId, String companyProduct);
    //未激活数据查询
    List<OrderDetailWithExtDto> queryNonactivatedOrder(String appId, Long userId,  String companyTax, String tennantId, String companyProduct);
}
