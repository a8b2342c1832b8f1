/*
 * Manages a user's billing shopping cart. It adds items with a per-user cap and a trial duplicate
 * check, and when asked it also adds the related add-on or base product. It soft-deletes items,
 * lists them grouped by server organization, and builds settlement-page lists with
 * recurring-billing flags and coupon amounts. Adding goes through addShoppingCart, which may call
 * itself once more for the related product. Listing and both settlement methods enrich rows
 * through the same recurring-flag helper, and settlement also looks up at most one coupon per
 * pricing plan. The user comes from UserInfoHolder when the caller passes none, and the
 * organization id is fixed at 1 throughout.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.google.common.base.Preconditions;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplat.bill.constant.CommonConstant;
import com.calnelor.xplat.bill.dto.CouponAmountDto;
import com.calnelor.xplat.bill.dto.IsRecurringDto;
import com.calnelor.xplat.bill.dto.PlanInfoDto;
import com.calnelor.xplat.bill.dto.ProductPlanDto;
import com.calnelor.xplat.bill.dto.ShoppingCartDto;
import com.calnelor.xplat.bill.entity.BillProduct;
import com.calnelor.xplat.bill.entity.BillProductPlan;
import com.calnelor.xplat.bill.entity.BillShoppingCart;
import com.calnelor.xplat.bill.enums.AmountTypeEnum;
import com.calnelor.xplat.bill.enums.CustomizeExceptionEnum;
import com.calnelor.xplat.bill.enums.FlagEnum;
import com.calnelor.xplat.bill.enums.IsAddOnEnum;
import com.calnelor.xplat.bill.enums.PayTypeEnum;
import com.calnelor.xplat.bill.enums.TrialFlagEnum;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.model.BillProductModel;
import com.calnelor.xplat.bill.repository.BillProductMapper;
import com.calnelor.xplat.bill.repository.BillProductPlanMapper;
import com.calnelor.xplat.bill.repository.BillShoppingCartMapper;
import com.calnelor.xplat.bill.repository.CouponDetailMapper;
import com.calnelor.xplat.bill.repository.OrderDetailMapper;
import com.calnelor.xplat.bill.service.api.IBillDependentProductService;
import com.calnelor.xplat.bill.service.api.IBillProductService;
import com.calnelor.xplat.bill.service.api.IBillShoppingCartService;
import com.calnelor.xplat.bill.vo.BillShoppingCartVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * <p>
 * 账单购物车 服务实现类
 * </p>
 *
 */
@Transactional(rollbackFor = Exception.class)
@Service
public class BillShoppingCartServiceImpl extends ServiceImpl<BillShoppingCartMapper, BillShoppingCart> implements IBillShoppingCartService {
    private static Logger logger = LoggerFactory.getLogger(BillShoppingCartServiceImpl.class);

    /**
     * Cart queries: the per-user row count, the trial duplicate lookup, list and settlement rows,
     * and the per-cart rows that decide the recurring flag.
     */
    @Autowired
    private BillShoppingCartMapper shoppingCartMapper;

    /**
     * Fills attribute names on each cart row in the list, return and settlement paths.
     */
    @Autowired
    private IBillProductService productService;

    /**
     * Fills the dependent product list on rows in the list and return paths; the settlement paths
     * do not use it.
     */
    @Autowired
    private IBillDependentProductService dependentProductService;

    @Autowired
    private OrderDetailMapper orderDetailMapper;

    /**
     * Plan lookups: the plan's trial flag when adding, and the related plan through selectBaseInfo
     * for add-ons or selectAddOnInfo for main products.
     */
    @Autowired
    private BillProductPlanMapper planMapper;

    @Autowired
    private BillProductMapper productMapper;

    /**
     * Coupon detail queries, used only by the two settlement methods to find one available
     * discount per product and plan.
     */
    @Autowired
    private CouponDetailMapper detailMapper;

