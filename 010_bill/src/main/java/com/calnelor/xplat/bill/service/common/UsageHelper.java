/*
 * Matches a raw usage record to the order detail it should be billed against, fills in the billing
 * fields, and writes the record to the Aliyun log service. The entry point, dealRawUsage, looks up
 * the product line by code and picks a branch by the line's ext1 value. Each branch resolves the
 * company and the candidate order details, then either enriches the record and inserts it, or
 * hands it to recordUsageAfterDeal, which marks it failed and inserts it. In both cases the record
 * is logged once. The helpers write through the logger field that dealRawUsage sets, so they
 * expect dealRawUsage to have run on this bean first.
 */
package com.calnelor.xplat.bill.service.common;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.xplat.bill.aliyun.log.model.BillingData;
import com.calnelor.xplat.bill.aliyun.log.service.AliyunLogService;
import com.calnelor.xplat.bill.constant.BillType;
import com.calnelor.xplat.bill.constant.CommonConstant;
import com.calnelor.xplat.bill.constant.MeasureCycle;
import com.calnelor.xplat.bill.constant.UsageLimitFlag;
import com.calnelor.xplat.bill.entity.BillInvoiceItem;
import com.calnelor.xplat.bill.entity.BillPlanUsage;
import com.calnelor.xplat.bill.entity.BillProduct;
import com.calnelor.xplat.bill.entity.BillProductLine;
import com.calnelor.xplat.bill.entity.BillProductPlan;
import com.calnelor.xplat.bill.entity.Company;
import com.calnelor.xplat.bill.entity.Order;
import com.calnelor.xplat.bill.entity.OrderDetail;
import com.calnelor.xplat.bill.entity.Organization;
import com.calnelor.xplat.bill.enums.ServiceActiveFlagEnum;
import com.calnelor.xplat.bill.killbill.service.KillbillSubscriptionService;
import com.calnelor.xplat.bill.model.BillUsageCarryOverModel;
import com.calnelor.xplat.bill.repository.BillPlanUsageMapper;
import com.calnelor.xplat.bill.repository.BillProductMapper;
import com.calnelor.xplat.bill.repository.BillProductPlanMapper;
import com.calnelor.xplat.bill.repository.OrderDetailMapper;
import com.calnelor.xplat.bill.repository.OrderMapper;
import com.calnelor.xplat.bill.repository.OrganizationMapper;
import com.calnelor.xplat.bill.service.api.IBillUsageService;
import com.calnelor.xplat.bill.service.api.IOrderDetailService;
import com.calnelor.xplat.bill.service.api.IOrderService;
import com.calnelor.xplat.bill.util.BillingPeriodUtil;
import com.calnelor.xplat.bill.util.DateUtil;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.LocalDate;
import org.killbill.billing.client.RequestOptions;
import org.killbill.billing.client.model.gen.Subscription;
import org.killbill.billing.entitlement.api.Entitlement;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import static com.calnelor.xplat.bill.constant.CommonConstant.ONE;
import static com.calnelor.xplat.bill.util.DateUtil.toDate;
import static java.util.stream.Collectors.toList;

@Component
public class UsageHelper {

    /**
     * Status written by recordUsageAfterDeal on every failure path; no method here sets a success
     * status, so enriched records keep whatever status they arrived with.
     */
    private static final int STATUS_FAIL = 0;
    /**
     * Compared with the product line's ext1 in dealRawUsage; any other ext1 value, including null,
     * takes the orderNo path.
     */
    private static final String PRODUCT_LINE_SOURCE_USERCENTER = "1";
    private static final String PRODUCT_LINE_SOURCE_PAAS = "2";

    /**
     * Not injected: dealRawUsage replaces it on every call, so it holds the logger passed by the
     * latest caller, and every other method logs through it.
     */
    Logger logger;

