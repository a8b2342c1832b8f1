/*
 * Works out and records the service period of package line items on orders, pushes those dates to
 * the linked order details and tells users about the activation. Activation starts at
 * activeOrderPackageById or activeByOrderId, which load detail rows and hand them to
 * activeOrderPackageItem. That method takes dates from a signed upload row, from the BGY
 * non-overlap rule, or by stacking after earlier active packages with the same product set, and
 * then adds any time-gift promotion. queryOrderPackageActiveDate repeats most of that date logic
 * without writing anything. capped9600 decides whether a purchase gets a capped end date, and
 * activeCappedPackage activates with an end date the caller supplies.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.constant.BGYType;
import com.calnelor.xplat.bill.constant.CommonConstant;
import com.calnelor.xplat.bill.context.UploadOrderContext;
import com.calnelor.xplat.bill.dto.CompanyDto;
import com.calnelor.xplat.bill.dto.CompanyExtensionDto;
import com.calnelor.xplat.bill.dto.OrderPackageDto;
import com.calnelor.xplat.bill.entity.BgyTaxNum;
import com.calnelor.xplat.bill.entity.BillInvoiceUser;
import com.calnelor.xplat.bill.entity.BillProductPackage;
import com.calnelor.xplat.bill.entity.BillPromotion;
import com.calnelor.xplat.bill.entity.Order;
import com.calnelor.xplat.bill.entity.OrderDetail;
import com.calnelor.xplat.bill.entity.OrderPackageDetail;
import com.calnelor.xplat.bill.enums.AdjustServiceTypeEnum;
import com.calnelor.xplat.bill.enums.GiftUnit;
import com.calnelor.xplat.bill.enums.OrderStatusEnum;
import com.calnelor.xplat.bill.enums.PromotionType;
import com.calnelor.xplat.bill.enums.ServiceActiveFlagEnum;
import com.calnelor.xplat.bill.enums.TodoTaskStatusEnum;
import com.calnelor.xplat.bill.enums.TodoTaskTypeEnum;
import com.calnelor.xplat.bill.excel.entity.OrderUpload;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.exception.BusinessException;
import com.calnelor.xplat.bill.exception.ParameterException;
import com.calnelor.xplat.bill.model.OrderPackageDetailModel;
import com.calnelor.xplat.bill.repository.BgyTaxNumMapper;
import com.calnelor.xplat.bill.repository.BillInvoiceUserMapper;
import com.calnelor.xplat.bill.repository.BillProductPackageMapper;
import com.calnelor.xplat.bill.repository.BillProductPlanMapper;
import com.calnelor.xplat.bill.repository.BillPromotionMapper;
import com.calnelor.xplat.bill.repository.OrderDetailMapper;
import com.calnelor.xplat.bill.repository.OrderMapper;
import com.calnelor.xplat.bill.repository.OrderPackageDetailMapper;
import com.calnelor.xplat.bill.service.api.IOrderPackageDetailService;
import com.calnelor.xplat.bill.service.api.IOrderService;
import com.calnelor.xplat.bill.service.api.ITodoTaskService;
import com.calnelor.xplat.bill.service.common.LoginUser;
import com.calnelor.xplat.bill.service.common.SendMessageService;
import com.calnelor.xplat.bill.util.BillingPeriodUtil;
import com.calnelor.xplat.bill.util.DateUtil;
import com.calnelor.xplat.bill.vo.OrderDetailVo;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * 订单套餐包明细
 */
@Service
public class OrderPackageDetailServiceImpl extends ServiceImpl<OrderPackageDetailMapper, OrderPackageDetail> implements IOrderPackageDetailService {

    private static final Logger log = LoggerFactory.getLogger(OrderPackageDetailServiceImpl.class);

    /**
     * Application id passed with every message sent through messageService; it falls back to 80
     * when the property is absent.
     */
    @Value("${ucenter.appId:80}")
    private long appId;

