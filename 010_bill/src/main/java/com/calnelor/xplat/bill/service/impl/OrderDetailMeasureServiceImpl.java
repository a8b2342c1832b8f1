/*
 * Keeps per-order-detail usage quotas (measure rows with a total and a used amount) for plans
 * billed by usage: creating them when orders complete, deducting reported usage, listing usage
 * history and editing amounts by hand. A usage report is first recorded in a log row keyed by its
 * msgId, which rejects repeats. findUsageOrderDetail then resolves the company's usage-billed
 * order details from the tax number. Those details are grouped by product and walked in start-time
 * order until a matching measure row is charged. Each charge also hands a BillingData record to
 * UsageHelper. tryUseOrderMeasure repeats the same search without writing anything.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.google.common.base.Preconditions;
import com.calnelor.xplat.bill.aliyun.log.model.BillingData;
import com.calnelor.xplat.bill.entity.Order;
import com.calnelor.xplat.bill.entity.OrderDetailMeasure;
import com.calnelor.xplat.bill.entity.OrderDetailMeasureLog;
import com.calnelor.xplat.bill.enums.BillTypeEnum;
import com.calnelor.xplat.bill.enums.CustomizeExceptionEnum;
import com.calnelor.xplat.bill.enums.OrderStatusEnum;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.exception.ParameterException;
import com.calnelor.xplat.bill.model.BillProductPlanModel;
import com.calnelor.xplat.bill.model.OrderDetailMeasureLogModel;
import com.calnelor.xplat.bill.model.OrderDetailMeasureModel;
import com.calnelor.xplat.bill.model.OrderDetailModel;
import com.calnelor.xplat.bill.model.OrderModel;
import com.calnelor.xplat.bill.repository.BillProductAttributeMapper;
import com.calnelor.xplat.bill.repository.BillProductFeatureMapper;
import com.calnelor.xplat.bill.repository.CompanyMapper;
import com.calnelor.xplat.bill.repository.OrderDetailMapper;
import com.calnelor.xplat.bill.repository.OrderDetailMeasureLogMapper;
import com.calnelor.xplat.bill.repository.OrderDetailMeasureMapper;
import com.calnelor.xplat.bill.repository.OrderMapper;
import com.calnelor.xplat.bill.service.api.IBillProductPlanService;
import com.calnelor.xplat.bill.service.api.IOrderDetailMeasureService;
import com.calnelor.xplat.bill.service.api.IOrderService;
import com.calnelor.xplat.bill.service.common.UsageHelper;
import com.calnelor.xplat.bill.util.DateUtil;
import com.calnelor.xplat.bill.vo.MeasureVo;
import com.calnelor.xplat.bill.vo.OrderDetailMeasureUpdateVo;
import com.calnelor.xplat.bill.vo.OrderDetailMeasureVo;
import com.calnelor.xplat.bill.vo.OrderUsageMeasureVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * Inherits generic CRUD for OrderDetailMeasure from MyBatis-Plus ServiceImpl, while the explicit
 * methods below go through the separately injected orderPackageMeasureMapper of the same mapper
 * type.
 */
@Service
public class OrderDetailMeasureServiceImpl extends ServiceImpl<OrderDetailMeasureMapper, OrderDetailMeasure> implements IOrderDetailMeasureService {

    private final static Logger log  = LoggerFactory.getLogger(OrderDetailMeasureServiceImpl.class);

    @Autowired
    private IOrderService orderService;

    @Autowired
    private IBillProductPlanService planService;

    @Autowired
    private OrderDetailMeasureMapper orderPackageMeasureMapper;

    @Autowired
    private CompanyMapper companyMapper;

    @Autowired
    private OrderMapper orderMapper;

    @Autowired
    private OrderDetailMapper orderDetailMapper;

    @Autowired
    private BillProductFeatureMapper featureMapper;

    @Autowired
    private BillProductAttributeMapper attributeMapper;

    @Autowired
    private OrderDetailMeasureLogMapper orderDetailMeasureLogMapper;

    @Autowired
    private UsageHelper usageHelper;

    /**
     * Bound from the bill.bgyFreePackageCode property, falling back to the literal default when
     * the property is not set.
     */
    @Value("${bill.bgyFreePackageCode:BGY-TRIAL}")
    private String bgyFreePackageCode;

