/*
 * Manages the logged-in user's shopping cart of product packages and builds the pre-order view
 * shown before checkout. Cart queries, inserts and deletes are filtered by the account id from
 * UserInfoHolder, so every call needs a populated user context. Listing takes each stored cart row
 * and adds its package, product line and goods contents. Adding merges into an existing row for
 * the same user, package and company, or else inserts a new one. Settling reads a cart row back,
 * packs it into a GoodsPojo and passes it to getPreOrderViewVo, which checks trial use and
 * capping, gathers promotions (turned into coupons by convert) and fills in invoice details.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.google.common.collect.Lists;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.xplat.bill.constant.CommonConstant;
import com.calnelor.xplat.bill.dto.GoodsContent;
import com.calnelor.xplat.bill.entity.BillProductLine;
import com.calnelor.xplat.bill.entity.BillProductPackage;
import com.calnelor.xplat.bill.entity.BillPromotion;
import com.calnelor.xplat.bill.entity.Company;
import com.calnelor.xplat.bill.entity.OrderPackageDetail;
import com.calnelor.xplat.bill.entity.PromotionCompanyRef;
import com.calnelor.xplat.bill.entity.ShoppingCart;
import com.calnelor.xplat.bill.enums.CustomizeExceptionEnum;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.exception.BusinessException;
import com.calnelor.xplat.bill.exception.RecoredNotFoundException;
import com.calnelor.xplat.bill.model.InvoiceMakeOutInfoModel;
import com.calnelor.xplat.bill.repository.BillProductLineMapper;
import com.calnelor.xplat.bill.repository.BillProductPackageLinkMapper;
import com.calnelor.xplat.bill.repository.BillProductPackageMapper;
import com.calnelor.xplat.bill.repository.CompanyMapper;
import com.calnelor.xplat.bill.repository.OrderPackageDetailMapper;
import com.calnelor.xplat.bill.repository.PromotionCompanyRefMapper;
import com.calnelor.xplat.bill.repository.ShoppingCartMapper;
import com.calnelor.xplat.bill.service.api.IBillInvoiceMakeOutInfoService;
import com.calnelor.xplat.bill.service.api.IOrderPackageDetailService;
import com.calnelor.xplat.bill.service.api.IShoppingCartService;
import com.calnelor.xplat.bill.service.api.IUserCenterService;
import com.calnelor.xplat.bill.vo.CouponVo;
import com.calnelor.xplat.bill.vo.InvoiceMakeOutInfoVo;
import com.calnelor.xplat.bill.vo.PreOrderViewVo;
import com.calnelor.xplat.bill.vo.ProductContent;
import com.calnelor.xplat.bill.vo.ShoppingCartGoods;
import com.calnelor.xplat.bill.vo.ShoppingCartPage;
import com.calnelor.xplat.bill.vo.ShoppingCartVo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import lombok.Data;
import org.apache.ibatis.session.RowBounds;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * 购物车信息表 服务实现类
 */
@Service
public class ShoppingCartServiceImpl extends ServiceImpl<ShoppingCartMapper, ShoppingCart> implements IShoppingCartService {

    private static final Logger log = LoggerFactory.getLogger(ShoppingCartServiceImpl.class);

    @Autowired
    private ShoppingCartMapper shoppingCartMapper;

    @Autowired
    private BillProductPackageMapper billProductPackageMapper;

    @Autowired
    private BillProductPackageLinkMapper billProductPackageLinkMapper;

    @Autowired
    private IOrderPackageDetailService orderPackageDetailService;

    @Autowired
    private IBillInvoiceMakeOutInfoService billInvoiceMakeOutInfoService;

    @Autowired
    private IUserCenterService userCenterService;

    @Autowired
    private BillProductLineMapper productLineMapper;

    @Autowired
    private OrderPackageDetailMapper orderPackageDetailMapper;

    @Autowired
    private CompanyMapper companyMapper;

    @Autowired
    private PromotionCompanyRefMapper promotionCompanyRefMapper;

    /**
     * Injected as the concrete class and used only to fetch the promotions that fit a goods
     * selection at a given package price.
     */
    @Autowired
    private BillPromotionServiceImpl promotionService;