    /**
     * Threshold for capped9600: a date comes back only when the summed actual amounts of earlier
     * matching orders reach at least this value.
     */
    private static final BigDecimal CAPPED_AMOUNT = new BigDecimal("9600");
    @Autowired
    private OrderPackageDetailMapper orderPackageDetailMapper;
    @Autowired
    private BillProductPackageMapper billProductPackageMapper;
    @Autowired
    private OrderDetailMapper orderDetailMapper;
    @Autowired
    private BillProductPlanMapper productPlanMapper;
    @Autowired
    private IOrderService orderService;
    @Autowired
    private UserCenterServiceImpl userCenterService;
    @Autowired
    private BillPromotionMapper promotionMapper;
    @Autowired
    private SendMessageService messageService;
    @Autowired
    private ITodoTaskService todoTaskService;
    @Autowired
    private BillInvoiceUserMapper invoiceUserMapper;
    @Autowired
    private OrderMapper orderMapper;

    @Autowired
    private BgyTaxNumMapper bgyTaxNumMapper;


    /**
     * 判断封顶逻辑:
     *  1.根据信息渠道判断，如果不是配置1, 不走封顶
     *  2.根据购买套餐包看是否是地产行业，如果不是，不走封顶
     *
     * @param companyId        消费购买公司
     * @param productPackageId 购买套餐包
     */
    @Override
    public Date capped9600(Long companyId, Long productPackageId, Integer quantity) {
        // Every guard below returns null, so callers read null as "no cap applies" and a date as
        // the capped end date.
        CompanyDto companyDto = userCenterService.findCompanyById(companyId);
        log.info("[判断封顶逻辑] companyId = {}, productPackageId = {} companyDto = {}",
                companyId, productPackageId, companyDto);
        // With no company or no extensions, the channel check cannot pass, so there is no cap.
        if (null == companyDto || CollectionUtils.isEmpty(companyDto.getExtensions())) {
            return null;
        }
        //渠道信息中必须得包含1
        if(!hasChannelInfo(companyDto.getExtensions())){
            return null;
        }
        BillProductPackage billProductPackage = billProductPackageMapper.selectById(productPackageId);
        // The tag test is a substring match, so any tag containing the character "5" anywhere
        // passes.
        if (null == billProductPackage || !StringUtils.hasText(billProductPackage.getIndustryTag())
                || !billProductPackage.getIndustryTag().contains("5")) {
            return null;
        }
        String centralCode = billProductPackage.getCentralCode();
        // The pattern matches the industry-tag substring test above; the current date is passed so
        // the mapper can restrict the history by time.
        List<OrderPackageDto> orderPackageDtos = orderPackageDetailMapper.queryDCOrder(companyId, "%5%", new Date());
        log.info("companyId = {} 历史订单数据 = {}", companyId, JSON.toJSONString(orderPackageDtos));

        BigDecimal actualAmountSum = BigDecimal.ZERO;
        Set<String> centralCodes = new HashSet<>(); //同一个中心类型不能重复买
        // Starts from the end date the new purchase would have if it began today, then keeps the
        // earliest of that and each earlier order's end time. Example: new purchase would end in
        // 12 months and one earlier order ends in 5 months, so the 5-month date is returned.
        Date recentEndDate = BillingPeriodUtil.getEndDate(LocalDate.now(), billProductPackage.getBillingPeriod(), quantity);
        for (OrderPackageDto orderPackageDto : orderPackageDtos) {
            actualAmountSum = actualAmountSum.add(orderPackageDto.getActualAmount());
            centralCodes.add(orderPackageDto.getCentralCode());
            if(recentEndDate.compareTo(orderPackageDto.getEndTime()) > 0){
                recentEndDate = orderPackageDto.getEndTime();
            }
        }
        // Buying a package whose central code already appears in the history never gets a cap.
        if (centralCodes.contains(centralCode)) {
            return null;
        }
        // Example: earlier amounts 5000 + 4000 = 9000 is below 9600, so null; 5000 + 4600 = 9600
        // is not below, so the earliest end date is returned.
        if (actualAmountSum.compareTo(CAPPED_AMOUNT) < 0) {
            return null;
        }
        return recentEndDate;
    }

    @Override
    public List<OrderPackageDetailModel> findByPackageId(Long packageId) {
        // Thin pass-through to the mapper query for all details of one package.
        List<OrderPackageDetailModel> orderPackageDetailModelList = orderPackageDetailMapper.queryByPackageId(packageId);
        return orderPackageDetailModelList;
    }

