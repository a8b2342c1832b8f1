package com.calnelor.xplat.bill.service.api;

/**
 * <p>
 * 订单过期提醒表 服务类
 * </p>
 *
 */
public interface IBillOrderExpireNoticeService {

    /**
     * 新建过期告警
     *
     * @param orderId
     * @return
     */
    Boolean orderExpireNotice(Long orderId);
}
