/*
 * Creates, updates, deletes and reads product pricing plans through MyBatis-Plus, with each plan
 * tied to a product by productRecordId. addProductPlan treats a plan with no recordId as new: it
 * builds a code from the product's code, stamps the creator, and validates and normalizes the plan
 * by bill type. A plan with a recordId is an update, and fields that do not fit its bill type are
 * cleared. In both cases the plan is copied into the entity and saved. addProductPlanAll runs a
 * list of plans through the same save and delete paths, and queryPurchasePlanInfo adds feature
 * names and per-item amounts computed by handPriceDesc to the mapper's purchase view.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.plugins.Page;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplat.bill.constant.CommonConstant;
import com.calnelor.xplat.bill.entity.BillProduct;
import com.calnelor.xplat.bill.entity.BillProductPlan;
import com.calnelor.xplat.bill.enums.BillTypeEnum;
import com.calnelor.xplat.bill.enums.CustomizeExceptionEnum;
import com.calnelor.xplat.bill.enums.FlagEnum;
import com.calnelor.xplat.bill.enums.PayTypeEnum;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.model.BillProductPlanModel;
import com.calnelor.xplat.bill.model.BillPurchasePlanModel;
import com.calnelor.xplat.bill.model.PurchasePlanInfo;
import com.calnelor.xplat.bill.model.catalog.dto.StepPriceDto;
import com.calnelor.xplat.bill.repository.BillProductMapper;
import com.calnelor.xplat.bill.repository.BillProductPlanMapper;
import com.calnelor.xplat.bill.service.api.IBillProductPlanService;
import com.calnelor.xplat.bill.util.CommonUtil;
import com.calnelor.xplat.bill.vo.BillProductPlanVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * Rolling back on Exception, not only on runtime exceptions, means checked failures also undo
 * writes; when addProductPlanAll is called through the Spring bean, a failing item rolls back the
 * items saved before it.
 */
@Transactional(rollbackFor = Exception.class)
@Service
public class BillProductPlanServiceImpl extends ServiceImpl<BillProductPlanMapper, BillProductPlan> implements IBillProductPlanService {

    private static Logger logger = LoggerFactory.getLogger(BillProductPlanServiceImpl.class);

    @Autowired
    private BillProductPlanMapper billProductPlanMapper;

    @Autowired
    private BillProductMapper productMapper;

    /**
     * Separator between the product code and the plan-specific part of a plan code, so product
     * "P01" gives codes starting "P01_".
     */
    public static final String PLAN_CODE_SUFFIX = "_";


    /**
     * 新增/更新产品定价
     *
     * @param billProductPlanVo
     * @return
     */
    public BillProductPlanModel addProductPlan(BillProductPlanVo billProductPlanVo) {
        logger.info("[新增/更新产品定价]billProductPlanVo:{}", billProductPlanVo);
        // An empty recordId marks a new plan. Only new plans get a generated code, a creator and
        // validation. Updates only get a new update time and stale fields cleared, with none of these checks.
        if (ObjectUtils.isEmpty(billProductPlanVo.getRecordId())) {
            // The product must exist; the generated code is that product's code plus the separator
            // plus a short random suffix.
            String planCode = getUniquePlanCode(billProductPlanVo.getProductRecordId());
            billProductPlanVo.setCode(planCode);
            IAuthorizedUser authorizedUser = UserInfoHolder.get();
            // Falls back to an empty creator name when no user is bound to the current context.
            billProductPlanVo.setCreateBy(authorizedUser != null ? authorizedUser.getUsername() : "");
            // verifyAddPlan changes the vo in place by rewriting priceSteps and setting both
            // timestamps, so it must run before the property copy below or the entity would miss
            // those values.
            verifyAddPlan(billProductPlanVo);
            logger.info("执行新增");
        } else {
            handUpdatePlan(billProductPlanVo);
        }
        BillProductPlanModel billProductPlanModel = new BillProductPlanModel();

        BillProductPlan billProductPlan = new BillProductPlan();
        // Copies the same-named properties; anything the vo leaves null stays null on the entity.
        BeanUtils.copyProperties(billProductPlanVo, billProductPlan);

        // MyBatis-Plus picks insert or update from the entity's key, so the recordId the vo
        // carried decides which one happens here.
        boolean boo = insertOrUpdate(billProductPlan);
        logger.info("[新增/更新产品定价完成] result:{},billProductPlan:{}", boo, JSON.toJSONString(billProductPlan));

        // Copying back after the save carries the persisted values, including a key set by the
        // insert, into the returned model.
        BeanUtils.copyProperties(billProductPlan, billProductPlanModel);
        billProductPlanModel.setBillType(billProductPlan.getBillType());
        return billProductPlanModel;
    }