    /**
     * True as soon as any extension keyed "channel_info" has a non-blank value containing "1" as a
     * substring, so values such as "11" or "1,2" also match; other keys are ignored.
     */
    private boolean hasChannelInfo(List<CompanyExtensionDto> extensions) {
        for (CompanyExtensionDto companyExtensionDto : extensions) {
            if ("channel_info".equals(companyExtensionDto.getExtensionKey())) {
                if (StringUtils.hasText(companyExtensionDto.getExtensionValue())
                        && companyExtensionDto.getExtensionValue().contains("1")) {
                    return true;
                }
            }
        }
        return false;
    }

    /*
     * 激活订单套餐包明细
     */
    @Transactional(rollbackFor = Exception.class)
    public void activeOrderPackageItem(List<OrderPackageDetail> orderPackageDetailList, int autoActivate){
        // 更新待办状态为已完成
        List<Long> orderIdList = orderPackageDetailList.stream()
                .map(e -> e.getOrderRecordId()).collect(Collectors.toList());
        if(!CollectionUtils.isEmpty(orderIdList)){
            log.info("更新激活的待办任务");
            orderIdList.forEach(orderId -> todoTaskService.updateTodoTask(orderId, TodoTaskTypeEnum.WAIT_ACTIVE.getCode(), TodoTaskStatusEnum.COMPLETED.getCode()));
        }
        for (OrderPackageDetail orderPackageDetail : orderPackageDetailList) {
            // A missing package is logged and skipped, and no dates or messages are produced for
            // that row.
            BillProductPackage billProductPackage = billProductPackageMapper.selectById(orderPackageDetail.getPackageRecordId());
            if (null == billProductPackage) {
                log.warn("订单关联套餐包不存在，订单明细 = {}", orderPackageDetail);
                continue;
            }
            // Rows already flagged 1 are not re-dated, which keeps a repeated call from moving an
            // active period.
            if(orderPackageDetail.getServiceActiveFlag() != null &&
                    orderPackageDetail.getServiceActiveFlag() == 1){
                log.warn("已激活，忽略!");
                continue;
            }
            // Only a signed upload row with both service dates set uses the spreadsheet dates;
            // otherwise the computed branch runs.
            OrderUpload uploadItem = UploadOrderContext.get();
            Date packageStartTime = null;
            Date packageEndTime = null;
            //面签直接以excel提供为基准
            if(uploadItem != null
                    && uploadItem.getSigned() == 1
                    && uploadItem.getServiceStartDate() != null
                    && uploadItem.getServiceEndDate() != null){
                packageStartTime = uploadItem.getServiceStartDate();
                packageEndTime = uploadItem.getServiceEndDate();
                boolean completed = false;
                boolean overlap = false;
                // An upload whose end date has already passed marks the order completed, and its
                // given dates are still written to the detail below.
                if(packageEndTime.compareTo(new Date()) < 0){
                    completed = true;
                }else {
                    // Compares against the equivalent active package that ends last, as found by
                    // getLastEndOrder.
                    OrderPackageDetail lastNewOrder = getLastEndOrder(orderPackageDetail);
                    if(lastNewOrder != null){
                        // A window that starts and ends before the existing one counts as history,
                        // so the order is completed.
                        if(packageStartTime.before(lastNewOrder.getStartTime())
                                && packageEndTime.before(lastNewOrder.getEndTime())) {
                            completed = true;
                        } else if(packageStartTime.equals(lastNewOrder.getStartTime())
                                && packageEndTime.equals(lastNewOrder.getEndTime())) {
                            // The same start and end, or a start falling inside the existing
                            // window, counts as overlap. Other shapes, such as a start after the
                            // existing end, keep the spreadsheet dates unchanged.
                            overlap = true;
                        } else if(packageStartTime.after(lastNewOrder.getStartTime())
                                && packageStartTime.before(lastNewOrder.getEndTime())) {
                            overlap = true;
                        }
                    }
                }
                // Completion only changes order status; the dates are still pushed to the order
                // details and saved below.
                if(completed){
                    orderMapper.updateOrderStatus(orderPackageDetail.getOrderRecordId(), OrderStatusEnum.COMPLETED.getCode());
                }else if(overlap){
                    // On overlap the length is kept but the window moves. Example: a 30-day upload
                    // window is re-based at calculationStartDate, and the end becomes that new
                    // start plus the same 30-day count.
                    int gapDays = DateUtil.daysBetweenByDate(packageStartTime, packageEndTime);
                    packageStartTime = this.calculationStartDate(orderPackageDetail);
                    packageEndTime = DateUtil.addDays(packageStartTime, gapDays);
                }
            }else{
                // The promotion is looked up only in the computed branch, so signed uploads never
                // receive gift time.
                BillPromotion billPromotion = promotionMapper.queryUsagePromotion(orderPackageDetail.getOrderRecordId());
                // The BGY rule applies only when the company has a non-overlap tax record and the
                // package is not a trial package.
                if (isBgyNotOverlapCompany(orderPackageDetail.getCompanyRecordId()) && notTrailOrder(orderPackageDetail.getPackageRecordId())) {
                    packageStartTime = calculationBgyStartDate(orderPackageDetail);
                    packageEndTime = BillingPeriodUtil.getEndDate(new LocalDate(packageStartTime), billProductPackage.getBillingPeriod(), orderPackageDetail.getQuantity());

                    // The period end is extended by 33 months when the order has a parent order
                    // and by 36 months when it has none, on top of the billing-period end.
                    int plusMoth = hasParentId(orderPackageDetail.getOrderRecordId()) ? 33 : 36;
                    packageEndTime = new DateTime(packageEndTime).plusMonths(plusMoth).toDate();
                } else {
                    // Default: start after the latest equivalent active package, or now, and end
                    // after the billing period times the quantity.
                    packageStartTime = this.calculationStartDate(orderPackageDetail);
                    packageEndTime = BillingPeriodUtil.getEndDate(new LocalDate(packageStartTime), billProductPackage.getBillingPeriod(), orderPackageDetail.getQuantity());
                }

                // Only the FULL_GIFT_TIME promotion type extends the end; giftTime multiplies the
                // gift by the quantity.
                if (billPromotion != null
                        && billPromotion.getPromotionType().intValue() == PromotionType.FULL_GIFT_TIME.getValue()) {
                    Date originalEndTime = packageEndTime;
                    packageEndTime = this.giftTime(packageEndTime, billPromotion, orderPackageDetail.getQuantity());
                    log.info("orderId = {} 使用买赠时间优惠活动[{}], 原结束时间:{}, 赠送后结束时间:{}",
                            orderPackageDetail.getOrderRecordId(), billPromotion.getId(), originalEndTime, packageEndTime);
                }
            }
            //根据订单明细(addon), 找到对应的其他子订单，修改服务的开始和结束时间
            List<OrderDetail> orderDetails = orderDetailMapper.selectList(new EntityWrapper().eq("ext1", orderPackageDetail.getRecordId()));
            // Each order detail whose ext1 holds this package detail's record id is activated with
            // the same window through orderService.adjustService.
            for (OrderDetail item : orderDetails) {
                OrderDetailVo orderDetailVo = new OrderDetailVo();
                orderDetailVo.setOrderRecordId(item.getOrderRecordId());
                orderDetailVo.setOrderDetailRecordId(item.getRecordId());
                orderDetailVo.setStartTime(packageStartTime);
                orderDetailVo.setEndTime(packageEndTime);
                orderDetailVo.setType(AdjustServiceTypeEnum.ACTIVATE_SERVICE.getCode());
                // The start-bill flag comes from the package here, whereas activeCappedPackage
                // always passes zero.
                orderDetailVo.setStartBillFlag(billProductPackage.getStartBillFlag());
                orderDetailVo.setIsAutoActivate(autoActivate);
                orderService.adjustService(orderDetailVo);
            }
            // 设置订单激活标识
            updatePackageDetail(orderPackageDetail, packageStartTime, packageEndTime);
            // When the order's invoice maps to an invoice user, that user gets the message;
            // otherwise the fallback goes only to a logged-in user.
            String invoiceId = orderMapper.selectById(orderPackageDetail.getOrderRecordId()).getInvoiceId();
            BillInvoiceUser invoiceUser = invoiceUserMapper.selectById(invoiceId);
            if (invoiceUser != null) {
                this.sendActiveMsg(invoiceUser.getUserId(), invoiceUser.getTenantId(), orderPackageDetail.getOrderRecordId(), packageStartTime, packageEndTime, autoActivate);
            } else {
                this.sendActiveMsg(orderPackageDetail.getOrderRecordId(), packageStartTime, packageEndTime);
            }
        }
    }