    @Autowired
    OrganizationMapper organizationMapper;
    @Autowired
    OrderMapper orderMapper;
    @Autowired
    OrderDetailMapper orderDetailMapper;
    @Autowired
    BillProductMapper billProductMapper;
    @Autowired
    BillProductPlanMapper billProductPlanMapper;
    @Autowired
    BillPlanUsageMapper billPlanUsageMapper;
    @Autowired
    IOrderService orderService;
    @Autowired
    IOrderDetailService orderDetailService;
    @Autowired
    IBillUsageService billUsageService;
    @Autowired
    BillInvoiceHelper billInvoiceHelper;
    @Autowired
    AliyunLogService aliyunLogService;
    @Autowired
    ProductHelper productHelper;
    @Autowired
    CompanyHelper companyHelper;
    @Autowired
    BillOrderHelper billOrderHelper;
    @Autowired
    KillbillSubscriptionService killbillSubscriptionService;
    /**
     * Request options passed to the Kill Bill subscription lookup in
     * pickOrderDetailAndProduceUsageLog.
     */
    @Autowired
    RequestOptions xpOptions;

    /**
     * Stores the caller's logger, resolves the product line and dispatches to one branch,
     * returning the same BillingData instance the branch mutated and logged.
     */
    public BillingData dealRawUsage(BillingData billingData,Logger logger){
        this.logger = logger;
        logger.info("开始UsageHelper.dealRawUsage");
        BillProductLine billProductLine = productHelper.getBillProductLineByCode(
                billingData.getProductLine());
        if(null == billProductLine){
            // An unknown product line code ends processing here: the record is inserted with
            // status 0 and this remark.
            return recordUsageAfterDeal(billingData,STATUS_FAIL,"根据产品线代码找不到产品线信息");
        }
        BillingData dealedBillingData;
        // defaultString maps a null ext1 to "", which matches neither case, so such lines use the
        // orderNo branch.
        switch (StringUtils.defaultString(billProductLine.getExt1())){
            case PRODUCT_LINE_SOURCE_USERCENTER://用户中心产品线
                dealedBillingData = dealUsageDataForUserCenter(billProductLine.getRecordId(),billingData);
                break;
            case PRODUCT_LINE_SOURCE_PAAS:    //PaaS产品线
                dealedBillingData = dealUsageDataForPaaS(billProductLine.getRecordId(),billingData);
                break;
            default:    //默认处理方式，不区分产品去通过orderNo直接关联orderDetail
                dealedBillingData = dealUsageDateForOrderNo(billProductLine.getRecordId(),billingData);
        }
        logger.info("结束UsageHelper.dealRawUsage");
        return dealedBillingData;
    }

    /**
     * 按产品线ID和产品代码匹配订单明细的处理方式
     * @param billingData
     * @return
     */
    BillingData dealUsageDateForDefault(Long productLineId, BillingData billingData){
        // The product must exist under this line with the record's product code, but the order
        // detail query below filters on the code string directly, not on this product's id.
        BillProduct billProduct = productHelper.getBillProductByLineAndCode(
                productLineId, billingData.getProduct());
        if(null == billProduct){
            return recordUsageAfterDeal(billingData,STATUS_FAIL,"根据产品线ID和产品代码找不到产品信息");
        }
        // Cond1 ：   订单明细已有订阅ID  AND
        Wrapper<OrderDetail> orderDetailWrapper = new EntityWrapper<OrderDetail>()
                .isNotNull("subscription_id")
                .eq("company_record_id",billingData.getCompany())
                .eq("product_code",billingData.getProduct())
                // Cond2 ： 消费时间 >= 订单明细开始时间  AND
                .le("start_time",billingData.getCreateDate())
                // Cond3 ：消费时间 <= 订单明细结束时间
                .ge("end_time",billingData.getCreateDate())
                .orderBy("start_time", true); // based on orderDetails start time, asc
        return pickOrderDetailAndProduceUsageLog(billingData, orderDetailWrapper);
    }