    /**
     * 接口验证加入购物车
     *
     * @param billShoppingCartVo
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Boolean addShoppingCart(BillShoppingCartVo billShoppingCartVo) {
        // Inserts one row for the logged-in user. When type is ONE, it rewrites the request to the
        // related product with type ZERO and calls itself, so the nested call repeats the count
        // and trial checks for the second row. Returns the first insert's result, or null when
        // type is ONE and no related plan is found, after the first row has already been inserted.
        logger.info("[执行加入购物车接口]billShoppingCartVo:{}", billShoppingCartVo);
        //验证请求参数
        Boolean result = this.verifyBillShoppingCart(billShoppingCartVo);
        // Preconditions.checkArgument throws IllegalArgumentException with the enum message when
        // result is false.
        Preconditions.checkArgument(result, CustomizeExceptionEnum.SHOPPING_CART_PARAM_ERROR.getMessage());
        IAuthorizedUser auth = UserInfoHolder.get();
        long userId = auth.getAccountId();
        //组织id固定为1
        long orgId = 1;

        //插入数据前校验购物车表当前记录数，达到99条时不可再插入数据
        Integer count = shoppingCartMapper.queryShoppingCartCount(userId, orgId);
        // The check uses the count stored before this insert. With a count equal to NINETY_NINE
        // the add throws, and with one less it proceeds.
        if (CommonConstant.NINETY_NINE <= count) {
            logger.warn("[当前用户购物车列表已达到最大限制]");
            throw new BillServiceException(CustomizeExceptionEnum.SHOPPING_CART_EXCEED_EXCEPTION.getCode(), CustomizeExceptionEnum.SHOPPING_CART_EXCEED_EXCEPTION.getMessage());
        }

        // The plan is read only for its trial flag. StringUtils.isEmpty on a non-string object is
        // true only for null, so a missing plan simply skips the trial check.
        BillProductPlan billProductPlan = planMapper.selectById(billShoppingCartVo.getPlanRecordId());
        if (!StringUtils.isEmpty(billProductPlan) && TrialFlagEnum.TRIAL.getCode().equals(billProductPlan.getTrialFlag())) {
            // 试用期产品,校验选中试用期产品是否包含在其中
            Boolean boo = this.addShoppingCartVerify(billShoppingCartVo.getPlanRecordId());
            // addShoppingCartVerify returns false when this user already has a cart row for the
            // same plan in organization 1, so a trial plan can be added only once.
            if (!boo) {
                logger.warn("[该用户当前组织下已添加该试用期产品]");
                throw new BillServiceException(CustomizeExceptionEnum.SHOPPING_CART_ADD_TRIAL_FAIL.getCode(), CustomizeExceptionEnum.SHOPPING_CART_ADD_TRIAL_FAIL.getMessage());
            }
        }

        BillShoppingCart billShoppingCart = new BillShoppingCart();
        // copyProperties copies the same-named properties from the request. userId and orgRecordId
        // are overwritten afterwards, so values sent in the request for them are not kept.
        BeanUtils.copyProperties(billShoppingCartVo, billShoppingCart);
        billShoppingCart.setUserId(userId);
        billShoppingCart.setOrgRecordId(orgId);

        //插入购物车表
        boolean boo = this.insert(billShoppingCart);
        //type为1时,同时将关联产品加入购物车
        if (CommonConstant.ONE.equals(billShoppingCartVo.getType())) {
            //根据productRecordId查询是否为加油包
            BillProduct billProduct = productMapper.selectById(billShoppingCart.getProductRecordId());
            //加油包
            ProductPlanDto productPlanDto = new ProductPlanDto();
            // An add-on product relates to its base plan, and a main product relates to its add-on
            // plan. If isAddOn matches neither code, productPlanDto stays the blank new instance.
            if (IsAddOnEnum.TRUE.getCode().equals(billProduct.getIsAddOn())) {
                productPlanDto = planMapper.selectBaseInfo(billProduct.getRecordId());
            }
            //主产品
            if (IsAddOnEnum.FALSE.getCode().equals(billProduct.getIsAddOn())) {
                productPlanDto = planMapper.selectAddOnInfo(billProduct.getRecordId());
            }
            // ObjectUtils.isEmpty treats any non-null plain object as non-empty, so this branch
            // runs only when the mapper returned null.
            if (ObjectUtils.isEmpty(productPlanDto)) {
                logger.warn("[无关联产品,请检查配置产品]productRecordId:{}",billShoppingCartVo.getProductRecordId());
                return null;
            }
            //计算应付金额
            BigDecimal payableAmount = this.calculatePayableAccount(productPlanDto,billShoppingCartVo.getPurchaseDuration(),billShoppingCartVo.getPurchaseQuantity());
            // The request object is reused for the nested call. Product, plan and payable amount
            // switch to the related plan, duration and quantity carry over, and type ZERO stops
            // further recursion.
            billShoppingCartVo.setProductRecordId(productPlanDto.getProductRecordId());
            billShoppingCartVo.setPlanRecordId(productPlanDto.getProductPlanRecordId());
            billShoppingCartVo.setPayableAmount(payableAmount);
            billShoppingCartVo.setType(CommonConstant.ZERO);
            this.addShoppingCart(billShoppingCartVo);
        }

        logger.info("[执行加入购物车接口完成]result:{}", boo);

        return boo;
    }

    /**
     * 计算计费方式相关价格
     * @param productPlanDto
     * @param purchaseDuration
     * @param purchaseQuantity
     * @return
     */
    private BigDecimal calculatePayableAccount(ProductPlanDto productPlanDto, @NotNull(message = "购买时长周期不能为空") Integer purchaseDuration, @NotNull(message = "购买数量不能为空") Integer purchaseQuantity) {
        //固定定价
        BigDecimal fixedPrice = productPlanDto.getFixedPrice();
        //后付费,页面展示应付金额为0。
        if(PayTypeEnum.IN_ARREAR.getCode().equals(productPlanDto.getPayType())){
            // Pay-in-arrear plans return 0 straight away, with no tax applied and the fixed price
            // unused.
            return new BigDecimal(CommonConstant.ZERO.intValue());
        }
        // Starting at 0 means a pay type other than the two prepay codes yields 0 before tax.
        BigDecimal data = new BigDecimal(CommonConstant.ZERO.intValue());
        //预付费订货，订单金额=固定定价*月份*数量
        if(PayTypeEnum.IN_ADVANCE_ORDER.getCode().equals(productPlanDto.getPayType())){
            // Order prepay: price × duration × quantity, e.g. 10 × 3 × 2 = 60.
            data = fixedPrice.multiply(new BigDecimal(purchaseDuration.intValue())).multiply(new BigDecimal(purchaseQuantity.intValue()));
        }
        //预付费周期，订单金额=固定定价*数量
        if(PayTypeEnum.IN_ADVANCE_PERIOD.getCode().equals(productPlanDto.getPayType())){
            // Period prepay ignores duration, e.g. 10 × 2 = 20.
            data = fixedPrice.multiply(new BigDecimal(purchaseQuantity.intValue()));
        }

        //不含税定价,按税率计算含税金额
        if(AmountTypeEnum.TAX_EXCLUDE.getCode().equals(productPlanDto.getAmountType())){
            Integer taxRate = productPlanDto.getTaxRate();
            if (taxRate == null) {
                logger.error("[不含税产品关联税率为空]productRecordId:{}",productPlanDto.getProductRecordId());
                taxRate = CommonConstant.ZERO;
            }
            // Tax is applied as amount × (rate + 100) / 100, e.g. 60 at rate 6 gives 60 × 106 /
            // 100 = 63.6. A null rate is logged and treated as 0, which leaves the amount
            // unchanged.
            data = data.multiply(new BigDecimal(taxRate.intValue() + CommonConstant.ONE_HUNDRED)).divide(new BigDecimal(CommonConstant.ONE_HUNDRED));
        }
        // Rounding mode 4 is BigDecimal.ROUND_HALF_UP, so 63.6 becomes 63.60 and 12.345 becomes
        // 12.35.
        return data.setScale(CommonConstant.TWO,4);
    }


