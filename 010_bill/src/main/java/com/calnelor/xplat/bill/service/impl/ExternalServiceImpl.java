/*
 * Answers billing queries from outside callers and builds a Kill Bill catalog from database rows.
 * Catalog building reads products, one-time plans and recurring plans, fetching the two plan kinds
 * in concurrent tasks. It turns each row into Kill Bill catalog objects and adds per-plan price
 * lists, usage units and one fixed set of plan rules. Service checks resolve a company from a tax
 * number or id, then narrow its opened products by feature code and attribute code; a separate
 * path for the tenant named by bgyTenantCode can close an order whose metered amount is used up.
 * Usage queries gather package and by-use usage concurrently and keep only records whose date
 * range covers today, while the expiry query filters order details by contract number, status, end
 * date and purchase code and pages them in memory. The class-level transactional setting rolls
 * back on any exception.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.plugins.Page;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.calnelor.xplat.bill.constant.CommonConstant;
import com.calnelor.xplat.bill.dto.ContractOrderInfoDto;
import com.calnelor.xplat.bill.dto.OrderDetailExtDto;
import com.calnelor.xplat.bill.dto.OrderDetailWithExtDto;
import com.calnelor.xplat.bill.dto.ProductFeatureInfoDto;
import com.calnelor.xplat.bill.dto.ProductInfoDto;
import com.calnelor.xplat.bill.dto.UsageInfoDto;
import com.calnelor.xplat.bill.entity.BillPlanUsage;
import com.calnelor.xplat.bill.entity.BillProductPlan;
import com.calnelor.xplat.bill.entity.Order;
import com.calnelor.xplat.bill.enums.BillTypeEnum;
import com.calnelor.xplat.bill.enums.BilllingCycleFlagEnum;
import com.calnelor.xplat.bill.enums.CustomizeExceptionEnum;
import com.calnelor.xplat.bill.enums.IsStepPriceEnum;
import com.calnelor.xplat.bill.enums.Message;
import com.calnelor.xplat.bill.enums.OrderStatusEnum;
import com.calnelor.xplat.bill.enums.ServiceActiveFlagEnum;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.exception.BusinessException;
import com.calnelor.xplat.bill.model.BillUsageCarryOverModel;
import com.calnelor.xplat.bill.model.BillUsageModel;
import com.calnelor.xplat.bill.model.BillUsagePackageModel;
import com.calnelor.xplat.bill.model.OrderDetailMeasureModel;
import com.calnelor.xplat.bill.model.OrderDetailModel;
import com.calnelor.xplat.bill.model.catalog.dto.PlanDto;
import com.calnelor.xplat.bill.model.catalog.dto.ProductDto;
import com.calnelor.xplat.bill.model.catalog.dto.StepPriceDto;
import com.calnelor.xplat.bill.repository.BillPlanUsageMapper;
import com.calnelor.xplat.bill.repository.BillProductAttributeLinkMapper;
import com.calnelor.xplat.bill.repository.BillProductAttributeMapper;
import com.calnelor.xplat.bill.repository.BillProductFeatureMapper;
import com.calnelor.xplat.bill.repository.BillProductMapper;
import com.calnelor.xplat.bill.repository.BillProductPlanMapper;
import com.calnelor.xplat.bill.repository.CompanyKbAccountMapper;
import com.calnelor.xplat.bill.repository.CompanyMapper;
import com.calnelor.xplat.bill.repository.OrderDetailMapper;
import com.calnelor.xplat.bill.repository.OrderMapper;
import com.calnelor.xplat.bill.response.Result;
import com.calnelor.xplat.bill.service.api.IBillUsageService;
import com.calnelor.xplat.bill.service.api.IExternalService;
import com.calnelor.xplat.bill.service.api.IOrderDetailMeasureService;
import com.calnelor.xplat.bill.util.DateUtil;
import com.calnelor.xplat.bill.util.SafeDateFormat;
import com.calnelor.xplat.bill.vo.BillOrderVo;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.apache.commons.lang3.time.DateUtils;
import org.killbill.billing.catalog.DefaultDuration;
import org.killbill.billing.catalog.DefaultFixed;
import org.killbill.billing.catalog.DefaultInternationalPrice;
import org.killbill.billing.catalog.DefaultPlan;
import org.killbill.billing.catalog.DefaultPlanPhase;
import org.killbill.billing.catalog.DefaultPrice;
import org.killbill.billing.catalog.DefaultPriceList;
import org.killbill.billing.catalog.DefaultPriceListSet;
import org.killbill.billing.catalog.DefaultProduct;
import org.killbill.billing.catalog.DefaultRecurring;
import org.killbill.billing.catalog.DefaultTier;
import org.killbill.billing.catalog.DefaultTieredBlock;
import org.killbill.billing.catalog.DefaultUnit;
import org.killbill.billing.catalog.DefaultUsage;
import org.killbill.billing.catalog.StandaloneCatalog;
import org.killbill.billing.catalog.api.BillingActionPolicy;
import org.killbill.billing.catalog.api.BillingAlignment;
import org.killbill.billing.catalog.api.BillingMode;
import org.killbill.billing.catalog.api.BillingPeriod;
import org.killbill.billing.catalog.api.Currency;
import org.killbill.billing.catalog.api.FixedType;
import org.killbill.billing.catalog.api.PhaseType;
import org.killbill.billing.catalog.api.Plan;
import org.killbill.billing.catalog.api.PlanAlignmentChange;
import org.killbill.billing.catalog.api.PlanAlignmentCreate;
import org.killbill.billing.catalog.api.Product;
import org.killbill.billing.catalog.api.ProductCategory;
import org.killbill.billing.catalog.api.TierBlockPolicy;
import org.killbill.billing.catalog.api.TimeUnit;
import org.killbill.billing.catalog.api.UsageType;
import org.killbill.billing.catalog.rules.DefaultCaseBillingAlignment;
import org.killbill.billing.catalog.rules.DefaultCaseCancelPolicy;
import org.killbill.billing.catalog.rules.DefaultCaseChangePlanAlignment;
import org.killbill.billing.catalog.rules.DefaultCaseChangePlanPolicy;
import org.killbill.billing.catalog.rules.DefaultCaseCreateAlignment;
import org.killbill.billing.catalog.rules.DefaultCasePriceList;
import org.killbill.billing.catalog.rules.DefaultPlanRules;
import org.killbill.billing.client.KillBillClientException;
import org.killbill.billing.client.RequestOptions;
import org.killbill.billing.client.api.gen.AccountApi;
import org.killbill.billing.client.model.Bundles;
import org.killbill.billing.client.model.gen.Bundle;
import org.killbill.billing.client.model.gen.Subscription;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * 外部接口服务实现类
 *
 */
@Transactional(rollbackFor = Exception.class)
@Service
public class ExternalServiceImpl implements IExternalService {

    private static Logger logger = LoggerFactory.getLogger(ExternalServiceImpl.class);

    /**
     * Read for the catalog's product list; setProductDetailMapper can replace it outside Spring
     * injection.
     */
    @Autowired
    private BillProductMapper productDetailMapper;

    @Autowired
    private BillProductPlanMapper productPlanMapper;

    /**
     * Supplies the usage rows whose code and name become the catalog units; setUsageMapper can
     * replace it.
     */
    @Autowired
    private BillPlanUsageMapper usageMapper;

    /**
     * Maps a tax number to a Kill Bill account id, read by queryOpening before it asks Kill Bill
     * for bundles.
     */
    @Autowired
    CompanyKbAccountMapper companyKbAccountMapper;
    /**
     * Kill Bill account client; queryOpening calls it with xpOptions as the request options to
     * fetch an account's bundles.
     */
    @Autowired
    private AccountApi accountApi;
    @Autowired
    private RequestOptions xpOptions;
    /**
     * Injected as the concrete class; queryOpening pages a company's orders through it.
     */
    @Autowired
    private BillOrderServiceImpl billOrderService;
    @Autowired
    private CompanyMapper companyMapper;
    @Autowired
    private BillProductFeatureMapper featureMapper;
    @Autowired
    private BillProductAttributeMapper attributeMapper;
    @Autowired
    private BillProductAttributeLinkMapper attributeLinkMapper;
    @Autowired
    private BillProductMapper productMapper;

    @Autowired
    private IBillUsageService billUsageService;

    @Autowired
    private OrderMapper orderMapper;

    @Autowired
    private OrderDetailMapper orderDetailMapper;

    @Autowired
    private BillProductFeatureMapper productFeatureMapper;

    /**
     * Gives the metered total, used and remaining amounts per order for the tenant path in
     * queryServiceStatus4BGY.
     */
    @Autowired
    private IOrderDetailMeasureService orderDetailMeasureService;

    /**
     * Page size passed to the order query in queryOpening, so all of a company's orders come back
     * in one page; buildTiers and queryOrderExpireList have parameters of the same name that hide
     * this field.
     */
    private int size = Integer.MAX_VALUE;

    /**
     * Key of the JSON array inside a plan's priceSteps text, read by useLadderPrice; text that is
     * not JSON or lacks this key makes buildPlans return null, so the plan is left out of the
     * catalog.
     */
    public static final String DATA_KEY = "data";

