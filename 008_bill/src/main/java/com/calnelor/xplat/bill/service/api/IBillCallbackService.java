package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.vo.AddServiceCallbackVo;

/**
 * 计费中心服务回调配置
 */
public interface IBillCallbackService {
    /**
     * 查询服务编码对应的回调地址
     * @param serviceCode
     * @return
     */
    String queryCallbackUrl(String serviceCode);

    /**
     * 新增服务回调地址
     * @param addServiceCallbackVo
     * @return
     */
    Boolean addCallbackUrl(AddServiceCallbackVo addServiceCallbackVo);

    /**
     * 删除服务回调地址
     * @param id
     * @return
     */
    Boolean delCallbackUrl(String id);

}