    /**
     * Loads the order by id and checks whether it has a parent order; the lookup expects the order
     * to exist.
     */
    private boolean hasParentId(Long orderRecordId) {
        return orderMapper.selectById(orderRecordId).getParentOrderId() != null;
    }

    /**
     * The BGY start follows the parent order's first package detail: the day after its end when
     * that end is now or later, otherwise now. With no parent order the start is now.
     */
    private Date calculationBgyStartDate(OrderPackageDetail orderPackageDetail) {
        Order parentOrder = orderMapper.selectById(orderMapper.selectById(orderPackageDetail.getOrderRecordId()).getParentOrderId());
        if (parentOrder == null) {
            return new Date();
        }
        // Only the first row is used, and at least one detail row must exist for the parent order.
        OrderPackageDetailModel trialOrderDetail = orderPackageDetailMapper.queryByOrderId(parentOrder.getRecordId()).get(0);
        if (trialOrderDetail.getEndTime() != null && trialOrderDetail.getEndTime().compareTo(new Date()) >= 0) {
            return new LocalDate(trialOrderDetail.getEndTime()).plusDays(1).toDate();
        }
        return new Date();
    }

    /**
     * True for any trial flag other than 1; the package must exist and carry a trial flag.
     */
    private boolean notTrailOrder(Long packageRecordId) {
        BillProductPackage billProductPackage = billProductPackageMapper.selectById(packageRecordId);
        return !billProductPackage.getTrialFlag().equals(1);
    }

