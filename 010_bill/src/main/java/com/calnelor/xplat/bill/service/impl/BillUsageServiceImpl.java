/*
 * Serves product usage for billing by combining order details from the business database with
 * usage rows read from a log store through a JdbcTemplate. For package and quantity plans, each
 * order detail is first expanded into per-period models, either billing-cycle periods or
 * natural-year periods. Summed log quantities for each period are then merged into those models:
 * package periods get used, total and remaining amounts with optional carry-over, and quantity
 * periods get priced from the plan's step table. List and count methods build matching SQL so
 * paging totals follow the same filters. External lookups by order, tax number or company code
 * reuse the same pieces. The last section lists, saves and soft-deletes usage-unit records through
 * a MyBatis-Plus mapper.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.plugins.Page;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplat.bill.aliyun.log.config.AliyunLogProperties;
import com.calnelor.xplat.bill.constant.BillType;
import com.calnelor.xplat.bill.constant.CommonConstant;
import com.calnelor.xplat.bill.constant.MeasureCycle;
import com.calnelor.xplat.bill.constant.StepValuationType;
import com.calnelor.xplat.bill.constant.TransferNextPeriod;
import com.calnelor.xplat.bill.constant.UsageLimitFlag;
import com.calnelor.xplat.bill.dto.ExternalInvoiceInfoDto;
import com.calnelor.xplat.bill.dto.UsageLogRecordDto;
import com.calnelor.xplat.bill.dto.UsageOrderDetailDto;
import com.calnelor.xplat.bill.entity.BillPlanUsage;
import com.calnelor.xplat.bill.entity.BillProduct;
import com.calnelor.xplat.bill.entity.BillProductPlan;
import com.calnelor.xplat.bill.entity.BillUsage;
import com.calnelor.xplat.bill.entity.Company;
import com.calnelor.xplat.bill.entity.Order;
import com.calnelor.xplat.bill.entity.OrderDetail;
import com.calnelor.xplat.bill.enums.CustomizeExceptionEnum;
import com.calnelor.xplat.bill.enums.FlagEnum;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.mapper.BillUsageItemMapper;
import com.calnelor.xplat.bill.mapper.BillUsageMapper;
import com.calnelor.xplat.bill.mapper.BillUsagePackageMapper;
import com.calnelor.xplat.bill.model.BillUsageCarryOverModel;
import com.calnelor.xplat.bill.model.BillUsageItemModel;
import com.calnelor.xplat.bill.model.BillUsageModel;
import com.calnelor.xplat.bill.model.BillUsagePackageModel;
import com.calnelor.xplat.bill.model.BillUsageUnitModel;
import com.calnelor.xplat.bill.model.ExternalInvoiceInfoModel;
import com.calnelor.xplat.bill.model.ExternalUsageModel;
import com.calnelor.xplat.bill.model.catalog.dto.StepPriceDto;
import com.calnelor.xplat.bill.repository.BillInvoiceMapper;
import com.calnelor.xplat.bill.repository.BillProductMapper;
import com.calnelor.xplat.bill.repository.BillProductPlanMapper;
import com.calnelor.xplat.bill.repository.BillUsageUnitMapper;
import com.calnelor.xplat.bill.repository.CompanyMapper;
import com.calnelor.xplat.bill.service.api.IBillUsageService;
import com.calnelor.xplat.bill.service.common.BillOrderHelper;
import com.calnelor.xplat.bill.service.common.CompanyHelper;
import com.calnelor.xplat.bill.service.common.ProductHelper;
import com.calnelor.xplat.bill.util.BillingPeriodUtil;
import com.calnelor.xplat.bill.util.DateUtil;
import com.calnelor.xplat.bill.vo.BillUsageVo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

/**
 * 产品用量 服务实现类
 * @description com.calnelor.xplat.bill.service.impl.BillUsageServiceImpl
 */
@Transactional(rollbackFor = Exception.class)
@Service
public class BillUsageServiceImpl implements IBillUsageService {

    private static final Logger logger = LoggerFactory.getLogger(BillUsageServiceImpl.class);

    /**
     * Supplies the log store name, which every log query uses as its table name.
     */
    @Autowired
    AliyunLogProperties aliyunLogProperties;

    /**
     * Runs every usage log query in this class; results are mapped by the row mappers passed to
     * each query call.
     */
    @Autowired
    JdbcTemplate aliyunLogDao;

    /**
     * Resolves companies by tax number or company code for the external lookups.
     */
    @Autowired
    CompanyHelper companyHelper;

    /**
     * Supplies the order details that seed every per-period model before log quantities are merged
     * in.
     */
    @Autowired
    BillOrderHelper billOrderHelper;

    /**
     * Maps a usage unit code to its BillPlanUsage record so items can show a readable unit name.
     */
    @Autowired
    ProductHelper productHelper;

    @Autowired
    BillProductMapper billProductMapper;

    @Autowired
    BillInvoiceMapper billInvoiceMapper;

    @Autowired
    CompanyMapper companyMapper;

    /**
     * Loaded plans decide limits, carry-over, step prices and display codes throughout the
     * calculations.
     */
    @Autowired
    BillProductPlanMapper billProductPlanMapper;

    /**
     * 混合云用量单位表
     */
    @Autowired
    private BillUsageUnitMapper billUsageUnitMapper;