    /**
     * 针对协同产品线的用量处理流程
     * @param billingData
     * @return
     */
    BillingData dealUsageDataForCoop(Long productLineId, BillingData billingData){
        // Several products can share one feature code, so every matching product code is used in
        // the IN condition below.
        List<BillProduct> billProducts = billProductMapper
                .queryBillProductByFeature(productLineId,billingData.getProductFeature());
        if(billProducts.isEmpty()){
            return recordUsageAfterDeal(billingData,STATUS_FAIL,"根据产品线ID和功能包代码找不到产品信息");
        }
        List<String> productCodes = billProducts.stream().map(BillProduct::getCode).collect(toList());
        // Cond1 ：   订单明细已有订阅ID  AND
        Wrapper<OrderDetail> orderDetailWrapper = new EntityWrapper<OrderDetail>()
                .isNotNull("subscription_id")
                .eq("company_record_id",billingData.getCompany())
                .in("product_code",productCodes)
                // Cond2 ： 消费时间 >= 订单明细开始时间  AND
                .le("start_time",billingData.getCreateDate())
                // Cond3 ：消费时间 <= 订单明细结束时间
                .ge("end_time",billingData.getCreateDate())
                .orderBy("start_time", true); // based on orderDetails start time, asc
        return pickOrderDetailAndProduceUsageLog(billingData, orderDetailWrapper);
    }

    /**
     * 针对PaaS产品线的用量处理流程,先用税号找到company,
     * 再用billingData的product作为扩展字段找到订单,再根据订单ID和unit找到商品,
     * 根据billingData的创建时间找到合适的orderDetail并生成一条用量记录
     * @param billingData
     * @return
     */
    BillingData dealUsageDataForPaaS(Long productLineId,BillingData billingData){
        //直接用taxNum找到公司
        Company company = companyHelper.getCompanyByTaxNum(billingData.getTaxNum());
        // The company id is written into the record before any further lookup, so later failure
        // records already carry it.
        if (company == null){
            return recordUsageAfterDeal(billingData,STATUS_FAIL,"根据税号找不到公司信息" + billingData.getTaxNum());
        }
        billingData.setCompany(company.getRecordId().toString());
        //把导入表里的product字段当作订单扩展字段,找到订单
        List<Order> orders = billOrderHelper.getOrderByExt1(billingData.getProduct());
        // Only the first order returned for this ext1 value is used for the product and order
        // detail lookups that follow.
        if (orders.isEmpty()){
            return recordUsageAfterDeal(billingData,STATUS_FAIL,"根据扩展字段找不到订单信息" + billingData.getProduct());
        }
        //再根据product的unit去找商品
        List<BillProduct> billProducts = billProductMapper
                .queryBillProductByOrderAndUnit(orders.get(0).getRecordId(),billingData.getUnit());
        if(billProducts.isEmpty()){
            return recordUsageAfterDeal(billingData,STATUS_FAIL,"根据订单号找不到产品信息" + orders.get(0).getRecordId());
        }
        List<String> productCodes = billProducts.stream().map(BillProduct::getCode).collect(toList());
        // Cond1 ：   订单明细已有订阅ID  AND
        Wrapper<OrderDetail> orderDetailWrapper = new EntityWrapper<OrderDetail>()
                .isNotNull("subscription_id")
                .eq("order_record_id",orders.get(0).getRecordId())
                .eq("company_record_id",billingData.getCompany())
                .in("product_code",productCodes)
                // Cond2 ： 消费时间 >= 订单明细开始时间  AND
                .le("start_time",billingData.getCreateDate())
                // Cond3 ：消费时间 <= 订单明细结束时间
                .ge("end_time",billingData.getCreateDate())
                .orderBy("start_time", true); // based on orderDetails start time, asc
        return pickOrderDetailAndProduceUsageLog(billingData, orderDetailWrapper);
    }