    /**
     * 试用期验证规则
     *
     * @param planRecordId
     * @return
     */
    private boolean verifyTrial(Long planRecordId) {
        // Fails if any cart row exists for this plan, user and organization 1. The plan's trial
        // flag is not examined here; addShoppingCart checks it before calling.
        IAuthorizedUser auth = UserInfoHolder.get();
        long userId = auth.getAccountId();
        //组织id固定为1
        long orgId = 1;


        //查询购物车列表该组织是否已包含该试用期定价
        List<BillShoppingCart> billShoppingCart = shoppingCartMapper.queryShopInfo(planRecordId, userId, orgId);
        if (!CollectionUtils.isEmpty(billShoppingCart)) {
            logger.error("[购物车列表该组织已包含该试用期定价]planRecordId:{}", planRecordId);
            return false;
        }

        return true;
    }

    /**
     * 查询用户购物车列表
     *
     * @return
     */
    @Override
    public Map queryShoppingCartList(Long userId) {
        // Loads the user's rows and enriches each with attributes, dependent products, recurring
        // flag and related product, then groups them by serverOrgRecordId.
        logger.info("[执行查询购物车列表接口] userId:{}", userId);
        //未传userId时取登录人
        if (ObjectUtils.isEmpty(userId)) {
            IAuthorizedUser auth = UserInfoHolder.get();
            userId = auth.getAccountId();
        }

        //组织id固定为1
        long orgId = 1;
        List<ShoppingCartDto> shoppingCartDtos = shoppingCartMapper.queryShoppingCartList(userId, orgId);
        //根据productRecordId去查询属性名称
        shoppingCartDtos.parallelStream().forEach(item -> {
            //循环填充属性
            item.setAttributeNames(productService.queryAttrNameById(item.getProductRecordId()));
            // Enrichment runs on a parallel stream, so rows are filled concurrently. Each callback
            // sets fields only on its own item.
            item.setDependentProductList(dependentProductService.queryDependentProduct(item.getProductRecordId()));
            handShopingCartRecurringFlag(item);
            //填充关联产品信息
            handRelationProductInfo(item);
        });
        //按服务组织id分组
        Map<Long, List<ShoppingCartDto>> map = shoppingCartDtos.stream().filter(item->item.getServerOrgRecordId()!=null).collect(Collectors.groupingBy(ShoppingCartDto::getServerOrgRecordId));

        // Rows with a null serverOrgRecordId are filtered out and are missing from the result.
        // groupingBy builds a HashMap, so group order is not fixed.
        return map;
    }

