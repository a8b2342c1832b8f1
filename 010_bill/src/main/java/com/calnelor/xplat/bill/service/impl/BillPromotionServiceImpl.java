/*
 * Manages promotional campaigns attached to a product package: creating and editing them,
 * switching them on and off, deleting, listing, showing detail and logs, choosing which ones apply
 * to a cart item, and counting their use. Edits go through saveOrUpdate, which first loads the
 * active package, then validates the request and clears fields that don't belong to its type, then
 * either rewrites or inserts the promotion and its child rows, and finally writes a log entry. All
 * child tables (rule, gift features, company refs, order refs, usage statistics) are keyed by
 * promotion_id. Any order ref blocks edits and deletes. Usage counters change only through an
 * optimistic compare-and-set loop.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.dto.ProductPackageDto;
import com.calnelor.xplat.bill.entity.BillLog;
import com.calnelor.xplat.bill.entity.BillProductPackage;
import com.calnelor.xplat.bill.entity.BillPromotion;
import com.calnelor.xplat.bill.entity.GiftProductFeature;
import com.calnelor.xplat.bill.entity.PromotionCompanyRef;
import com.calnelor.xplat.bill.entity.PromotionOrderRef;
import com.calnelor.xplat.bill.entity.PromotionRule;
import com.calnelor.xplat.bill.entity.PromotionUsageStatistics;
import com.calnelor.xplat.bill.enums.PromotionStatus;
import com.calnelor.xplat.bill.enums.PromotionType;
import com.calnelor.xplat.bill.exception.ParameterException;
import com.calnelor.xplat.bill.pojo.PromotionQueryCondition;
import com.calnelor.xplat.bill.repository.BillLogMapper;
import com.calnelor.xplat.bill.repository.BillProductPackageMapper;
import com.calnelor.xplat.bill.repository.BillPromotionMapper;
import com.calnelor.xplat.bill.repository.OrderMapper;
import com.calnelor.xplat.bill.repository.PromotionCompanyRefMapper;
import com.calnelor.xplat.bill.repository.PromotionOrderRefMapper;
import com.calnelor.xplat.bill.repository.PromotionRuleMapper;
import com.calnelor.xplat.bill.repository.PromotionUsageStatisticsMapper;
import com.calnelor.xplat.bill.service.api.IBillPromotionService;
import com.calnelor.xplat.bill.service.common.LoginUser;
import com.calnelor.xplat.bill.service.common.UniqueId;
import com.calnelor.xplat.bill.util.DateUtil;
import com.calnelor.xplat.bill.vo.AddPromotionModel;
import com.calnelor.xplat.bill.vo.ProductFeatureModel;
import com.calnelor.xplat.bill.vo.ProductPackagePageVo;
import com.calnelor.xplat.bill.vo.PromotionDetailMode;
import com.calnelor.xplat.bill.vo.PromotionLogsVo;
import com.calnelor.xplat.bill.vo.PromotionModelPage;
import com.calnelor.xplat.bill.vo.PromotionRuleModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 运营活动表 服务实现类
 * </p>
 *
 */
@Service
public class BillPromotionServiceImpl extends ServiceImpl<BillPromotionMapper, BillPromotion> implements IBillPromotionService {

    private static final Logger log = LoggerFactory.getLogger(BillPromotionServiceImpl.class);

    /**
     * Type tag written on every log entry created here; queryLogs filters on the same value, so
     * changing it hides earlier entries from queryLogs.
     */
    public static final int PROMOTION_LOG_TYPE = 10;

    @Autowired
    private BillProductPackageMapper productPackageMapper;

    @Autowired
    private PromotionRuleMapper promotionRuleMapper;

    @Autowired
    private PromotionOrderRefMapper promotionOrderRefMapper;

    @Autowired
    private PromotionCompanyRefMapper promotionCompanyRefMapper;

    @Autowired
    private PromotionUsageStatisticsMapper promotionUsageStatisticsMapper;

    @Autowired
    private BillLogMapper billLogMapper;

    @Autowired
    private GiftProductFeatureServiceImpl giftProductFeatureService;
    @Autowired
    private BillPromotionMapper promotionMapper;


    /**
     * Used only by usagePromotion to find the company behind an order when no distribution record
     * exists.
     */
    @Autowired
    private OrderMapper orderMapper;

    /**
     * Applies the rule-based filtering that queryAvailablePromotion runs as its final step.
     */
    @Autowired
    private PromotionRuleService promotionRuleService;

