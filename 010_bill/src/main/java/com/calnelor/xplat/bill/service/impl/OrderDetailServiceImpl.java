/*
 * Works out the discounted and undiscounted subtotal of one order detail line from the pricing and
 * tax data the mapper loads for it. The result depends on two switches: whether the stored amount
 * already includes tax, and which advance-payment type applies. The order-type formula also
 * multiplies by purchase time, while the period-type formula does not. Each result is cut to
 * CommonConstant.TWO decimal places, rounding toward zero, and returned as a string in a
 * ComputePriceDto. The class is transactional and rolls back on any Exception, although this
 * method only reads.
 */
package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.constant.CommonConstant;
import com.calnelor.xplat.bill.dto.ComputePriceDto;
import com.calnelor.xplat.bill.dto.OrderDetailTaxInfoDto;
import com.calnelor.xplat.bill.entity.OrderDetail;
import com.calnelor.xplat.bill.enums.AmountTypeEnum;
import com.calnelor.xplat.bill.enums.PayTypeEnum;
import com.calnelor.xplat.bill.repository.OrderDetailMapper;
import com.calnelor.xplat.bill.service.api.IOrderDetailService;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional(rollbackFor = Exception.class)
@Service
public class OrderDetailServiceImpl extends ServiceImpl<OrderDetailMapper, OrderDetail> implements IOrderDetailService{


    private final static Logger logger = LoggerFactory.getLogger(OrderDetailServiceImpl.class);

    @Autowired
    private OrderDetailMapper orderDetailMapper;