    /**
     * 填充关联产品信息
     * @param item
     */
    private void handRelationProductInfo(ShoppingCartDto item) {
        //根据productRecordId查询是否为加油包
        //加油包
        ProductPlanDto productPlanDto = new ProductPlanDto();
        // Uses the same add-on or main lookup as addShoppingCart, keyed by the row's own isAddOn
        // and productRecordId. Here the related product entity is attached instead of a second row
        // being inserted.
        if (IsAddOnEnum.TRUE.getCode().equals(item.getIsAddOn())) {
            productPlanDto = planMapper.selectBaseInfo(item.getProductRecordId());
        }
        //主产品
        if (IsAddOnEnum.FALSE.getCode().equals(item.getIsAddOn())) {
            productPlanDto = planMapper.selectAddOnInfo(item.getProductRecordId());
        }
        // A null mapper result leaves the row without a related product and returns quietly.
        if (ObjectUtils.isEmpty(productPlanDto)) {
            logger.warn("[无关联产品,忽略]productRecordId:{}",item.getProductRecordId());
            return;
        }
        // The related plan supplies only the product id, so the full product row is loaded and
        // copied into a BillProductModel.
        BillProduct billProduct = productMapper.selectById(productPlanDto.getProductRecordId());
        BillProductModel billProductModel = new BillProductModel();
        BeanUtils.copyProperties(billProduct,billProductModel);
        item.setProduct(billProductModel);

    }

