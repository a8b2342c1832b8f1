package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.vo.ProductPackagePageVo;
import com.calnelor.xplat.bill.vo.PromotionDetailMode;

/**
 * <p>
 * 优惠活动表 服务类
 * </p>
 *
 */
public interface IBillPromotionService{

    void updateStatus(Long promotionId, Integer flag);

    ProductPackagePageVo queryLinkPackages(Integer page, Integer size, String packageName, String packageCode, String centerTenantName);

    void deletePromotion(Long promotionId);

    PromotionDetailMode queryDetail(Long promotionId);

    void updateDescStatus(Long promotionId, Integer status);

    void usagePromotion(Long orderId);

    void updateUsageStatistics(Long promotionId, Integer flag, int incrementCount, boolean quit, int count);
}