    private String bgyMeaturePackageCode = "BGY-MEASURE";

    private String bgy4800 = "BGY-4800";

    /**
     * Copies the properties whose names match from the vo into a new entity and inserts it as is,
     * with no validation or duplicate check. addOrderMeasureBy(Long) builds the vo it passes here.
     */
    public void addOrderMeasure(OrderDetailMeasureVo vo){
        log.info("addOrderMeasure vo:{}", JSON.toJSONString(vo));
        OrderDetailMeasure measure = new OrderDetailMeasure();
        BeanUtils.copyProperties(vo, measure);
        orderPackageMeasureMapper.insert(measure);
    }

    /**
     * Charges one reported usage against the company's quota and returns at most one updated
     * measure model. The whole method runs in one transaction, so the log insert and the measure
     * update commit together.
     */
    @Override
    @Transactional
    public List<OrderDetailMeasureModel> useOrderMeasure(OrderUsageMeasureVo vo){
        List<OrderDetailMeasureModel> list = new ArrayList<>();
        log.info("useOrderMeasure:{}", JSON.toJSONString(vo));
        // msgId is the idempotency key: a log row already stored for it means the report was seen
        // before, and the call fails before anything is charged.
        String msgId = vo.getMsgId();
        OrderDetailMeasureLog measureLog = orderDetailMeasureLogMapper.findByMsgId(msgId);
        if(measureLog != null){
            log.info("[重复上报 msgId:{}", vo.getMsgId());
            throw new BillServiceException("the  usage have reported ", "重复的msgId:"+vo.getMsgId());
        }else{
            // The log starts with status 0. It is changed to 1 when the usage fit the remaining
            // amount and to 2 when it overran; if no measure row matches, it stays 0.
            measureLog = new OrderDetailMeasureLog();
            measureLog.setMsgId(vo.getMsgId());
            measureLog.setMsgBody(JSON.toJSONString(vo));
            measureLog.setStatus(0);
            measureLog.setCreateTime(new Date());
            measureLog.setCreateBy("system");
            measureLog.setUpdateBy("system");
            measureLog.setUpdateTime(new Date());
            orderDetailMeasureLogMapper.insert(measureLog);
        }

        // Throws IllegalArgumentException from Preconditions when taxNum is null or empty, before
        // any company lookup.
        List<OrderDetailModel> orderDetailModels = findUsageOrderDetail(vo);
        if(CollectionUtils.isEmpty(orderDetailModels)){
            log.info("[useOrderMeasure查询公司目前按用量服务列表为空]taxNum:{}", vo.getTaxNum());
            throw new BillServiceException("the  usage product is null ", "useOrderMeasure查询公司目前按用量服务列表为空");
        }
        // Distinct product ids, kept in first-seen order, so the products are tried in the order
        // the mapper returned their details.
        List<Long> productIdList = orderDetailModels.stream().map(OrderDetailModel::getProductRecordId).distinct().collect(Collectors.toList());
        for (Long productId : productIdList) {
            List<OrderDetailModel> detailModels = orderDetailModels.stream().filter(orderDetailModel -> orderDetailModel.getProductRecordId().equals(productId)).collect(Collectors.toList());
            // Sorting by start time makes the earliest-starting detail of a product the first to
            // be charged.
            List<OrderDetailModel> collect = detailModels.stream().sorted(Comparator.comparing(OrderDetailModel::getStartTime)).collect(Collectors.toList());

            for (OrderDetailModel orderDetailModel : collect) {
                // The first measure row found for any entry ends the whole call, so only one
                // MeasureVo per request is charged. For example, with entries [A, B] and a
                // matching row for A on the first detail, B is never applied.
                for (MeasureVo measureVo : vo.getMeasureVoList()) {
                    // Re-reads the log row inserted above in the same transaction, so it is the
                    // row that gets updated with the charge result.
                    OrderDetailMeasureLog detailMeasureLog = orderDetailMeasureLogMapper.findByMsgId(msgId);
                    log.info("当前操作请求的量为measureVo:{}", JSON.toJSONString(measureVo));
                    OrderDetailMeasure measure = new OrderDetailMeasure();
                    measure.setOrderId(orderDetailModel.getOrderRecordId());
                    measure.setDetailId(orderDetailModel.getOrderDetailRecordId());
                    measure.setProductId(productId);
                    measure.setMeasureCode(measureVo.getMeasureCode());
                    //暂时假定一个订单里同一个产品的同一个measureCode只有一个量，后续需要修改就对照该段代码改了就行
                    measure = orderPackageMeasureMapper.selectOne(measure);
                    // A null result means this detail has no row for this product and measure
                    // code, and the loop moves on to the next entry or detail.
                    if (measure != null) {
                        // 记入用量的同时，把这笔计费数据交给UsageHelper处理并写入阿里云日志
                        usageHelper.dealRawUsage(toBillingData(vo, measureVo, orderDetailModel), log);
                        // Remaining = total − used. compareTo(...) > -1 means remaining >=
                        // requested. Example: total 100, used 60, request 40 gives remaining 40
                        // and compareTo 0, so it fits; used becomes 100 and the status is 1.
                        BigDecimal usage = measure.getTotalAmount().subtract(measure.getUsedAmount());
                        if(usage.compareTo(measureVo.getUsageAmount()) > -1) {
                            measure.setUsedAmount(measure.getUsedAmount().add(measureVo.getUsageAmount()));
                            measure.setUpdateBy("system");
                            measure.setUpdateTime(new Date());
                            orderPackageMeasureMapper.updateById(measure);
                            OrderDetailMeasureModel measureModel = new OrderDetailMeasureModel();
                            BeanUtils.copyProperties(measure, measureModel);
                            list.add(measureModel);
                            detailMeasureLog.setUpdateTime(new Date());
                            detailMeasureLog.setMeasureId(measure.getId());
                            // Stores a JSON snapshot of the measure after the deduction, so the
                            // log shows the amounts as they were once this report was applied.
                            detailMeasureLog.setMeasureData(JSON.toJSONString(measure));
                            detailMeasureLog.setStatus(1);
                            orderDetailMeasureLogMapper.updateById(detailMeasureLog);
                            return list;
                        } else {
                            // Usage is still recorded even when it does not fit, so usedAmount can
                            // exceed totalAmount. For example, total 100, used 90 and request 20
                            // gives used 110 with status 2. The call then returns, so the request
                            // is charged only once.
                            measure.setUsedAmount(measure.getUsedAmount().add(measureVo.getUsageAmount()));
                            measure.setUpdateBy("system");
                            measure.setUpdateTime(new Date());
                            orderPackageMeasureMapper.updateById(measure);
                            OrderDetailMeasureModel measureModel = new OrderDetailMeasureModel();
                            BeanUtils.copyProperties(measure, measureModel);
                            list.add(measureModel);
                            detailMeasureLog.setUpdateTime(new Date());
                            detailMeasureLog.setMeasureId(measure.getId());
                            detailMeasureLog.setMeasureData(JSON.toJSONString(measure));
                            detailMeasureLog.setStatus(2);
                            orderDetailMeasureLogMapper.updateById(detailMeasureLog);
                            log.info("measure 的剩余量不够本次操作:{}", JSON.toJSONString(measure));
                            return list;
                        }
                    }
                }
            }
        }
        // Reached only when no detail had a measure row for any entry; the returned list is empty
        // and the log row keeps status 0.
        return list;
    }