    /**
     * A company counts as BGY non-overlap exactly when a tax record of type NOT_OVERLAP exists for
     * it.
     */
    private boolean isBgyNotOverlapCompany(Long companyRecordId) {
        BgyTaxNum bgyTaxNum = bgyTaxNumMapper.queryBgyTaxNum(companyRecordId, BGYType.NOT_OVERLAP.getValue());
        return bgyTaxNum != null;
    }

    /**
     * Fallback message with no invoice user: the logged-in user is the recipient, and with no
     * login nothing is sent.
     */
    private void sendActiveMsg(long orderId, Date packageStartTime, Date packageEndTime) {
        if(LoginUser.isLogin()){
            String content = new StringBuilder().append("您有一笔订单激活成功，订单号：")
                    .append(orderId)
                    .append(", 服务生效日期：")
                    .append((new DateTime(packageStartTime)).toString("yyyy-MM-dd"))
                    .append(" 服务失效日期：")
                    .append((new DateTime(packageEndTime)).toString("yyyy-MM-dd")).toString();
            messageService.sendMsg(LoginUser.getUserId(), appId, LoginUser.getTenantId(), content, "订单激活成功!");
        }
    }

    /**
     * autoActivate 0 sends the paid-and-activated wording and title; any other value sends the
     * plain activation wording.
     */
    private void sendActiveMsg(long userId, long tenantId, long orderId, Date packageStartTime, Date packageEndTime, int autoActivate) {
        StringBuilder content = new StringBuilder();
        String title;
        if (autoActivate == 0) {
            title = "支付成功!";
            content.append("您有一笔订单已支付并激活成功，订单号：")
                    .append(orderId)
                    .append(", 服务生效日期：")
                    .append((new DateTime(packageStartTime)).toString("yyyy-MM-dd"))
                    .append(", 服务失效日期：")
                    .append((new DateTime(packageEndTime)).toString("yyyy-MM-dd"));
        } else {
            title = "订单激活成功!";
            content.append("您有一笔订单激活成功，订单号：")
                    .append(orderId)
                    .append(", 服务生效日期：")
                    .append((new DateTime(packageStartTime)).toString("yyyy-MM-dd"))
                    .append(", 服务失效日期：")
                    .append((new DateTime(packageEndTime)).toString("yyyy-MM-dd"));
        }
        messageService.sendMsg(userId, appId, tenantId, content.toString(), title);
    }

    //赠送时间
    private Date giftTime(Date packageEndTime, BillPromotion billPromotion, int quantity) {
        Integer value = billPromotion.getGiftValue();
        GiftUnit giftUnit = GiftUnit.fromValue(billPromotion.getGiftUnit());
        log.info("赠送单位 = {}, 赠送时间:{}, 购买数量:{}", giftUnit, value, quantity);
        if(value == null || value == 0) {
            log.warn("赠送时间为零.....");
            return packageEndTime;
        }
        DateTime dateTime = new DateTime(packageEndTime);
        value = value * quantity;
        if (giftUnit == GiftUnit.DAY) {
            dateTime = dateTime.plusDays(value);
        } else if (giftUnit == GiftUnit.MONTH) {
            dateTime = dateTime.plusMonths(value);
        } else {
            dateTime = dateTime.plusMonths(3 * value);
        }
        return dateTime.toDate();
    }