    /**
     * Runs in one transaction, so a ParameterException or database error rolls back every child
     * write and the log row. The package is loaded before check because check rejects a missing
     * package and compares the sales price with the package price. The returned id is the given
     * promotionId on the edit path and the newly generated id on the create path.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public long saveOrUpdate(AddPromotionModel promotionModel) {
        BillProductPackage billProductPackage = queryLinkPackage(promotionModel);
        check(promotionModel, billProductPackage);
        BillLog log = new BillLog();
        // A non-null id selects the edit path; check has already required that no order refs exist
        // and that the stored status is 0.
        if (promotionModel.getPromotionId() != null) {
            updated(promotionModel, billProductPackage);
            log.setOperateContent(LoginUser.getUserName() + "修改运营活动");
            log.setAssociateOrderId(promotionModel.getPromotionId());
        } else {
            long promotionId = save(promotionModel, billProductPackage);
            log.setOperateContent(LoginUser.getUserName() + "创建运营活动");
            log.setAssociateOrderId(promotionId);
        }
        log.setType(PROMOTION_LOG_TYPE);
        log.setCreateBy(LoginUser.getUserName());
        log.setCreateTime(new Date());
        billLogMapper.insert(log);
        // Both branches store the promotion id on the log, so returning it gives the caller the id
        // in either case.
        return log.getAssociateOrderId();
    }

    /**
     * Gift features and the rule row are deleted and then re-inserted from the request, so after
     * an edit they always mirror the submitted model. Company refs and usage statistics are reset
     * only when the apply range changes from 0 to 1.
     */
    private void updated(AddPromotionModel promotionModel, BillProductPackage linkPackage) {
        Wrapper<GiftProductFeature> condition = new EntityWrapper<>();
        condition.eq("promotion_id", promotionModel.getPromotionId());
        giftProductFeatureService.delete(condition);

        Wrapper<PromotionRule> condition1 = new EntityWrapper<>();
        condition1.eq("promotion_id", promotionModel.getPromotionId());
        promotionRuleMapper.delete(condition1);

        BillPromotion dbPromotion = selectById(promotionModel.getPromotionId());
        // Only the 0-to-1 transition deletes company refs and calls restGlobalUsage; every other
        // combination leaves those rows as they were.
        if (dbPromotion.getApplyRange().intValue() == 0 &&
                promotionModel.getApplyRange().intValue() == 1) {
            Wrapper<PromotionCompanyRef> condition2 = new EntityWrapper<>();
            condition2.eq("promotion_id", promotionModel.getPromotionId());
            promotionCompanyRefMapper.delete(condition2);

            promotionUsageStatisticsMapper.restGlobalUsage(promotionModel.getPromotionId());
        }

        // The JSON round trip copies properties with matching names from the model to the entity;
        // fields that check set to null arrive as null.
        BillPromotion entity = JSON.parseObject(JSON.toJSONString(promotionModel), BillPromotion.class);
        entity.setId(promotionModel.getPromotionId());
        entity.setContent(generateContent(promotionModel, linkPackage));
        entity.setUpdateTime(new Date());
        entity.setUpdateBy(LoginUser.getUserName());
        // MyBatis-Plus updateById skips null properties by default, so the type-specific fields
        // nulled by check would not be written by updateById alone; the mapper's clear runs on the
        // same id first.
        clear(entity);
        updateById(entity);

        // Children are re-inserted under the existing id, after the deletes at the top of this
        // method.
        insertRule(promotionModel, promotionModel.getPromotionId());
        insertProductFeatures(promotionModel, promotionModel.getPromotionId());
    }

    private void clear(BillPromotion promotionModel) {
        promotionMapper.clear(promotionModel.getId());
    }


    /**
     * Matches on recordId with status 0 and isDelete 0; returns null when no such package exists,
     * which check turns into an error.
     */
    private BillProductPackage queryLinkPackage(AddPromotionModel promotionModel) {
        BillProductPackage condition = new BillProductPackage();
        condition.setRecordId(promotionModel.getPackageId());
        condition.setStatus(0);
        condition.setIsDelete(0);
        return productPackageMapper.selectOne(condition);
    }

    /**
     * The code and content are built before the insert. MyBatis-Plus insert fills the generated id
     * into the entity, and the rule, gift features and usage row are written with that id
     * afterwards.
     */
    private long save(AddPromotionModel promotionModel, BillProductPackage billProductPackage) {
        String promotionCode = generateCode();
        String promotionContent = generateContent(promotionModel, billProductPackage);
        BillPromotion billPromotion = JSON.parseObject(JSON.toJSONString(promotionModel), BillPromotion.class);
        billPromotion.setPromotionCode(promotionCode);
        billPromotion.setContent(promotionContent);
        billPromotion.setCreateBy(LoginUser.getUserName());
        // A start date equal to today makes the promotion active at once. A later start date keeps
        // whatever status was copied from the model; earlier dates were already rejected by
        // checkPromotionDate.
        if (DateUtil.toLocalDate(billPromotion.getStartDate()).isEqual(LocalDate.now())) {
            billPromotion.setPromotionStatus(PromotionStatus.ACTIVE.getValue());
        }
        insert(billPromotion);
        insertRule(promotionModel, billPromotion.getId());
        insertProductFeatures(promotionModel, billPromotion.getId());
        initUsage(promotionModel, billPromotion.getId());
        return billPromotion.getId();
    }

    /**
     * Creates the single statistics row per promotion that updateUsageStatistics later reads and
     * updates. usageTotal starts at 0; total starts at 0 when the apply range is 0 and at -1 for
     * any other range.
     */
    private void initUsage(AddPromotionModel promotionModel, Long promotionId) {
        Integer applyRange = promotionModel.getApplyRange();
        PromotionUsageStatistics usageStatistics = new PromotionUsageStatistics();
        usageStatistics.setTotal(0);
        usageStatistics.setUsageTotal(0);
        usageStatistics.setPromotionId(promotionId);
        if (applyRange.intValue() != 0) {
            usageStatistics.setTotal(-1);
        }
        promotionUsageStatisticsMapper.insert(usageStatistics);
    }

    /**
     * Nothing is inserted when the request has no rule. A non-empty package id list is stored as
     * one comma-joined string, for example [3, 17] becomes "3,17", which getRule splits back into
     * numbers.
     */
    private void insertRule(AddPromotionModel promotionModel, long billPromotionId) {
        PromotionRuleModel promotionRuleModel = promotionModel.getPromotionRuleModel();
        if (promotionRuleModel != null) {
            PromotionRule ruleEntity = JSON.parseObject(JSON.toJSONString(promotionRuleModel), PromotionRule.class);
            if (!CollectionUtils.isEmpty(promotionRuleModel.getPackageIds())) {
                String packageIds = promotionRuleModel.getPackageIds().stream().map(packageId -> packageId + "").collect(Collectors.joining(","));
                ruleEntity.setPackageId(packageIds);
            }
            ruleEntity.setPromotionId(billPromotionId);
            promotionRuleMapper.insert(ruleEntity);
        }
    }