    /**
     * 处理是否可以循环计费标识位
     *
     * @param shoppingCartDto
     * @return
     */
    private void handShopingCartRecurringFlag(ShoppingCartDto shoppingCartDto) {
        //后付费,或预付费周期且购买时长周期大于1,或账单,或不自动续费,均不可循环计费
        List<IsRecurringDto> list = shoppingCartMapper.selectRecurringFlagInfo(shoppingCartDto.getCartRecordId());
        // anyMatch stops at the first row that blocks recurring billing. An empty list matches
        // nothing, so a cart with no such rows gets flag ONE.
        boolean boo = list.parallelStream().anyMatch(item -> {
            if (PayTypeEnum.IN_ARREAR.getCode().equals(item.getPayType())) {
                return true;
            }
            // Period prepay blocks recurring billing only when purchaseTime is above 1, e.g. 1
            // passes and 2 blocks.
            if (PayTypeEnum.IN_ADVANCE_PERIOD.getCode().equals(item.getPayType()) && item.getPurchaseTime().intValue() > 1) {
                return true;
            }
            //账单,非周期性产品不可循环计费
            if (CommonConstant.ONE.equals(item.getBillType())) {
                return true;
            }
            //不自动续费,非循环计费
            if (CommonConstant.ZERO.equals(item.getAutoRenew())) {
                return true;
            }
            return false;
        });
        //boo 满足任一条件,则不可循环计费,返回标识位为 0
        if (boo) {
            shoppingCartDto.setRecurringFlag(CommonConstant.ZERO);
            return;
        }
        //不满足为可循环计费产品,返回标识位置为 1
        shoppingCartDto.setRecurringFlag(CommonConstant.ONE);
    }

    /**
     * 根据购物车记录id删除购物车信息
     *
     * @param recordId
     * @return
     */
    @Override
    public Boolean deleteShoppingCart(Long recordId) {
        // Soft delete: no row is removed. The entity carries only isDelete set to DISABLE's code,
        // and the wrapper selects by record_id, so that flag is written on the matching row.
        logger.info("[执行删除购物车接口] recordId:{}", recordId);

        //使用逻辑删除
        BillShoppingCart billShoppingCart = new BillShoppingCart();
        billShoppingCart.setIsDelete(FlagEnum.DISABLE.getCode());
        Wrapper<BillShoppingCart> ew = new EntityWrapper().eq("record_id", recordId);
        boolean boo = this.update(billShoppingCart, ew);
        logger.info("[删除完成] result:{}", boo);
        return boo;
    }

    /**
     * 添加购物车校验
     *
     * @param planRecordId
     * @return
     */
    @Override
    public Boolean addShoppingCartVerify(Long planRecordId) {
        //校验试用期定价是否有该组织记录
        return this.verifyTrial(planRecordId);
    }

    /**
     * 结算页面试用期校验
     *
     * @param planRecordIdList
     * @return
     */
    @Override
    public List<String> settleTrialVerify(List<Long> planRecordIdList, Long companyId) {
        // Turns the rows querySettleTrial returns for these plan ids and company into
        // "product-plan" names, with duplicates removed in first-seen order. No rows gives an
        // empty list.
        logger.info("[结算页试用期校验]planRecordIdList:{},companyId:{}", planRecordIdList,companyId);
        //查询是否包含试用期产品
        List<PlanInfoDto> billProductPlanModels = orderDetailMapper.querySettleTrial(planRecordIdList,companyId);
        if (CollectionUtils.isEmpty(billProductPlanModels)) {
            return new ArrayList<>();
        }
        //组合产品名称
        List<String> result = billProductPlanModels.stream().map(item -> {
            // e.g. product "A" with plan "B" gives "A-B".
            return item.getProductName() + "-" + item.getPlanName();
        }).distinct().collect(Collectors.toList());
        return result;
    }