    /**
     * Returns the freshly loaded entity of the equivalent active package with the latest end time,
     * or null when there is none.
     */
    private OrderPackageDetail getLastEndOrder(OrderPackageDetail orderPackageDetail){
        List<OrderPackageDetailModel> activeOrderPackages = getEqualOrders(orderPackageDetail);
        if(CollectionUtils.isEmpty(activeOrderPackages)){
            return null;
        }
        // 找出最大的endTime
        activeOrderPackages.sort(Comparator.comparing(OrderPackageDetailModel::getEndTime).reversed());
        Long id = activeOrderPackages.get(0).getOrderPackageDetailId();
        return orderPackageDetailMapper.selectById(id);
    }

    /**
     * 在此基础上进行叠加开始时间
     * 1.如果已过期,则以当前时间再追加
     * 2.能查询到过期的数据时，找出最大的endTime
     * 3.查不到有效套餐包记录，开始时间为当前时间
     * @param orderPackageDetail 当前订单明细
     * @return 开始时间
     */
    private Date calculationStartDate(OrderPackageDetail orderPackageDetail){
        // 有激活套餐约束时，开始时间为当前时间
        if(hasUsageLimit(orderPackageDetail.getPackageRecordId())){
            // Usage-limited packages start now, including the time of day, and ignore earlier
            // packages.
            return new Date();
        }
        List<OrderPackageDetailModel> activeOrderPackages = getEqualOrders(orderPackageDetail);
        log.info("查询到历史有效激活订单信息: {}", activeOrderPackages);
        if(CollectionUtils.isEmpty(activeOrderPackages)){
            // With no equivalent package the start is today at midnight.
            return LocalDate.now().toDate();
        }
        // The running maximum starts at now, so packages that have already ended cannot pull the
        // start into the past. Example: the latest end is 10 days ahead, so the start is the day
        // after, at midnight. If all packages have ended, the start is tomorrow.
        Date endDate = new Date();
        for(OrderPackageDetailModel orderPackageDetailModel : activeOrderPackages){
            if(orderPackageDetailModel.getEndTime().after(endDate)){
                endDate = orderPackageDetailModel.getEndTime();
            }
        }
        return new LocalDate(endDate).plusDays(1).toDate();
    }

    /**
     * 根据公司找出历史激活的订单
     * 1. 同一套餐包
     * 2. 或者套餐包包含相同产品
     */
    private List<OrderPackageDetailModel> getEqualOrders(OrderPackageDetail orderPackageDetail) {
        // Active packages of the company are filtered so that only the same package, or one with
        // an equal product-id set, is kept. Each other candidate costs one more product query.
        List<OrderPackageDetailModel> activeOrderPackages = orderPackageDetailMapper.queryActiveOrderPackageBy(orderPackageDetail.getCompanyRecordId(), orderPackageDetail.getPackageRecordId());
        List<Long> productIds = billProductPackageMapper.selectProductIdsBy(orderPackageDetail.getPackageRecordId());
        activeOrderPackages = activeOrderPackages.stream()
                .filter(new Predicate<OrderPackageDetailModel>() {
                    @Override
                    public boolean test(OrderPackageDetailModel orderPackageDetailModel) {
                        if (orderPackageDetailModel.getPackageRecordId().equals(orderPackageDetail.getPackageRecordId())) {
                            return true;
                        }
                        List<Long> buyerProductIds = billProductPackageMapper.selectProductIdsBy(orderPackageDetailModel.getPackageRecordId());
                        return isSame(productIds, buyerProductIds);
                    }
                }).collect(Collectors.toList());
        return activeOrderPackages;
    }

    // 激活套餐约束
    private boolean hasUsageLimit(Long packageRecordId) {
        // Any usage-limit plan on the package, counted by the plan mapper, makes the package start
        // immediately in calculationStartDate.
        int count = productPlanMapper.countUsageLimitBy(packageRecordId);
        return count > 0;
    }

