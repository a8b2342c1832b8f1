package com.calnelor.xplat.bill.service.api;

import com.baomidou.mybatisplus.plugins.Page;

/**
 * <p>
 * 账单订单表 服务类
 * </p>
 *
 */
public interface IBillOrderService {
    /**
     * 查询用户的订单信息
     * @param companyId  公司ID
     * @param currentPage 当前页
     * @param pageSize 每页显示条数
     * @return
     */
    Page queryOrdersByCompany(Long companyId, int currentPage, int pageSize);
}
