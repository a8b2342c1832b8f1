/*
 * Contract for promotions: saving them, changing their status, querying them by filters, code or
 * package, and tracking their use by orders. saveOrUpdate returns the promotion's ID as a long,
 * and preCheck returns a nested PreCheckResult for the same model type that saveOrUpdate accepts.
 */
package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.dto.ProductPackageDto;
import com.calnelor.xplat.bill.entity.BillPromotion;
import com.calnelor.xplat.bill.service.impl.ShoppingCartServiceImpl;
import com.calnelor.xplat.bill.vo.AddPromotionModel;
import com.calnelor.xplat.bill.vo.ProductPackagePageVo;
import com.calnelor.xplat.bill.vo.PromotionLogsVo;
import com.calnelor.xplat.bill.vo.PromotionModelPage;
import com.calnelor.xplat.bill.vo.PromotionDetailMode;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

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

    /**
     * Keep arguments in this order, since incrementCount and count are both int and the compiler
     * cannot tell them apart.
     */
    void updateUsageStatistics(Long promotionId, Integer flag, int incrementCount, boolean quit, int count);

    long saveOrUpdate(AddPromotionModel promotionModel);

    PromotionModelPage queryBy(String promotionName, String packageName, Date createStartDate, Date createEndDate,
                               Integer promotionType, Integer promotionStatus, String promotionCode, Integer page, Integer size);

    List<PromotionLogsVo> queryLogs(Long promotionId);

    BillPromotion queryByCode(String code);

    List<ProductPackageDto.PromotionInfo> queryByPackageId(Long packageId);

    AddPromotionModel.PreCheckResult preCheck(AddPromotionModel promotionModel);

    /**
     * Takes the shopping cart implementation's nested GoodsPojo type, so this interface compiles
     * only alongside that class.
     */
    List<BillPromotion> queryAvailablePromotion(ShoppingCartServiceImpl.GoodsPojo goodsPojo, BigDecimal packagePrice);
}