    /**
     * discountAmount must be a numeric string. new BigDecimal throws NullPointerException for null
     * and NumberFormatException for non-numeric text, before any result is built.
     */
    public ComputePriceDto computeOrderDetailPrice(Long orderDetailRecordId, String discountAmount) {
        logger.info("[执行计算订单详情优惠金额小计接口]orderDetailRecordId:{},discountAmount:{}",orderDetailRecordId,discountAmount);
        // Every later step reads this DTO without a null check, so orderDetailRecordId must match
        // a row the mapper can load.
        OrderDetailTaxInfoDto orderDetailTaxInfoDto = orderDetailMapper.selectTaxInfo(orderDetailRecordId);
        ComputePriceDto computePriceDto = new ComputePriceDto();
        // Both values stay null unless the pay type matches one of the two codes tested below. In
        // that case toString at the end throws NullPointerException.
        BigDecimal price = null;
        BigDecimal beforeDiscountPrice = null;
        //价税合计
        if (AmountTypeEnum.TAX_INCLUDE.getCode().equals(orderDetailTaxInfoDto.getAmountType())){
            //预存套餐
            if (PayTypeEnum.IN_ADVANCE_ORDER.getCode().equals(orderDetailTaxInfoDto.getPayType())){
                // The tax-inclusive order-type price is fixedPrice times quantity times
                // purchaseTime, minus the discount. For example, 10.00 × 3 × 2 − 5 = 55, which is
                // returned as 55.00.
                price = orderDetailTaxInfoDto.getFixedPrice()
                        .multiply(new BigDecimal(orderDetailTaxInfoDto.getQuantity().intValue()))
                        .multiply(new BigDecimal(orderDetailTaxInfoDto.getPurchaseTime().intValue()))
                        .subtract(new BigDecimal(discountAmount)).setScale(CommonConstant.TWO.intValue(), BigDecimal.ROUND_DOWN);
                // The pre-discount figure repeats the same product without the subtraction. The
                // caller therefore sees the discount as the gap between the two strings.
                beforeDiscountPrice = orderDetailTaxInfoDto.getFixedPrice()
                        .multiply(new BigDecimal(orderDetailTaxInfoDto.getQuantity().intValue()))
                        .multiply(new BigDecimal(orderDetailTaxInfoDto.getPurchaseTime().intValue()))
                        .setScale(CommonConstant.TWO.intValue(), BigDecimal.ROUND_DOWN);

            }
            // This check is a separate if, not an else-if, so it is still tested after the
            // order-type branch. The two codes are compared with the same field, so at most one
            // branch assigns.
            if (PayTypeEnum.IN_ADVANCE_PERIOD.getCode().equals(orderDetailTaxInfoDto.getPayType())){
                // Period-type pricing leaves out purchaseTime and charges fixedPrice times
                // quantity once, minus the discount.
                price = orderDetailTaxInfoDto.getFixedPrice()
                        .multiply(new BigDecimal(orderDetailTaxInfoDto.getQuantity().intValue()))
                        .subtract(new BigDecimal(discountAmount)).setScale(CommonConstant.TWO.intValue(), BigDecimal.ROUND_DOWN);
                beforeDiscountPrice = orderDetailTaxInfoDto.getFixedPrice()
                        .multiply(new BigDecimal(orderDetailTaxInfoDto.getQuantity().intValue()))
                        .setScale(CommonConstant.TWO.intValue(), BigDecimal.ROUND_DOWN);
            }
        }else {
            //预存套餐
            if (PayTypeEnum.IN_ADVANCE_ORDER.getCode().equals(orderDetailTaxInfoDto.getPayType())){
                // Any amount type other than TAX_INCLUDE lands in this branch, where tax is added
                // on top. Dividing by ONE_HUNDRED is exact, so divide needs no rounding mode. If
                // ONE_HUNDRED is 100 and TWO is 2, then 10.00 × 3 × 2 / 100 × (6 + 100) − 5 gives
                // 58.6, returned as 58.60. The discount comes off after tax is added.
                price = orderDetailTaxInfoDto.getFixedPrice()
                        .multiply(new BigDecimal(orderDetailTaxInfoDto.getQuantity().intValue()))
                        .multiply(new BigDecimal(orderDetailTaxInfoDto.getPurchaseTime().intValue()))
                        .divide(new BigDecimal(CommonConstant.ONE_HUNDRED.intValue()))
                        .multiply(new BigDecimal(orderDetailTaxInfoDto.getTaxRate().intValue() + CommonConstant.ONE_HUNDRED.intValue()))
                        .subtract(new BigDecimal(discountAmount)).setScale(CommonConstant.TWO.intValue(), BigDecimal.ROUND_DOWN);
                beforeDiscountPrice = orderDetailTaxInfoDto.getFixedPrice()
                        .multiply(new BigDecimal(orderDetailTaxInfoDto.getQuantity().intValue()))
                        .multiply(new BigDecimal(orderDetailTaxInfoDto.getPurchaseTime().intValue()))
                        .divide(new BigDecimal(CommonConstant.ONE_HUNDRED.intValue()))
                        .multiply(new BigDecimal(orderDetailTaxInfoDto.getTaxRate().intValue() + CommonConstant.ONE_HUNDRED.intValue()))
                        .setScale(CommonConstant.TWO.intValue(), BigDecimal.ROUND_DOWN);
            }
            if (PayTypeEnum.IN_ADVANCE_PERIOD.getCode().equals(orderDetailTaxInfoDto.getPayType())){
                // This is the same tax-exclusive formula as the order-type case, without the
                // purchaseTime factor. It is still truncated only after the discount is
                // subtracted.
                price = orderDetailTaxInfoDto.getFixedPrice()
                        .multiply(new BigDecimal(orderDetailTaxInfoDto.getQuantity().intValue()))
                        .divide(new BigDecimal(CommonConstant.ONE_HUNDRED.intValue()))
                        .multiply(new BigDecimal(orderDetailTaxInfoDto.getTaxRate().intValue() + CommonConstant.ONE_HUNDRED.intValue()))
                        .subtract(new BigDecimal(discountAmount)).setScale(CommonConstant.TWO.intValue(), BigDecimal.ROUND_DOWN);
                beforeDiscountPrice = orderDetailTaxInfoDto.getFixedPrice()
                        .multiply(new BigDecimal(orderDetailTaxInfoDto.getQuantity().intValue()))
                        .divide(new BigDecimal(CommonConstant.ONE_HUNDRED.intValue()))
                        .multiply(new BigDecimal(orderDetailTaxInfoDto.getTaxRate().intValue() + CommonConstant.ONE_HUNDRED.intValue()))
                        .setScale(CommonConstant.TWO.intValue(), BigDecimal.ROUND_DOWN);

            }
        }
        // ROUND_DOWN truncates toward zero in both signs. For example, 12.349 becomes 12.34, and a
        // discount larger than the subtotal, such as −1.239, becomes −1.23.
        computePriceDto.setPrice(price.toString());
        computePriceDto.setBeforeDiscountPrice(beforeDiscountPrice.toString());
        logger.info("[执行计算订单详情优惠金额小计接口完成]");
        return computePriceDto;
    }
}