    /**
     * 新增定价参数验证
     *
     * @param billProductPlanVo
     * @return
     */
    private Boolean verifyAddPlan(BillProductPlanVo billProductPlanVo) {
        // One Date instance is used for both timestamps, so a new plan's create and update times
        // are equal.
        Date date = new Date();
        String priceSteps = billProductPlanVo.getPriceSteps();
        // Only tier and usage plans are checked; any other bill type passes with just the
        // timestamps set.
        if (BillTypeEnum.BY_TIER.getCode().equals(billProductPlanVo.getBillType())) {
            //非空验证
            if (StringUtils.isEmpty(billProductPlanVo.getPriceSteps())) {
                throw new BillServiceException(CustomizeExceptionEnum.PARAM_VERIFY_EXCEPTION.getCode(), CustomizeExceptionEnum.PARAM_VERIFY_EXCEPTION.getMessage());
            }
            //阶梯解析json
            try {
                // Expects a shape like {"data":[{"price":..,"addPrice":..}]}. A missing or null
                // price or addPrice becomes 0, so {"data":[{"addPrice":2}]} is stored with price
                // 0.0. Malformed JSON or a missing "data" array fails inside the try and is
                // reported as a parameter error.
                JSONObject jsonObject = JSONObject.parseObject(priceSteps);
                List<StepPriceDto> stepPriceDtos = jsonObject.getJSONArray("data").toJavaList(StepPriceDto.class);
                stepPriceDtos.stream().forEach(item -> {
                    if (ObjectUtils.isEmpty(item.getPrice())) {
                        item.setPrice((double) 0);
                    }
                    if (ObjectUtils.isEmpty(item.getAddPrice())) {
                        item.setAddPrice((double) 0);
                    }
                });
                // The normalized list replaces the original array, so the stored string always has
                // explicit zero prices.
                jsonObject.put("data", stepPriceDtos);
                billProductPlanVo.setPriceSteps(jsonObject.toJSONString());
            } catch (Exception e) {
                logger.warn("[解析阶梯json数据异常]");
                throw new BillServiceException(CustomizeExceptionEnum.PARAM_VERIFY_EXCEPTION.getCode(), CustomizeExceptionEnum.PARAM_VERIFY_EXCEPTION.getMessage());
            }
        } else if (BillTypeEnum.INVOLVED_USAGE.getCode().equals(billProductPlanVo.getBillType())) {
            // Only null is rejected here; empty strings for the measure code or name pass.
            if (billProductPlanVo.getMeasureCode() == null || billProductPlanVo.getMeasureName() == null) {
                logger.warn("[用量维度定价为空或不符合]");
                throw new BillServiceException(CustomizeExceptionEnum.MEASURE_EXCEPTION.getCode(), CustomizeExceptionEnum.MEASURE_EXCEPTION.getMessage());
            }
            //用量维度的限量不能小于1
            if (!CommonConstant.ZERO.equals(billProductPlanVo.getUsageLimitFlag()) && billProductPlanVo.getUsageLimit().compareTo(BigDecimal.ONE) < 0) {
                logger.warn("[用量维度的限量不能小于1]");
                throw new BillServiceException(CustomizeExceptionEnum.MEASURE_EXCEPTION.getCode(), CustomizeExceptionEnum.MEASURE_EXCEPTION.getMessage());
            }
        }
        billProductPlanVo.setCreateTime(date);
        billProductPlanVo.setUpdateTime(date);

        return true;
    }