    @Override
    public ShoppingCartPage queryShoppingCartList(Integer pageNo, Integer pageSize) {
        log.info("查询购物车参数：user = {}", UserInfoHolder.get());

        // pageNo is 1-based: pageNo 3 with pageSize 10 gives offset 20 and a limit of 10 rows.
        RowBounds roBounds = new RowBounds((pageNo - 1) * pageSize, pageSize);
        Wrapper<ShoppingCart> wrapper = new EntityWrapper()
                .eq("user_id", UserInfoHolder.get().getAccountId())
                .orderAsc(Lists.newArrayList("create_time"));
        // The count runs over all of the user's cart rows before paging, so total describes the
        // whole cart and not just this page.
        int total = shoppingCartMapper.selectCount(wrapper);
        List<ShoppingCart> shoppingCartList = shoppingCartMapper.selectPage(roBounds, wrapper);
        // A JSON round trip copies each entity into a ShoppingCartVo, carrying over the fields
        // whose names match.
        List<ShoppingCartVo> shoppingCartVoList = JSON.parseArray(JSON.toJSONString(shoppingCartList), ShoppingCartVo.class);
        List<ShoppingCartVo> result = new ArrayList<>(shoppingCartList.size());
        for (ShoppingCartVo shoppingCartVo : shoppingCartVoList) {
            //查询套餐包数据
            BillProductPackage billProductPackage = billProductPackageMapper.selectById(shoppingCartVo.getPackageRecordId());
            // A cart row whose package record no longer exists is left out of the page and
            // subtracted from the reported total.
            if (billProductPackage == null) {
                total--;
                continue;
            }

            BillProductLine billProductLine = productLineMapper.selectById(billProductPackage.getProductLineRecordId());
            shoppingCartVo.setProductLineName(billProductLine.getName());
            shoppingCartVo.setTenantName(billProductPackage.getTenantName());
            shoppingCartVo.setStatus(billProductPackage.getStatus());
            shoppingCartVo.setBillingPeriod(billProductPackage.getBillingPeriod());
            shoppingCartVo.setName(billProductPackage.getName());
            List<GoodsContent> goodsContents = billProductPackageLinkMapper.queryProduct2Goods(billProductPackage.getRecordId());
            // Goods contents are turned into ProductContent objects by the same JSON round trip,
            // matching on field names.
            shoppingCartVo.setProductContents(JSON.parseArray(JSON.toJSONString(goodsContents), ProductContent.class));

            result.add(shoppingCartVo);
        }

        ShoppingCartPage shoppingCartPage = new ShoppingCartPage();
        shoppingCartPage.setTotal(total);
        shoppingCartPage.setShoppingCartVoList(result);
        return shoppingCartPage;
    }

    @Override
    public void add(final ShoppingCartGoods shoppingCartGoods) {
        // A trial package is refused if this company already has an order detail for it, or if the
        // same cart row already exists. Any other repeat add merges into the existing row.
        Long packageId = shoppingCartGoods.getPackageRecordId();
        BillProductPackage billProductPackage = billProductPackageMapper.selectById(packageId);
        if (billProductPackage == null) {
            throw new RecoredNotFoundException();
        }
        //判断是否是试用套餐
        if (billProductPackage.getTrialFlag().equals(CommonConstant.ONE)) {
            //查询此公司购买过此套餐不
            Wrapper<OrderPackageDetail> odw = new EntityWrapper().eq("package_record_id", shoppingCartGoods.getPackageRecordId());
            // Loads the order details of every company for this package and checks the company in
            // memory. An exception thrown inside forEach leaves the stream and aborts the add.
            List<OrderPackageDetail> orderPackageDetails = orderPackageDetailMapper.selectList(odw);
            if (!CollectionUtils.isEmpty(orderPackageDetails)) {
                orderPackageDetails.stream().forEach(item -> {
                    if(item.getCompanyRecordId().equals(shoppingCartGoods.getCompanyId())) {
                        throw new BillServiceException(CustomizeExceptionEnum.TRIAL_PACKAGE_USERD.getCode(), CustomizeExceptionEnum.TRIAL_PACKAGE_USERD.getMessage());
                    }
                });
            }
        }

        ShoppingCart condition = new ShoppingCart();
        condition.setUserId(UserInfoHolder.get().getAccountId());
        condition.setPackageRecordId(shoppingCartGoods.getPackageRecordId());
        condition.setCompanyId(shoppingCartGoods.getCompanyId());
        // User, package and company together identify one cart row, so the same package for two
        // companies makes two rows.
        ShoppingCart shoppingCart = shoppingCartMapper.selectOne(condition);
        if (shoppingCart != null) {
            // A trial package can sit in the cart only once per user and company.
            if (billProductPackage.getTrialFlag().equals(CommonConstant.ONE)) {
                throw new BillServiceException(CustomizeExceptionEnum.TRIAL_PACKAGE_ADD_ONE.getCode(), CustomizeExceptionEnum.TRIAL_PACKAGE_ADD_ONE.getMessage());
            }
            // Only the id and the changed fields are set, so updateById writes just those columns
            // and leaves the rest of the stored row as it was.
            ShoppingCart updateEntity = new ShoppingCart();
            updateEntity.setRecordId(shoppingCart.getRecordId());
            updateEntity.setPayableAmount(shoppingCart.getPayableAmount().add(billProductPackage.getPackagePrice()));
            // Quantities add up: 2 already in the cart plus a request for 3 gives 5.
            updateEntity.setPurchaseQuantity(shoppingCart.getPurchaseQuantity() + shoppingCartGoods.getQuantity());
            updateEntity.setUpdateTime(new Date());
            shoppingCartMapper.updateById(updateEntity);
            return;
        }
        ShoppingCart entity = new ShoppingCart();
        // Copies the properties with matching names from the request first; the explicit setters
        // below then override or add the price, owner and organisation fields.
        BeanUtils.copyProperties(shoppingCartGoods, entity);
        entity.setUserId(UserInfoHolder.get().getAccountId());
        // A new row starts with both the payable amount and the unit price equal to the package
        // price.
        entity.setPayableAmount(billProductPackage.getPackagePrice());
        entity.setUnitPrice(billProductPackage.getPackagePrice());
        entity.setServerOrgRecordId(billProductPackage.getServiceOrgRecordId());
        // The row's organisation is the current user's tenant, while the server organisation comes
        // from the package.
        entity.setOrgRecordId(UserInfoHolder.get().getTenantId());
        entity.setPurchaseQuantity(shoppingCartGoods.getQuantity());
        entity.setCompanyName(shoppingCartGoods.getCompanyName());
        shoppingCartMapper.insert(entity);
    }