    /**
     * 默认的用量处理流程,先用税号找到company,
     * 再把orderNo当作订单明细ID找到orderDetail,
     * 服务已激活时生成一条用量记录
     * @param billingData
     * @return
     */
    BillingData dealUsageDateForOrderNo(Long productLineId,BillingData billingData){
        // The company is resolved from the tax number alone, unlike the user center branch, which
        // prefixes the product.
        Company company = companyHelper.getCompanyByTaxNum(billingData.getTaxNum());
        if (company == null){
            return recordUsageAfterDeal(billingData,STATUS_FAIL,"根据税号找不到公司信息");
        }
        billingData.setCompany(company.getRecordId().toString());
        logger.info("开始UsageHelper.dealUsageDateForOrderNo");
        // orderNo is treated as an order detail record id here, and the company check keeps a
        // detail of another company from matching.
        Wrapper<OrderDetail> orderDetailWrapper = new EntityWrapper<OrderDetail>()
                .eq("record_id",billingData.getOrderNo())
                .eq("company_record_id", billingData.getCompany())
                ;
        List<OrderDetail> orderDetailList = orderDetailMapper.selectList(orderDetailWrapper);
        if(orderDetailList.isEmpty()){
            return recordUsageAfterDeal(billingData, STATUS_FAIL,"根据公司id和订单详情Id, 查询不到订单明细");
        }
        OrderDetail orderDetail = orderDetailList.get(0);
        // The activation flag stored on the order detail decides this path; no Kill Bill
        // subscription state is fetched, unlike pickOrderDetailAndProduceUsageLog.
        if(ServiceActiveFlagEnum.ACTIVATED.getCode().equals(orderDetail.getServiceActiveFlag())){
            logger.info("UsageHelper.dealUsageDateForOrderNo，找到orderDetail: " + orderDetail.getRecordId());
            // These setters overwrite the incoming fields: orderNo becomes the parent order id and
            // product becomes the product record id instead of the raw value.
            billingData.setOrderNo(String.valueOf(orderDetail.getOrderRecordId()));
            billingData.setOrderDetailId(String.valueOf(orderDetail.getRecordId()));
            billingData.setProduct(String.valueOf(orderDetail.getProductRecordId()));
            billingData.setKbSubscriptionId(orderDetail.getSubscriptionId());
            BillProductPlan billProductPlan = billProductPlanMapper.selectById(orderDetail.getProductPlanId());
            billingData.setPricing(String.valueOf(billProductPlan.getRecordId()));
            billingData.setBillType(billProductPlan.getBillType());
            billingData.setMeasureCycle(billProductPlan.getMeasureCycle());
            // For billing-cycle plans, the period is the purchase-time-unit slice containing
            // createDate; with a monthly unit, an initial start on the 15th and usage on the 3rd
            // of the third month, the start is the 15th of the second month and the end is the
            // 15th of the third.
            if(MeasureCycle.ACCORDING_TO_BILLING_CYCLE.getValue().equals(billProductPlan.getMeasureCycle())) {
                LocalDate startDate = calculateStartDate(orderDetail.getInitStartTime(),
                        billingData.getCreateDate(), orderDetail.getPurchaseTimeUnit());
                LocalDate endDate = startDate.plus(BillingPeriodUtil.changeToPeriod(orderDetail.getPurchaseTimeUnit(), ONE));
                billingData.setStartDate(startDate.toString("yyyy-MM-dd"));
                billingData.setEndDate(endDate.toString("yyyy-MM-dd"));
            }else if(MeasureCycle.ACCORDING_TO_NATURAL_YEAR.getValue().equals(billProductPlan.getMeasureCycle())){
                Integer thisYear = LocalDate.fromDateFields(Calendar.getInstance().getTime()).getYear();
                billingData.setStartDate(thisYear + "-01-01");
                billingData.setEndDate(thisYear + "-12-31");
            }
            // Sets the carry-over flag on the record before it is logged.
            calculateCarryOver(orderDetail,billingData);
            Organization org = organizationMapper.selectById(orderDetail.getServiceOrgRecordId());
            // The tenant id is filled only when the service organization exists, while kbAccountId
            // is set even if the helper returns null.
            if(null != org){
                billingData.setKbTenantId(org.getKbTenantId());
            }
            String kbAccountId = companyHelper.getKbAccountId(orderDetail.getServiceOrgRecordId(),
                    orderDetail.getCompanyRecordId());
            billingData.setKbAccountId(kbAccountId);
            logger.info("UsageHelper.pickOrderDetailAndProduceUsageLog开始将数据放到阿里云日志: " + JSON.toJSONString(billingData));
            // 将数据放到阿里云日志
            aliyunLogService.insert(billingData);
        }else {
            //如状态未激活，则Status置为0
            recordUsageAfterDeal(billingData, STATUS_FAIL, "订单详情对应服务没有激活");
            logger.info("UsageHelper.dealUsageDateForOrderNo 找不到订单明细 " + JSON.toJSONString(billingData));
        }
        return billingData;
    }