    /**
     * 上报的一笔用量转为计费数据：产线编码为产品线，orderNo为扣量的订单明细ID
     */
    private BillingData toBillingData(OrderUsageMeasureVo vo, MeasureVo measureVo, OrderDetailModel orderDetailModel) {
        BillingData billingData = new BillingData();
        billingData.setSerialNumber(vo.getMsgId());
        billingData.setProductLine(vo.getAttributeKeyCode());
        billingData.setTaxNum(vo.getTaxNum());
        billingData.setProductFeature(vo.getProductFeatureCode());
        billingData.setOrderNo(String.valueOf(orderDetailModel.getOrderDetailRecordId()));
        billingData.setUnit(measureVo.getMeasureCode());
        billingData.setNum(measureVo.getUsageAmount().intValue());
        billingData.setCreateDate(DateUtil.getCurrentDateStr(DateUtil.DATE_FORMAT_19));
        return billingData;
    }

    public void queryOrderMeasure(String taxNum, String centralCode, String featureCode){}

    /**
     * Uses the same detail lookup as useOrderMeasure, with a vo built only from the filter
     * arguments. It throws when the company has no usage-billed details and otherwise gathers the
     * log rows of every measure row on those details. The results come out grouped by product,
     * then by detail start time.
     */
    public List<OrderDetailMeasureLogModel> queryOrderMeasureUsageHistory(String taxNum, String attributeKeyCode, String attributeValueCode, String productFeatureCode) {
        List<OrderDetailMeasureLogModel> list = new ArrayList<>();
        OrderUsageMeasureVo vo = new OrderUsageMeasureVo();
        vo.setAttributeKeyCode(attributeKeyCode);
        vo.setAttributeValueCode(attributeValueCode);
        vo.setTaxNum(taxNum);
        vo.setProductFeatureCode(productFeatureCode);
        List<OrderDetailModel> orderDetailModels = findUsageOrderDetail(vo);
        if(CollectionUtils.isEmpty(orderDetailModels)){
            log.info("[queryOrderMeasureUsageHistory查询公司目前按用量服务列表为空]taxNum:{}", vo.getTaxNum());
            throw new BillServiceException("the  usage product is null ", "useOrderMeasure查询公司目前按用量服务列表为空");
        }
        List<Long> productIdList = orderDetailModels.stream().map(OrderDetailModel::getProductRecordId).distinct().collect(Collectors.toList());
        productIdList.forEach(productId -> {
            List<OrderDetailModel> detailModels = orderDetailModels.stream().filter(orderDetailModel -> orderDetailModel.getProductRecordId().equals(productId)).collect(Collectors.toList());
            List<OrderDetailModel> collect = detailModels.stream().sorted(Comparator.comparing(OrderDetailModel::getStartTime)).collect(Collectors.toList());

            collect.forEach(orderDetailModel -> {
                // No measure_code condition is added, so the logs of every measure code on the
                // detail are included.
                Wrapper<OrderDetailMeasure> measureWrapper = new EntityWrapper<OrderDetailMeasure>()
                        .eq("order_id", orderDetailModel.getOrderRecordId())
                        .eq("detail_id", orderDetailModel.getOrderDetailRecordId())
                        .eq("product_id", productId);
                List<OrderDetailMeasure> measureList = orderPackageMeasureMapper.selectList(measureWrapper);
                if(measureList != null && measureList.size() > 0){
                    measureList.forEach(orderDetailMeasure -> {
                        List<OrderDetailMeasureLogModel> measureLogModelList = orderDetailMeasureLogMapper.findByMeasureId(orderDetailMeasure.getId());
                        list.addAll(measureLogModelList);
                    });
                }
            });
        });
        return list;
    }