    // 判断两个列表是否相同
    private boolean isSame(List<Long> l1, List<Long> l2){
        // Two nulls are equal and one null is not; otherwise the sizes must match and each id of
        // l1 must be in l2, so order does not matter.
        if(l1 == null && l2 == null){
            return true;
        }else if(l1 == null || l2 == null){
            return false;
        }
        if(l1.size() != l2.size()){
            return false;
        }
        for(Long id : l1){
            if(!l2.contains(id)){
                return false;
            }
        }
        return true;
    }

    @Transactional(rollbackFor = Exception.class)
    public void activeCappedPackage(OrderPackageDetail orderPackageDetail) {
        // The capped end date, such as one from capped9600, must already be set on the detail; the
        // start is always today at midnight.
        if(orderPackageDetail.getEndTime() == null){
            throw new BusinessException("封顶套餐包激活必须指定结束时间");
        }
        Date packageStartTime = LocalDate.now().toDate();
        Date packageEndTime = orderPackageDetail.getEndTime();
        List<OrderDetail> orderDetails = orderDetailMapper.selectList(new EntityWrapper().eq("ext1", orderPackageDetail.getRecordId()));
        orderDetails.forEach(item -> {
            OrderDetailVo orderDetailVo = new OrderDetailVo();
            orderDetailVo.setOrderRecordId(item.getOrderRecordId());
            orderDetailVo.setOrderDetailRecordId(item.getRecordId());
            orderDetailVo.setStartTime(packageStartTime);
            orderDetailVo.setEndTime(packageEndTime);
            orderDetailVo.setType(AdjustServiceTypeEnum.ACTIVATE_SERVICE.getCode());
            // The start-bill and auto-activate flags are forced to zero for capped activation, yet
            // the message below uses the activation wording with value 1.
            orderDetailVo.setStartBillFlag(CommonConstant.ZERO);
            orderDetailVo.setIsAutoActivate(CommonConstant.ZERO);
            orderService.adjustService(orderDetailVo);
        });
        // 设置订单激活标识
        updatePackageDetail(orderPackageDetail, packageStartTime, packageEndTime);
        // The message always goes to the logged-in user, not to an invoice user.
        this.sendActiveMsg(LoginUser.getUserId(), LoginUser.getTenantId(), orderPackageDetail.getOrderRecordId(), packageStartTime, packageEndTime, 1);
    }

    /**
     * Only the record id, both dates, the activated flag and the update time are set on a fresh
     * object before updateById.
     */
    private void updatePackageDetail(OrderPackageDetail orderPackageDetail, Date packageStartTime, Date packageEndTime){
        OrderPackageDetail updatePackageDetail = new OrderPackageDetail();
        updatePackageDetail.setRecordId(orderPackageDetail.getRecordId());
        updatePackageDetail.setStartTime(packageStartTime);
        updatePackageDetail.setEndTime(packageEndTime);
        updatePackageDetail.setServiceActiveFlag(ServiceActiveFlagEnum.ACTIVATED.getCode());
        updatePackageDetail.setUpdateTime(new Date());
        orderPackageDetailMapper.updateById(updatePackageDetail);
    }

    /**
     * 根据id激活套餐包
     * @param orderPackageId
     */
    @Transactional(rollbackFor = Exception.class)
    public void activeOrderPackageById(List<Long> orderPackageId) {
        // The call fails only when no id matches; a partial match activates the rows that were
        // found, with autoActivate 1.
        List<OrderPackageDetail> orderPackageDetailList = this.selectBatchIds(orderPackageId);
        if(CollectionUtils.isEmpty(orderPackageDetailList)){
            throw new BillServiceException("400", String.format("套餐包订单id列表 = %s 未查询到记录!", orderPackageId.toString()));
        }
        this.activeOrderPackageItem(orderPackageDetailList, 1);
    }