    /**
     * 针对user center产品线的用量处理流程
     * @param billingData
     * @return
     */
    BillingData dealUsageDataForUserCenter(Long productLineId, BillingData billingData){
        // The company key is the product string followed by the tax number, so product "A" with
        // tax number "123" is looked up as "A123".
        Company company = companyHelper.getCompanyByTaxNum(billingData.getProduct() + billingData.getTaxNum());
        if (company == null){
            return recordUsageAfterDeal(billingData,STATUS_FAIL,"根据product+company字符串找不到公司信息");
        }
		billingData.setCompany(company.getRecordId().toString());
        // All products of the line are candidates here, regardless of the record's product code.
        Wrapper<BillProduct> billProductWrapper = new EntityWrapper<BillProduct>()
                .eq("product_line_id",productLineId);
        List<BillProduct> billProducts = billProductMapper.selectList(billProductWrapper);
        if(billProducts.isEmpty()){
            return recordUsageAfterDeal(billingData,STATUS_FAIL,"根据产品线ID找不到产品信息");
        }
        List<String> productCodes = billProducts.stream().map(BillProduct::getCode).collect(toList());

        // An empty createDate is replaced by the current time before the query, so the date bounds
        // below and the later start-date calculation have a value to work with.
        if(StringUtils.isEmpty(billingData.getCreateDate())){
            billingData.setCreateDate(DateUtil.getCurrentDateStr("yyyy-MM-dd HH:mm:ss"));
        }
        // Cond1 ：   订单明细已有订阅ID  AND
        Wrapper<OrderDetail> orderDetailWrapper = new EntityWrapper<OrderDetail>()
                .isNotNull("subscription_id")
                .eq("company_record_id",billingData.getCompany())
                .in("product_code",productCodes)
                // Cond2 ： 消费时间 >= 订单明细开始时间  AND
                .le("start_time",billingData.getCreateDate())
                // Cond3 ：消费时间 <= 订单明细结束时间
                .ge("end_time",billingData.getCreateDate())
                .orderBy("start_time", true); // based on orderDetails start time, asc
        return pickOrderDetailAndProduceUsageLog(billingData, orderDetailWrapper);
    }