    /**
     * Writes gift rows only for FULL_GIFT_PRODUCT promotions with at least one feature. For other
     * types, check has already set the feature list to null, so this method writes nothing for
     * them.
     */
    private void insertProductFeatures(AddPromotionModel promotionModel, long billPromotionId) {
        if (promotionModel.getPromotionType() == PromotionType.FULL_GIFT_PRODUCT.getValue() &&
                !CollectionUtils.isEmpty(promotionModel.getProductFeatures())) {
            List<ProductFeatureModel> productFeatureModels = promotionModel.getProductFeatures();
            List<GiftProductFeature> productFeatureList = new ArrayList<>(productFeatureModels.size());
            for (ProductFeatureModel productFeatureModel : productFeatureModels) {
                GiftProductFeature giftProductFeature = new GiftProductFeature();
                giftProductFeature.setPromotionId(billPromotionId);
                giftProductFeature.setFeatureCode(productFeatureModel.getFeatureCode());
                giftProductFeature.setFeatureName(productFeatureModel.getFeatureName());
                productFeatureList.add(giftProductFeature);
            }
            giftProductFeatureService.insertBatch(productFeatureList);
        }
    }

    /**
     * Builds the display text per type. For example, FULL_REDUCTION with min 100 and discount 20
     * gives "满100减20"; FULL_GIFT_TIME with 3 and unit 1 gives "赠送服务周期3月". Any type not matched by
     * a branch falls to the last case, which reads the package price and the sales price.
     */
    private String generateContent(AddPromotionModel promotionModel, BillProductPackage billProductPackage) {
        PromotionType promotionType = PromotionType.fromValue(promotionModel.getPromotionType());
        String content;
        if (promotionType == PromotionType.FULL_REDUCTION) {
            content = "满" + promotionModel.getMinAmount().toString() + "减" + promotionModel.getDiscountAmount().toString();
        } else if (promotionType == PromotionType.FULL_GIFT_TIME) {
            content = "赠送服务周期" + promotionModel.getGiftValue() + convertGiftUnit(promotionModel.getGiftUnit());
        } else if (promotionType == PromotionType.FULL_GIFT_PRODUCT) {
            StringBuilder sb = new StringBuilder("赠送");
            promotionModel.getProductFeatures().forEach(productFeatureModel -> sb.append(productFeatureModel.getFeatureName()).append(","));
            // Removes the trailing comma left by the loop; "赠送A,B," becomes "赠送A,B". check
            // guarantees the list is non-empty, so the last character is always that comma.
            sb.deleteCharAt(sb.length() - 1);
            content = sb.toString();
        } else {
            content = "原价:" + billProductPackage.getPackagePrice() + ",限时促销价:" + promotionModel.getSalesPrice();
        }

        return content;
    }

    /**
     * 0 maps to days and 1 to months; every other value maps to quarters. A null unit would fail
     * on unboxing, but check rejects a null unit for the only type that calls this.
     */
    private String convertGiftUnit(Integer giftUnit) {
        if (giftUnit == 0) {
            return "天";
        } else if (giftUnit == 1) {
            return "月";
        } else {
            return "季度";
        }
    }

    /**
     * Prefixes the UniqueId value with the current date as an eight-digit year-month-day string,
     * so codes generated on the same day share their leading digits.
     */
    private String generateCode() {
        String id = UniqueId.nextS();
        return DateTime.now().toString("yyyyMMdd") + id;
    }