    @Override
    public void deleteShoppingGoods(Long shoppingCartId) {
        Wrapper<ShoppingCart> wrapper = new EntityWrapper<>();
        // Matching on both the account id and the record id removes a row only when it belongs to
        // the current user. A count of zero covers both an unknown id and another account's row.
        wrapper.eq("user_id", UserInfoHolder.get().getAccountId())
                .eq("record_id", shoppingCartId);
        int deleteCount = shoppingCartMapper.delete(wrapper);
        if (deleteCount <= 0) {
            throw new BusinessException("删除购物车商品失败，当前登录用户没有该商品");
        }
    }

    @Override
    public PreOrderViewVo settle(Long shoppingCartId) {
        //查询购物车商品
        ShoppingCart cartCondition = new ShoppingCart();
        cartCondition.setRecordId(shoppingCartId);
        cartCondition.setUserId(UserInfoHolder.get().getAccountId());
        // A null id skips the query and goes straight to the not-found exception. Because the
        // condition includes the user id, another user's row also counts as not found.
        ShoppingCart shoppingCartItem = shoppingCartId == null ? null : shoppingCartMapper.selectOne(cartCondition);
        if (shoppingCartItem == null) {
            throw new BusinessException("未查询到购物车商品");
        }
        GoodsPojo goodsPojo = new GoodsPojo();
        Company company = companyMapper.selectById(shoppingCartItem.getCompanyId());
        // The company's tax number is carried along so that convert can match promotion refs made
        // for this company.
        goodsPojo.setTaxNum(company.getTaxNum());
        goodsPojo.setPackageId(shoppingCartItem.getPackageRecordId());
        goodsPojo.setCompanyId(shoppingCartItem.getCompanyId());
        goodsPojo.setPurchaseQuantity(shoppingCartItem.getPurchaseQuantity());
        goodsPojo.setCompanyName(shoppingCartItem.getCompanyName());
        return getPreOrderViewVo(goodsPojo);
    }