    /**
     * Appended to a plan name to name that plan's own price list, so a plan named P1 gets a list
     * called P1_PriceList holding only P1.
     */
    public static final String DEFAULT_CHILD_PRICE_SUFFIX = "_PriceList";


    /**
     * Parsed with SafeDateFormat each time a catalog is built; text the format cannot parse aborts
     * that build with a BillServiceException.
     */
    @Value("${catalog.effectiveDate}")
    private String effectiveDate;

    @Value("${catalog.catalogName}")
    private String catalogName;

    /**
     * Compared case-insensitively with attributeValueCode in queryServiceStatus to choose the
     * package-based check; the property has no default, so it must be configured for the service
     * to start.
     */
    @Value("${xforce.bgyTenantCode}")
    private String bgyTenantCode;

    /**
     * Package code whose presence among the tenant's order details makes queryServiceStatus answer
     * true at once, with no date or usage check.
     */
    @Value("${xforce.bgyFreePackageCode:BGY-TRIAL}")
    private String bgyFreePackageCode;

    /**
     * Package code that sends queryServiceStatus to the month-window and used-amount check in
     * queryServiceStatus4BGY.
     */
    @Value("${xforce.bgyMeasurePackageCode:BGY-MEASURE}")
    private String bgyMeasurePackageCode;


    /**
     * 内置mapper赋值
     *
     * @param productDetailMapper
     */
    void setProductDetailMapper(BillProductMapper productDetailMapper) {
        // Package-private, so code in the same package can set this mapper without going through
        // Spring injection.
        this.productDetailMapper = productDetailMapper;
    }

    /**
     * 内置mapper赋值
     *
     * @param usageMapper
     */
    void setUsageMapper(BillPlanUsageMapper usageMapper) {
        // Same as setProductDetailMapper, for the mapper that feeds the catalog units in
        // generateCatalogData.
        this.usageMapper = usageMapper;
    }

    /**
     * 查询产品目录集合列表
     *
     * @param tenantId
     * @param accountId
     * @return
     */
    @Override
    public StandaloneCatalog queryCatalogList(String tenantId, String accountId) {
        // Both arguments are only logged. Every call builds a new catalog from all products and
        // plans, with no caching between calls.
        logger.debug("[执行查询产品目录集合列表方法]tenantId:{},accountId:{}", tenantId, accountId);

        StandaloneCatalog standaloneCatalog = generateCatalogData();
        logger.debug("[执行查询产品目录集合列表方法完成]");
        return standaloneCatalog;
    }

    /**
     * 构造标准目录实体的参数，塞到standaloneCatalog中
     *
     * @return
     */
    private StandaloneCatalog generateCatalogData() {

        // The steps below fill in the effective date, currency, products, plans, price lists,
        // units and rules in that order. The DEFAULT price list made here is also handed to
        // buildPlansRule, so the rules point at the same list the catalog holds.
        StandaloneCatalog standaloneCatalog = new StandaloneCatalog();

        //组装生效日期
        Date date = null;
        try {
            // The date is parsed on each call, so a bad catalog.effectiveDate property shows up
            // only when a catalog is requested, as a BillServiceException with the
            // DATE_PARSE_EXCEPTION code and message.
            date = SafeDateFormat.get().parse(effectiveDate);
        } catch (ParseException e) {
            logger.error("[时间日期格式转换有误]effectiveDate:{}", effectiveDate);
            throw new BillServiceException(CustomizeExceptionEnum.DATE_PARSE_EXCEPTION.getCode(),
                    CustomizeExceptionEnum.DATE_PARSE_EXCEPTION.getMessage());
        }

        //组装币种
        Currency[] currencies = new Currency[]{Currency.CNY};

        //附带组装
        standaloneCatalog.setEffectiveDate(date)
                .setCatalogName(catalogName)
                .setRecurringBillingMode(BillingMode.IN_ADVANCE)
                .setSupportedCurrencies(currencies);


        //组装产品
        List<ProductDto> products = productDetailMapper.selectProductInfo(null);
        // selectProductInfo is called with a null argument, and each returned row becomes a
        // catalog product named by its code and shown by its name.
        List<Product> productList = products.stream().map(this::buildProduct).collect(Collectors.toList());
        standaloneCatalog.setProducts(productList);

        //组装套餐
        //并行化改造,分别查询plan
        Collection<Plan> plans = CompletableFuture.supplyAsync(this::recurringPlan).thenCombine(
                CompletableFuture.supplyAsync(this::oneTimePlan)
                , (p1, p2) -> {
                    // The one-time plans are appended to the list returned by recurringPlan, so
                    // recurring plans come first in the catalog's plan order.
                    p1.addAll(p2);
                    return p1;
                })
                .whenComplete((result, ex) -> {
                    // join blocks the calling thread until both plan queries finish. If either
                    // task fails, the error is logged here and join then throws an unchecked
                    // exception, so no catalog with a partial plan set is returned.
                    if (ex != null) {
                        logger.error("[构造plan发生异常]ex:{}", ex);
                        throw new BillServiceException(CustomizeExceptionEnum.BUILD_PLAN_EXCEPTION.getCode(),
                                CustomizeExceptionEnum.BUILD_PLAN_EXCEPTION.getMessage());
                    }
                }).join();
        standaloneCatalog.setPlans(plans);


        //组装价格清单集合
        DefaultPriceList defaultPriceList = new DefaultPriceList();
        // The DEFAULT list holds every plan. buildPlans and buildOneTimePlans also give each plan
        // the price list name DEFAULT, so that name and the one set here must stay the same.
        defaultPriceList.setPlans(plans);
        defaultPriceList.setName("DEFAULT");

        List<DefaultPriceList> defaultPriceLists = new ArrayList<>();
        //组装每个套餐对应的单独的pricelist
        plans.stream().forEach(item -> {
            DefaultPriceList defaultChildPrice = new DefaultPriceList();

            // One child list per plan, built in plan order; two plans with the same name would
            // yield two child lists with the same name.
            defaultChildPrice.setName(item.getName() + DEFAULT_CHILD_PRICE_SUFFIX);
            defaultChildPrice.setPlans(Lists.newArrayList(item));
            defaultPriceLists.add(defaultChildPrice);
        });

        DefaultPriceList[] childPriceLists = defaultPriceLists.toArray(new DefaultPriceList[]{});

        DefaultPriceListSet defaultPriceListSet = new DefaultPriceListSet(defaultPriceList, childPriceLists);
        standaloneCatalog.setPriceLists(defaultPriceListSet);

        //组装单位集合
        List<BillPlanUsage> billPlanUsages = usageMapper.selectListByOrgId(null);
        List<DefaultUnit> list2 = new ArrayList<>();
        // Units come from every row of selectListByOrgId called with null: the usage code becomes
        // the unit name and the usage name its pretty name.
        billPlanUsages.stream().forEach(billPlanUsage -> {
            DefaultUnit defaultUnit = new DefaultUnit();
            defaultUnit.setName(billPlanUsage.getCode());
            defaultUnit.setPrettyName(billPlanUsage.getName());

            list2.add(defaultUnit);
        });
        DefaultUnit[] units = new DefaultUnit[]{};
        DefaultUnit[] defaultUnits = list2.toArray(units);
        standaloneCatalog.setUnits(defaultUnits);

        //组装规则
        DefaultPlanRules defaultPlanRules = buildPlansRule(defaultPriceList);
        // The plan rules are built last because their price-list case needs the finished DEFAULT
        // list.
        standaloneCatalog.setPlanRules(defaultPlanRules);

        return standaloneCatalog;

    }

    /**
     * 构造单次套餐
     *
     * @return
     */
    private Collection<Plan> oneTimePlan() {

        // Rows with the ONETIME cycle flag. Unlike recurringPlan, nothing is filtered here,
        // because buildOneTimePlans returns a plan for every row.
        List<PlanDto> planOneTimeDtos = productPlanMapper.selectPlan(BilllingCycleFlagEnum.ONETIME.getCode());

        Collection<Plan> planOneTimes = planOneTimeDtos.stream().map(this::buildOneTimePlans).collect(Collectors.toList());
        return planOneTimes;
    }

    /**
     * 构造周期性套餐
     *
     * @return
     */
    private Collection<Plan> recurringPlan() {
        // Runs on a common-pool thread through supplyAsync. buildPlans returns null for a row
        // whose price steps cannot become tiers, and those nulls are filtered out, so a bad row
        // drops only its own plan instead of failing the whole build.
        List<PlanDto> planDtos = productPlanMapper.selectPlanWithUsageType(BilllingCycleFlagEnum.RECUREING.getCode());

        Collection<Plan> plans = planDtos.stream().map(p -> buildPlans(p))
                .filter(item -> item != null)
                .collect(Collectors.toList());

        return plans;
    }


