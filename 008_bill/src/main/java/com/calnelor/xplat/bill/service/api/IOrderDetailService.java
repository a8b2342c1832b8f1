package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.dto.ComputePriceDto;

/**
 * 服务类
 * 
 *
 */
public interface IOrderDetailService {
    /**
     * 计算订单详情基本信息
     * @Param orderId
     * @Param productCode
     */
    ComputePriceDto computeOrderDetailPrice(Long orderId, String productCode);

}