    /**
     * Checks that apply only to edits run first. Then the package must exist, the fields required
     * by the promotion type must be present, and fields of other types are set to null so the
     * stored row only carries data for its own type. Dates and the optional rule are validated
     * last.
     */
    private void check(AddPromotionModel promotionModel, BillProductPackage billProductPackage) {
        if (promotionModel.getPromotionId() != null) {
            Wrapper<PromotionOrderRef> condition = new EntityWrapper<>();
            condition.eq("promotion_id", promotionModel.getPromotionId());
            // Any order ref, whatever its status, means the promotion has been used and can no
            // longer be edited.
            if (promotionOrderRefMapper.selectCount(condition) > 0) {
                throw new ParameterException("运营活动已被使用，不能修改!");
            }
            BillPromotion dbPromotion = selectById(promotionModel.getPromotionId());
            // Only a stored status of exactly 0 allows editing; a missing row fails the same way.
            if (dbPromotion == null || (dbPromotion.getPromotionStatus() != 0)) {
                throw new ParameterException("运营活动状态不为待生效，不能修改!");
            }
        }
        PromotionType promotionType = PromotionType.fromValue(promotionModel.getPromotionType());
        if (billProductPackage == null) {
            throw new ParameterException("关联套餐包不存在!");
        }
        if (promotionType == PromotionType.FULL_REDUCTION) {
            if (promotionModel.getMinAmount() == null || promotionModel.getDiscountAmount() == null) {
                throw new ParameterException("门槛金额跟优惠金额不能为空");
            }
            // The discount may equal the threshold but not exceed it: min 100 with discount 120 is
            // rejected, and 100 with 100 passes.
            if (promotionModel.getDiscountAmount().compareTo(promotionModel.getMinAmount()) > 0) {
                throw new ParameterException("优惠金额必须小于等于门槛金额");
            }
            promotionModel.setGiftValue(null);
            promotionModel.setGiftUnit(null);
            promotionModel.setProductFeatures(null);
            promotionModel.setSalesPrice(null);
        } else if (promotionType == PromotionType.FULL_GIFT_TIME) {
            if (promotionModel.getGiftValue() == null || promotionModel.getGiftUnit() == null) {
                throw new ParameterException("买赠时间值跟单位不能为空");
            }
            promotionModel.setDiscountAmount(null);
            promotionModel.setMinAmount(null);
            promotionModel.setProductFeatures(null);
            promotionModel.setSalesPrice(null);
        } else if (promotionType == PromotionType.FULL_GIFT_PRODUCT) {
            List<ProductFeatureModel> productFeatureModels = promotionModel.getProductFeatures();
            if (CollectionUtils.isEmpty(productFeatureModels)) {
                throw new ParameterException("买赠功能包不能为空");
            }
            productFeatureModels.forEach(productFeatureModel -> {
                if (StringUtils.isBlank(productFeatureModel.getFeatureCode()) || StringUtils.isBlank(productFeatureModel.getFeatureName())) {
                    throw new ParameterException("买赠功能包不能为空");
                }
            });
            promotionModel.setDiscountAmount(null);
            promotionModel.setMinAmount(null);
            promotionModel.setSalesPrice(null);
            promotionModel.setGiftValue(null);
            promotionModel.setGiftUnit(null);
        } else {
            if (promotionModel.getSalesPrice() == null) {
                throw new ParameterException("促销价格不能为空");
            }
            if (promotionModel.getSalesPrice().compareTo(billProductPackage.getPackagePrice()) > 0) {
                throw new ParameterException("促销价格不能大于套餐包价格!");
            }
            promotionModel.setGiftValue(null);
            promotionModel.setGiftUnit(null);
            promotionModel.setDiscountAmount(null);
            promotionModel.setMinAmount(null);
            promotionModel.setProductFeatures(null);
        }

        checkPromotionDate(promotionModel);
        if (promotionModel.getPromotionRuleModel() != null) {
            PromotionRuleModel promotionRuleModel = promotionModel.getPromotionRuleModel();
            Integer registeredDaysStart = promotionRuleModel.getRegisteredDaysStart();
            Integer registeredDaysEnd = promotionRuleModel.getRegisteredDaysEnd();
            // The registered-day bounds must be both set or both empty.
            if ((registeredDaysStart != null && registeredDaysEnd == null) ||
                    (registeredDaysStart == null && registeredDaysEnd != null)) {
                throw new ParameterException("服务注册天数规则必须都为空或都不为空");
            }
            // Both bounds equal to zero gets its own message before the general ordering check
            // below.
            if (registeredDaysStart != null && registeredDaysStart == 0 && registeredDaysEnd == 0) {
                throw new ParameterException("服务注册天数规则不能同时为零");
            }
            // Unboxing registeredDaysEnd is safe here because the pairing check above guarantees
            // it is set whenever the start is. The range must strictly increase: start 30 and end
            // 30 is rejected.
            if (registeredDaysStart != null && registeredDaysStart >= registeredDaysEnd) {
                throw new ParameterException("服务注册天数规开始天数不能大于结束天数");
            }
            // Left days and expired days must also be both set or both empty.
            if ((promotionRuleModel.getOrderLeftDays() != null && promotionRuleModel.getOrderExpiredDays() == null) ||
                    (promotionRuleModel.getOrderExpiredDays() != null && promotionRuleModel.getOrderLeftDays() == null)) {
                throw new ParameterException("服务剩余天数必须都为空或都不为空");
            }
            if (promotionRuleModel.getOrderLeftDays() != null && promotionRuleModel.getOrderLeftDays() == 0 &&
                    promotionRuleModel.getOrderExpiredDays() != null && promotionRuleModel.getOrderExpiredDays() == 0) {
                throw new ParameterException("服务剩余天数跟服务过期天数不能同时为零");
            }
            // Rejects a rule whose registered-day range, expired days, order type and package ids
            // are all empty. Because of the pairing rule above, a null expired-days value implies
            // that left-days is null as well.
            if (registeredDaysStart == null && registeredDaysEnd == null &&
                    promotionRuleModel.getOrderExpiredDays() == null && promotionRuleModel.getOrderExpiredDays() == null &&
                    promotionRuleModel.getRuleOrderType() == null &&
                    CollectionUtils.isEmpty(promotionRuleModel.getPackageIds())) {
                throw new ParameterException("规则属性值都为空,不合法!");
            }
        }
    }

    /**
     * Also called by preCheck, so it must not depend on anything check sets up. When no stored
     * promotion is found, or the requested start date differs from the stored one, a start date
     * before today is rejected. An existing promotion keeping its unchanged start date may
     * therefore lie in the past. Dates are compared as whole days, so an end date equal to the
     * start date is allowed.
     */
    private void checkPromotionDate(AddPromotionModel promotionModel) {
        BillPromotion dbPromotion = selectById(promotionModel.getPromotionId());
        if ((dbPromotion == null || dbPromotion.getStartDate().compareTo(promotionModel.getStartDate()) != 0) &&
                LocalDate.now().isAfter(DateUtil.toLocalDate(promotionModel.getStartDate()))) {
            throw new ParameterException("活动生效日期不能在当前日期之前!");
        }
        if (DateUtil.toLocalDate(promotionModel.getEndDate()).isBefore(DateUtil.toLocalDate(promotionModel.getStartDate()))) {
            throw new ParameterException("活动失效日期必须大于等于生效日期");
        }
    }