    /**
     * 组装抽象规则
     *
     * @param defaultPriceList
     * @return
     */
    private DefaultPlanRules buildPlansRule(DefaultPriceList defaultPriceList) {
        // Each rule array holds one case with no product, period or price-list conditions, so
        // every rule applies to all plans. Cancellation and plan changes take effect immediately,
        // new and changed plans align to the start of the bundle, billing aligns to the account,
        // and the price-list case sends subscriptions to the given list.
        DefaultPlanRules defaultPlanRules = new DefaultPlanRules();

        //组装取消策略
        DefaultCaseCancelPolicy defaultCaseCancelPolicy = new DefaultCaseCancelPolicy();
        defaultCaseCancelPolicy.setPolicy(BillingActionPolicy.IMMEDIATE);
        DefaultCaseCancelPolicy[] defaultCaseCancelPolicies = new DefaultCaseCancelPolicy[]{defaultCaseCancelPolicy};
        defaultPlanRules.setCancelCase(defaultCaseCancelPolicies);

        //组装 变更计划时的收费规则
        DefaultCaseChangePlanAlignment defaultCaseChangePlanAlignment = new DefaultCaseChangePlanAlignment();
        defaultCaseChangePlanAlignment.setAlignment(PlanAlignmentChange.START_OF_BUNDLE);
        DefaultCaseChangePlanAlignment[] defaultCaseChangePlanAlignments = new DefaultCaseChangePlanAlignment[]{defaultCaseChangePlanAlignment};
        defaultPlanRules.setChangeAlignmentCase(defaultCaseChangePlanAlignments);

        //组装变更套餐规则
        DefaultCaseChangePlanPolicy defaultCaseChangePlanPolicy = new DefaultCaseChangePlanPolicy();
        defaultCaseChangePlanPolicy.setPolicy(BillingActionPolicy.IMMEDIATE);
        DefaultCaseChangePlanPolicy[] defaultCaseChangePlanPolicies = new DefaultCaseChangePlanPolicy[]{defaultCaseChangePlanPolicy};
        defaultPlanRules.setChangeCase(defaultCaseChangePlanPolicies);

        //组装创建套餐对齐规则
        DefaultCaseCreateAlignment defaultCaseCreateAlignment = new DefaultCaseCreateAlignment();
        defaultCaseCreateAlignment.setAlignment(PlanAlignmentCreate.START_OF_BUNDLE);
        DefaultCaseCreateAlignment[] defaultCaseCreateAlignments = new DefaultCaseCreateAlignment[]{defaultCaseCreateAlignment};
        defaultPlanRules.setCreateAlignmentCase(defaultCaseCreateAlignments);

        //组装计费周期对齐规则
        DefaultCaseBillingAlignment defaultCaseBillingAlignment = new DefaultCaseBillingAlignment();
        defaultCaseBillingAlignment.setAlignment(BillingAlignment.ACCOUNT);
        DefaultCaseBillingAlignment[] defaultCaseBillingAlignments = new DefaultCaseBillingAlignment[]{defaultCaseBillingAlignment};
        defaultPlanRules.setBillingAlignmentCase(defaultCaseBillingAlignments);

        //组装对默认目录对齐的规则
        DefaultCasePriceList defaultCasePriceList = new DefaultCasePriceList();
        defaultCasePriceList.setToPriceList(defaultPriceList);
        DefaultCasePriceList[] defaultCasePriceLists = new DefaultCasePriceList[]{defaultCasePriceList};
        defaultPlanRules.setPriceListCase(defaultCasePriceLists);
        return defaultPlanRules;
    }

    /**
     * 组装产品
     *
     * @param productModel
     * @return
     */
    private Product buildProduct(ProductDto productModel) {

        // Only code and name are read from the DTO; every product gets the BASE category whatever
        // the DTO's add-on flag holds.
        DefaultProduct defaultProduct = new DefaultProduct();
        defaultProduct = new DefaultProduct(productModel.getCode(), ProductCategory.BASE);
        defaultProduct.setPrettyName(productModel.getName());

        return defaultProduct;
    }


    /**
     * 组装单次套餐
     *
     * @return
     */
    private DefaultPlan buildOneTimePlans(PlanDto p) {

        // The product is built again from the plan row rather than taken from the catalog list, so
        // it is a separate object with the same code and name as the catalog product for that
        // code.
        ProductDto productDto = new ProductDto();
        productDto.setName(p.getProductName());
        productDto.setCode(p.getProductCode());
        productDto.setIsAddOn(p.getIsAddOn());

        //找到产品
        Product product = this.buildProduct(productDto);

        DefaultPlan defaultPlan = new DefaultPlan();
        //构造一个唯一的final阶段，其生命周期为EVERGREEN ，一次性平台单位为负数，代表无限
        DefaultPlanPhase finalPlanPhase = new DefaultPlanPhase();
        finalPlanPhase.setPhaseType(PhaseType.EVERGREEN);
        DefaultDuration defaultDuration = new DefaultDuration();
        defaultDuration.setUnit(TimeUnit.UNLIMITED);
        defaultDuration.setNumber(CommonConstant.NEGATIVE_ONE);
        finalPlanPhase.setDuration(defaultDuration);

        // A ONE_TIME fixed charge bills the row's fixed price once, priced only in CNY.
        DefaultFixed defaultFixed = new DefaultFixed();
        defaultFixed.setType(FixedType.ONE_TIME);
        DefaultInternationalPrice defaultInternationalPrice = new DefaultInternationalPrice();
        DefaultPrice defaultPrice = new DefaultPrice();
        defaultPrice.setCurrency(Currency.CNY);
        defaultPrice.setValue(p.getFixedPrice());
        DefaultPrice[] defaultPrices = new DefaultPrice[]{defaultPrice};
        defaultInternationalPrice.setPrices(defaultPrices);
        defaultFixed.setFixedPrice(defaultInternationalPrice);
        finalPlanPhase.setFixed(defaultFixed);
        // With no initial phases the evergreen final phase is the plan's only phase.
        DefaultPlanPhase[] initialPhases = new DefaultPlanPhase[]{};


        // The effective date for existing subscriptions is the moment this plan object is built,
        // so it moves forward on every catalog build. One-time plans bill in advance, like the
        // catalog default.
        defaultPlan.setFinalPhase(finalPlanPhase)
                .setInitialPhases(initialPhases)
                .setRecurringBillingMode(BillingMode.IN_ADVANCE)
                .setPlansAllowedInBundle(CommonConstant.ONE)
                .setName(p.getPlanCode())
                .setPrettyName(p.getPlanName())
                .setProduct(product)
                .setPriceListName("DEFAULT")
                .setEffectiveDateForExistingSubscriptions(new Date());


        return defaultPlan;

    }

    /**
     * 处理计费周期
     *
     * @param billPeriod
     * @return
     */
    private BillingPeriod handPeriod(String billPeriod) {
        // Matches stored period text exactly and case-sensitively. Any other text, such as
        // lower-case monthly, falls to ANNUAL, and a null argument throws a NullPointerException
        // because a switch on a String calls hashCode.
        switch (billPeriod) {
            case "DAILY": {
                return BillingPeriod.DAILY;
            }
            case "WEEKLY": {
                return BillingPeriod.WEEKLY;
            }
            case "BIWEEKLY": {
                return BillingPeriod.BIWEEKLY;
            }
            case "THIRTY_DAYS": {
                return BillingPeriod.THIRTY_DAYS;
            }
            case "SIXTY_DAYS": {
                return BillingPeriod.SIXTY_DAYS;
            }
            case "NINETY_DAYS": {
                return BillingPeriod.NINETY_DAYS;
            }
            case "MONTHLY": {
                return BillingPeriod.MONTHLY;
            }

            case "BIMESTRIAL": {
                return BillingPeriod.BIMESTRIAL;
            }
            case "TRIANNUAL": {
                return BillingPeriod.TRIANNUAL;
            }
            case "BIANNUAL": {
                return BillingPeriod.BIANNUAL;
            }
            case "ANNUAL": {
                return BillingPeriod.ANNUAL;
            }
            case "BIENNIAL": {
                return BillingPeriod.BIENNIAL;
            }
            case "NO_BILLING_PERIOD": {
                return BillingPeriod.NO_BILLING_PERIOD;
            }
            default:
                return BillingPeriod.ANNUAL;
        }
    }

    /**
     * 获取计费时间单位
     *
     * @param billingTimeUnit
     * @return
     */
    private TimeUnit handTimeUnit(String billingTimeUnit) {
        // Checks each known unit name in turn by equals; null or any unknown text falls back to
        // YEARS, the same result as the text YEARS itself.
        if (TimeUnit.UNLIMITED.toString().equals(billingTimeUnit)) {
            return TimeUnit.UNLIMITED;
        }
        if (TimeUnit.YEARS.toString().equals(billingTimeUnit)) {
            return TimeUnit.YEARS;
        }
        if (TimeUnit.MONTHS.toString().equals(billingTimeUnit)) {
            return TimeUnit.MONTHS;
        }
        if (TimeUnit.WEEKS.toString().equals(billingTimeUnit)) {
            return TimeUnit.WEEKS;
        }
        if (TimeUnit.DAYS.toString().equals(billingTimeUnit)) {
            return TimeUnit.DAYS;
        }
        return TimeUnit.YEARS;
    }