    /**
     * 更新定价参数处理
     *
     * @param billProductPlanVo
     * @return
     */
    private BillProductPlanVo handUpdatePlan(BillProductPlanVo billProductPlanVo) {
        // Updates skip verifyAddPlan, so they get no validation and no createTime; only the update
        // time is refreshed.
        billProductPlanVo.setUpdateTime(new Date());

        // A usage plan without a limit drops any leftover limit, billing period and carry-over
        // setting, so stale values are not written back.
        if (BillTypeEnum.INVOLVED_USAGE.getCode().equals(billProductPlanVo.getBillType()) && CommonConstant.ZERO.equals(billProductPlanVo.getUsageLimitFlag())) {
            billProductPlanVo.setUsageLimit(BigDecimal.ZERO);
            billProductPlanVo.setBillingPeriod("");
            billProductPlanVo.setTransferNextPeriod(CommonConstant.ZERO);
        }
        // A plan not tied to usage loses every usage-limit field, and the next block also clears
        // its tier pricing.
        if (BillTypeEnum.UNINVOLVED.getCode().equals(billProductPlanVo.getBillType())) {
            billProductPlanVo.setUsageLimitFlag(CommonConstant.ZERO);
            billProductPlanVo.setUsageLimit(BigDecimal.ZERO);
            billProductPlanVo.setBillingPeriod("");
            billProductPlanVo.setTransferNextPeriod(CommonConstant.ZERO);
        }
        if (BillTypeEnum.UNINVOLVED.getCode().equals(billProductPlanVo.getBillType())) {
            billProductPlanVo.setStepValuationType(CommonConstant.ZERO);
            billProductPlanVo.setPriceSteps("");
        }
        logger.info("[billProductPlanVo:]{}", JSON.toJSONString(billProductPlanVo));
        logger.info("[执行更新]");
        return billProductPlanVo;
    }


    /**
     * Builds a sequential code. queryCode returns an existing code with the prefix, and the number
     * after the prefix is incremented, so "P01_3" gives "P01_4". When nothing matches or the tail
     * is not an integer, the result is the prefix plus ONE. synchronized only serializes calls on
     * this instance.
     */
    private synchronized String getPlanCode(Long productRecordId) {
        BillProduct billProduct = productMapper.selectById(productRecordId);
        String code = billProduct.getCode() + PLAN_CODE_SUFFIX;

        String planCode = billProductPlanMapper.queryCode(code);
        if (StringUtils.isEmpty(planCode)) {
            return code + CommonConstant.ONE;
        } else {
            Integer data = null;
            try {
                // String.split reads the prefix as a regular expression; for "P01_3" and prefix
                // "P01_", element 1 is "3".
                String[] split = planCode.split(code);
                data = Integer.valueOf(split[1]);
            } catch (Exception e) {
                logger.error("[查询定价编码格式有误]planCode:{}", planCode);
                return code + CommonConstant.ONE;
            }

            data++;

            return code + data;
        }
    }

    /**
     * Does not check existing codes; uniqueness relies on the random suffix. A missing product
     * makes selectById return null, and the call then fails with an exception.
     */
    private String getUniquePlanCode(Long productRecordId) {
        BillProduct billProduct = productMapper.selectById(productRecordId);
        String code = billProduct.getCode() + PLAN_CODE_SUFFIX;

        return code + CommonUtil.generateShortUuid();
    }

    /**
     * 删除产品定价
     *
     * @param recordId
     * @return
     */
    public boolean delProductPlan(Long recordId) {
        logger.info("[删除产品定价] recordId:{}", recordId);

        // Returns whether the mapper reported the row as removed; a missing recordId yields false.
        boolean boo = deleteById(recordId);
        logger.info("[删除产品定价完成]boo:{}", boo);
        return boo;

    }

    /**
     * 查询产品对应定价列表
     *
     * @param productRecordId
     * @return
     */
    public Page queryProductPlanList(Long productRecordId, Integer current, Integer size) {
        logger.info("[查询产品对应定价列表]productRecordId:{}", productRecordId);
        Page page = new Page();
        page.setCurrent(current);
        page.setSize(size);

        // This wrapper is only used for the total count, which covers non-deleted plans of the
        // product; the page rows come from a separate mapper query.
        Wrapper<BillProductPlan> ew = new EntityWrapper().eq("product_record_id", productRecordId)
                .eq("is_delete", FlagEnum.NORMAL.getCode()).orderBy("create_time", false);
        // Turns the 1-based page number into a row offset, so page 3 with size 10 starts at row
        // 20; the Page object keeps the original page number set above.
        current = (current - 1) * size;
        int total = selectCount(ew);
        List<BillProductPlan> billProductPlans = billProductPlanMapper.selectProductPlanList(productRecordId, current, size);
        page.setRecords(billProductPlans);
        page.setTotal(total);
        return page;
    }