    /**
     * Total count and page rows come from two separate mapper queries that share the same
     * condition object, which carries page and size.
     */
    @Override
    public PromotionModelPage queryBy(String promotionName, String packageName, Date createStartDate, Date createEndDate,
                                      Integer promotionType, Integer promotionStatus, String promotionCode, Integer page, Integer size) {

        PromotionModelPage promotionModelPage = new PromotionModelPage();

        PromotionQueryCondition condition = new PromotionQueryCondition(promotionName, packageName, createStartDate, createEndDate,
                promotionType, promotionStatus, promotionCode,
                page, size);
        log.info("query promotion condition = {}", condition);
        int count = promotionMapper.countBy(condition);
        promotionModelPage.setTotalCount(count);
        List<Map<String, Object>> data = promotionMapper.queryBy(condition);
        promotionModelPage.setPromotionModeList(JSON.parseArray(JSON.toJSONString(data), PromotionModelPage.PromotionMode.class));

        // hasOrder is set to true only when usageCount is positive; otherwise it keeps the default
        // of PromotionMode.
        promotionModelPage.getPromotionModeList().forEach(promotionMode -> {
            if (promotionMode.getUsageCount() != null && promotionMode.getUsageCount() > 0) {
                promotionMode.setHasOrder(true);
            }
        });
        return promotionModelPage;
    }

    /**
     * Flag 0 moves an ACTIVE promotion to NOT_ACTIVE; any other flag moves a NOT_ACTIVE promotion
     * to ACTIVE. Any other starting status is rejected. Status change and log entry share one
     * transaction.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void updateStatus(Long promotionId, Integer flag) {
        BillPromotion billPromotion = selectById(promotionId);
        Date updateStartDate = null;
        int status;
        if (billPromotion == null) {
            throw new ParameterException("运营活动不存在!");
        }
        String logContent = "";
        if (flag == 0) {
            if (billPromotion.getPromotionStatus() != PromotionStatus.ACTIVE.getValue()) {
                throw new ParameterException("停用运营活动必须是生效状态");
            }
            status = PromotionStatus.NOT_ACTIVE.getValue();
            logContent = logContent + LoginUser.getUserName() + "停用运营活动";
        } else {
            if (billPromotion.getPromotionStatus() != PromotionStatus.NOT_ACTIVE.getValue()) {
                throw new ParameterException("启用运营活动必须是未生效状态");
            }
            Date startDate = billPromotion.getStartDate();
            // Enabling early pulls a future start date forward to the current moment; otherwise
            // updateStartDate stays null when passed to the mapper.
            if (startDate.after(new Date())) {
                updateStartDate = new Date();
            }

            status = PromotionStatus.ACTIVE.getValue();
            logContent = logContent + LoginUser.getUserName() + "启用运营活动";
        }

        promotionMapper.updateStatus(promotionId, updateStartDate, status, LoginUser.getUserName());

        recordLog(logContent, promotionId);
    }

    /**
     * Writes the same kind of log entry that saveOrUpdate writes, so queryLogs lists status
     * changes together with edits.
     */
    private void recordLog(String logContent, Long promotionId) {
        BillLog log = new BillLog();
        log.setAssociateOrderId(promotionId);
        log.setType(PROMOTION_LOG_TYPE);
        log.setCreateBy(LoginUser.getUserName());
        log.setCreateTime(new Date());
        log.setOperateContent(logContent);
        billLogMapper.insert(log);
    }

    /**
     * The count uses a wrapper with LIKE filters added only for non-blank inputs, plus status 0
     * and is_delete 0. The rows come from a separate mapper query. Page is 1-based: page 3 with
     * size 10 gives offset 20.
     */
    @Override
    public ProductPackagePageVo queryLinkPackages(Integer page, Integer size, String packageName, String packageCode, String centerTenantName) {
        Wrapper<BillProductPackage> condition = new EntityWrapper<>();
        condition.like(StringUtils.isNotBlank(packageName), "name", packageName);
        condition.like(StringUtils.isNotBlank(packageCode), "code", packageCode);
        condition.like(StringUtils.isNotBlank(centerTenantName), "tenant_name", centerTenantName);
        condition.eq("status", Integer.valueOf(0))
                .eq("is_delete", Integer.valueOf(0));
        Integer count = productPackageMapper.selectCount(condition);
        int offset = (page - 1) * size;

        List<Map<String, Object>> data = productPackageMapper.queryBy(packageName, packageCode, centerTenantName, offset, size);
        ProductPackagePageVo productPackagePageVo = new ProductPackagePageVo();
        productPackagePageVo.setTotalCount(count);
        productPackagePageVo.setPackages(JSON.parseArray(JSON.toJSONString(data), ProductPackagePageVo.PackageVo.class));
        return productPackagePageVo;
    }