    @Override
    public ShoppingCartDto addShoppingCartReturn(BillShoppingCartVo billShoppingCartVo) {
        // Only the properties copied from the request are stored. Unlike addShoppingCart, no user
        // or organization is set and no count or trial check runs.
        BillShoppingCart billShoppingCart = new BillShoppingCart();
        BeanUtils.copyProperties(billShoppingCartVo, billShoppingCart);
        //插入购物车表
        boolean boo = this.insert(billShoppingCart);
        logger.info("[加入购物车完成]result:{}", boo);
        // A false insert result throws, and under the class-level transaction the work is rolled
        // back.
        if (!boo) {
            logger.error("[加入购物车失败]");
            throw new BillServiceException(CustomizeExceptionEnum.ADD_SHOPPING_CART_ERROR.getCode(), CustomizeExceptionEnum.ADD_SHOPPING_CART_ERROR.getMessage());
        }
        // Reads the new row back by the record id left on the entity after the insert and returns
        // it as a ShoppingCartDto.
        ShoppingCartDto shoppingCartDto = shoppingCartMapper.queryShoppingCartInfo(billShoppingCart.getRecordId());
        if (ObjectUtils.isEmpty(shoppingCartDto)) {
            logger.warn("[查询不到该购物车记录] shop");
            return null;
        }
        //填充属性名称
        shoppingCartDto.setAttributeNames(productService.queryAttrNameById(shoppingCartDto.getProductRecordId()));
        //填充依赖产品
        shoppingCartDto.setDependentProductList(dependentProductService.queryDependentProduct(shoppingCartDto.getProductRecordId()));
        // Unlike the list query, no related product is attached here.
        handShopingCartRecurringFlag(shoppingCartDto);
        return shoppingCartDto;
    }

    /**
     * 查询结算页列表
     *
     * @param shoppingCartIds
     * @return
     */
    @Override
    public List<ShoppingCartDto> querySettlingPage(List<Long> shoppingCartIds, Long companyId) {
        // Loads cart rows by id and fills attribute names and recurring flags. Coupons are looked
        // up only when companyId is non-null; otherwise couponAmount is left untouched.
        logger.info("[执行查询结算页列表接口]shoppingCartId:{},companyId:{}", JSON.toJSONString(shoppingCartIds), companyId);
        //查询购物车列表信息
        List<ShoppingCartDto> shoppingCartDtos = shoppingCartMapper.queryShoppingCartByIds(shoppingCartIds);
        if (CollectionUtils.isEmpty(shoppingCartDtos)) {
            logger.warn("[未查询到匹配的购物车结算信息]");
            return new ArrayList<>();
        }
        //填充属性名称及循环计费标识
        shoppingCartDtos.parallelStream().forEach(item -> {
            //循环填充属性
            item.setAttributeNames(productService.queryAttrNameById(item.getProductRecordId()));
            handShopingCartRecurringFlag(item);
        });
        //查询可用优惠券
        if (!ObjectUtils.isEmpty(companyId)) {
            // Key is the plan id string and value is the cart id. Only the first row seen for a
            // plan gets a coupon lookup. Later rows with that plan get 0, even when the first row
            // found no usable coupon.
            Map<String, String> map = new HashMap<>(16);
            // This pass is sequential, and list order decides which row of a plan is looked up.
            shoppingCartDtos.stream().forEach(item -> {
                //相同定价已处理过,优惠金额置为0
                if (!StringUtils.isEmpty(map.get(item.getPlanRecordId().toString()))) {
                    item.setCouponAmount(new BigDecimal(CommonConstant.ZERO));
                    return;
                }
                // The coupon applies only when payableAmount is strictly above the coupon's price
                // (compareTo returns 1). For example, payable 50 against price 50 gives a coupon
                // amount of 0.
                CouponAmountDto couponAmountDto = detailMapper.selectAviableDiscountAmount(companyId, item.getProductRecordId(), item.getPlanRecordId());
                //存在优惠券且应付金额大于体验券面值，则填充优惠券面值和id
                if (!ObjectUtils.isEmpty(couponAmountDto) && item.getPayableAmount().compareTo(couponAmountDto.getPrice()) == 1) {
                    //存在可用优惠券
                    item.setCouponAmount(couponAmountDto.getCouponAmount());
                    item.setCouponRecordId(couponAmountDto.getCouponRecordId());
                }else{
                    item.setCouponAmount(new BigDecimal(CommonConstant.ZERO));
                }
                //记录已处理的定价
                map.put(item.getPlanRecordId().toString(), item.getCartRecordId().toString());
            });
        }
        return shoppingCartDtos;
    }