    /**
     * Creates one measure row per order detail whose plan bill type is INVOLVED_USAGE, and skips
     * details on other plans. Nothing checks for existing rows, so each call inserts a new set of
     * rows.
     */
    @Override
    public void addOrderMeasureBy(Long orderId) {
        log.info("addOrderMeasureBy.orderId:{}", orderId);
        // The parent order is looked up once, before the loop, and shared by every detail of this
        // order.
        OrderModel parentOrder = findParentOrder(orderId);
        List<OrderDetailModel> orderDetailModels = orderService.queryOrderDetailList(orderId);
        orderDetailModels.forEach(orderDetailModel -> {
            orderDetailModel.getProductCode();
            Long productPlanId = orderDetailModel.getProductPlanId();
            BillProductPlanModel billProductPlanModel = planService.queryPlanInfoById(productPlanId);
            if(BillTypeEnum.INVOLVED_USAGE.getCode().equals(billProductPlanModel.getBillType())){
                OrderDetailMeasureVo vo = new OrderDetailMeasureVo();
                vo.setOrderId(orderId);
                vo.setProductId(orderDetailModel.getProductRecordId());
                vo.setPlanId(productPlanId);
                vo.setCreateBy("system");
                vo.setCreateTime(new Date());
                vo.setUpdateBy("system");
                vo.setUpdateTime(new Date());
                vo.setMeasureCode(billProductPlanModel.getMeasureCode());
                //totalAmount应该是用量*产品份数
                BigDecimal maxAmount = billProductPlanModel.getUsageLimit().multiply(new BigDecimal(orderDetailModel.getQuantity().intValue()));
                vo.setTotalAmount(maxAmount);
                vo.setMeasureId(billProductPlanModel.getUsageRecordId());
                vo.setDetailId(orderDetailModel.getOrderDetailRecordId());

                // Carries consumption over from the parent order's measure with the same code. For
                // example, a parent that used 250 makes this row start at used 250, leaving 2750
                // of a 3000 total.
                BigDecimal usedAmount = findParentUseAmount(parentOrder, billProductPlanModel.getMeasureCode());
                vo.setUsedAmount(usedAmount);
                addOrderMeasure(vo);
            }
        });
    }