    /**
     * 组装周期性套餐
     *
     * @return
     */
    private DefaultPlan buildPlans(PlanDto planDto) {

        ProductDto productDto = new ProductDto();
        productDto.setName(planDto.getProductName());
        productDto.setCode(planDto.getProductCode());
        productDto.setIsAddOn(planDto.getIsAddOn());

        //找到产品
        Product product = this.buildProduct(productDto);


        //默认duration的单位为unlimited
        DefaultDuration defaultDuration = new DefaultDuration();
        defaultDuration.setUnit(TimeUnit.UNLIMITED).setNumber(CommonConstant.NEGATIVE_ONE);

        DefaultUsage[] defaultUsages = new DefaultUsage[]{};

        //判断usage是否起作用
        if (IsStepPriceEnum.TRUE.getCode().equals(planDto.getIsRecurring())) {
            // A usage section is built only when the row's isRecurring value equals the code of
            // IsStepPriceEnum.TRUE. Otherwise the phase keeps an empty usage array and only the
            // recurring price is charged.
            DefaultUsage defaultUsage = new DefaultUsage();
            Long recordId = planDto.getRecordId();
            // The usage name is USAGE followed by the row's record id, so record 42 gives USAGE42
            // and names stay distinct as long as ids do. The usage bills in arrears as a
            // consumable, over the period the row names, and uses the ALL_TIERS block policy.
            defaultUsage.setName("USAGE" + recordId)
                    .setBillingMode(BillingMode.IN_ARREAR)
                    .setUsageType(UsageType.CONSUMABLE)
                    .setBillingPeriod(handPeriod(planDto.getBillingPeriod()))
                    .setTierBlockPolicy(TierBlockPolicy.ALL_TIERS);

            //设置阶梯价格
            DefaultTier[] defaultTiers = new DefaultTier[]{};
            // useLadderPrice gives null when priceSteps cannot be parsed and an empty array when
            // the data array has no steps. ObjectUtils.isEmpty treats both as empty, so this
            // method returns null and recurringPlan leaves the plan out.
            defaultTiers = useLadderPrice(planDto);

            if (ObjectUtils.isEmpty(defaultTiers)) {
                return null;
            }

            defaultUsage.setTiers(defaultTiers);
            defaultUsages = new DefaultUsage[]{defaultUsage};

        }

        DefaultRecurring defaultRecurring = new DefaultRecurring();
        DefaultInternationalPrice internationalPrice = new DefaultInternationalPrice();
        DefaultPrice defaultPrice = new DefaultPrice();
        defaultPrice.setCurrency(Currency.CNY);
        // The row's fixed price is the recurring charge per billing period, priced only in CNY.
        defaultPrice.setValue(planDto.getFixedPrice());
        DefaultPrice[] defaultPrices = new DefaultPrice[]{defaultPrice};
        internationalPrice.setPrices(defaultPrices);

        // handPeriod is called again with the same text, so the recurring charge and any usage
        // share one billing period.
        defaultRecurring.setBillingPeriod(handPeriod(planDto.getBillingPeriod()))
                .setRecurringPrice(internationalPrice);

        //构造一个唯一的final阶段，其生命周期为EVERGREEN ，一次性平台单位为负数，代表无限
        DefaultPlanPhase defaultPlanPhase = new DefaultPlanPhase();
        defaultPlanPhase.setUsages(defaultUsages)
                .setDuration(defaultDuration)
                .setPhaseType(PhaseType.EVERGREEN)
                .setRecurring(defaultRecurring);

        DefaultPlanPhase[] initialPhases = new DefaultPlanPhase[]{};

        DefaultPlan defaultPlan = new DefaultPlan();
        // Recurring plans bill in arrears, while one-time plans and the catalog default bill in
        // advance.
        defaultPlan.setName(planDto.getPlanCode())
                .setPrettyName(planDto.getPlanName())
                .setProduct(product)
                .setInitialPhases(initialPhases)
                .setFinalPhase(defaultPlanPhase)
                .setRecurringBillingMode(BillingMode.IN_ARREAR)
                .setPlansAllowedInBundle(CommonConstant.ONE)
                .setPriceListName("DEFAULT")
                .setEffectiveDateForExistingSubscriptions(new Date());

        return defaultPlan;

    }


    /**
     * 不使用阶梯价格时的分档逻辑
     *
     * @param planDto
     * @return
     */
    private DefaultTier[] disableLadderPrice(PlanDto planDto) {

        // Builds two tiers of one block each, sharing one unit and one block size, the integer
        // part of priceUnitAmount, so 100.9 gives 100. The first tier's block is priced at zero
        // and the second's at the row's unit price; with priceUnitAmount 100 and unit price 5, a
        // block of 100 units costs 0 in tier one and 5 in tier two.
        DefaultTier defaultTier = new DefaultTier();
        DefaultTieredBlock defaultTieredBlock = new DefaultTieredBlock();
        DefaultInternationalPrice defaultInternationalPrice = new DefaultInternationalPrice();
        DefaultPrice defaultPrice = new DefaultPrice();
        defaultPrice.setCurrency(Currency.CNY).setValue(BigDecimal.ZERO);
        DefaultPrice[] defaultPrices = {defaultPrice};
        defaultInternationalPrice.setPrices(defaultPrices);
        DefaultUnit defaultUnit = new DefaultUnit();
        defaultUnit.setName(planDto.getProductUsageUnit());

        defaultTieredBlock.setUnit(defaultUnit)
                .setSize((double) planDto.getPriceUnitAmount().intValue())
                .setPrice(defaultInternationalPrice);
        DefaultTieredBlock[] defaultTieredBlocks = {defaultTieredBlock};
        defaultTier.setBlocks(defaultTieredBlocks);


        DefaultTier defaultTierSecond = new DefaultTier();
        DefaultTieredBlock defaultTieredBlockSecond = new DefaultTieredBlock();
        DefaultInternationalPrice internationalPriceSecond = new DefaultInternationalPrice();
        DefaultPrice defaultPriceSecond = new DefaultPrice();
        defaultPriceSecond.setCurrency(Currency.CNY).setValue(planDto.getUnitPrice());
        DefaultPrice[] defaultSecondPrices = new DefaultPrice[]{defaultPriceSecond};
        internationalPriceSecond.setPrices(defaultSecondPrices);


        defaultTieredBlockSecond.setUnit(defaultUnit)
                .setSize((double) planDto.getPriceUnitAmount().intValue())
                .setPrice(internationalPriceSecond);

        DefaultTieredBlock[] tieredBlocks = {defaultTieredBlockSecond};
        defaultTierSecond.setBlocks(tieredBlocks);


        DefaultTier[] defaultTiers = {defaultTier, defaultTierSecond};
        return defaultTiers;


    }


    /**
     * 组装阶梯价格
     *
     * @return
     */
    private DefaultTier[] useLadderPrice(PlanDto planDto) {

        String priceSteps = planDto.getPriceSteps();

        //解析成JSON串并解析成对应的list
        List<StepPriceDto> stepPriceDtos = null;
        try {
            // priceSteps must be a JSON object whose data member is an array of step objects. Null
            // text, malformed JSON, a missing data member or a step that does not map to
            // StepPriceDto all end in the catch, which logs the text and returns null.
            JSONObject jsonObject = JSONObject.parseObject(priceSteps);
            stepPriceDtos = jsonObject.getJSONArray(DATA_KEY).toJavaList(StepPriceDto.class);

        } catch (Exception e) {
            logger.error("[解析stepPrice字段异常,忽略该plan]priceSteps:{}", priceSteps);
            return null;
        }

        DefaultTier[] defaultTiers = new DefaultTier[]{};
        List<DefaultTier> list = new ArrayList<>();
        // Steps keep their JSON order, and the index and count go to buildTiers so it can tell
        // which step is the last one.
        for (int i = 0; i < stepPriceDtos.size(); i++) {
            StepPriceDto stepPriceDto = stepPriceDtos.get(i);
            DefaultTier defaultTier = buildTiers(stepPriceDto, planDto, i, stepPriceDtos.size());
            list.add(defaultTier);
        }

        DefaultTier[] arrayDefaultTiers = list.toArray(defaultTiers);
        return arrayDefaultTiers;
    }