    /**
     * 根据产品id查询定价选购信息
     *
     * @param productRecordId
     * @return
     */
    public BillPurchasePlanModel queryPurchasePlanInfo(Long productRecordId) {
        logger.info("[根据产品id查询定价选购信息] productRecordId:{}", productRecordId);
        BillPurchasePlanModel billPurchasePlanModel = billProductPlanMapper.queryPurchasePlanInfo(productRecordId);
        // Returns null when the product has no purchase data, so callers must handle a null
        // result.
        if (ObjectUtils.isEmpty(billPurchasePlanModel)) {
            logger.warn("[该产品id无匹配定价数据]");
            return null;
        }
        List<String> featureNames = productMapper.selectFeatureNameList(productRecordId);
        billPurchasePlanModel.setProductFeatureList(featureNames);
        List<PurchasePlanInfo> purchasePlanInfoList = billPurchasePlanModel.getPurchasePlanInfoList();
        // Each entry is updated in place by handPriceDesc; the entries share no state, so
        // processing them in parallel leaves the result unchanged.
        purchasePlanInfoList.parallelStream().forEach(this::handPriceDesc);
        return billPurchasePlanModel;
    }

    @Override
    public BillProductPlanModel queryPlanInfoById(Long recordId) {
        logger.info("[执行根据定价id查询定价信息接口]recordId:{}", recordId);
        BillProductPlanModel model = billProductPlanMapper.queryPlanInfoById(recordId);
        return model;
    }

    @Override
    public List<BillProductPlanModel> addProductPlanAll(List<BillProductPlanVo> billProductPlanVoList) {
        logger.info("[批量新增产品定价]addProductPlanAll:{}", JSON.toJSONString(billProductPlanVoList));
        List<BillProductPlanModel> list = new ArrayList<>();
        billProductPlanVoList.forEach(billProductPlanVo -> {
            // A delete flag of 1 removes the plan by recordId and adds nothing to the result, so
            // the returned list can be shorter than the input.
            if (billProductPlanVo.getIsDeleteOpt() == 1) {
                delProductPlan(billProductPlanVo.getRecordId());
            } else {
                list.add(addProductPlan(billProductPlanVo));
            }
        });
        return list;
    }

    @Override
    public List<BillProductPlanModel> queryAllProductPlan(Long productRecordId) {
        List<BillProductPlanModel> list = billProductPlanMapper.queryAllProductPlan(productRecordId);
        return list;
    }

    @Override
    public List<BillProductPlanModel> queryUniquePlan(String productCode, String industry, String measureCode, BigDecimal usageLimit, Integer billType, String billingPeriod) {
        List<BillProductPlanModel> list = billProductPlanMapper.queryUniquePlan(productCode, industry, measureCode, usageLimit, billType, billingPeriod);
        return list;
    }

    /**
     * 处理月费，初装费，实际金额
     *
     * @param item
     * @return
     */
    public PurchasePlanInfo handPriceDesc(PurchasePlanInfo item) {

        // The pay type decides the amounts. Paying ahead per order charges the fixed price once
        // with no recurring charge. Paying ahead per period charges the fixed price now and also
        // shows it as recurring. Paying in arrears charges zero now and shows the fixed price as
        // recurring. Any other pay type leaves the item unchanged.
        if (PayTypeEnum.IN_ADVANCE_ORDER.getCode().equals(item.getPayType())) {
            item.setOrderAmount(item.getFixedPrice());
            item.setRecurringChargeDesc(null);
        }
        if (PayTypeEnum.IN_ADVANCE_PERIOD.getCode().equals(item.getPayType())) {
            item.setOrderAmount(item.getFixedPrice());
            item.setRecurringChargeDesc(item.getFixedPrice().toString());
        }
        if (PayTypeEnum.IN_ARREAR.getCode().equals(item.getPayType())) {
            item.setOrderAmount(new BigDecimal(CommonConstant.ZERO));
            item.setRecurringChargeDesc(item.getFixedPrice().toString());
        }
        return item;
    }


}