    /**
     * Returns the used amount of the first row the mapper lists for the parent and code. It
     * returns zero when there is no parent, when the parent has no record id, or when the mapper
     * finds no row.
     */
    private BigDecimal findParentUseAmount(OrderModel parentOrder, String measureCode){
        if(parentOrder != null && parentOrder.getRecordId() != null){
            List<OrderDetailMeasureModel> orderDetailMeasureModelList = orderPackageMeasureMapper.findOrderPackageMeasureBy(parentOrder.getRecordId(), measureCode);
            if(orderDetailMeasureModelList != null && orderDetailMeasureModelList.size() > 0){
                return orderDetailMeasureModelList.get(0).getUsedAmount();
            }
            return BigDecimal.ZERO;
        }else{
            return BigDecimal.ZERO;
        }
    }

    /**
     * Returns the mapper result unchanged (null when there is no parent) and logs the parent id
     * only when one is found.
     */
    private OrderModel findParentOrder(Long orderId){
        OrderModel bgyTrialOrder = orderMapper.findParentOrder(orderId);
        if(bgyTrialOrder != null){
            log.info("findParentOrder:{},parentId:{}",orderId,bgyTrialOrder.getRecordId());
            return bgyTrialOrder;
        }else {
            return null;
        }
    }

    @Override
    public List<OrderDetailMeasureModel> queryOrderMeasureBy(Long orderId) {
        log.info("queryOrderMeasureBy.orderId:{}", orderId);
        return orderPackageMeasureMapper.queryOrderMeasureBy(orderId);
    }

    /**
     * Finds the orders with this invoice_id and creates measure rows, through the per-order
     * overload, only for those whose status is COMPLETED. Orders in any other status are passed
     * over.
     */
    @Override
    public void addOrderMeasureBy(String invoiceId) {
        log.info("addOrderMeasureBy.invoiceId:{}", invoiceId);
        List<Order> orders = orderMapper.selectList(new EntityWrapper<Order>().eq("invoice_id", invoiceId));
        if(orders == null || orders.size() < 1){
            log.error("cannot_found_order_by_invoiceId:" + invoiceId);
        }
        orders.stream().forEach(order -> {
            if(OrderStatusEnum.COMPLETED.getCode().equals(order.getOrderStatus())){
                addOrderMeasureBy(order.getRecordId());
            }
        });
    }

    /**
     * Resolves the company id from the tax number, then lists that company's usage-billed order
     * details filtered by product feature code and attribute value code. The attribute key code on
     * the vo is not used in this lookup.
     */
    public List<OrderDetailModel> findUsageOrderDetail(OrderUsageMeasureVo vo) {
        Preconditions.checkArgument(!StringUtils.isEmpty(vo.getTaxNum()), CustomizeExceptionEnum.PARAM_VERIFY_EXCEPTION.getMessage());
        String taxNum = vo.getTaxNum();
        //1、查询公司id
        Long companyId = companyMapper.selectCompanyId(taxNum);
        //2、查询公司目前按用量服务列表
        List<OrderDetailModel> orderDetailModels = orderDetailMapper.queryServiceList(companyId, BillTypeEnum.INVOLVED_USAGE.getCode(), vo.getProductFeatureCode(), vo.getAttributeValueCode());
        return orderDetailModels;
    }