    /**
     * 根据订单id列表查询套餐包有效开始时间和有效结束时间
     * @param orderPackageIds
     */
    public Map<String, Object> queryOrderPackageActiveDate(List<Long> orderPackageIds) {
        // Same date rules as activation but read-only. Signed-upload data is ignored, activated
        // rows are not skipped, and the BGY branch checks the BGY-MEASURE code instead of the
        // trial flag.
        List<OrderPackageDetail> orderPackageDetailList = this.selectBatchIds(orderPackageIds);
        if(CollectionUtils.isEmpty(orderPackageDetailList)){
            throw new BillServiceException("400", String.format("套餐包订单id列表 = %s 未查询到记录!", orderPackageIds.toString()));
        }
        Map<String, Object> result = new HashMap<>();
        for (OrderPackageDetail orderPackageDetail : orderPackageDetailList) {
            BillProductPackage billProductPackage = billProductPackageMapper.selectById(orderPackageDetail.getPackageRecordId());
            if (null == billProductPackage) {
                log.warn("订单关联套餐包不存在，订单明细 = {}", orderPackageDetail);
                continue;
            }
            Date packageStartTime = null;
            Date packageEndTime = null;

            if (isBgyNotOverlapCompany(orderPackageDetail.getCompanyRecordId()) && isBgyMeasure(orderPackageDetail.getPackageRecordId())) {
                packageStartTime = calculationBgyStartDate(orderPackageDetail);
                packageEndTime = BillingPeriodUtil.getEndDate(new LocalDate(packageStartTime), billProductPackage.getBillingPeriod(), orderPackageDetail.getQuantity());

                int plusMoth = hasParentId(orderPackageDetail.getOrderRecordId()) ? 33 : 36;
                packageEndTime = new DateTime(packageEndTime).plusMonths(plusMoth).toDate();
            } else {
                packageStartTime = this.calculationStartDate(orderPackageDetail);
                packageEndTime = BillingPeriodUtil.getEndDate(new LocalDate(packageStartTime), billProductPackage.getBillingPeriod(), orderPackageDetail.getQuantity());
            }
            Map<String, Object> obj = new HashMap<>();
            // Values are Joda LocalDate, so time of day is dropped from the reported dates.
            obj.put("packageStartTime", LocalDate.fromDateFields(packageStartTime));
            // The start is already stored before this check; a null end from BillingPeriodUtil
            // aborts the whole query.
            if(packageEndTime == null){
                log.warn("[查询到套餐包激活结束时间为空], BillingPeriod = {}, Quantity = {}", billProductPackage.getBillingPeriod(), orderPackageDetail.getQuantity());
                throw new BillServiceException("400", "查询激活结束时间结束");
            }
            // 判断优惠活动(买赠)
            BillPromotion billPromotion = promotionMapper.queryUsagePromotion(orderPackageDetail.getOrderRecordId());
            if(billPromotion != null
                    && billPromotion.getPromotionType().intValue() == PromotionType.FULL_GIFT_TIME.getValue()){
                Date originalEndTime = packageEndTime;
                packageEndTime = this.giftTime(packageEndTime, billPromotion, orderPackageDetail.getQuantity());
                log.info("orderId = {} 使用买赠时间优惠活动[{}], 原结束时间:{}, 赠送后结束时间:{}",
                        orderPackageDetail.getOrderRecordId(), billPromotion.getId(), originalEndTime, packageEndTime);
            }
            obj.put("packageEndTime", LocalDate.fromDateFields(packageEndTime));
            obj.put("packageName", orderPackageDetail.getPackageName());
            // Results are keyed by the detail's record id as a string, each holding a start, an
            // end and a package name.
            result.put(orderPackageDetail.getRecordId()+"", obj);
        }
        return result;
    }

    private boolean isBgyMeasure(Long packageRecordId) {
        BillProductPackage billProductPackage = billProductPackageMapper.selectById(packageRecordId);
        // True only when the package code equals "BGY-MEASURE"; the package must exist.
        return "BGY-MEASURE".equals(billProductPackage.getCode());
    }

    public void activeByOrderId(Long orderId) {
        // The order must have package details and a status equal to the COMPLATE code of the
        // constant enum before activation runs with autoActivate 1.
        List<OrderPackageDetail> orderPackageDetailList = orderPackageDetailMapper.queryOrderPackageItemByOrderId(orderId);
        if(CollectionUtils.isEmpty(orderPackageDetailList)){
            throw new ParameterException(String.format("订单id = [%s] 未查询到订单明细信息!", orderId));
        }
        //只能激活状态已结算的订单
        if(com.calnelor.xplat.bill.constant.OrderStatusEnum.COMPLATE.getCode() != orderService.queryOrderById(orderId).getOrderStatus().intValue()){
            throw new ParameterException(String.format("订单id = [%s] 状态不正确!,不能激活", orderId));
        }
        this.activeOrderPackageItem(orderPackageDetailList, 1);
    }
}