    /**
     * Only NOT_ACTIVE promotions without order refs can be deleted. The promotion and all of its
     * company refs, gift features, rule rows and statistics are then removed in one transaction.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void deletePromotion(Long promotionId) {
        BillPromotion billPromotion = selectById(promotionId);
        if (billPromotion == null || billPromotion.getPromotionStatus() != PromotionStatus.NOT_ACTIVE.getValue()) {
            throw new ParameterException("运营活动状态不是待生效,不能删除!");
        }
        Wrapper<PromotionOrderRef> condition = new EntityWrapper<>();
        condition.eq("promotion_id", promotionId);
        int count = promotionOrderRefMapper.selectCount(condition);
        if (count > 0) {
            throw new ParameterException("运营活动已被使用，不能删除!");
        }
        deleteById(promotionId);
        Map<String, Object> conditionMap = new HashMap<>();
        conditionMap.put("promotion_id", promotionId);
        promotionCompanyRefMapper.deleteByMap(conditionMap);

        giftProductFeatureService.deleteByMap(conditionMap);

        promotionRuleMapper.deleteByMap(conditionMap);

        promotionUsageStatisticsMapper.deleteByMap(conditionMap);

    }

    /**
     * Combines the stored promotion, its gift features, its linked package, its rule, and two
     * flags: linkOrder is true when any order ref exists and hasDis when any company ref exists.
     */
    @Override
    public PromotionDetailMode queryDetail(Long promotionId) {
        BillPromotion billPromotion = selectById(promotionId);
        if (billPromotion == null) {
            throw new ParameterException("运营活动不存在!");
        }
        PromotionDetailMode result = JSON.parseObject(JSON.toJSONString(billPromotion), PromotionDetailMode.class);
        result.setPromotionId(billPromotion.getId());

        Map<String, Object> conditionMap = new HashMap<>();
        conditionMap.put("promotion_id", promotionId);
        List<GiftProductFeature> productFeatureList = giftProductFeatureService.selectByMap(conditionMap);
        result.setProductFeatures(JSON.parseArray(JSON.toJSONString(productFeatureList), ProductFeatureModel.class));
        BillProductPackage productPackage = productPackageMapper.selectById(billPromotion.getPackageId());
        result.setLinkPackage(convert(productPackage));

        PromotionDetailMode.PromotionRuleVo promotionRuleVo = getRule(promotionId);
        result.setPromotionRuleVo(promotionRuleVo);
        int count = promotionOrderRefMapper.selectCount(new EntityWrapper<PromotionOrderRef>().eq("promotion_id", promotionId));
        result.setLinkOrder(count > 0);
        count = promotionCompanyRefMapper.selectCount(new EntityWrapper<PromotionCompanyRef>().eq("promotion_id", promotionId));
        result.setHasDis(count > 0);
        return result;
    }

    /**
     * Returns null when the promotion has no rule row. The comma-joined package ids are split back
     * into longs, for example "3,17" becomes [3, 17], and loaded in one query. A part that is not
     * a number makes parseLong throw NumberFormatException.
     */
    private PromotionDetailMode.PromotionRuleVo getRule(Long promotionId) {
        PromotionRule queryCondition = new PromotionRule();
        queryCondition.setPromotionId(promotionId);
        PromotionRule promotionRule = promotionRuleMapper.selectOne(queryCondition);
        if (promotionRule == null) {
            return null;
        } else {
            PromotionDetailMode.PromotionRuleVo result = new PromotionDetailMode.PromotionRuleVo();
            String packageIdStr = promotionRule.getPackageId();
            if (StringUtils.isNotBlank(packageIdStr)) {
                String[] packageIdArray = packageIdStr.split(",");
                List<Long> packageIds = new ArrayList<>(packageIdArray.length);
                for (int i = 0; i < packageIdArray.length; i++) {
                    packageIds.add(Long.parseLong(packageIdArray[i]));
                }
                List<Map<String, Object>> packageObj = productPackageMapper.queryByIds(packageIds);
                result.setRuleLinkPackages(JSON.parseArray(JSON.toJSONString(packageObj), ProductPackagePageVo.PackageVo.class));
            }
            result.setRegisteredDaysStart(promotionRule.getRegisteredDaysStart());
            result.setRegisteredDaysEnd(promotionRule.getRegisteredDaysEnd());
            result.setOrderExpiredDays(promotionRule.getOrderExpiredDays());
            result.setOrderLeftDays(promotionRule.getOrderLeftDays());
            result.setRuleOrderType(promotionRule.getRuleOrderType());
            return result;
        }
    }

    private ProductPackagePageVo.PackageVo convert(BillProductPackage productPackage) {
        ProductPackagePageVo.PackageVo packageVo = new ProductPackagePageVo.PackageVo();
        packageVo.setPackageName(productPackage.getName());
        packageVo.setAmount(productPackage.getPackagePrice());
        packageVo.setCenterTenantName(productPackage.getTenantName());
        packageVo.setPackageCode(productPackage.getCode());
        // The view's packageId is the package's recordId, the same key queryLinkPackage matches
        // against.
        packageVo.setPackageId(productPackage.getRecordId());
        return packageVo;
    }

    /**
     * Returns the entries written with PROMOTION_LOG_TYPE for this promotion, newest first by
     * create_time.
     */
    @Override
    public List<PromotionLogsVo> queryLogs(Long promotionId) {
        Wrapper<BillLog> condition = new EntityWrapper<>();
        condition.eq("associate_order_id", promotionId).eq("type", Integer.valueOf(PROMOTION_LOG_TYPE))
                .orderBy("create_time", false);
        List<BillLog> logs = billLogMapper.selectList(condition);
        List<PromotionLogsVo> result = new ArrayList<>(logs.size());
        logs.forEach(billLog -> {
            PromotionLogsVo promotionLogsVo = new PromotionLogsVo();
            promotionLogsVo.setCreateTime(billLog.getCreateTime());
            promotionLogsVo.setLogContent(billLog.getOperateContent());
            promotionLogsVo.setOperator(billLog.getCreateBy());
            result.add(promotionLogsVo);
        });
        return result;
    }

    /**
     * Only visibility and the audit fields are set, and updateById skips null properties, so every
     * other column keeps its value. No existence check is made first.
     */
    @Override
    public void updateDescStatus(Long promotionId, Integer status) {
        BillPromotion promotion = new BillPromotion();
        promotion.setId(promotionId);
        promotion.setDescriptionVisible(status);
        promotion.setUpdateTime(new Date());
        promotion.setUpdateBy(LoginUser.getUserName());
        updateById(promotion);
    }