    /**
     * 找到合适的OrderDetail，并且将数据导入阿里云的日志数仓
     * @param orderDetailWrapper
     * @return
     */
    BillingData pickOrderDetailAndProduceUsageLog(BillingData billingData,
                                                  Wrapper<OrderDetail> orderDetailWrapper){
        logger.info("开始UsageHelper.pickOrderDetailAndProduceUsageLog: " + orderDetailWrapper.originalSql());
        // Order details come from the caller's wrapper; pickRightOrderDetail reduces them to one
        // or to null.
        List<OrderDetail> orderDetailList = orderDetailMapper.selectList(orderDetailWrapper);
        //统一按照订单明细中的start及end范围去进行订单明细选择
        OrderDetail orderDetail = pickRightOrderDetail(billingData, orderDetailList);
        // No candidate, or a tie-break that yields nothing, ends here with a failure record.
        if(null == orderDetail){
            recordUsageAfterDeal(billingData, STATUS_FAIL,"找不到订单明细");
            logger.info("UsageHelper.pickOrderDetailAndProduceUsageLog 找不到激活的订单明细" + JSON.toJSONString(billingData));
            return billingData;
        }

        // 通过KB服务获取订阅状态
        Subscription subscription = killbillSubscriptionService.getSubscription(orderDetail.getSubscriptionId(),
                xpOptions);
        // 订阅状态为激活时才生成用量记录
        if(null != subscription && Entitlement.EntitlementState.ACTIVE.name()
                .equals(subscription.getState().name())){
            logger.info("UsageHelper.pickOrderDetailAndProduceUsageLog，找到orderDetail: " + orderDetail.getRecordId());
            billingData.setOrderNo(String.valueOf(orderDetail.getOrderRecordId()));
            billingData.setOrderDetailId(String.valueOf(orderDetail.getRecordId()));
            billingData.setProduct(String.valueOf(orderDetail.getProductRecordId()));
            billingData.setKbSubscriptionId(orderDetail.getSubscriptionId());
            // From here the record is enriched in place, so a later failure record, such as a
            // missing usage unit, already carries the order, detail, product and pricing ids.
            BillProductPlan billProductPlan = billProductPlanMapper.selectById(orderDetail.getProductPlanId());
            billingData.setPricing(String.valueOf(billProductPlan.getRecordId()));
            billingData.setBillType(billProductPlan.getBillType());
            billingData.setMeasureCycle(billProductPlan.getMeasureCycle());
            // The usage unit comes from the product's linked plan usage and replaces the record's
            // incoming unit with its code.
            BillProduct billProduct = billProductMapper.selectById(orderDetail.getProductRecordId());
            BillPlanUsage billPlanUsage = billPlanUsageMapper.selectById(billProduct.getUsageRecordId());
            // A missing usage definition stops processing before dates, carry-over and account ids
            // are filled.
            if(null == billPlanUsage){
                recordUsageAfterDeal(billingData, STATUS_FAIL,"找不到用量单位");
                logger.info("UsageHelper.pickOrderDetailAndProduceUsageLog" +
                        "找不到用量单位，产品ID"+ billProduct.getRecordId());
                return billingData;
            }
            billingData.setUnit(billPlanUsage.getCode());

            // 按计费周期或自然年拼上开始结束时间
            if(MeasureCycle.ACCORDING_TO_BILLING_CYCLE.getValue().equals(billProductPlan.getMeasureCycle())) {
                // Same start and end calculation as the orderNo branch: the period slice of the
                // purchase time unit that contains createDate.
                LocalDate startDate = calculateStartDate(orderDetail.getInitStartTime(),
                        billingData.getCreateDate(), orderDetail.getPurchaseTimeUnit());
                LocalDate endDate = startDate.plus(BillingPeriodUtil.changeToPeriod(orderDetail.getPurchaseTimeUnit(), ONE));
                billingData.setStartDate(startDate.toString("yyyy-MM-dd"));
                billingData.setEndDate(endDate.toString("yyyy-MM-dd"));
            }else if(MeasureCycle.ACCORDING_TO_NATURAL_YEAR.getValue().equals(billProductPlan.getMeasureCycle())){
                Integer thisYear = LocalDate.fromDateFields(Calendar.getInstance().getTime()).getYear();
                billingData.setStartDate(thisYear + "-01-01");
                billingData.setEndDate(thisYear + "-12-31");
            }
            // Sets the carry-over flag for the record about to be logged.
            calculateCarryOver(orderDetail,billingData);
            Organization org = organizationMapper.selectById(orderDetail.getServiceOrgRecordId());
            if(null != org){
                billingData.setKbTenantId(org.getKbTenantId());
            }
            String kbAccountId = companyHelper.getKbAccountId(orderDetail.getServiceOrgRecordId(),
                    orderDetail.getCompanyRecordId());
            billingData.setKbAccountId(kbAccountId);
            logger.info("UsageHelper.pickOrderDetailAndProduceUsageLog开始将数据放到阿里云日志: " + JSON.toJSONString(billingData));
            // 将数据放到阿里云日志
            aliyunLogService.insert(billingData);
        }else {
            //如状态未激活，则Status置为0
            recordUsageAfterDeal(billingData, STATUS_FAIL, "订单未激活");
            logger.info("UsageHelper.pickOrderDetailAndProduceUsageLog 订单没有激活" + JSON.toJSONString(billingData));
        }
        return billingData;
    }

    /**
     * 订单选择
     * @param billingData
     * @param orderDetailList
     * @return
     */
    OrderDetail pickRightOrderDetail(BillingData billingData, List<OrderDetail> orderDetailList){
        // Selection order: an empty input gives null; a single row is returned without any
        // carry-over lookups; several rows go through the remaining-amount filter, then the start
        // time.
        if(null == orderDetailList || orderDetailList.isEmpty()){
            return null;
        }
        if(orderDetailList.size() == 1){
            return orderDetailList.get(0);
        }
        // 有多个订单明细时，先按剩余数量筛选
        List<OrderDetail> orderDetailListFiltered = calculateRemainingAmount(orderDetailList);
        if(orderDetailListFiltered.size() == 1){
            return orderDetailListFiltered.get(0);
        }
        // 仍有多个时，按开始时间选择最早的订单明细
        List<OrderDetail> sortedByStartTime = orderDetailListFiltered.stream()
                .sorted(Comparator.comparing(OrderDetail::getStartTime))
                .collect(toList()); // sort based on start Date
        // If the two earliest start times are equal, the method falls back to the first row of the
        // original query result, which the callers' wrappers sort by start_time ascending.
        if (!sortedByStartTime.get(1).getStartTime().equals(sortedByStartTime.get(0).getStartTime())) {
            // Case1: startTime is not equal, return the earliest one
            return sortedByStartTime.get(0);
        }else{
            //开始时间相同时，取查询结果中的第一条
            return orderDetailList.get(0);
        }
    }