    /**
     * Builds the filter every log query appends: it keeps only rows with a subscriptionId whose
     * __date__ lies strictly between a fixed lower bound and the current time. Because the upper
     * bound is formatted at call time, each query gets a fresh cutoff.
     */
    String defaultDateSql() {
        return String.format(" subscriptionId is not NULL and __date__ > '%s' and  __date__ < '%s' ", "2019-08-05 00:00:00", DateUtil.getCurrentDateStr("yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * sql构造
     * @param companyRecordId
     * @param productRecordId
     * @param billType
     * @param offset
     * @param limit
     * @return
     */
    String constructQueryBillUsageSql(Long companyRecordId, Long productRecordId, Integer billType, Integer offset, Integer limit) {
        // With no product id the product filter is dropped, so all of the company's products are
        // returned. In both variants the inner select distinct (including createDate) collapses
        // repeated log rows before the outer sum(num) totals them per order detail, period and
        // unit. Newest order details come first.
        if (productRecordId == null) {
            //一律一开始过滤subscriptionId不能为空(需要计费的才返回,其他都不用)
            //以下去重
            return String.format("select orderNo, orderDetailId, company, product, pricing, " +
                            "startDate, endDate, unit, sum(num) as amount from (  select distinct createDate, orderNo, orderDetailId, " +
                            "company, product, pricing, " +
                            "startDate, endDate, unit, num from %s  " +
                            "where billType = %d " +
                            "and company = '%s' " +
                            "and %s " +
                            ")  group by orderNo, orderDetailId, company, product, pricing, startDate, endDate, unit  " +
                            "order by orderDetailId desc",
                    aliyunLogProperties.getLogStore(),
                    billType,
                    companyRecordId,
                    defaultDateSql()
            );
        }

        // Same as the branch above but also restricted to one product; company and product ids are
        // written into the SQL as quoted literals.
        return String.format("select orderNo, orderDetailId, company, product, pricing, " +
                        "startDate, endDate, unit, sum(num) as amount from (  select distinct createDate, orderNo, orderDetailId, " +
                        "company, product, pricing, " +
                        "startDate, endDate, unit, num from %s  " +
                        "where billType = %d " +
                        "and company = '%s' " +
                        "and product = '%s' " +
                        "and %s " +
                        ")  group by orderNo, orderDetailId, company, product, pricing, startDate, endDate, unit  " +
                        "order by orderDetailId desc",
                aliyunLogProperties.getLogStore(),
                billType,
                companyRecordId,
                productRecordId,
                defaultDateSql()
        );
    }

    /**
     * sql构造
     * @param companyRecordId
     * @param productRecordId
     * @param billType
     * @return
     */
    String constructCountBillUsageSql(Long companyRecordId, Long productRecordId, Integer billType) {
        // Uses the same filters and grouping columns as constructQueryBillUsageSql, but without
        // the distinct subquery or sum, for the count methods that page those lists.
        if (productRecordId == null) {
            //一律一开始过滤subscriptionId不能为空(需要计费的才返回,其他都不用)
            return String.format("select orderNo, orderDetailId, company, product, pricing, " +
                            "startDate, endDate, unit from %s  " +
                            "where billType = %d " +
                            "and company = '%s' " +
                            "and %s " +
                            " group by orderNo, orderDetailId, company, product, pricing, startDate, endDate, unit ",
                    aliyunLogProperties.getLogStore(),
                    billType,
                    companyRecordId,
                    defaultDateSql()
            );
        }

        // Product-restricted variant of the count statement.
        return String.format("select orderNo, orderDetailId, company, product, pricing, " +
                        "startDate, endDate, unit from %s  " +
                        "where billType = %d " +
                        "and company = '%s' " +
                        "and product = '%s' " +
                        "and %s " +
                        " group by orderNo, orderDetailId, company, product, pricing, startDate, endDate, unit ",
                aliyunLogProperties.getLogStore(),
                billType,
                companyRecordId,
                productRecordId,
                defaultDateSql());
    }

    /**
     * 查询公司产品可用包月用量列表
     *
     * @param companyRecordId
     * @param productRecordId
     * @return
     */
    @Override
    public List<BillUsagePackageModel> queryBillUsagePackages(Long companyRecordId, Long productRecordId, int offset, int limit) {

        // 查包月下单信息
        List<UsageOrderDetailDto> usageOrderDetailDtos = billOrderHelper.queryUsageOrderDetail(companyRecordId, productRecordId, BillType.PACKAGE.getValue());
        // With no package order details there are no periods to fill, so the log store is not
        // queried at all.
        if (usageOrderDetailDtos.isEmpty()) {
            return Lists.newArrayList();
        }

        // Produces one model per period with usedAmount zero; log quantities are merged into these
        // models afterwards.
        List<BillUsagePackageModel> usagePackageModels = convertUsageToUsagePackageModel(usageOrderDetailDtos);

        String sql = constructQueryBillUsageSql(companyRecordId, productRecordId, BillType.PACKAGE.getValue(), offset, limit);

        logger.info("按包用量查询query sql:" + sql);

        // Each mapped row carries one summed quantity for an order detail, period start and unit,
        // and is matched to the models by those fields.
        List<UsageLogRecordDto> usageLogRecordDtos = aliyunLogDao.query(sql, new BillUsagePackageMapper());

        // Fills used, total and remaining amounts on the models in place; the list returned below
        // is the same list.
        calculateUsagePackage(usagePackageModels, usageLogRecordDtos);

        return usagePackageModels;
    }

    /**
     * Runs the count statement with the same company, product and type filters as
     * queryBillUsagePackages, so the two can be used together for paging.
     */
    public int countBillUsagePackages(Long companyRecordId, Long productRecordId) {
        String sql = constructCountBillUsageSql(companyRecordId, productRecordId, BillType.PACKAGE.getValue());

        logger.info("按包用量查询count sql:" + sql);

        // queryForObject expects the statement to produce exactly one value convertible to
        // Integer.
        return aliyunLogDao.queryForObject(sql, Integer.class);
    }

    /**
     * 查询公司产品可用计费用量列表
     *
     * @param companyRecordId
     * @param productRecordId
     * @return
     */
    @Override
    public List<BillUsageModel> queryBillUsages(Long companyRecordId, Long productRecordId, int offset, int limit) {

        // 查计费下单信息
        List<UsageOrderDetailDto> usageOrderDetailDtos = billOrderHelper.queryUsageOrderDetail(companyRecordId, productRecordId, BillType.QUANTITY.getValue());
        // No quantity-billed order details means an empty result without touching the log store.
        if (usageOrderDetailDtos.isEmpty()) {
            return Lists.newArrayList();
        }

        // Only billing-cycle order details are expanded here, so natural-year details produce no
        // rows in this list.
        List<BillUsageModel> models = convertUsageToUsageModel(usageOrderDetailDtos);

        String sql = constructQueryBillUsageSql(companyRecordId, productRecordId, BillType.QUANTITY.getValue(), offset, limit);

        logger.info("按计费查询query sql:" + sql);

        // Yields one summed quantity per order detail, period and unit, which
        // calculateByStepsPrice matches to periods.
        List<UsageLogRecordDto> billUsages = aliyunLogDao.query(sql, new BillUsageMapper());

        // Returns a new list: a period can appear as several rows (one per tier) or be missing
        // when its plan has an unrecognised step valuation type.
        return calculateByStepsPrice(models, billUsages);
    }

    /**
     * Count counterpart of queryBillUsages, built with the same filters.
     */
    public int countBillUsages(Long companyRecordId, Long productRecordId) {
        String sql = constructCountBillUsageSql(companyRecordId, productRecordId, BillType.QUANTITY.getValue());

        logger.info("按计费查询count sql:" + sql);

        return aliyunLogDao.queryForObject(sql, Integer.class);
    }

    /**
     * 用量列表(日志查询)
     * @param companyRecordId
     * @param productRecordId
     * @param createDateBegin
     * @param createDateEnd
     * @param orderDetailId 用户use to query is "orderNo + orderDetailId + startDate"
     * @param startDate
     * @param endDate
     * @return
     */
    public List<BillUsageItemModel> queryBillUsageItems(Long companyRecordId, Long productRecordId, String createDateBegin, String createDateEnd,
                                                        Long orderDetailId, String startDate, String endDate, int offset, int limit){
        // Four statement variants are chosen below, depending on whether a createDate range is
        // given and whether one order detail is targeted; the count method mirrors the same four
        // cases.
        String sql;
        Object[] args;
        // Both createDate bounds must be non-empty for the range to apply; if only one is given,
        // the range is ignored.
        if (!StringUtils.isEmpty(createDateBegin) && !StringUtils.isEmpty(createDateEnd)) {
            if (orderDetailId == null) {
                sql = "select distinct serialNumber, orderNo, orderDetailId, company, product, pricing, " +
                        "startDate, endDate, unit, createDate, num from " + aliyunLogProperties.getLogStore() + " " +
                        "where company = '" + companyRecordId + "' " +
                        "and product = '" + productRecordId + "' " +
                        "and createDate >= ? " +
                        "and createDate <= ? " +
                        "and " + defaultDateSql() + " " +
                        "order by orderDetailId desc";
                // customCreateDate turns the begin day into its 00:00:00 and the end day into its
                // 23:59:59, so both whole days are included; an unparsable date becomes today.
                args = new Object[]{customCreateDate(createDateBegin, 0), customCreateDate(createDateEnd, 1)};
            } else {
                // The given endDate is moved forward one day and reformatted as yyyy-MM-dd before
                // binding, so matching log rows must carry the day after the caller's endDate.
                endDate = LocalDate.fromDateFields(DateUtil.toDate(endDate, "yyyy-MM-dd")).plus(Period.days(1)).toString("yyyy-MM-dd");
                sql = "select distinct serialNumber, orderNo, orderDetailId, company, product, pricing, " +
                        "startDate, endDate, unit, createDate, num from " + aliyunLogProperties.getLogStore() + " " +
                        "where orderDetailId = " + orderDetailId + " " +
                        "and startDate = ? " +
                        "and endDate = ? " +
                        "and createDate >= ? " +
                        "and createDate <= ? " +
                        "and " + defaultDateSql() + " " +
                        "order by orderDetailId desc";
                // Argument order must follow the placeholders: startDate, shifted endDate, begin
                // and end of the createDate range.
                args = new Object[]{startDate, endDate, customCreateDate(createDateBegin, 0), customCreateDate(createDateEnd, 1)};
            }
        } else {
            if (orderDetailId == null) {
                sql = "select distinct serialNumber, orderNo, orderDetailId, company, product, pricing, " +
                        "startDate, endDate, unit, createDate, num from " + aliyunLogProperties.getLogStore() + " " +
                        "where company = '" + companyRecordId + "' " +
                        "and product = '" + productRecordId + "' " +
                        "and " + defaultDateSql() + " " +
                        "order by orderDetailId desc";
                // This variant has no placeholders, so no arguments are bound.
                args = new Object[0];
            } else {
                endDate = LocalDate.fromDateFields(DateUtil.toDate(endDate, "yyyy-MM-dd")).plus(Period.days(1)).toString("yyyy-MM-dd");
                sql = "select distinct serialNumber, orderNo, orderDetailId, company, product, pricing, " +
                        "startDate, endDate, unit, createDate, num from " + aliyunLogProperties.getLogStore() + " " +
                        "where orderDetailId = " + orderDetailId + " " +
                        "and startDate = ? " +
                        "and endDate = ? " +
                        "and " + defaultDateSql() + " " +
                        "order by orderDetailId desc";
                args = new Object[]{startDate, endDate};
            }
        }

        logger.info("用量明细查询query sql:" + sql);
        // Distinct over serialNumber and the other selected columns removes repeated log rows
        // before mapping.
        List<BillUsageItemModel> billUsageItemModels = aliyunLogDao.query(sql, new BillUsageItemMapper(), args);

        // 获取公司和产品的信息缓存起来
        Company company = companyMapper.selectById(companyRecordId);
        BillProduct billProduct = billProductMapper.selectById(productRecordId);

        // Enriches each item in place with company, product and plan codes and names and a unit
        // display name.
        billUsageItemModels.stream().forEach(billUsageItemModel -> customBillUsageItem(billUsageItemModel, company, billProduct));

        return billUsageItemModels;
    }

    /**
     * 根据订单id和用量单位求总用量
     *
     * @param orderDetailId
     * @param unit
     * @param stateDate
     * @param endDate
     * @return
     */
    @Override
    public int sumBillUsageByOrderDetailIdAndUnit(Long orderDetailId, String unit, String stateDate, String endDate) {
        // Deduplicates log rows for the order detail before summing num, with the unit bound as a
        // parameter. Only the orderDetailId and unit filters and the common date filter apply.
        String sql = String.format("select sum(num) from (  select distinct createDate, orderNo, orderDetailId, " +
                        "company, product, pricing, " +
                        "startDate, endDate, unit, num from %s  " +
                        "where orderDetailId = %d " +
                        "and unit = ? " +
                        "and %s " +
                        ") ",
                aliyunLogProperties.getLogStore(),
                orderDetailId,
                defaultDateSql()
        );

        Integer sum = aliyunLogDao.queryForObject(sql, Integer.class, unit);
        // sum over no matching rows gives null, which is reported as 0.
        return sum == null ? 0 : sum;

    }

    /**
     * Mirrors the four variants of queryBillUsageItems with count(distinct serialNumber). Here the
     * createDate bounds are bound exactly as passed, without the day-boundary expansion that
     * customCreateDate applies in the list query.
     */
    public int countBillUsageItems(Long companyRecordId, Long productRecordId, String createDateBegin, String createDateEnd,
                                   Long orderDetailId, String startDate, String endDate) {
        String sql;
        Object[] args;
        if (!StringUtils.isEmpty(createDateBegin) && !StringUtils.isEmpty(createDateEnd)) {
            if (orderDetailId == null) {
                sql = "select count(distinct serialNumber) from " + aliyunLogProperties.getLogStore() + " " +
                        "where company = '" + companyRecordId + "' " +
                        "and product = '" + productRecordId + "' " +
                        "and createDate >= ? " +
                        "and createDate <= ? " +
                        "and " + defaultDateSql();
                args = new Object[]{createDateBegin, createDateEnd};
            } else {
                // Same one-day forward shift of endDate as in the list query, so both count the
                // same order-detail rows.
                endDate = LocalDate.fromDateFields(DateUtil.toDate(endDate, "yyyy-MM-dd")).plus(Period.days(1)).toString("yyyy-MM-dd");

                sql = "select count(distinct serialNumber) from " + aliyunLogProperties.getLogStore() + " " +
                        "where orderDetailId = " + orderDetailId + " " +
                        "and startDate = ? " +
                        "and endDate = ? " +
                        "and createDate >= ? " +
                        "and createDate <= ? " +
                        "and " + defaultDateSql();
                args = new Object[]{startDate, endDate, createDateBegin, createDateEnd};
            }
        } else {
            if (orderDetailId == null) {
                sql = "select count(distinct serialNumber) from " + aliyunLogProperties.getLogStore() + " " +
                        "where company = '" + companyRecordId + "' " +
                        "and product = '" + productRecordId + "' " +
                        "and " + defaultDateSql();
                args = new Object[0];
            } else {
                endDate = LocalDate.fromDateFields(DateUtil.toDate(endDate, "yyyy-MM-dd")).plus(Period.days(1)).toString("yyyy-MM-dd");

                sql = "select count(distinct serialNumber) from " + aliyunLogProperties.getLogStore() + " " +
                        "where orderDetailId = " + orderDetailId + " " +
                        "and startDate = ? " +
                        "and endDate = ? " +
                        "and " + defaultDateSql();
                args = new Object[]{startDate, endDate};
            }
        }

        logger.info("用量明细查询count sql:" + sql);

        // The statement returns a single count, read as Integer.
        return aliyunLogDao.queryForObject(sql, Integer.class, args);
    }

    /**
     * 查询某一周期的用量结转情况
     * @param orderDetailRecordId
     * @param startDate
     * @param endDate
     * @return
     */
    @Override
    public BillUsageCarryOverModel queryBillUsageCarryOver(Long orderDetailRecordId, String startDate, String endDate) {
        // 查订单信息
        List<UsageOrderDetailDto> usageOrderDetailDtos = billOrderHelper.queryUsageOrderDetail(orderDetailRecordId, BillType.PACKAGE.getValue());

        // Expands the order detail into every period it has had so far, so carry-over can be
        // computed across the whole history.
        List<BillUsagePackageModel> models = convertUsageToUsagePackageModel(usageOrderDetailDtos);

        // 查已经用量
        String sql = String.format("select orderNo, orderDetailId, company, product, pricing, " +
                        "startDate, endDate, unit, sum(num) as amount from (  select distinct orderNo, orderDetailId, " +
                        "company, product, pricing, " +
                        "startDate, endDate, unit, num from %s  " +
                        "where orderDetailId = %d " +
                        "and %s " +
                        ")  group by orderNo, orderDetailId, company, product, pricing, startDate, endDate, unit  " +
                        "order by startDate asc",
                aliyunLogProperties.getLogStore(),
                orderDetailRecordId,
                defaultDateSql());

        // This inner distinct omits createDate, so rows that differ only by createDate count once;
        // results come oldest period first.
        List<UsageLogRecordDto> usageLogRecordDtos = aliyunLogDao.query(sql, new BillUsagePackageMapper());

        // Sorts the models by start date and fills used, total and remaining amounts for every
        // period, so the requested period's carried-in amount reflects all earlier periods.
        calculateCarryOver(models, usageLogRecordDtos);

        // Picks the period whose start and end strings equal the arguments exactly in yyyy-MM-dd
        // form; if none match, the method returns null.
        List<BillUsagePackageModel> filtered = models.stream().filter(billUsagePackageModel1 -> billUsagePackageModel1.getStartDate().equals(startDate) && billUsagePackageModel1.getEndDate().equals(endDate)).collect(Collectors.toList());
        if (filtered.isEmpty()) {
            return null;
        }

        BillUsagePackageModel billUsagePackageModel = filtered.get(0);

        BillUsageCarryOverModel billUsageCarryOverModel = new BillUsageCarryOverModel();
        billUsageCarryOverModel.setOrderRecordId(billUsagePackageModel.getOrderRecordId());
        billUsageCarryOverModel.setOrderDetailRecordId(billUsagePackageModel.getOrderDetailRecordId());

        // The plan is read from the matched period, and its flags choose one of the branches
        // below.
        BillProductPlan plan = billProductPlanMapper.selectById(billUsagePackageModel.getPlanRecordId());

        // An unlimited plan reports -1 for every amount, meaning there is no limit.
        if (UsageLimitFlag.UNLIMIT.getValue().equals(plan.getUsageLimitFlag())) {
            billUsageCarryOverModel.setLastAvailableAmount(-1);
            billUsageCarryOverModel.setCurrentStandardAvailableAmount(-1);
            billUsageCarryOverModel.setCurrentTotalAvailableAmount(-1);
            billUsageCarryOverModel.setNextAvailableAmount(-1);
        } else if (TransferNextPeriod.NO.getValue().equals(plan.getTransferNextPeriod())) {
            billUsageCarryOverModel.setLastAvailableAmount(0);
            billUsageCarryOverModel.setCurrentStandardAvailableAmount(plan.getUsageLimit().intValue()); // 本期可用
            billUsageCarryOverModel.setCurrentTotalAvailableAmount(plan.getUsageLimit().intValue() - billUsagePackageModel.getUsedAmount().intValue()); // 本期可用
            billUsageCarryOverModel.setNextAvailableAmount(0); // 下期可用

        } else if (TransferNextPeriod.YES.getValue().equals(plan.getTransferNextPeriod())) {
            // With carry-over, the amount carried in is the period total minus the limit, and the
            // amount passed on is the remainder capped at the limit. Example: limit 100 and total
            // 140 give 40 carried in; used 120 leaves 20 to pass on, while used 10 leaves 130,
            // capped at 100.
            billUsageCarryOverModel.setLastAvailableAmount(billUsagePackageModel.getTotalAmount().intValue() - plan.getUsageLimit().intValue()); // 上期可用
            billUsageCarryOverModel.setCurrentStandardAvailableAmount(plan.getUsageLimit().intValue()); // 当期可用
            billUsageCarryOverModel.setCurrentTotalAvailableAmount(billUsagePackageModel.getTotalAmount().intValue()); // 当期可用
            billUsageCarryOverModel.setNextAvailableAmount(billUsagePackageModel.getRemainingAmount().intValue() >= plan.getUsageLimit().intValue() ? plan.getUsageLimit().intValue() : billUsagePackageModel.getRemainingAmount().intValue()); // 下期可用
        }

        // If the plan matches none of the branches, the amounts keep the model's defaults.
        return billUsageCarryOverModel;
    }

    /**
     * 用量列表(日志查询)
     * @param orderNo
     * @return
     */
    public List<ExternalUsageModel> externalQueryUsageByOrderNo(Long orderNo){
        // 查询订单明细信息
        List<OrderDetail> orderDetails = billOrderHelper.getOrderDetailsByOrderId(orderNo);
        // An order with no details yields an empty list.
        if (orderDetails.isEmpty()) {
            return Lists.newArrayList();
        }

        // 查询客户信息
        Long companyRecordId = orderDetails.get(0).getCompanyRecordId();
        // The company is taken from the first detail and used for every row built from this order.
        Company company = companyMapper.selectById(companyRecordId);

        // Builds one row per period and unit for limited plans, and a single row per detail for
        // unlimited plans.
        return getExternalUsageByOrderDetail(orderDetails, company);
    }

    /**
     * 通过纳税人识别号查询
     * @param taxNum
     * @return
     */
    public List<ExternalUsageModel> queryUsageByTaxNum(String taxNum) {
        // 根据纳税人识别号查公司
        Company company = companyHelper.getCompanyByTaxNum(taxNum);
        // An unknown tax number yields an empty list rather than an error.
        if (company == null) {
            return Lists.newArrayList();
        }

        // 查询下单信息
        List<Order> orders = billOrderHelper.getOrder(company.getRecordId());
        // A company with no orders yields an empty list.
        if (orders == null || orders.isEmpty()) {
            return Lists.newArrayList();
        }

        List<ExternalUsageModel> allUsageModels = Lists.newArrayList();
        // Collects usage rows order by order, appending each order's rows in the order returned by
        // the helper.
        for (Order order : orders) {
            Long orderNo = order.getRecordId();

            // 查询订单明细信息
            List<OrderDetail> orderDetails = billOrderHelper.getOrderDetailsByOrderId(orderNo);

            // The company found by tax number is used for every order, instead of being looked up
            // again per detail.
            List<ExternalUsageModel> externalUsageModels = getExternalUsageByOrderDetail(orderDetails, company);

            allUsageModels.addAll(externalUsageModels);

        }

        return allUsageModels;
    }

    /**
     * 根据纳税人识别号查询发票
     * @param code
     */
    public List<ExternalInvoiceInfoModel> queryUsageByCompany(String code, String startDate, String endDate) {
        // 根据纳税人识别号查公司
        Company company = companyHelper.getCompanyByCode(code);
        // The company lookup only rejects unknown codes; the invoice query itself is filtered by
        // the code and date range strings.
        if (company == null) {
            return Lists.newArrayList();
        }

        // 查发票
        List<ExternalInvoiceInfoDto> dtos = billInvoiceMapper.selectExternalInvoiceInfo(code, startDate, endDate);

        // Each invoice DTO is copied into a model by matching property names.
        return dtos.stream().map(dto -> {
            ExternalInvoiceInfoModel model = new ExternalInvoiceInfoModel();
            BeanUtils.copyProperties(dto, model);
            return model;
        }).collect(Collectors.toList());
    }

    /**
     * 计算包月用量
     * @param billUsagePackageModels
     * @param usageLogRecordDtos
     */
    void calculateUsagePackage(List<BillUsagePackageModel> billUsagePackageModels, List<UsageLogRecordDto> usageLogRecordDtos) {
        // Order details are processed one at a time; the periods of one detail all came from the
        // same DTO, so they share plan and measure cycle.
        List<String> orderDetailIds = billUsagePackageModels.stream().map(billUsagePackageModel -> billUsagePackageModel.getOrderDetailRecordId()).distinct().collect(Collectors.toList());

        for (String orderDetailId : orderDetailIds) {
            // Sorting the yyyy-MM-dd start-date strings orders the periods chronologically.
            List<BillUsagePackageModel> billUsagePackageByOrders = billUsagePackageModels.stream().filter(usagePackageModel -> usagePackageModel.getOrderDetailRecordId().equals(orderDetailId)).sorted(Comparator.comparing(BillUsagePackageModel::getStartDate)).collect(Collectors.toList());

            // The measure cycle of the first period applies to the whole group.
            Integer measureCycle = billUsagePackageByOrders.get(0).getMeasureCycle();

            // Billing-cycle periods take usage from log rows for this order detail only, with
            // carry-over applied across periods.
            if (MeasureCycle.ACCORDING_TO_BILLING_CYCLE.getValue().equals(measureCycle)) {
                List<UsageLogRecordDto> usageLogRecordDtoByOrders = usageLogRecordDtos.stream().filter(usageLogRecordDto -> usageLogRecordDto.getOrderDetailRecordId().equals(orderDetailId)).sorted(Comparator.comparing(UsageLogRecordDto::getStartDate)).collect(Collectors.toList());

                calculateCarryOver(billUsagePackageByOrders, usageLogRecordDtoByOrders);
            } else if (MeasureCycle.ACCORDING_TO_NATURAL_YEAR.getValue().equals(measureCycle)) {
                // Natural-year periods share one plan lookup per group.
                BillProductPlan plan = billProductPlanMapper.selectById(billUsagePackageByOrders.get(0).getPlanRecordId());
                for (BillUsagePackageModel model : billUsagePackageByOrders) {
                    // A natural-year model may stand for several merged order details, so the
                    // order number is shown as "--".
                    model.setOrderRecordId("--");
                    // Usage is summed over every log row with the same company, plan, unit and
                    // start date, whatever the order detail. This matches how
                    // convertUsageToUsagePackageModel merged the yearly models.
                    Integer totalUsage = usageLogRecordDtos.stream().filter(dto -> dto.getCompanyRecordId().equals(model.getCompanyRecordId())
                            && dto.getPlanRecordId().equals(model.getPlanRecordId())
                            && dto.getUnit().equals(model.getUnit())
                            && dto.getStartDate().equals(model.getStartDate())
                    ).mapToInt(UsageLogRecordDto::getQuantity).sum();

                    // Replaces the initial zero with the summed quantity; with no matching rows
                    // this stays zero.
                    model.setUsedAmount(new BigDecimal(totalUsage));

                    // 限量
                    if (UsageLimitFlag.LIMIT.getValue().equals(plan.getUsageLimitFlag())) {
                        // 剩余量
                        model.setRemainingAmount(model.getTotalAmount().subtract(model.getUsedAmount()));
                    } else {
                        // Plans that are not limited report -1 for total and remaining, meaning
                        // there is no limit.
                        model.setTotalAmount(new BigDecimal(-1));
                        model.setRemainingAmount(new BigDecimal(-1));
                    }
                }
            }
        }

    }

    /**
     * 根据使用量扣除结转量
     *
     * @param billUsagePackages
     * @param usageLogRecordDtos
     */
    void calculateCarryOver(List<BillUsagePackageModel> billUsagePackages, List<UsageLogRecordDto> usageLogRecordDtos) {
        // Sorts the caller's list in place, oldest first, because the carry-over below depends on
        // period order.
        billUsagePackages.sort(Comparator.comparing(BillUsagePackageModel::getStartDate));

        // One plan, read from the first period, governs every period in the list.
        BillProductPlan plan = billProductPlanMapper.selectById(billUsagePackages.get(0).getPlanRecordId());


        // 使用量赋值
        for (int i = 0; i < billUsagePackages.size(); i++) {
            // Each period takes its quantity from a log row with the same order detail and start
            // date; periods with no row keep the zero set when they were built.
            BillUsagePackageModel billUsagePackage = billUsagePackages.get(i);
            Optional<UsageLogRecordDto> optionalUsage = usageLogRecordDtos.stream().filter(usageLogRecordDto -> usageLogRecordDto.getOrderDetailRecordId().equals(billUsagePackage.getOrderDetailRecordId()) && usageLogRecordDto.getStartDate().equals(billUsagePackage.getStartDate())).findAny();

            if (optionalUsage.isPresent()) {
                billUsagePackage.setUsedAmount(new BigDecimal(optionalUsage.get().getQuantity()));
            }
        }

        // A flag of 0 is treated as unlimited: usage is kept, and total and remaining become -1.
        if (plan.getUsageLimitFlag() == 0) {
            billUsagePackages.stream().forEach(billUsagePackage1 -> {
                billUsagePackage1.setTotalAmount(new BigDecimal(-1));
                billUsagePackage1.setRemainingAmount(new BigDecimal(-1));
            });
            return;
        }

        // 标准配量
        BigDecimal usageLimit = plan.getUsageLimit();

        // 总量
        BigDecimal totalAmount = BigDecimal.ZERO;


        // 是否计算结转并更新结转
        BillUsagePackageModel lastBillUsagePackage = null;
        // Walks the periods oldest first so each can use the remainder of the one before it.
        for (int i = 0; i < billUsagePackages.size(); i++) {
            BillUsagePackageModel billUsagePackage = billUsagePackages.get(i);

            // 传递给下一期
            if (TransferNextPeriod.YES.getValue().equals(plan.getTransferNextPeriod())) {
                // 总量=标准配量+上期剩余量
                if (lastBillUsagePackage == null) {
                    // The first period has nothing carried in, so its total is just the limit,
                    // starting from zero.
                    totalAmount = totalAmount.add(usageLimit);
                } else {
                    // 剩余量取标准配量和剩余量里小的一个
                    BigDecimal lastRemainingAmount = lastBillUsagePackage.getRemainingAmount().compareTo(usageLimit) < 1 ?
                            lastBillUsagePackage.getRemainingAmount() : usageLimit;

                    // Later totals are the limit plus the previous remainder capped at the limit,
                    // and a negative remainder reduces the next total. Example: limit 100 and
                    // period one used 30 leave 70; period two totals 170, and if 200 is used it
                    // has -30 left; period three then totals 70.
                    totalAmount = lastRemainingAmount.add(usageLimit);
                }

                // Remaining may go negative when usage exceeds the total.
                billUsagePackage.setTotalAmount(totalAmount);
                // 剩余量=总量-使用量
                billUsagePackage.setRemainingAmount(totalAmount.subtract(billUsagePackage.getUsedAmount()));
                // Only the carry-over branch tracks the previous period; without carry-over each
                // period stands alone.
                lastBillUsagePackage = billUsagePackage;
            } else { // 不传递给下期
                // 总量=标准配量
                billUsagePackage.setTotalAmount(usageLimit);
                // 剩余量=总量-使用量
                billUsagePackage.setRemainingAmount(usageLimit.subtract(billUsagePackage.getUsedAmount()));
            }
        }
    }

    /**
     * 阶梯价格变成日志明细(阶梯定价比较常用)
     * @param models
     * @param usageLogRecordDtos
     * @return
     */
    List<BillUsageModel> calculateByStepsPrice(List<BillUsageModel> models, List<UsageLogRecordDto> usageLogRecordDtos) {
        // Priced rows are collected in a new list instead of the input list.
        List<BillUsageModel> dests = Lists.newArrayList();

        // Plans are cached for this call only, so periods sharing a plan trigger a single lookup.
        Map<Long, BillProductPlan> planCache = Maps.newHashMap();

        for (BillUsageModel model : models) {

            // A plan is needed for every model; its step table and valuation type drive the
            // pricing below.
            BillProductPlan plan = getCachedPlan(planCache, model.getPlanRecordId());

            // Quantity comes from the log row with the same order detail and start date; without
            // one it stays at the zero set during expansion.
            Optional<UsageLogRecordDto> optionalUsage = usageLogRecordDtos.stream().filter(dto -> dto.getOrderDetailRecordId().equals(model.getOrderDetailRecordId()) && dto.getStartDate().equals(model.getStartDate())).findAny();
            if (optionalUsage.isPresent()) {
                model.setQuantity(new BigDecimal(optionalUsage.get().getQuantity()));
            }


            // 无阶梯价格
            if (StringUtils.isEmpty(plan.getPriceSteps())) {
                // Without a step table the model is returned with its quantity but no price or
                // amount.
                dests.add(model);
                continue;
            }

            // The step table is JSON with a "data" array, and each element maps to a StepPriceDto
            // with min, max and price.
            JSONObject jsonObject = JSONObject.parseObject(plan.getPriceSteps());
            List<StepPriceDto> stepPriceDtos = jsonObject.getJSONArray("data").toJavaList(StepPriceDto.class);

            // new BigDecimal of an int and BigDecimal.ZERO both have scale 0, so equals detects a
            // zero quantity here. Zero usage is priced like a single step.
            if (stepPriceDtos.size() == 1 || model.getQuantity().equals(BigDecimal.ZERO)) { // 单一定价(没有阶梯用量总量为0也当作单一定价处理)
                // The first listed step is used as given, without sorting.
                StepPriceDto stepPriceDto = stepPriceDtos.get(0);

                BillUsageModel billUsageModel = new BillUsageModel();
                BeanUtils.copyProperties(model, billUsageModel);
                billUsageModel.setPrice(BigDecimal.valueOf(stepPriceDto.getPrice()));
                // Multiplies the integer part of the quantity by the double price and rounds up to
                // 2 decimals. Example: 3 units at 0.125 give 0.375, stored as 0.38.
                billUsageModel.setAmount(BigDecimal.valueOf(billUsageModel.getQuantity().intValue() * stepPriceDto.getPrice()).setScale(2, RoundingMode.CEILING));

                dests.add(billUsageModel);
            } else if (stepPriceDtos.size() > 1) { // 阶梯定价

                // Tiered pricing splits the quantity across steps in ascending min order and emits
                // one row per step that receives units.
                if (StepValuationType.STEP.getValue().equals(plan.getStepValuationType())) { // 超出用量部门按相应阶梯计费

                    stepPriceDtos = stepPriceDtos.stream().sorted(Comparator.comparing(StepPriceDto::getMin)).collect(Collectors.toList());

                    // Tracks how much of the period's quantity is still unassigned as the steps
                    // are walked.
                    BigDecimal remainingUsedQuantity = model.getQuantity();
                    for (StepPriceDto stepPriceDto : stepPriceDtos) {

                        // Once the quantity is fully assigned, the remaining steps produce no
                        // rows.
                        if (remainingUsedQuantity.compareTo(BigDecimal.ZERO) > 0) {
                            BillUsageModel billUsageModel = new BillUsageModel();
                            BeanUtils.copyProperties(model, billUsageModel);
                            billUsageModel.setPrice(BigDecimal.valueOf(stepPriceDto.getPrice()));

                            // An open-ended step, with no max, takes all the remaining quantity.
                            if (stepPriceDto.getMax() == null) {
                                billUsageModel.setQuantity(remainingUsedQuantity);
                                remainingUsedQuantity = BigDecimal.ZERO;
                            } else {
                                // A step takes at most its own max value. Example: steps with max
                                // 100 at 1.0 and open-ended at 0.5, and quantity 250: the first
                                // row gets 100 (amount 100.00) and the second gets 150 (amount
                                // 75.00).
                                if (remainingUsedQuantity.compareTo(new BigDecimal(stepPriceDto.getMax().intValue())) > 0) {
                                    billUsageModel.setQuantity(new BigDecimal(stepPriceDto.getMax().intValue()));
                                    remainingUsedQuantity = remainingUsedQuantity.subtract(new BigDecimal(stepPriceDto.getMax().intValue()));
                                } else {
                                    billUsageModel.setQuantity(remainingUsedQuantity);
                                    remainingUsedQuantity = BigDecimal.ZERO;
                                }
                            }

                            // Each tier row's amount uses the same integer-quantity times price
                            // and round-up rule as single pricing.
                            billUsageModel.setAmount(BigDecimal.valueOf(billUsageModel.getQuantity().intValue() * stepPriceDto.getPrice()).setScale(2, RoundingMode.CEILING));

                            dests.add(billUsageModel);
                        }

                    }
                } else if (StepValuationType.TOP.getValue().equals(plan.getStepValuationType())) { // 超出用量按照最高阶梯计费

                    // 升序
                    stepPriceDtos = stepPriceDtos.stream().sorted(Comparator.comparing(StepPriceDto::getMin)).collect(Collectors.toList());

                    // Starts from the lowest step, which stays selected if the first step already
                    // covers the quantity.
                    StepPriceDto topStepPriceDto = stepPriceDtos.get(0);
                    for (StepPriceDto stepPriceDto : stepPriceDtos) {
                        // The loop stops at the first step that is open-ended or whose max is at
                        // least the quantity. The selected step is the last one passed before
                        // that. Example: max 100 at 1.0, max 200 at 0.8, open-ended at 0.6, and
                        // quantity 250 select the 0.8 step.
                        if (stepPriceDto.getMax() == null || model.getQuantity().compareTo(new BigDecimal(stepPriceDto.getMax().intValue())) <= 0) {
                            // 有可用量时是在最高阶梯,直接break
                            break;
                        }
                        topStepPriceDto = stepPriceDto;
                    }

                    // The whole quantity is priced at the selected step, and the input model
                    // itself is updated and returned.
                    model.setPrice(BigDecimal.valueOf(topStepPriceDto.getPrice()));
                    model.setAmount(BigDecimal.valueOf(model.getQuantity().intValue() * topStepPriceDto.getPrice()).setScale(2, RoundingMode.CEILING));

                    dests.add(model);
                } else {
                    // An unrecognised valuation type is only logged, and that period is left out
                    // of the result.
                    logger.warn("BillUsageServiceImpl.queryBillUsages.calculateByStepsPrice 计算阶梯收费，定价id：{} 阶梯计价方式：{} 不是正常类型", plan.getRecordId(), plan.getStepValuationType());
                }
            }
        }


        return dests;
    }

    /**
     * 借用业务系统公司、产品记录，自定义用量明细数据
     * @param billUsageItem
     * @param company
     * @param product
     */
    void customBillUsageItem(BillUsageItemModel billUsageItem, Company company, BillProduct product) {
        // Falls back to per-item lookups by the item's own ids when no shared company or product
        // was passed.
        if (company == null) {
            company = companyMapper.selectById(billUsageItem.getCompanyRecordId());
        }

        if (product == null) {
            product = billProductMapper.selectById(billUsageItem.getProductRecordId());
        }

        // Names are copied only when a record exists; missing records leave those fields unset.
        if (company != null) {
            billUsageItem.setCompanyCode(company.getCompanyCode());
            billUsageItem.setCompanyName(company.getCompanyName());
        }

        if (product != null) {
            billUsageItem.setProductCode(product.getCode());
            billUsageItem.setProductName(product.getName());
        }

        // The plan is looked up for every item, without caching.
        BillProductPlan plan = billProductPlanMapper.selectById(billUsageItem.getPlanRecordId());

        if (plan != null) {
            billUsageItem.setPlanCode(plan.getCode());
            billUsageItem.setPlanName(plan.getName());
        }

        // When the unit code is known, the code moves to unitCode and unit becomes the display
        // name; otherwise unit keeps the raw code and unitCode stays unset.
        BillPlanUsage unit = productHelper.getBillPlanUsageByCode(billUsageItem.getUnit());
        if (unit != null) {
            billUsageItem.setUnitCode(billUsageItem.getUnit());
            billUsageItem.setUnit(unit.getName());
        }
    }

    List<ExternalUsageModel> getExternalUsageByOrderDetail(List<OrderDetail> orderDetails, Company company) {
        List<ExternalUsageModel> externalUsageModels = Lists.newArrayList();

        // 查询订单明细对应用量、剩余额度
        for (OrderDetail orderDetail : orderDetails) {
            // The product is loaded before the plan check and supplies product code and name for
            // every row of this detail.
            BillProduct product = billProductMapper.selectById(orderDetail.getProductRecordId());

            // A detail without a plan id stops the loop, so details after it are not processed.
            if (orderDetail.getProductPlanId() == null) {
                break;
            }
            BillProductPlan plan = billProductPlanMapper.selectById(orderDetail.getProductPlanId());
            if (plan == null) {
                // A plan id with no plan aborts the whole lookup with a BillServiceException.
                throw new BillServiceException("0", String.format("【方法：externalQueryUsageByOrderNo】根据plan id %s找不到plan", orderDetail.getProductPlanId()));
            }

            // For an unlimited plan, a single row per detail is produced with remaining -1 and no
            // period dates, and the log store is not queried.
            if (plan.getUsageLimitFlag() == 0) {
                ExternalUsageModel externalUsageModel = new ExternalUsageModel();
                externalUsageModel.setOrderNo(orderDetail.getOrderRecordId());
                externalUsageModel.setOrderDetailId(orderDetail.getRecordId());
                externalUsageModel.setCompanyCode(company.getCompanyCode());
                externalUsageModel.setCompanyName(company.getCompanyName());
                externalUsageModel.setProductCode(product.getCode());
                externalUsageModel.setProductName(product.getName());
                externalUsageModel.setPlanCode(plan.getCode());
                externalUsageModel.setPlanName(plan.getName());
                externalUsageModel.setRemainingAmount(new BigDecimal(-1));
                externalUsageModels.add(externalUsageModel);

                continue;
            }

            // Sums log quantities per period and unit for this detail, with no distinct subquery
            // in this statement.
            String sql = "select orderNo, orderDetailId, company, product, pricing, startDate, endDate, unit, sum(num) as amount from " + aliyunLogProperties.getLogStore() + " where orderDetailId=" + orderDetail.getRecordId() + " and " + defaultDateSql() + " group by orderNo, orderDetailId, company, product, pricing, startDate, endDate, unit  order by orderDetailId desc ";

            List<UsageLogRecordDto> usageLogRecordDtos = aliyunLogDao.query(sql, new BillUsagePackageMapper());

            // One output row per period and unit found in the log store.
            for (UsageLogRecordDto usageLogRecordDto : usageLogRecordDtos) {
                ExternalUsageModel externalUsageModel = new ExternalUsageModel();
                externalUsageModel.setOrderNo(orderDetail.getOrderRecordId());
                externalUsageModel.setOrderDetailId(orderDetail.getRecordId());
                externalUsageModel.setCompanyCode(company.getCompanyCode());
                externalUsageModel.setCompanyName(company.getCompanyName());
                externalUsageModel.setProductCode(product.getCode());
                externalUsageModel.setProductName(product.getName());
                externalUsageModel.setPlanCode(plan.getCode());
                externalUsageModel.setPlanName(plan.getName());
                externalUsageModel.setStartDate(usageLogRecordDto.getStartDate());
                externalUsageModel.setEndDate(usageLogRecordDto.getEndDate());
                // Remaining is the plan limit minus this period's quantity alone, with no
                // carry-over. Example: limit 100 and quantity 35 give 65.
                externalUsageModel.setRemainingAmount(plan.getUsageLimit().subtract(new BigDecimal(usageLogRecordDto.getQuantity())));

                externalUsageModels.add(externalUsageModel);
            }
        }
        return externalUsageModels;
    }

    List<BillUsagePackageModel> convertUsageToUsagePackageModel(List<UsageOrderDetailDto> dtos) {
        List<BillUsagePackageModel> models = Lists.newArrayList();

        // 处理计费周期的计量
        List<UsageOrderDetailDto> dtosBillingCycle = dtos.stream().filter(dto -> MeasureCycle.ACCORDING_TO_BILLING_CYCLE.getValue().equals(dto.getMeasureCycle())).collect(Collectors.toList());
        // Today is read once, so every detail is expanded up to the same day.
        LocalDate currentDate = LocalDate.now();
        for (UsageOrderDetailDto dto : dtosBillingCycle) {
            // 以计费为周期
            List<BillUsagePackageModel> modelsOne = Lists.newArrayList();

            // Periods are generated while the period start is on or before both today and the
            // detail's end date. A detail that starts in the future therefore yields no periods.
            LocalDate startDate = LocalDate.fromDateFields(DateUtil.toDate(dto.getStartDate(), "yyyy-MM-dd"));
            LocalDate lastDate = LocalDate.fromDateFields(DateUtil.toDate(dto.getEndDate(), "yyyy-MM-dd"));


            // 逐期生成，直到期初晚于当前日期或结束日期
            while((startDate.isBefore(currentDate) || startDate.equals(currentDate)) && (lastDate.isAfter(startDate) || lastDate.equals(startDate))) {
                BillUsagePackageModel billUsagePackageModel = new BillUsagePackageModel();
                BeanUtils.copyProperties(dto, billUsagePackageModel);

                billUsagePackageModel.setUsedAmount(BigDecimal.ZERO);

                // A period ends the day before the next one starts. Example: with a monthly unit,
                // a start on the 15th ends on the 14th of the following month.
                LocalDate endDate = startDate.plus(BillingPeriodUtil.changeToPeriod(dto.getPurchaseTimeUnit(), 1)).minus(Period.days(1));

                billUsagePackageModel.setStartDate(startDate.toString("yyyy-MM-dd"));
                billUsagePackageModel.setEndDate(endDate.toString("yyyy-MM-dd"));

                modelsOne.add(billUsagePackageModel);

                // Periods follow the purchase time unit from the order detail's start date, so
                // period starts are spaced one unit apart.
                startDate = startDate.plus(BillingPeriodUtil.changeToPeriod(dto.getPurchaseTimeUnit(), 1));
            }

            // Each detail's periods are reversed so the newest comes first in the output.
            Collections.reverse(modelsOne);

            models.addAll(modelsOne);

        }


        // 自然年一整年的用量
        List<UsageOrderDetailDto> dtosNaturalYear = dtos.stream().filter(dto -> MeasureCycle.ACCORDING_TO_NATURAL_YEAR.getValue().equals(dto.getMeasureCycle())).collect(Collectors.toList());
        // 处理自然年的使用量
        List<BillUsagePackageModel> modelsNaturalYear = Lists.newArrayList();
        for (UsageOrderDetailDto dto : dtosNaturalYear) {
            // 以自然年为周期
            List<BillUsagePackageModel> modelsOne = Lists.newArrayList();

            // Calendar years are compared as plain integers below.
            Integer currentYear = LocalDate.fromDateFields(Calendar.getInstance().getTime()).getYear();
            Integer beginYear = LocalDate.fromDateFields(DateUtil.toDate(dto.getStartDate(), "yyyy-MM-dd")).getYear();
            Integer lastYear = LocalDate.fromDateFields(DateUtil.toDate(dto.getEndDate(), "yyyy-MM-dd")).getYear();

            // 当前年份在beginYear和lastYear之间才有意义
            do {
                // The do-while always creates the start year. Later years are added while they do
                // not pass the current year and the current year is not after the end year.
                // Example: start year Y, end year Y+2 and current year Y+1 give Y and Y+1; if the
                // current year is past the end year, only Y is produced.
                BillUsagePackageModel billUsagePackageModel = new BillUsagePackageModel();
                BeanUtils.copyProperties(dto, billUsagePackageModel);

                billUsagePackageModel.setUsedAmount(BigDecimal.ZERO);

                // Natural-year periods always span the full calendar year, whatever the contract
                // dates.
                billUsagePackageModel.setStartDate(beginYear + "-01-01");
                billUsagePackageModel.setEndDate(beginYear + "-12-31");

                modelsOne.add(billUsagePackageModel);

            } while (++beginYear <= currentYear && currentYear <= lastYear);

            // Newest year first within each detail.
            Collections.reverse(modelsOne);

            modelsNaturalYear.addAll(modelsOne);

        }

        // 相同公司、方案、单位、年份的记录合并，限量方案的总量累加
        Map<Long, BillProductPlan> cachedPlan = Maps.newHashMap();
        // Merges yearly models that share company, plan, unit and start date into one row; later
        // usage is summed across that same key.
        Map<String, BillUsagePackageModel> naturalYearMap = Maps.newHashMap();

        modelsNaturalYear.stream().forEach(model -> {
            BillProductPlan plan = getCachedPlan(cachedPlan, model.getPlanRecordId());

            // The key is built from company, plan, unit and start date, so details of the same
            // plan in the same year collapse into one model.
            String key = model.getCompanyRecordId() + model.getPlanRecordId() + model.getUnit() + model.getStartDate();
            if (naturalYearMap.containsKey(key)) {
                BillUsagePackageModel existModel = naturalYearMap.get(key);
                if (plan != null) {
                    // 限量
                    if (UsageLimitFlag.LIMIT.getValue().equals(plan.getUsageLimitFlag())) {
                        // Each duplicate adds its plan limit to the merged total. Example: two
                        // orders of a plan with limit 100 in one year give a total of 200.
                        existModel.setTotalAmount(existModel.getTotalAmount().add(plan.getUsageLimit()));
                    }
                }
            } else {
                if (plan != null) {
                    if (UsageLimitFlag.LIMIT.getValue().equals(plan.getUsageLimitFlag())) {
                        // The first model of a key starts from the plan limit; for unlimited
                        // plans, totalAmount keeps whatever was copied from the DTO.
                        model.setTotalAmount(plan.getUsageLimit());
                    }
                }
                naturalYearMap.put(key, model);
            }
        });

        // HashMap values come back in no defined order, so natural-year rows are not sorted like
        // the billing-cycle rows.
        List<BillUsagePackageModel> modelsNaturalYearFiltered = Lists.newArrayList(naturalYearMap.values());


        models.addAll(modelsNaturalYearFiltered);

        return models;
    }

    /**
     * Quantity-billed counterpart of convertUsageToUsagePackageModel that only expands
     * billing-cycle details; natural-year details are ignored.
     */
    List<BillUsageModel> convertUsageToUsageModel(List<UsageOrderDetailDto> dtos) {
        List<BillUsageModel> models = Lists.newArrayList();

        // 处理计费周期的计量
        List<UsageOrderDetailDto> dtosBillingCycle = dtos.stream().filter(dto -> MeasureCycle.ACCORDING_TO_BILLING_CYCLE.getValue().equals(dto.getMeasureCycle())).collect(Collectors.toList());
        LocalDate currentDate = LocalDate.now();
        for (UsageOrderDetailDto dto : dtosBillingCycle) {
            // 以计费为周期
            List<BillUsageModel> modelsOne = Lists.newArrayList();

            LocalDate startDate = LocalDate.fromDateFields(DateUtil.toDate(dto.getStartDate(), "yyyy-MM-dd"));
            LocalDate lastDate = LocalDate.fromDateFields(DateUtil.toDate(dto.getEndDate(), "yyyy-MM-dd"));


            // 逐期生成，直到期初晚于当前日期或结束日期
            while((startDate.isBefore(currentDate) || startDate.equals(currentDate)) && (lastDate.isAfter(startDate) || lastDate.equals(startDate))) {
                BillUsageModel billUsageModel = new BillUsageModel();
                BeanUtils.copyProperties(dto, billUsageModel);

                // Quantity starts at zero so periods with no log rows still price as zero usage.
                billUsageModel.setQuantity(BigDecimal.ZERO);

                // Same period-end rule as for packages: one purchase unit after the start, minus
                // one day.
                LocalDate endDate = startDate.plus(BillingPeriodUtil.changeToPeriod(dto.getPurchaseTimeUnit(), 1)).minus(Period.days(1));

                billUsageModel.setStartDate(startDate.toString("yyyy-MM-dd"));
                billUsageModel.setEndDate(endDate.toString("yyyy-MM-dd"));

                modelsOne.add(billUsageModel);

                startDate = startDate.plus(BillingPeriodUtil.changeToPeriod(dto.getPurchaseTimeUnit(), 1));
            }

            // Newest period first within each detail.
            Collections.reverse(modelsOne);

            models.addAll(modelsOne);

        }

        return models;
    }

    /**
     * A plan id that finds no plan is cached as null too, because containsKey is checked rather
     * than the value, so it is looked up only once per cache.
     */
    BillProductPlan getCachedPlan(Map<Long, BillProductPlan> cachedPlan, Long planRecordId) {
        if (cachedPlan.containsKey(planRecordId)) {
            return cachedPlan.get(planRecordId);
        } else {
            BillProductPlan plan = billProductPlanMapper.selectById(planRecordId);
            cachedPlan.put(planRecordId, plan);

            return plan;
        }
    }

    /**
     * 用量查询，格式化使用时间信息。用以日志查询
     * @param createDate
     * @param flag
     * @return
     */
    public String customCreateDate(String createDate, Integer flag) {
        // Parsing only validates the text. SimpleDateFormat reads the date from the start of the
        // string, so text after a valid date is kept in createDate unchanged.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            format.parse(createDate);
        } catch (ParseException e) {
            // An unparsable date is replaced by today's date in yyyy-MM-dd form.
            createDate = format.format(Calendar.getInstance().getTime());
            // 无效日期，就传当天
            e.printStackTrace();
        }

        // Flag 0 gives the start of the day, flag 1 gives the end of the day, and any other flag
        // gives an empty string.
        if (flag == 0) return createDate + " 00:00:00";

        if (flag == 1) return createDate + " 23:59:59";

        return "";
    }


    //============================================== 混合云用量单位 ==============================================

    /**
     * 获取使用量 单位类型列表
     *
     * @param current
     * @param size
     * @return
     */
    public Page getUnitTypeList(Integer current, Integer size) {
        // current is the page number, starting at 1, and size is the page length.
        Page page = new Page();
        page.setCurrent(current);
        page.setSize(size);

        // The current user is only logged here and does not affect the query.
        IAuthorizedUser authorizedUser = UserInfoHolder.get();

        // orgId 默认为1
        Long orgId = 1L;
        logger.info("[当前用户信息]authorizedUser:{}", JSON.toJSONString(authorizedUser));
        // The total counts every non-deleted row, while the page rows below are selected with
        // orgId fixed at 1.
        Wrapper<BillUsage> wrapper = new EntityWrapper().
                eq("is_delete", 0);
        // 获取总记录数
        Integer total = billUsageUnitMapper.selectCount(wrapper);
        // 获取当前页分页数据（limit 语句）
        current = (current - 1) * size;
        // Before this call, current is converted from a page number to a row offset. Example: page
        // 3 with size 10 gives offset 20.
        List<BillUsage> billUsageList = billUsageUnitMapper.selectUsageInfoList(current, size, orgId);
        List<BillUsageUnitModel> billUsageUnitModelList = new ArrayList<>();
        for (BillUsage billUsage : billUsageList) {
            BillUsageUnitModel billUsageUnitModel = new BillUsageUnitModel();
            BeanUtils.copyProperties(billUsage, billUsageUnitModel);
            billUsageUnitModelList.add(billUsageUnitModel);
        }
        // Records hold models copied from the entities by matching property names.
        page.setRecords(billUsageUnitModelList);
        page.setTotal(total);
        return page;
    }


    /**
     * 新增用量更新
     *
     * @param usageVo
     * @return
     */
    public BillUsageUnitModel updateBillUsage(BillUsageVo usageVo) {
        logger.info("[执行新增用量接口] usageVo:{}", JSON.toJSONString(usageVo));
        // The user's name is recorded as creator and updater.
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        // orgId 默认为1
        long orgId = 1L;
        BillUsage billUsage = new BillUsage();
        BeanUtils.copyProperties(usageVo, billUsage);
        // The organisation id is always set to 1.
        billUsage.setOrgRecordId(orgId);

        //编码是否存在校验
        verifyBillUsage(usageVo);

        // verifyBillUsage runs before either write and throws when another non-deleted unit
        // already uses the code.
        Integer count = 0;
        // An empty recordId means insert; otherwise the row with that record_id is updated.
        if (org.springframework.util.StringUtils.isEmpty(usageVo.getRecordId())) {
            billUsage.setCreateBy(authorizedUser.getUsername());
            billUsage.setUpdateBy(authorizedUser.getUsername());
            count = billUsageUnitMapper.insert(billUsage);
        } else {
            ZoneId zoneId = ZoneId.systemDefault();
            // updateTime is set to the start of today in the system time zone, not the current
            // moment.
            billUsage.setUpdateTime(Date.from(java.time.LocalDate.now().atStartOfDay(zoneId).toInstant()));
            billUsage.setUpdateBy(authorizedUser.getUsername());
            Wrapper<BillUsage> wrapper = new EntityWrapper().
                    eq("record_id", usageVo.getRecordId());
            // Updates rows whose record_id matches, using the fields set on the entity.
            count = billUsageUnitMapper.update(billUsage, wrapper);
        }
        logger.info("[执行完成,影响行数]count:{}", count);
        BillUsageUnitModel billUsageUnitModel = new BillUsageUnitModel();
        // The returned model is copied from the entity built in this method, not reloaded from the
        // database.
        BeanUtils.copyProperties(billUsage, billUsageUnitModel);
        return billUsageUnitModel;
    }

    /**
     * 编码是否存在校验
     *
     * @param usageVo
     */
    private void verifyBillUsage(BillUsageVo usageVo) {
        String code = usageVo.getCode();
        Integer count = CommonConstant.ZERO;
        // For a new unit, any non-deleted row with the same code counts as a clash; for an edit,
        // the row being edited is excluded.
        if (ObjectUtils.isEmpty(usageVo.getRecordId())) {
            //新增
            Wrapper<BillUsage> wrapper = new EntityWrapper().
                    eq("code", code).
                    eq("is_delete", FlagEnum.NORMAL.getCode());
            count = billUsageUnitMapper.selectCount(wrapper);

        } else {
            //修改
            Wrapper<BillUsage> wrapper = new EntityWrapper().
                    eq("code", code).
                    ne("record_id", usageVo.getRecordId()).
                    eq("is_delete", FlagEnum.NORMAL.getCode());
            count = billUsageUnitMapper.selectCount(wrapper);
        }

        // Any clash aborts with the code-exists error, so nothing is written.
        if (count > 0) {
            throw new BillServiceException(CustomizeExceptionEnum.USAGE_CODE_EXIST.getCode(), CustomizeExceptionEnum.USAGE_CODE_EXIST.getMessage());
        }
    }

    /**
     * 删除用量
     *
     * @param recordId
     * @return
     */
    public Boolean deleteBillUsage(Long recordId) {
        logger.info("[执行删除用量接口]recordId:{}", recordId);
        BillUsage billUsage = new BillUsage();
        // Deletion is soft: the row's is_delete flag is set to the disabled code instead of
        // removing the row.
        billUsage.setIsDelete(FlagEnum.DISABLE.getCode());
        Wrapper<BillUsage> wrapper = new EntityWrapper().
                eq("record_id", recordId);
        Integer count = billUsageUnitMapper.update(billUsage, wrapper);
        logger.info("[执行删除完成,影响行数]count:{}", count);
        // Returns false when no row has the given recordId.
        return count > 0;
    }

    /**
     * 查询用量单位所有列表，不进行分页
     *
     * @return
     */
    public List<BillUsageUnitModel> queryBillUsageList() {
        logger.info("[执行查询用量单位列表接口]");

        // Returns every unit with is_delete 0, without paging or an organisation filter.
        Wrapper<BillUsage> wrapper = new EntityWrapper().
                eq("is_delete", 0);
        List<BillUsage> billUsages = billUsageUnitMapper.selectList(wrapper);
        List<BillUsageUnitModel> billUsageUnitModelList = new ArrayList<>();
        for (BillUsage billUsage : billUsages) {
            BillUsageUnitModel billUsageUnitModel = new BillUsageUnitModel();
            BeanUtils.copyProperties(billUsage, billUsageUnitModel);
            billUsageUnitModelList.add(billUsageUnitModel);
        }
        return billUsageUnitModelList;
    }
}