    @Override
    public PreOrderViewVo getPreOrderViewVo(final GoodsPojo goods) {
        // Validates the package and then fills the view in order: verify-code flag, trial check,
        // tenant, product line, contents, capping, coupons and invoice info. Coupons are skipped
        // whenever capping applies.
        PreOrderViewVo preOrderView = new PreOrderViewVo();
        //查询套餐包是否存在
        BillProductPackage billProductPackage = billProductPackageMapper.selectById(goods.getPackageId());
        if (billProductPackage == null) {
            throw new BusinessException("购买套餐包不存在!");
        }
        // A verify code is requested only when the package requires one (value 1) and the buying
        // company has no phone number on record.
        if (billProductPackage.getHasVerifyCode() == 1) {
            if (notBuyerPhone(goods.getCompanyId())) {
                preOrderView.setHasVerifyCode(true);
            }
        }

        //判断是否是试用套餐
        if (billProductPackage.getTrialFlag().equals(CommonConstant.ONE)) {
            //查询此公司购买过此套餐不
            Wrapper<OrderPackageDetail> odw = new EntityWrapper().eq("package_record_id", goods.getPackageId());
            // This is the same trial-use check as in add: any order detail for this package from
            // this company rejects the pre-order.
            List<OrderPackageDetail> orderPackageDetails = orderPackageDetailMapper.selectList(odw);
            if (!CollectionUtils.isEmpty(orderPackageDetails)) {
                orderPackageDetails.stream().forEach(item -> {
                    if(item.getCompanyRecordId().equals(goods.getCompanyId())) {
                        throw new BillServiceException(CustomizeExceptionEnum.TRIAL_PACKAGE_USERD.getCode(), CustomizeExceptionEnum.TRIAL_PACKAGE_USERD.getMessage());
                    }
                });
            }
        }

        //适用范围不为0时返回套餐包的适用租户
        if (!billProductPackage.getApplyRange().equals(CommonConstant.ZERO)) {
            // With an apply range of ZERO the tenant name stays unset in the view.
            preOrderView.setTenantName(billProductPackage.getTenantName());
        }
        //查询此套餐包所属产品线
        preOrderView.setIsElecInvoice(billProductPackage.getIsElecInvoice());
        BillProductLine billProductLine = productLineMapper.selectById(billProductPackage.getProductLineRecordId());
        preOrderView.setProductLineName(billProductLine.getName());
        //查询此套餐包详细内容
        List<GoodsContent> goodsContents = billProductPackageLinkMapper.queryProduct2Goods(goods.getPackageId());
        //查询封顶
        Date cappedEndDate = orderPackageDetailService.capped9600(goods.getCompanyId(), goods.getPackageId(), goods.getPurchaseQuantity());
        if (cappedEndDate != null) {//判断封顶是否适用和是否结束
            // capped9600 returns a date only when capping applies to this company, package and
            // quantity. That date becomes the capped end date shown to the buyer.
            preOrderView.setCappedOffer(true);
            preOrderView.setCappedEndDate(cappedEndDate);
        }
        preOrderView.setGoodsName(billProductPackage.getName());
        preOrderView.setBillingPeriod(billProductPackage.getBillingPeriod());
        preOrderView.setPackageRecordId(billProductPackage.getRecordId());
        preOrderView.setPurchaseQuantity(goods.getPurchaseQuantity());
        preOrderView.setUnitPrice(billProductPackage.getPackagePrice());
        preOrderView.setProductContents(JSON.parseArray(JSON.toJSONString(goodsContents), ProductContent.class));
        preOrderView.setCompanyName(goods.getCompanyName());
        preOrderView.setCompanyRecordId(goods.companyId);
        //若封顶进行中则不应用优惠活动
        if (!preOrderView.isCappedOffer()) {
            //查询优惠信息
            List<BillPromotion> promotionList = promotionService.queryAvailablePromotion(goods, billProductPackage.getPackagePrice());
            List<CouponVo> couponVos = convert(promotionList, goods.getTaxNum());
            preOrderView.setCoupons(couponVos);
        }
        //查询开票信息
        InvoiceMakeOutInfoVo invoiceMakeOutInfoVo = new InvoiceMakeOutInfoVo();
        List<InvoiceMakeOutInfoModel> invoiceMakeOutInfoModelList = billInvoiceMakeOutInfoService.getInvoiceMakeOutInfo(goods.companyId);
        // Only the first invoice record is copied. An empty list leaves the invoice view blank
        // apart from the company fields set below.
        if (invoiceMakeOutInfoModelList.size() > 0) {
            InvoiceMakeOutInfoModel invoiceMakeOutInfoModel = invoiceMakeOutInfoModelList.get(0);
            BeanUtils.copyProperties(invoiceMakeOutInfoModel, invoiceMakeOutInfoVo);
        }
        // When the company exists, its record id, tax number and name overwrite whatever the
        // copied invoice record held, so these always follow the company table.
        Company company = companyMapper.selectById(goods.companyId);
        if (company != null) {
            invoiceMakeOutInfoVo.setCompanyRecordId(company.getRecordId());
            invoiceMakeOutInfoVo.setTaxNum(company.getTaxNum());
            invoiceMakeOutInfoVo.setInvoiceTitle(company.getCompanyName());
        }
        preOrderView.setInvoiceMakeOutInfoVo(invoiceMakeOutInfoVo);

        return preOrderView;
    }