    /**
     * 订单明细中订单数量计算
     * @param orderDetailList
     * @return
     */
    List<OrderDetail> calculateRemainingAmount(List<OrderDetail> orderDetailList){
        // Maps order detail id to its current total available amount, with -1 marking plans whose
        // usage is not capped.
        Map<Long, Integer> billingDataMap = Maps.newHashMap();
        for(OrderDetail orderDetail : orderDetailList){
            BillProductPlan billProductPlan = billProductPlanMapper.selectById(orderDetail.getProductPlanId());
            //代表用量为按需或者按套餐不限制用量的，剩余结转用量改为-1
            if(BillType.QUANTITY.getValue().equals(billProductPlan.getBillType())
                    || UsageLimitFlag.UNLIMIT.getValue().equals(billProductPlan.getUsageLimitFlag())){
                billingDataMap.put(orderDetail.getRecordId(), -1);
            }else {
                BillInvoiceItem billInvoiceItem = billInvoiceHelper.getBillInvoiceItemByOrderDetailId(orderDetail.getRecordId());
                // A capped detail with no invoice item gets no map entry, so it is dropped from
                // the result unless every entry is -1.
                if(null == billInvoiceItem){
                    logger.info(String.format("UsageHelper.calculateRemainingAmount，根据订单详情号%s，查不到到账单明细: ", orderDetail.getRecordId()));
                } else{
                    BillUsageCarryOverModel billUsageCarryOverModel = billUsageService.queryBillUsageCarryOver(orderDetail.getRecordId(),
                            DateUtil.getDateStr(billInvoiceItem.getStarteDate(),"yyyy-MM-dd"),
                            DateUtil.getDateStr(billInvoiceItem.getStarteDate(),"yyyy-MM-dd"));
                    // A missing carry-over model also leaves the detail out of the map.
                    if(null == billUsageCarryOverModel){
                        logger.info(String.format("UsageHelper.calculateRemainingAmount，根据订单详情号%s账单明细号%s，查不到结转信息", orderDetail.getRecordId(), billInvoiceItem.getRecordId()));
                        continue;
                    }
                    billingDataMap.put(orderDetail.getRecordId(), billUsageCarryOverModel.getCurrentTotalAvailableAmount());
                }
            }

        }
        // With no entries at all, the empty list makes pickRightOrderDetail find no unique
        // candidate.
        if(billingDataMap.isEmpty()){
            return Lists.newArrayList();
        }
        //排除不限量的订单明细，按剩余可用量升序排序
        List<Map.Entry<Long, Integer>> set = billingDataMap.entrySet()
                .stream()
                .filter(longIntegerEntry -> longIntegerEntry.getValue() != -1)
                .sorted(Comparator.comparing(Map.Entry::getValue))
                .collect(toList());
        // Only -1 entries remain, so the full input list is returned in query order.
        if(set.isEmpty()){
            //全部不限量，就用订单明细里面原有的订单排序
           return orderDetailList;
        }
        //获取剩余可用量最小的值
        Integer remain = set.get(0).getValue();
        // Collects every entry tied at the minimum; in the example, that is B and C.
        List<Map.Entry<Long, Integer>> remainFilterSet = set.stream()
                .filter(longIntegerEntry -> longIntegerEntry.getValue().equals(remain))
                .collect(Collectors.toList());
        // A single minimum returns a one-element list holding just that order detail.
        if(remainFilterSet.size() == 1){
            return orderDetailList
                    .stream()
                    .filter(orderDetail -> {
                        if(orderDetail.getRecordId().equals(set.get(0).getKey())){
                            return true;
                        }
                        return false;
                    })
                    .collect(Collectors.toList());
        }
        // The ties are kept in a map so that membership can be checked while the original list
        // order is preserved.
        Map<Long, Integer> remainFilterMap = Maps.newHashMap();
        remainFilterSet.forEach(longIntegerEntry -> {
            Integer previous = remainFilterMap.put(longIntegerEntry.getKey(), longIntegerEntry.getValue());
        });
        // Returns the tied details in query order, for example B then C, leaving the final choice
        // to pickRightOrderDetail.
        return orderDetailList
                .stream()
                .filter(orderDetail -> remainFilterMap.containsKey(orderDetail.getRecordId()))
                .collect(Collectors.toList());

    }