    /**
     * Starts from the package's active promotions. Apply range 0 requires an unlocked, unused
     * company ref for the buyer's tax number; range 1 requires that the tax number has no order
     * ref for the promotion yet; any other range passes. A full-reduction promotion then needs
     * packagePrice × quantity ≥ minAmount, for example 50 × 3 = 150 against a threshold of 100
     * passes. The rule service filters the rest.
     */
    @Override
    public List<BillPromotion> queryAvailablePromotion(ShoppingCartServiceImpl.GoodsPojo goodsPojo, BigDecimal packagePrice) {
        Wrapper<BillPromotion> condition = new EntityWrapper<>();
        condition.eq("promotion_status", Integer.valueOf(PromotionStatus.ACTIVE.getValue())).eq("package_id", goodsPojo.getPackageId());
        List<BillPromotion> billPromotionList = selectList(condition);
        log.info("查询packageId=[{}]所有可用运营活动 = {}", goodsPojo.getPackageId(), billPromotionList);
        billPromotionList = billPromotionList.stream().filter(billPromotion -> {
            if (billPromotion.getApplyRange().intValue() == 0) {
                return hasProvide(goodsPojo.getTaxNum(), billPromotion.getId());
            } else if (billPromotion.getApplyRange().intValue() == 1) {
                return (!usedRecord(goodsPojo.getTaxNum(), billPromotion.getId()));
            }
            return true;
        }).filter(billPromotion -> {
            if (billPromotion.getPromotionType() == PromotionType.FULL_REDUCTION.getValue()) {
                BigDecimal orderAmount = packagePrice.multiply(new BigDecimal(goodsPojo.getPurchaseQuantity()));
                return orderAmount.compareTo(billPromotion.getMinAmount()) >= 0;
            }
            return true;
        }).collect(Collectors.toList());

        billPromotionList = promotionRuleService.filter(billPromotionList, goodsPojo.getCompanyId(), goodsPojo.getTaxNum());

        return billPromotionList;
    }

    /**
     * Counts order refs of any status, so even an order not yet marked as used blocks a repeat for
     * range-1 promotions.
     */
    private boolean usedRecord(String taxNum, Long promotionId) {
        Wrapper<PromotionOrderRef> condition = new EntityWrapper<>();
        condition.eq("tax_num", taxNum).eq("promotion_id", promotionId);
        return promotionOrderRefMapper.selectCount(condition) > 0;
    }

    /**
     * Requires ref_status 0 and lock_status 0, so a company ref that is already used or locked
     * makes a range-0 promotion unavailable.
     */
    private boolean hasProvide(String taxNum, Long promotionId) {
        Wrapper<PromotionCompanyRef> condition = new EntityWrapper<>();
        condition.eq("ref_status", Integer.valueOf(0)).eq("lock_status", Integer.valueOf(0))
                .eq("promotion_id", promotionId).eq("tax_num", taxNum);
        return promotionCompanyRefMapper.selectCount(condition) > 0;
    }

    @Override
    public BillPromotion queryByCode(String code) {
        Wrapper<BillPromotion> wrapper = new EntityWrapper<BillPromotion>()
                .eq("promotion_code", code);
        return this.selectOne(wrapper);
    }

    /**
     * Does nothing when the order has no promotion ref. The ref is flipped from status 0 to 1 by a
     * conditional update, so a second call for the same order updates zero rows and returns before
     * any counter changes. This makes repeated calls safe against double counting.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void usagePromotion(Long orderId) {
        PromotionOrderRef condition = new PromotionOrderRef();
        condition.setOrderId(orderId);
        PromotionOrderRef usageLog = promotionOrderRefMapper.selectOne(condition);
        if (usageLog == null) {
            return;
        }
        PromotionOrderRef updatePromotionOrderRef = new PromotionOrderRef();
        updatePromotionOrderRef.setRefStatus(1L);
        Wrapper<PromotionOrderRef> updateCondition = new EntityWrapper<>();
        updateCondition.eq("ref_status", Integer.valueOf(0)).eq("id", usageLog.getId());
        Integer updateCount = promotionOrderRefMapper.update(updatePromotionOrderRef, updateCondition);
        if (updateCount == 0) {
            log.warn("订单[{}] 使用的优惠活动[{}]逻辑已处理!", orderId, usageLog);
            return;
        }
        // Adds 1 to usageTotal (flag 1) through the compare-and-set loop, starting from attempt 0.
        updateUsageStatistics(usageLog.getPromotionId(), 1, 1, false, 0);
        Long companyRefId = usageLog.getDisRecordId();
        // A distribution record id of -1 means the company was never given this promotion, so a
        // used company ref is created from the order's company data. Its usage end is the
        // promotion's end date.
        if (companyRefId == -1) {
            //没有分发记录时新建企业关联记录
            Map<String, String> company = orderMapper.queryCompanyByOrderId(orderId);
            PromotionCompanyRef promotionCompanyRef = new PromotionCompanyRef();
            promotionCompanyRef.setCompanyName(company.get("companyName"));
            promotionCompanyRef.setTaxNum(company.get("taxNum"));
            promotionCompanyRef.setDisTime(new Date());
            promotionCompanyRef.setRefStatus(1);
            promotionCompanyRef.setUsageTime(new Date());
            promotionCompanyRef.setPromotionId(usageLog.getPromotionId());
            promotionCompanyRef.setCreateBy("admin");
            BillPromotion promotion = selectById(usageLog.getPromotionId());
            promotionCompanyRef.setUsageEndTime(promotion.getEndDate());
            promotionCompanyRefMapper.insert(promotionCompanyRef);
        } else {
            // An existing distribution record is marked used and unlocked in place.
            PromotionCompanyRef updatePromotionCompanyRef = new PromotionCompanyRef();
            updatePromotionCompanyRef.setId(companyRefId);
            updatePromotionCompanyRef.setLockStatus(0);
            updatePromotionCompanyRef.setUsageTime(new Date());
            updatePromotionCompanyRef.setRefStatus(1);
            promotionCompanyRefMapper.updateById(updatePromotionCompanyRef);
        }
    }

    /**
     * Optimistic increment. The counter chosen by flag (0 for total, 1 for usageTotal) is written
     * as the read value plus incrementCount, but only where the column still holds the read value.
     * For example, reading 4 and incrementing by 1 writes 5 where usage_total = 4. If another
     * writer got there first, zero rows change and the method recurses to read again.
     */
    @Override
    public void updateUsageStatistics(Long promotionId, Integer flag, int incrementCount, boolean quit, int count) {
        // Recursion ends after the first successful update (quit is true) or once count passes 5,
        // so at most six attempts are made starting from count 0. If all six miss, the row is left
        // unchanged and only the warning below records it.
        if (!quit && count <= 5) {
            PromotionUsageStatistics condition = new PromotionUsageStatistics();
            condition.setPromotionId(promotionId);
            PromotionUsageStatistics db = promotionUsageStatisticsMapper.selectOne(condition);
            if (db == null) {
                log.warn("运营活动[{}]统计信息不存在", promotionId);
                return;
            }
            PromotionUsageStatistics updateEntity = new PromotionUsageStatistics();
            Wrapper<PromotionUsageStatistics> updateCondition = new EntityWrapper<>();
            updateCondition.eq("promotion_id", promotionId);
            if (flag == 0) {
                updateEntity.setTotal(db.getTotal() + incrementCount);
                updateCondition.eq("total", db.getTotal());
            } else if (flag == 1) {
                updateEntity.setUsageTotal(db.getUsageTotal() + incrementCount);
                updateCondition.eq("usage_total", db.getUsageTotal());
            } else {
                log.warn("不合法的flag[{}]", flag);
                return;
            }
            Integer updateCount = promotionUsageStatisticsMapper.update(updateEntity, updateCondition);
            // After a successful update this still recurses one more time, so the end-of-update
            // warning is also logged on success.
            updateUsageStatistics(promotionId, flag, incrementCount, (updateCount > 0), ++count);
        } else {
            log.warn("更新运营活动[{}]统计信息结束!, quit = {}, count = {}", promotionId, quit, count);
        }
    }