    /**
     * Returns true when the company phone number is null, empty or whitespace only, because
     * StringUtils.hasText is false in each of those cases.
     */
    private boolean notBuyerPhone(final Long companyId) {
        Company company = companyMapper.selectById(companyId);
        return !StringUtils.hasText(company.getCompanyPhoneNumber());
    }

    /**
     * 转换活动信息为优惠卷
     */
    @Override
    public List<CouponVo> convert(final List<BillPromotion> promotionList, final String taxNum) {

        // A promotion with apply range 0 gives one coupon for each matching company ref, so it can
        // give several coupons or none. Any other range gives exactly one coupon built from the
        // promotion itself.
        List<CouponVo> result = new ArrayList<>();
        for (BillPromotion billPromotion : promotionList) {
            if (billPromotion.getApplyRange().intValue() == 0) {
                Wrapper<PromotionCompanyRef> condition = new EntityWrapper<>();
                // Only refs for this tax number whose lock_status and ref_status are both 0 are
                // used.
                condition.eq("promotion_id", billPromotion.getId())
                        .eq("tax_num", taxNum)
                        .eq("lock_status", 0)
                        .eq("ref_status", 0);
                List<PromotionCompanyRef> companyRefList = promotionCompanyRefMapper.selectList(condition);
                companyRefList.forEach(promotionCompanyRef -> {
                    CouponVo couponVo1 = createCouponVo(billPromotion);
                    // The ref's own threshold and discount replace the promotion's only when both
                    // are set, and the content then becomes a fixed text.
                    if (promotionCompanyRef.getMinAmount() != null && promotionCompanyRef.getDiscountAmount() != null) {
                        couponVo1.setMinAmount(promotionCompanyRef.getMinAmount());
                        couponVo1.setDiscountAmount(promotionCompanyRef.getDiscountAmount());
                        couponVo1.setContent("示例集团供应商优惠活动");
                    }
                    couponVo1.setEndTime(promotionCompanyRef.getUsageEndTime());
                    // For company-bound coupons the coupon id is the ref id; coupons from other
                    // promotions carry only the promotion id.
                    couponVo1.setCouponId(promotionCompanyRef.getId());
                    result.add(couponVo1);
                });
            } else {
                CouponVo couponVo = createCouponVo(billPromotion);
                // Coupons not bound to a company expire at the promotion's end date.
                couponVo.setEndTime(billPromotion.getEndDate());
                result.add(couponVo);
            }
        }
        //排序，结束时间由近至远
        result.sort(new Comparator<CouponVo>() {
            @Override
            public int compare(final CouponVo o1, final CouponVo o2) {
                // Sorts by end time in ascending order, so a coupon ending in 2 days comes before
                // one ending in 10.
                return o1.getEndTime().compareTo(o2.getEndTime());
            }
        });
        return result;
    }

    /**
     * Copies the fields shared by both coupon kinds. The caller sets the end time and, for ref
     * coupons, the coupon id.
     */
    private CouponVo createCouponVo(final BillPromotion billPromotion) {
        CouponVo couponVo = new CouponVo();
        couponVo.setPromotionId(billPromotion.getId());
        couponVo.setDiscountAmount(billPromotion.getDiscountAmount());
        couponVo.setMinAmount(billPromotion.getMinAmount());
        couponVo.setPromotionType(billPromotion.getPromotionType());
        couponVo.setSalesPrice(billPromotion.getSalesPrice());
        couponVo.setContent(billPromotion.getContent());
        return couponVo;
    }

    /**
     * 商品信息pojo
     */
    @Data
    public static class GoodsPojo {

        /**
         * The selection handed from settle to getPreOrderViewVo and on to promotion lookup.
         */
        private Long packageId;
        private Long companyId;
        private String companyName;
        /**
         * A primitive int, so it is 0 when never set.
         */
        private int purchaseQuantity;
        /**
         * Used only by convert to match promotion company refs by tax number.
         */
        private String taxNum;
    }
}