    /**
     * 上期结转可用量大于0时，flag置为0，否则为1
     */
    void calculateCarryOver(OrderDetail orderDetail, BillingData billingData){
        // The flag defaults to 1 and becomes 0 only when the previous period's available amount is
        // positive.
        billingData.setFlag(1);
        BillProductPlan billProductPlan = billProductPlanMapper.selectById(orderDetail.getProductPlanId());
        //按需或者按套餐不限制用量的，无需判断结转
        if(BillType.QUANTITY.getValue().equals(billProductPlan.getBillType())
                || UsageLimitFlag.UNLIMIT.getValue().equals(billProductPlan.getUsageLimitFlag())){
            // Uncapped plans keep the flag at 1 without any lookup.
            return;
        }else {
            // A missing invoice item or carry-over model also leaves the flag at 1.
            BillInvoiceItem billInvoiceItem = billInvoiceHelper.getBillInvoiceItemByOrderDetailId(orderDetail.getRecordId());
            if(null == billInvoiceItem){
                logger.info(String.format("UsageHelper.calculateCarryOver，根据订单详情号%s，查不到到账单明细: ", orderDetail.getRecordId()));
                return;
            }
            // The carry-over query takes the invoice item's start and end dates formatted as
            // yyyyMMdd.
            BillUsageCarryOverModel billUsageCarryOverModel = billUsageService.queryBillUsageCarryOver(orderDetail.getRecordId(),
                    DateUtil.getDateStr(billInvoiceItem.getStarteDate(),"yyyyMMdd"),
                    DateUtil.getDateStr(billInvoiceItem.getEndDate(),"yyyyMMdd"));
            if(null == billUsageCarryOverModel){
                logger.info(String.format("UsageHelper.calculateCarryOver，根据订单详情号%s账单明细号%s，查不到结转信息", orderDetail.getRecordId(), billInvoiceItem.getRecordId()));
                return;
            }
            if(billUsageCarryOverModel.getLastAvailableAmount() > 0){
                billingData.setFlag(0);
            }
        }
    }


    /**
     * 计算订单详情的真实开始时间
     * @param createTime
     * @param billingPeriod
     * @return
     */
    LocalDate calculateStartDate(Date startTime, String createTime, String billingPeriod){
        // Both values are reduced to dates, so only the day matters when comparing against the
        // usage time.
        LocalDate createDate = LocalDate.fromDateFields(toDate(createTime));
        LocalDate date = LocalDate.fromDateFields(startTime);
        // 循环结束点，到这个开始时间+N个billingPeriod，再加一个billingPeriod就超出了createDate
        while(true){
            LocalDate nextDate = date.plus(BillingPeriodUtil.changeToPeriod(billingPeriod, ONE));
            // A next date equal to createDate is not after it, so usage on a period boundary
            // starts the new period; usage on the 15th with a 15th start returns that same 15th.
            if(nextDate.isAfter(createDate)){
                return date;
            }else{
                date = nextDate;
            }
        }
    }
    /**
     * 将处理结果返回处理结果给调用者
     * @param billingData
     * @param result
     */
    BillingData recordUsageAfterDeal(BillingData billingData, int result,String remark){
        // The status and remark overwrite any earlier values, and the record is inserted here, so
        // callers must not insert it again.
        billingData.setStatus(result);
        billingData.setRemark(remark);
        aliyunLogService.insert(billingData);
        // Returns the same instance so that callers can return the failure result directly.
        return billingData;
    }

}
