/*
 * Serves two read-only endpoints under a tenant path: a package list, passed straight to the
 * package service, and a price quote for one package, a company and a quantity. The quote loads
 * the package and checks the capped case through the order package detail service. Otherwise it
 * asks the promotion service for promotions that fit a goods object built from the request,
 * converts them through the shopping cart service, and prices with the first converted coupon. A
 * missing package raises ParameterException; every other outcome is wrapped in RestResponse.Ok.
 */
package com.calnelor.xplat.bill.restcontroller;

import com.alibaba.fastjson.JSON;
import com.calnelor.xplat.bill.entity.BillProductPackage;
import com.calnelor.xplat.bill.entity.BillPromotion;
import com.calnelor.xplat.bill.enums.PromotionType;
import com.calnelor.xplat.bill.exception.ParameterException;
import com.calnelor.xplat.bill.service.api.IOrderPackageDetailService;
import com.calnelor.xplat.bill.service.impl.BillProductPackageServiceImpl;
import com.calnelor.xplat.bill.service.impl.BillPromotionServiceImpl;
import com.calnelor.xplat.bill.service.impl.ShoppingCartServiceImpl;
import com.calnelor.xplat.bill.vo.CouponVo;
import com.calnelor.xplat.bill.vo.ProductPackageVo;
import com.calnelor.xplat.bill.vo.RestResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.validation.constraints.Min;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/bill/v1/{tenantId}")
@Api(tags = "计费-产线通用接口")
@Validated
public class ProductPackageRestController {

    private static final Logger log = LoggerFactory.getLogger(ProductPackageRestController.class);

    @Autowired
    private IOrderPackageDetailService orderPackageDetailService;
    @Autowired
    private BillPromotionServiceImpl promotionService;
    @Autowired BillProductPackageServiceImpl productPackageService;
    @Autowired
    private ShoppingCartServiceImpl shoppingCartService;

    @GetMapping("/packages")
    @ApiOperation(value = "查询套餐包列表接口,详情直接使用列表对象即可", notes = "业务线使用")
    public RestResponse<List<ProductPackageVo>> queryPackageList(@ApiParam("租户id") @PathVariable Long tenantId,
                                                                 @ApiParam("产线id") @RequestParam(name = "appId") Long appId,
                                                                 @ApiParam(value = "中心租户code(多个英文逗号间隔)", required = true) @RequestParam(name = "centralCodes") String centralCodes,
                                                                 @ApiParam(value = "税号", required = true) @RequestParam(name = "taxNum") String taxNum) {

        List<ProductPackageVo> productPackageVos = productPackageService.queryPackageList(appId, centralCodes, taxNum);
        return RestResponse.Ok(productPackageVos);
    }

    @GetMapping("/packages/coupon/{packageId}")
    @ApiOperation(value = "查询套餐包可用优惠信息", notes = "业务线使用")
    public RestResponse<CouponVo> queryPackageCoupon(@ApiParam("租户id") @PathVariable Long tenantId,
                                                     @ApiParam("产线id") @RequestParam(name = "appId") Long appId,
                                                     @ApiParam("套餐包id") @PathVariable Long packageId,
                                                     @ApiParam("公司id") @RequestParam Long companyId,
                                                     @ApiParam("公司税号") @RequestParam String taxNum,
                                                     @ApiParam("购买数量,默认为1") @RequestParam(defaultValue = "1") @Min(1L) Integer quantity) {
        //套餐包
        BillProductPackage billProductPackage = productPackageService.selectById(packageId);
        // An unknown packageId stops here, before any price is computed, since every later step
        // reads the package price.
        if (billProductPackage == null) {
            throw new ParameterException("套餐包不存在!");
        }
        // amount is the undiscounted total, the package price times the quantity, e.g. 100 × 3 =
        // 300.
        BigDecimal quantityDecimal = new BigDecimal(quantity);
        //应付
        BigDecimal amount = billProductPackage.getPackagePrice().multiply(quantityDecimal);

        CouponVo couponVo = new CouponVo();
        //封顶
        Date cappedEndDate = orderPackageDetailService.capped9600(companyId, packageId, quantity);
        // A non-null date from capped9600 makes the whole amount the discount, so nothing is left
        // to pay, with the promotion type set to 4; promotions are not looked up.
        if (cappedEndDate != null) {
            couponVo.setContent("封顶优惠");
            couponVo.setPromotionType(4);
            couponVo.setAmount(amount);
            couponVo.setTotalDiscountAmount(couponVo.getAmount());
            couponVo.setNeedPayAmount(BigDecimal.ZERO);
            return RestResponse.Ok(couponVo);
        }

        //优惠信息
        ShoppingCartServiceImpl.GoodsPojo goods = new ShoppingCartServiceImpl.GoodsPojo();
        goods.setPurchaseQuantity(quantity);
        goods.setTaxNum(taxNum);
        goods.setCompanyId(companyId);
        goods.setPackageId(packageId);

        // The promotion query gets the unit package price, not the total, while the quantity, tax
        // number, company and package travel in the goods object.
        List<BillPromotion> promotionList = promotionService.queryAvailablePromotion(goods, billProductPackage.getPackagePrice());
        List<CouponVo> couponVos = shoppingCartService.convert(promotionList, goods.getTaxNum());
        // With no converted coupon, the response carries the undiscounted total both as the amount
        // and as the amount to pay.
        if (CollectionUtils.isEmpty(couponVos)) {
            couponVo.setTotalDiscountAmount(BigDecimal.ZERO);
            couponVo.setAmount(billProductPackage.getPackagePrice().multiply(quantityDecimal));
            couponVo.setNeedPayAmount(couponVo.getAmount());
            return RestResponse.Ok(couponVo);
        }
        // Only the first coupon is used; the JSON round trip builds a separate CouponVo from it,
        // so the setters below change that copy and not the list element.
        couponVo = JSON.parseObject(JSON.toJSONString(couponVos.get(0)), CouponVo.class);

        //应付与总优惠
        couponVo.setAmount(amount);
        BigDecimal discountAmount = BigDecimal.ZERO;
        // Full reduction takes the coupon's discount amount unscaled by quantity. Discount scales
        // the saving on each unit: price 100, sales price 80 and quantity 3 give (100 − 80) × 3 =
        // 60 off and 240 to pay. Any other type keeps a zero discount.
        if (couponVo.getPromotionType() == PromotionType.FULL_REDUCTION.getValue()) {
            discountAmount = couponVo.getDiscountAmount();
        } else if (couponVo.getPromotionType() == PromotionType.DISCOUNT.getValue()) {
            discountAmount = billProductPackage.getPackagePrice().subtract(couponVo.getSalesPrice()).multiply(quantityDecimal);
        }

        couponVo.setTotalDiscountAmount(discountAmount);
        couponVo.setNeedPayAmount(couponVo.getAmount().subtract(couponVo.getTotalDiscountAmount()));

        return RestResponse.Ok(couponVo);
    }
}