    /**
     * Each step becomes one tier holding one block of size 1. The block is priced at the step's
     * price and the tier's recurring price is the step's addPrice, both in CNY.
     */
    private DefaultTier buildTiers(StepPriceDto stepPriceDto, PlanDto planDto, int i, int size) {

        DefaultTier defaultTier = new DefaultTier();


        DefaultTieredBlock defaultTieredBlock = new DefaultTieredBlock();
        DefaultUnit defaultUnit = new DefaultUnit();
        defaultUnit.setName(planDto.getProductUsageUnit());
        defaultTieredBlock.setUnit(defaultUnit)
                .setSize((double) CommonConstant.ONE.intValue());

        DefaultInternationalPrice defaultInternationalPrice = new DefaultInternationalPrice();
        DefaultPrice defaultPrice = new DefaultPrice();
        defaultPrice.setCurrency(Currency.CNY);
        // The value is turned into text before BigDecimal parses it; for a double such as 0.1 this
        // keeps the printed decimal form rather than the binary expansion the double constructor
        // would give.
        defaultPrice.setValue(new BigDecimal(stepPriceDto.getPrice() + ""));

        DefaultInternationalPrice defaultInternatPrice = new DefaultInternationalPrice();
        DefaultPrice defaultRecurringPrice = new DefaultPrice();
        defaultRecurringPrice.setCurrency(Currency.CNY);
        defaultRecurringPrice.setValue(new BigDecimal(stepPriceDto.getAddPrice() + ""));
        DefaultPrice[] defaultRecuringPrices = {defaultRecurringPrice};
        defaultInternatPrice.setPrices(defaultRecuringPrices);
        defaultTier.setRecurringPrice(defaultInternatPrice);

        DefaultPrice[] defaultPrices = {defaultPrice};
        defaultInternationalPrice.setPrices(defaultPrices);
        defaultTieredBlock.setPrice(defaultInternationalPrice);


        //如果是最后一个阶梯，则使用不限次数 设置为负数
        if (i == size - 1) {
            defaultTieredBlock.setMax((double) CommonConstant.NEGATIVE_ONE.intValue());
        } else {
            // Earlier steps cap the block at their own max, truncated to an int. With three steps
            // the first two use their max values and the third gets -1, whatever max it carries.
            defaultTieredBlock.setMax((double) stepPriceDto.getMax().intValue());
        }

        DefaultTieredBlock[] defaultTieredBlocks = {defaultTieredBlock};
        defaultTier.setBlocks(defaultTieredBlocks);

        return defaultTier;
    }

    /**
     * 根据税号查询公司是否开通过服务
     *
     * @param taxNum
     * @param productCode
     * @return
     */
    public String queryOpening(String taxNum, String productAttribute, String productCode) {

        Boolean flag = false;
        Long companyId = companyMapper.selectCompanyId(taxNum);
        // Page 1 with the field size, Integer.MAX_VALUE, so all of the company's orders come back
        // in one page.
        Page page = billOrderService.queryOrdersByCompany(companyId, 1, size);
        // A company with no orders at all gets a fixed message here, before Kill Bill is asked.
        if (page == null || CollectionUtils.isEmpty(page.getRecords())) {
            return "该用户没有订单被查到";
        }
        List<BillOrderVo> records = page.getRecords();
        // An order counts only when its product name equals productCode exactly and its status is
        // SUCCESS; orders with an empty product name are skipped.
        for (BillOrderVo billOrderVo : records) {
            if (StringUtils.isEmpty(billOrderVo.getProductName())) {
                continue;
            }
            if (billOrderVo.getProductName().equals(productCode) && billOrderVo.getOrderStatus().equals("SUCCESS")) {
                flag = true;
            }
        }

        //再去查询kb

        String kbAccountId = companyKbAccountMapper.queryKbAccountByTax(taxNum);
        // The rest of the check is driven by the Kill Bill account mapped to the tax number; with
        // no mapped account a fixed message says the user does not exist.
        if (kbAccountId != null) {

            // UUID.fromString throws IllegalArgumentException if the stored account id is not in
            // UUID form, and nothing here catches it.
            UUID kb = UUID.fromString(kbAccountId);
            Bundles bundles = null;
            try {
                // A client failure is only logged; bundles stays null and the method answers with
                // the fixed no-result message just below, the same one given for an account with
                // no bundles.
                bundles = accountApi.getAccountBundles(kb, null, null, xpOptions);
            } catch (KillBillClientException e) {
                logger.error("[查询账号信息异常] e:{}", e);
            }
            if (bundles == null || bundles.size() == 0) {
                return "查询未果";
            }

            for (int i = 0; i < bundles.size(); i++) {
                List<Subscription> subscriptions = bundles.get(i).getSubscriptions();

                //只判断每个bundle的第一个订阅
                for (Subscription subscription : subscriptions) {
                    // The answer is "已开通服务" as soon as the first subscription of a bundle is the
                    // product and active. Otherwise "未开通服务" is returned after all bundles are
                    // examined. Bundles with an empty subscription list are passed over.
                    if (subscription.getProductName().equals(productCode)
                            && subscription.getState().toString().equals("ACTIVE") ) {
                        return "已开通服务";
                    }
                    break;
                }
            }
            return "未开通服务";
        }
        return "不存在该用户";
    }

    /**
     * 功能编码,产品编码
     * <p>
     * 查询公司是否开通过服务(可根据tax或者公司id查询)
     *
     * @param taxNum
     * @param companyId
     * @param productFeatureCode
     * @return
     */
    public Boolean queryServiceStatus(String taxNum,
                                      Long companyId,
                                      String attributeKeyCode,
                                      String attributeValueCode,
                                      String productFeatureCode) {
        logger.info("[查询指定产品当前是否开通服务]taxNum:{},companyId:{},attributeKeyCode:{},attributeValueCode:{},productFeatureCode:{}", taxNum, companyId, attributeKeyCode, attributeValueCode, productFeatureCode);
        // Guava's checkArgument throws IllegalArgumentException with the PARAM_VERIFY_EXCEPTION
        // message when both are empty; Spring's StringUtils.isEmpty(Object) counts a null Long as
        // empty.
        Preconditions.checkArgument(!(StringUtils.isEmpty(taxNum) && StringUtils.isEmpty(companyId)), CustomizeExceptionEnum.PARAM_VERIFY_EXCEPTION.getMessage());
        // A tax number wins: the company id looked up from it replaces any companyId passed in.
        if(!StringUtils.isEmpty(taxNum)){
            companyId = companyMapper.selectCompanyId(taxNum);
        }

        //特殊处理-指定租户的供应商，按所购套餐判断是否在有效期内
        if (bgyTenantCode.equalsIgnoreCase(attributeValueCode)) {
            logger.info("[queryServiceStatus示例客户的供应商]");
            // Order details of the INVOLVED_USAGE bill type for this company, feature code and
            // attribute value; their package codes choose the branch.
            List<OrderDetailModel> orderDetailModels = orderDetailMapper.queryServiceList(companyId, BillTypeEnum.INVOLVED_USAGE.getCode(), productFeatureCode, attributeValueCode);
            if (orderDetailModels != null && orderDetailModels.size() > 0) {
                List<String> packageCodeList = orderDetailModels.stream().map(OrderDetailModel::getPackageCode).collect(Collectors.toList());
                //如果有试用套餐，直接返回true.
                if (packageCodeList.contains(bgyFreePackageCode)) {
                    logger.info("queryServiceStatus示例客户的供应商购买试用套餐，在有效期内。");
                    return true;
                }
                //如果有计量计费套餐
                if (packageCodeList.contains(bgyMeasurePackageCode)) {
                    // The trial package is tested first, so a tenant holding both packages gets
                    // true without any date or usage check.
                    return queryServiceStatus4BGY(orderDetailModels, taxNum, companyId, attributeKeyCode, attributeValueCode, productFeatureCode);
                }
            }
        }
        // The general path narrows the company's opened product ids one filter at a time, and an
        // empty list after any filter answers false.
        List<Long> productIdList = companyMapper.queryServiceList(companyId);
        if (CollectionUtils.isEmpty(productIdList)) {
            logger.info("[queryServiceStatus查询公司目前开通服务列表为空]companyId:{}", companyId);
            return false;
        }
        productIdList = featureMapper.filterProductByFeatureCode(productFeatureCode, productIdList);
        if (CollectionUtils.isEmpty(productIdList)) {
            logger.info("[queryServiceStatus根据功能编码过滤产品列表为空]productFeatureCode:{}", productFeatureCode);
            return false;
        }
        // Feature code ATP000 is answered true as soon as the feature filter passes, skipping the
        // attribute filter and the package fallback.
        if ("ATP000".equalsIgnoreCase(productFeatureCode)) {
            return true;
        }

        // When no product matches the attribute key and value, the company's package services for
        // that attribute value and feature are tried before answering false, so a match in either
        // place answers true.
        productIdList = attributeMapper.filterProductByAttributeCode(attributeKeyCode, attributeValueCode, productIdList);
        if (CollectionUtils.isEmpty(productIdList)) {
            logger.info("[queryServiceStatus根据属性项和属性值过滤产品列表为空]attributeKeyCode:{},attributeValueCode:{}", attributeKeyCode, attributeValueCode);

            productIdList = companyMapper.queryPackageServiceList(companyId, attributeValueCode, productFeatureCode);
            if (CollectionUtils.isEmpty(productIdList)) {
                logger.info("[queryServiceStatus根据属性项和属性值过滤套餐包列表为空]companyId:{},attributeValueCode:{}", companyId, attributeValueCode);
                return false;
            }
        }
        return true;
    }