    /**
     * Returns type, description and visibility for the package's ACTIVE promotions only.
     */
    @Override
    public List<ProductPackageDto.PromotionInfo> queryByPackageId(Long packageId) {
        Wrapper<BillPromotion> condition = new EntityWrapper<>();
        condition.eq("package_id", packageId);
        condition.eq("promotion_status", Integer.valueOf(PromotionStatus.ACTIVE.getValue()));
        List<BillPromotion> billPromotionList = promotionMapper.selectList(condition);
        List<ProductPackageDto.PromotionInfo> result = new ArrayList<>(billPromotionList.size());
        billPromotionList.forEach(billPromotion -> {
            ProductPackageDto.PromotionInfo promotionInfo = new ProductPackageDto.PromotionInfo();
            promotionInfo.setDescriptionVisible(billPromotion.getDescriptionVisible());
            promotionInfo.setPromotionDesc(billPromotion.getPromotionDesc());
            promotionInfo.setPromotionType(billPromotion.getPromotionType());
            result.add(promotionInfo);
        });
        return result;
    }

    /**
     * Advisory only: overlaps set pass to false and return a tip instead of throwing. Other
     * promotions of the same package and type are compared regardless of status, and the promotion
     * being edited is excluded by its id.
     */
    @Override
    public AddPromotionModel.PreCheckResult preCheck(AddPromotionModel promotionModel) {
        checkPromotionDate(promotionModel);
        Wrapper<BillPromotion> condition = new EntityWrapper<>();
        condition.eq("package_id", promotionModel.getPackageId()).eq("promotion_type", promotionModel.getPromotionType());
        if (promotionModel.getPromotionId() != null) {
            condition.ne("id", promotionModel.getPromotionId());
        }
        List<BillPromotion> dbPromotionList = selectList(condition);
        AddPromotionModel.PreCheckResult result = new AddPromotionModel.PreCheckResult();
        result.setPass(true);
        for (BillPromotion dbPromotion : dbPromotionList) {
            Date dbStartDate = dbPromotion.getStartDate();
            // End dates are extended to 23:59:59.999 so a promotion ending on a given day still
            // overlaps one starting that day. For example, days 1–10 and days 10–20 overlap. Start
            // dates are used with their stored time.
            Date dbEndDate = new DateTime(dbPromotion.getEndDate()).withTime(23, 59, 59, 999).toDate();
            Date startDate = promotionModel.getStartDate();
            Date endDate = new DateTime(promotionModel.getEndDate()).withTime(23, 59, 59, 999).toDate();
            // The ranges overlap when each one starts no later than the other ends. Each overlap
            // overwrites the tip, so the message names the last overlapping promotion in list
            // order.
            if ((startDate.compareTo(dbEndDate) <= 0 && dbStartDate.compareTo(endDate) <= 0)) {
                BillProductPackage productPackage = productPackageMapper.selectById(dbPromotion.getPackageId());
                String tip = "套餐包【" + productPackage.getName() + "】已有相同类型的运营活动,活动编号为:" + dbPromotion.getPromotionCode() + "。是否继续创建?";
                result.setTip(tip);
                result.setPass(false);
            }
        }
        return result;
    }
}