    /**
     * 校验加入购物车参数,当前始终通过
     *
     * @param billShoppingCartVo
     * @return
     */
    private Boolean verifyBillShoppingCart(BillShoppingCartVo billShoppingCartVo) {
        return true;
    }

    /**
     * 查询结算页列表(直接购买)
     *
     * @param shoppingCartDtos
     * @return
     */
    @Override
    public List<ShoppingCartDto> querySettlingPageNoCardId(List<ShoppingCartDto> shoppingCartDtos, Long companyId) {
        // Applies the same enrichment and coupon rules as querySettlingPage, but to
        // caller-supplied rows, which are changed in place and returned.
        logger.info("[执行查询结算页列表(直接购买)接口]shoppingCartId:{},companyId:{}", JSON.toJSONString(shoppingCartDtos), companyId);
        if (CollectionUtils.isEmpty(shoppingCartDtos)) {
            logger.warn("[未查询到匹配的购物车结算信息]");
            return new ArrayList<>();
        }
        //填充属性名称及循环计费标识
        shoppingCartDtos.parallelStream().forEach(item -> {
            //循环填充属性
            item.setAttributeNames(productService.queryAttrNameById(item.getProductRecordId()));
            handShopingCartRecurringFlag(item);
        });
        //查询可用优惠券
        if (!ObjectUtils.isEmpty(companyId)) {
            // Each supplied row needs non-null planRecordId and cartRecordId, because both are
            // turned into strings for this map.
            Map<String, String> map = new HashMap<>(16);
            shoppingCartDtos.stream().forEach(item -> {
                //相同定价已处理过,优惠金额置为0
                if (!StringUtils.isEmpty(map.get(item.getPlanRecordId().toString()))) {
                    item.setCouponAmount(new BigDecimal(CommonConstant.ZERO));
                    return;
                }
                CouponAmountDto couponAmountDto = detailMapper.selectAviableDiscountAmount(companyId, item.getProductRecordId(), item.getPlanRecordId());
                //存在优惠券且应付金额大于体验券面值，则填充优惠券面值和id
                if (!ObjectUtils.isEmpty(couponAmountDto) && item.getPayableAmount().compareTo(couponAmountDto.getPrice()) == 1) {
                    //存在可用优惠券
                    item.setCouponAmount(couponAmountDto.getCouponAmount());
                    // couponRecordId is set only on a row that gets a coupon. Rows given 0 keep
                    // whatever couponRecordId they arrived with.
                    item.setCouponRecordId(couponAmountDto.getCouponRecordId());
                }else{
                    item.setCouponAmount(new BigDecimal(CommonConstant.ZERO));
                }
                //记录已处理的定价
                map.put(item.getPlanRecordId().toString(), item.getCartRecordId().toString());
            });
        }
        return shoppingCartDtos;
    }
}