    /*
     * 指定租户的开通服务
     *  有父订单的 9个月内可用
     *  其余的    12个月内可用
     *
     * 超出时间范围的检查剩余用量是否用完。
     * */
    private Boolean queryServiceStatus4BGY(List<OrderDetailModel> orderDetailModels, String taxNum,
                                           Long companyId, String attributeKeyCode, String attributeValueCode,
                                           String productFeatureCode) {
        // Details are checked in list order and the first decisive one ends the method: an order
        // still inside its window answers true, and an expired order whose metered total is used
        // up is closed and answers false. Expired orders with amount left, or with no measure
        // rows, are passed over, and true is returned when none decided.
        for (OrderDetailModel orderDetailModel : orderDetailModels) {
            int checkNumMonth = 12;
            // An order with a parent order gets 9 months instead of 12. Example: an order started
            // ten months ago with a parent has a window that closed a month ago, so its usage is
            // checked; without a parent it is still inside and answers true.
            if (null != orderDetailModel.getParentOrderId()) {
                checkNumMonth = 9;
            }
            // DateUtils.addMonths keeps the day of month where it can and otherwise moves to the
            // last day, so a start on the 31st plus 9 months can land on the 30th.
            Date nineMonthDay = DateUtils.addMonths(orderDetailModel.getStartTime(), checkNumMonth);
            //有效月数内，可使用。
            if (nineMonthDay.after(new Date())) {
                logger.info("{}个月送36个月的，在{}个月内返回true.", checkNumMonth, checkNumMonth);
                return true;
            } else {
                logger.info("{}个月送36个月的，在{}个月后要检查剩余用量还有多少", checkNumMonth, checkNumMonth);
                //超出有效月数的检查剩余用量是否用完
                List<OrderDetailMeasureModel> orderDetailMeasureModelList = orderDetailMeasureService.queryOrderMeasureBy(orderDetailModel.getOrderRecordId());
                if (orderDetailMeasureModelList != null && orderDetailMeasureModelList.size() > 0) {
                    // Only the first measure row of the order is read.
                    OrderDetailMeasureModel measureModel = orderDetailMeasureModelList.get(0);
                    //判断是否已经使用完
                    if ((measureModel.getTotalAmount().compareTo(measureModel.getUsedAmount()) < 1)) {
                        logger.info("{}个月送36个月的，在{}个月后要检查剩余用量为:{}", checkNumMonth, checkNumMonth, measureModel.getRemainAmount());
                        // The order is loaded by the detail's order record id and rewritten as
                        // CLOSED by system, with the total and used amounts in its memo; the write
                        // belongs to the surrounding transaction and happens during what callers
                        // see as a status query.
                        Order order = orderMapper.selectById(orderDetailModel.getOrderRecordId());
                        order.setOrderStatus(OrderStatusEnum.CLOSED.getCode());
                        order.setUpdateTime(new Date());
                        order.setUpdateBy("system");
                        order.setMemo("总用量：" + measureModel.getTotalAmount() + ",已使用量：" + measureModel.getUsedAmount() + "，已用完；订单自动关闭。");
                        orderMapper.updateById(order);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 功能编码,产品编码
     * 查询公司是否开通过服务(可根据tax或者公司id查询)
     *
     * @param taxNum
     * @param companyId
     * @param productFeatureCode
     * @return
     */
    public Boolean queryServiceStatus2(String taxNum,
                                       Long companyId,
                                       String attributeKeyCode,
                                       String attributeValueCode,
                                       String productFeatureCode)  {
        // Same narrowing as queryServiceStatus but without the tenant branch or the ATP000
        // shortcut. Each empty step throws a BusinessException naming the failed filter instead of
        // answering false, so the method returns only true.
        logger.info("[查询指定产品当前是否开通服务]taxNum:{},companyId:{},attributeKeyCode:{},attributeValueCode:{},productFeatureCode:{}", taxNum, companyId, attributeKeyCode, attributeValueCode, productFeatureCode);
        //校验tax 与 companyId至少需要传一个值
        Preconditions.checkArgument(!(StringUtils.isEmpty(taxNum) && StringUtils.isEmpty(companyId)), CustomizeExceptionEnum.PARAM_VERIFY_EXCEPTION.getMessage());

        if(!StringUtils.isEmpty(taxNum)){
            companyId = companyMapper.selectCompanyId(taxNum);
        }

        List<Long> productIdList = companyMapper.queryServiceList(companyId);
        if (CollectionUtils.isEmpty(productIdList)) {
            logger.info("[queryServiceStatus查询公司目前开通服务列表为空]companyId:{}", companyId);
            throw new BusinessException("查询公司companyId:" + companyId + "的目前开通服务列表为空!");
        }
        productIdList = featureMapper.filterProductByFeatureCode(productFeatureCode, productIdList);
        if (CollectionUtils.isEmpty(productIdList)) {
            logger.info("[queryServiceStatus根据功能编码过滤产品列表为空]productFeatureCode:{}", productFeatureCode);
            throw new BusinessException("根据功能编码过滤产品列表为空 productFeatureCode:" + productFeatureCode);
        }

        productIdList = attributeMapper.filterProductByAttributeCode(attributeKeyCode, attributeValueCode, productIdList);
        if (CollectionUtils.isEmpty(productIdList)) {
            logger.info("[queryServiceStatus根据属性项和属性值过滤产品列表为空]attributeKeyCode:{},attributeValueCode:{}", attributeKeyCode, attributeValueCode);

            // The package fallback works as in queryServiceStatus; only when it also finds nothing
            // is the exception thrown.
            productIdList = companyMapper.queryPackageServiceList(companyId, attributeValueCode, productFeatureCode);
            if (CollectionUtils.isEmpty(productIdList)) {
                throw new BusinessException("根据属性项和属性值过滤套餐包列表为空 attributeKeyCode:" + attributeKeyCode + ", attributeValueCode:" + attributeValueCode);
            }
        }
        return true;
    }


    /**
     * 查询公司用量使用情况(可根据tax或者公司id查询)
     *
     * @param taxNum
     * @param companyId
     * @param productFeatureCode
     * @return
     */
    public List<UsageInfoDto> queryUsageInfo(String taxNum, Long companyId, String productFeatureCode)  {

        logger.info("[查询用量使用明细] taxNum:{},companyId:{},productFeatureCode:{}", taxNum, companyId, productFeatureCode);
        Preconditions.checkArgument(!(StringUtils.isEmpty(taxNum) && StringUtils.isEmpty(companyId)), CustomizeExceptionEnum.PARAM_VERIFY_EXCEPTION.getMessage());

        // Here a passed companyId wins and the tax number is looked up only when no id is given,
        // the opposite order from queryServiceStatus.
        if (StringUtils.isEmpty(companyId)) {
            companyId = companyMapper.selectCompanyId(taxNum);
        }

        // Copied into a local that is never reassigned so the lambdas below can capture it, since
        // companyId itself may be reassigned above.
        Long companyRecordId = companyId;

        List<Long> productIdList = companyMapper.queryServiceList(companyId);
        if (CollectionUtils.isEmpty(productIdList)) {
            logger.warn("[无匹配产品]");
            // No opened product gives null rather than an empty list, so callers must handle null.
            return null;
        }
        productIdList = featureMapper.filterProductByFeatureCode(productFeatureCode, productIdList);
        logger.info("[匹配产品集合]productIdList:{}", JSON.toJSONString(productIdList));

        // Also copied to a local that is never reassigned, for capture by both async tasks.
        List<Long> ids = productIdList;
        //现并行化处理
        //1.包用量
        //2.计量用量
        long startTime = System.currentTimeMillis();
        // Both helper methods append their entries to this shared list from many threads at once,
        // which is why it is synchronized; the value returned below is built from the tasks'
        // return values instead.
        List<UsageInfoDto> data = Collections.synchronizedList(new ArrayList<>());

        //并行化操作集合
        List<List<UsageInfoDto>> result = CompletableFuture.supplyAsync(() -> ids.parallelStream()
                .map(productRecordId -> this.queryPackageUsage(data, companyRecordId, productRecordId))
                .collect(Collectors.toList()))
                .thenCombine(CompletableFuture.supplyAsync(() -> ids.parallelStream()
                        .map(productRecordId -> this.queryByUseUsage(data, companyRecordId, productRecordId))
                        .collect(Collectors.toList())), (p1, p2) -> {
                    // Each task yields one inner list per product id. The package lists come first
                    // and the by-use lists follow, and the loop below flattens them into one list.
                    p1.addAll(p2);
                    return p1;
                }).join();
        long endTime = System.currentTimeMillis();
        logger.info("[查询用量耗时]time:{}", endTime - startTime);

        List<UsageInfoDto> newData = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            newData.addAll(result.get(i));
        }
        // Only entries with an order detail record id are kept; getUsageFuture sets it from the
        // package row, while queryByUseUsage never sets it.
        List<UsageInfoDto> dataList = newData.stream().filter(item -> item.getOrderDetailRecordId() != null).collect(Collectors.toList());

        return dataList;
    }

    /**
     * 通过合同号和状态查询已到期的订单
     *
     * @param taxNum
     * @param contractNo
     * @param purchaseCode
     * @param beginDate
     * @param endDate
     * @param status
     * @param current
     * @param size
     * @return
     */
    public Result<Page<ContractOrderInfoDto>> queryOrderExpireList(String taxNum,
                                                                   String contractNo,
                                                                   String purchaseCode,
                                                                   String beginDate,
                                                                   String endDate,
                                                                   Integer status,
                                                                   Integer current,
                                                                   Integer size) {

        // Raw list put into every empty success page returned below.
        List nullList = new ArrayList();
        //1.基于入参   查询对应订单详情集合
        logger.info("[执行查询订单到期日列表]taxNum:{}, contractNo:{}, purchaseCode:{}, beginDate:{}, endDate:{}, status:{}",
                taxNum, contractNo, purchaseCode, beginDate, endDate, status);

        //出现purchaseCode之后,特殊处理
        if (StringUtils.isEmpty(taxNum) && StringUtils.isEmpty(purchaseCode)) {
            logger.warn("税号和购方租户代码不能均为空");
            return Result.fail(Message.PARAM_CHECK_ERROR);
        }

        // Because the check above rejects a request with both values empty, the tax-number query
        // runs whenever a tax number is given, and the purchase-code query runs only when a
        // purchase code is given without a tax number.
        List<Order> orderList = new ArrayList<>();

        //传了税号或未传购方租户代码时按税号查询,否则按购方租户代码查询
        if (!StringUtils.isEmpty(taxNum) || StringUtils.isEmpty(purchaseCode)) {
            orderList = orderMapper.selectOrderListByTaxNum(taxNum);
            // An empty result here and at each later step is a success with an empty page, not a
            // failure.
            if (CollectionUtils.isEmpty(orderList)) {
                logger.warn("没有查到该公司下的已完成订单信息");
                return Result.success(new Page().setRecords(nullList));
            }
        } else {
            orderList = orderMapper.selectOrderListBypurchaseCode(purchaseCode);
            if (CollectionUtils.isEmpty(orderList)) {
                logger.warn("该购方租户代码下没有相关联的订单信息");
                return Result.success(new Page().setRecords(nullList));
            }
        }

        //订单详情集合
        List<OrderDetailWithExtDto> orderDetailWithExtDtos = queryOrderDetailList(contractNo, orderList);

        // queryOrderDetailList returns null when the contract number matches no order;
        // CollectionUtils.isEmpty also treats null as empty.
        if (CollectionUtils.isEmpty(orderDetailWithExtDtos)) {
            logger.warn("没有匹配到该合同号的订单");
            return Result.success(new Page().setRecords(nullList));
        }
        //对有效或者无效进行过滤
        orderDetailWithExtDtos = queryOrderDetailListByStatus(status, orderDetailWithExtDtos);
        if (CollectionUtils.isEmpty(orderDetailWithExtDtos)) {
            logger.warn("没有查到有效或者无效的订单详情信息");
            return Result.success(new Page().setRecords(nullList));
        }


        // The end-date filter applies only when both bounds are given; with either one missing,
        // every detail passes.
        if (!StringUtils.isEmpty(beginDate) && !StringUtils.isEmpty(endDate)) {

            orderDetailWithExtDtos = orderDetailWithExtDtos.stream().filter(orderDetailWithExtDto -> {

                // Both bounds are inclusive: a detail ending on the begin day, the end day or any
                // day between is kept. The bounds are parsed again for each detail, and the time
                // of day is dropped by the conversion to LocalDate.
                LocalDate begin = DateUtil.dateToLocalDate(DateUtil.toDate(beginDate, "yyyy-MM-dd"));
                LocalDate end = DateUtil.dateToLocalDate(DateUtil.toDate(endDate, "yyyy-MM-dd"));
                LocalDate billEnd = DateUtil.dateToLocalDate(orderDetailWithExtDto.getEndTime());

                return (billEnd.isAfter(begin) && billEnd.isBefore(end))
                        || billEnd.equals(begin) || billEnd.equals(end);
            }).collect(Collectors.toList());

        }

        if (CollectionUtils.isEmpty(orderDetailWithExtDtos)) {
            logger.warn("没有满足到期范围内的订单");
            return Result.success(new Page().setRecords(nullList));
        }


        //如果有定义购方租户代码
        if(!StringUtils.isEmpty(purchaseCode)){
            // The purchase-code filter runs last, in the mapper, over the details already narrowed
            // above; for a search by tax number that also gives a purchase code, this is where the
            // code takes effect.
            orderDetailWithExtDtos = orderDetailMapper.filterOrderDetailByPurchaseCode(purchaseCode, orderDetailWithExtDtos);
            if(CollectionUtils.isEmpty(orderDetailWithExtDtos)){
                logger.warn("该购方租户代码下没有匹配的订单详情信息");
                return Result.success(new Page().setRecords(nullList));
            }
        }

        //塞到具体的对象中返回
        List<ContractOrderInfoDto> contractOrderInfoDtos1 = orderDetailWithExtDtos.stream().map(orderDetailWithExtDto -> {

            ContractOrderInfoDto contractOrderInfoDto = new ContractOrderInfoDto();
            // The contract number comes from the detail's ext3 JSON, and an empty ext3 gives an
            // empty string.
            contractOrderInfoDto.setContactNo(StringUtils.isEmpty(orderDetailWithExtDto.getExt3()) ? "" :
                    JSON.parseObject(orderDetailWithExtDto.getExt3(), OrderDetailExtDto.class).getContractNo());
            contractOrderInfoDto.setOrderStartDate(DateUtil.dateToLocalDate(orderDetailWithExtDto.getStartTime()));
            contractOrderInfoDto.setOrderEndDate(DateUtil.dateToLocalDate(orderDetailWithExtDto.getEndTime()));
            contractOrderInfoDto.setOrderRecordId(orderDetailWithExtDto.getOrderRecordId());
            contractOrderInfoDto.setTaxNum(orderDetailWithExtDto.getTaxNum());
            contractOrderInfoDto.setPurchaseCode(orderDetailWithExtDto.getPurchaseCode());
            contractOrderInfoDto.setProductCode(orderDetailWithExtDto.getProductCode());
            contractOrderInfoDto.setProductName(orderDetailWithExtDto.getProductName());
            return contractOrderInfoDto;
        }).collect(Collectors.toList());


        //对orderRecordId去重
        Set<ContractOrderInfoDto> set = new TreeSet(
                (o1,o2) ->  ((ContractOrderInfoDto)o1).getOrderRecordId().compareTo(((ContractOrderInfoDto)o2).getOrderRecordId())


        );

        // The TreeSet compares only orderRecordId, so when several details share one order the
        // first one added stays and the rest are discarded; the set also keeps the orders sorted
        // by that id.
        set.addAll(contractOrderInfoDtos1);
        ArrayList<ContractOrderInfoDto> contractOrderInfoDtos2 = new ArrayList<>(set);




        //为每个订单汇总其产品信息
        contractOrderInfoDtos2.stream().map(c2 -> {

            // For each distinct order, every entry in the full list is scanned; only entries of
            // the same order get a name and code, and the others are removed by the empty-code
            // filter below. The outer collected list is not kept, because this pass changes the
            // orders in contractOrderInfoDtos2 in place.
            List<ProductInfoDto> productInfoDtos = contractOrderInfoDtos1.stream().map(c1 -> {

                ProductInfoDto productInfoDto = new ProductInfoDto();
                if (c1.getOrderRecordId().equals(c2.getOrderRecordId()) ) {

                    productInfoDto.setName(c1.getProductName());
                    productInfoDto.setCode(c1.getProductCode());

                }
                // Features are fetched for every pairing, including ones removed afterwards, so 3
                // orders over 5 entries make 15 mapper calls.
                List<ProductFeatureInfoDto> productFeatureInfoDtos = productFeatureMapper.selectFeatureListByProCode(c1.getProductCode());
                productInfoDto.setProductFeatureInfoDtos(productFeatureInfoDtos);
                return productInfoDto;
            }).collect(Collectors.toList());

            //清除掉无效的
            List<ProductInfoDto> collect1 = productInfoDtos.stream()
                    .filter(p -> !StringUtils.isEmpty(p.getCode()))
                    .collect(Collectors.toList());

            c2.setProductInfoDtos(collect1);
            // The product's name and code now live in the product list, so the order-level fields
            // are cleared.
            c2.setProductName(null);
            c2.setProductCode(null);


            return c2;
        }).collect(Collectors.toList());

        //需要作分页处理
        List<ContractOrderInfoDto> collect = contractOrderInfoDtos2.stream()
                .sorted(Comparator.comparing(ContractOrderInfoDto::getOrderRecordId))
                .skip(((current) - 1) * size).limit(size).collect(Collectors.toList());

        // Paging is done in memory after sorting by order id: current 2 with size 10 skips 10
        // orders and returns the 11th to 20th, and total counts all distinct orders. current and
        // size must not be null, and current must be at least 1, because Stream.skip rejects a
        // negative count.
        Page page = new Page();
        page.setRecords(collect);
        page.setCurrent(current);
        page.setSize(size);
        page.setTotal(contractOrderInfoDtos2.size());
        return Result.success(page);

    }


    /**
     * 根据状态过滤操作
     *
     * @param status
     * @param orderDetailWithExtDtos
     * @return
     */
    private List<OrderDetailWithExtDto> queryOrderDetailListByStatus(Integer status, List<OrderDetailWithExtDto> orderDetailWithExtDtos) {

        //查询有效的
        if (status == 0) {

            // Status 0 keeps details whose service flag equals the ACTIVATED code and status 1
            // keeps all the others, including those with a null flag; any other value returns the
            // list unfiltered.
            orderDetailWithExtDtos = orderDetailWithExtDtos.stream()
                    .filter(detail -> ServiceActiveFlagEnum.ACTIVATED.getCode().equals(detail.getServiceActiveFlag()))
                    .collect(Collectors.toList());

        } else if (status == 1) {
            //查询无效的
            orderDetailWithExtDtos = orderDetailWithExtDtos.stream()
                    .filter(detail -> !ServiceActiveFlagEnum.ACTIVATED.getCode().equals(detail.getServiceActiveFlag()))
                    .collect(Collectors.toList());
        }

        return orderDetailWithExtDtos;

    }

    /**
     * 根据合同号查询订单详情集合
     *
     * @param contractNo
     * @param orderList
     */
    private List<OrderDetailWithExtDto> queryOrderDetailList(String contractNo, List<Order> orderList) {

        //1.如果合同号没有定义
        if (StringUtils.isEmpty(contractNo)) {

            // Without a contract number, the details of every order are loaded in one mapper call.
            List<Long> orderIds = orderList.stream().map(order -> order.getRecordId()).collect(Collectors.toList());
            List<OrderDetailWithExtDto> orderDetailWithExtDtos = orderDetailMapper.selectOrderDetailListByOrderIdList(orderIds);

            return orderDetailWithExtDtos;
        }
        //2.如果合同号有定义,按合同号过滤订单
        List<Order> orderListMatchContractNo = orderList.stream()
                .filter(order -> !ObjectUtils.isEmpty(order.getExt3()))
                .filter(order -> JSON.parseObject(order.getExt3(), OrderDetailExtDto.class).getContractNo().equals(contractNo))
                .collect(Collectors.toList());

        // Orders are matched on the contractNo inside their own ext3 JSON, and orders with an
        // empty ext3 are skipped. No match returns null rather than an empty list.
        if (CollectionUtils.isEmpty(orderListMatchContractNo)) {
            logger.warn("没有匹配到该合同号的订单");
            return null;
        }
        List<Long> orderIdsMatchContractNo = orderListMatchContractNo.stream().map(order -> order.getRecordId()).collect(Collectors.toList());
        List<OrderDetailWithExtDto> orderDetailWithExtDtos = orderDetailMapper.selectOrderDetailListByOrderIdList(orderIdsMatchContractNo);

        return orderDetailWithExtDtos;

    }


    /**
     * 使用量查询
     *
     * @param data
     * @param companyRecordId
     * @param productRecordId
     * @return
     */
    private List<UsageInfoDto> queryByUseUsage(List<UsageInfoDto> data, Long companyRecordId, Long productRecordId) {

        // Passes CommonConstant.ZERO and CommonConstant.TEN_THOUSAND as the last two arguments of
        // the by-use query; the returned rows are then kept only when their date range covers
        // today.
        List<BillUsageModel> result = billUsageService.queryBillUsages(companyRecordId, productRecordId, CommonConstant.ZERO, CommonConstant.TEN_THOUSAND);
        logger.info("[按量计费查询用量结果]result:{}", JSON.toJSONString(result));
        //只保留当前日期在有效期内的用量
        List<UsageInfoDto> list = result.stream()
                .filter(item -> this.filterData(item.getStartDate(), item.getEndDate()))
                .map(item -> {
                    // By-use entries carry the usage limit flag ZERO and the quantity truncated to
                    // an int, so 12.7 becomes 12; no order detail id is set on them.
                    UsageInfoDto usageInfoDto = new UsageInfoDto();
                    usageInfoDto.setUsageLimitFlag(CommonConstant.ZERO);
                    usageInfoDto.setCurrentProfitUsage(item.getQuantity().intValue());
                    return usageInfoDto;
                })
                .collect(Collectors.toList());

        logger.info("[按量计费筛选用量结果]list:{}", JSON.toJSONString(list));
        // Appended to the shared list as well as returned.
        data.addAll(list);

        return list;

    }

    /**
     * 包用量查询
     *
     * @param data
     * @param companyRecordId
     * @param productRecordId
     * @return
     */
    private List<UsageInfoDto> queryPackageUsage(List<UsageInfoDto> data, Long companyRecordId, Long productRecordId) {

        List<BillUsagePackageModel> result = billUsageService.queryBillUsagePackages(companyRecordId, productRecordId, CommonConstant.ZERO, CommonConstant.TEN_THOUSAND);

        logger.info("[包用量查询用量结果]result:{}", JSON.toJSONString(result));

        //只保留当前日期在有效期内的用量,并异步补充明细
        List<CompletableFuture<UsageInfoDto>> futures = result.stream()
                .filter(item -> this.filterData(item.getStartDate(), item.getEndDate()))
                .map(item -> {
                    // Each in-range package row is finished on a common-pool thread, so the
                    // lookups in getUsageFuture run concurrently across rows.
                    CompletableFuture<UsageInfoDto> usageInfoDtoCompletableFuture = CompletableFuture.supplyAsync(() -> this.getUsageFuture(item));
                    return usageInfoDtoCompletableFuture;
                }).collect(Collectors.toList());

        List<UsageInfoDto> list = new ArrayList<>();

        // get waits for each future in list order. A row whose future fails only has its stack
        // trace printed and is left out, so the returned list can be shorter than the number of
        // in-range rows.
        futures.forEach(f -> {

            try {
                UsageInfoDto usageInfoDto = f.get();
                list.add(usageInfoDto);

            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        });

        logger.info("[包用量筛选用量结果]list:{}", JSON.toJSONString(list));
        data.addAll(list);

        return list;

    }


    /**
     * 组装包用量明细
     *
     * @param item
     * @return
     */
    public UsageInfoDto getUsageFuture(BillUsagePackageModel item) {

        // Fills one usage entry from a package row, the usage limit and flag of the plan found by
        // the row's order detail id, and the carried-over amount that queryBillUsageCarryOver
        // returns for the row's start and end dates.
        UsageInfoDto usageInfoDto = new UsageInfoDto();
        usageInfoDto.setOrderDetailRecordId(item.getOrderDetailRecordId());
        // Remaining and used amounts are truncated to ints, so fractional usage is dropped.
        usageInfoDto.setCurrentProfitRemainUsage(item.getRemainingAmount().intValue());
        usageInfoDto.setCurrentProfitUsage(item.getUsedAmount().intValue());

        BillProductPlan plan = productPlanMapper.selectUsageLimit(item.getOrderDetailRecordId());

        usageInfoDto.setUsageLimit(plan.getUsageLimit());
        usageInfoDto.setUsageLimitFlag(plan.getUsageLimitFlag());

        // The order detail id is converted with Long.valueOf before the carry-over query.
        BillUsageCarryOverModel billUsageCarryOverModel = billUsageService.queryBillUsageCarryOver(
                Long.valueOf(item.getOrderDetailRecordId()), item.getStartDate(), item.getEndDate());

        //设置结转量
        usageInfoDto.setOldBalanceUsage(billUsageCarryOverModel.getLastAvailableAmount());

        return usageInfoDto;

    }


    /**
     * 判断当前日期是否在起止日期范围内
     *
     * @param startDate
     * @param endDate
     * @return
     */
    private boolean filterData(String startDate, String endDate) {

        // Formatting the current time and parsing it back reduces it to the precision of
        // SafeDateFormat's pattern, the same pattern used to parse startDate and endDate, so all
        // three values compare at one precision.
        String nowString = SafeDateFormat.get().format(new Date());

        DateFormat dateFormat = SafeDateFormat.get();

        try {
            //如果当期大于结束时间,或者小于起始时间.
            if (dateFormat.parse(startDate).getTime() > dateFormat.parse(nowString).getTime()
                    || dateFormat.parse(nowString).getTime() > dateFormat.parse(endDate).getTime()) {
                return false;
            }

        } catch (Exception e) {
            logger.warn("[解析当前数据异常]startDate:{},endDate:{},nowString:{}", startDate, endDate, nowString);
            return false;
        }

        return true;

    }

    /*
     * 已开通，查询最新的订单
     * */
    public List<OrderDetailWithExtDto> queryLatestOrder(String taxNum,
                                                        Long companyId,
                                                        String attributeKeyCode,
                                                        String attributeValueCode,
                                                        String productFeatureCode) {
        // Passes the tax number and the attribute and feature codes to the mapper, logs the result
        // as JSON and returns it unchanged.
        List<OrderDetailWithExtDto> list = orderDetailMapper.queryLatestOrder(taxNum, attributeKeyCode,
                attributeValueCode, productFeatureCode);
        logger.info("[queryLatestOrder查询最新的订单]list:{}", JSON.toJSONString(list));
        return list;
    }


    /**
     * 功能编码,产品编码  查询所有的待激活的订单
     *
     * @param taxNum
     * @param companyId
     * @param productFeatureCode
     * @return
     */
    public List<OrderDetailWithExtDto> queryNonactivatedOrder(String taxNum,
                                                              Long companyId,
                                                              String attributeKeyCode,
                                                              String attributeValueCode,
                                                              String productFeatureCode) {

        // Works like queryLatestOrder but asks the mapper for details waiting to be activated; the
        // result is logged as JSON and returned unchanged.
        List<OrderDetailWithExtDto> list = orderDetailMapper.queryNonactivatedOrder(taxNum, attributeKeyCode,
                attributeValueCode, productFeatureCode);
        logger.info("[queryNonactivatedOrder查询待激活的订单]list:{}", JSON.toJSONString(list));
        return list;
    }


}