    /**
     * Narrows the product ids by feature code first. The attribute filter on line and central
     * codes runs only when that first step left at least one id, so a null or empty result is
     * returned as is.
     */
    public List<Long> filterProductBy(String featureCode, String lineCode, String centralCode, List<Long> productIdList){
        productIdList = featureMapper.filterProductByFeatureCode(featureCode, productIdList);
        if(productIdList != null && productIdList.size() > 0){
            productIdList = attributeMapper.filterProductByAttributeCode(lineCode, centralCode, productIdList);
        }
        return productIdList;
    }

    /**
     * Dry run of the charge search in useOrderMeasure, with products and details supplied by the
     * caller. The first matching measure row decides the answer (true when remaining >=
     * requested), and false also covers the case where no row matched at all.
     */
    public Boolean tryUseOrderMeasure(List<Long> productIdList, List<OrderDetailModel> orderDetailModels, OrderUsageMeasureVo vo){
        for (Long productId : productIdList) {
            List<OrderDetailModel> detailModels = orderDetailModels.stream().filter(orderDetailModel -> orderDetailModel.getProductRecordId().equals(productId)).collect(Collectors.toList());
            List<OrderDetailModel> collect = detailModels.stream().sorted(Comparator.comparing(OrderDetailModel::getStartTime)).collect(Collectors.toList());

            for (OrderDetailModel orderDetailModel : collect) {
                for (MeasureVo measureVo : vo.getMeasureVoList()) {
                    log.info("当前操作请求的量为measureVo:{}", JSON.toJSONString(measureVo));
                    OrderDetailMeasure measure = new OrderDetailMeasure();
                    measure.setOrderId(orderDetailModel.getOrderRecordId());
                    measure.setDetailId(orderDetailModel.getOrderDetailRecordId());
                    measure.setProductId(productId);
                    measure.setMeasureCode(measureVo.getMeasureCode());
                    //暂时假定一个订单里同一个产品的同一个measureCode只有一个量，后续需要修改就对照该段代码改了就行
                    measure = orderPackageMeasureMapper.selectOne(measure);
                    if (measure != null) {
                        BigDecimal usage = measure.getTotalAmount().subtract(measure.getUsedAmount());
                        if(usage.compareTo(measureVo.getUsageAmount()) > -1) {
                           return true;
                        }else{
                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns a copy of the log row for msgId, made by matching property names, or null when no
     * row exists.
     */
    public OrderDetailMeasureLogModel findOrderDetailMeasureLogBy(String msgId){
        OrderDetailMeasureLog measureLog = orderDetailMeasureLogMapper.findByMsgId(msgId);
        if(measureLog == null){
            return null;
        }
        OrderDetailMeasureLogModel measureLogModel = new OrderDetailMeasureLogModel();
        // An unknown msgId returns null above instead of copying from a null source.
        BeanUtils.copyProperties(measureLog, measureLogModel);
        return measureLogModel;
    }

    /**
     * Partial update: a null total or used amount in the vo leaves that field unchanged. Nothing
     * checks that used stays at or below total, and unlike useOrderMeasure the update fields are
     * not touched. The logged integer is the affected-row count from updateById.
     */
    public OrderDetailMeasureModel updateOrderMeasure(Long id,OrderDetailMeasureUpdateVo vo){
        log.info("更改用量id{}, vo:{}", id, JSON.toJSONString(vo));
        OrderDetailMeasure orderDetailMeasure = orderPackageMeasureMapper.selectById(id);
        if(orderDetailMeasure == null){
            throw new ParameterException("updateOrderMeasure通过id:"+ id + " 未找到对应的数据。" );
        }
        if(vo.getTotalAmount() != null){
            orderDetailMeasure.setTotalAmount(vo.getTotalAmount());
        }
        if(vo.getUsedAmount() != null){
            orderDetailMeasure.setUsedAmount(vo.getUsedAmount());
        }
        Integer integer = orderPackageMeasureMapper.updateById(orderDetailMeasure);
        log.info("更改用量id{}, 更新结果:{}", id, integer);
        OrderDetailMeasureModel model = new OrderDetailMeasureModel();
        BeanUtils.copyProperties(orderDetailMeasure, model);
        return model;
    }
}
