package com.calnelor.xplat.bill.event;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.calnelor.xplat.bill.config.BillLogTypeConfig;
import com.calnelor.xplat.bill.constant.BGYType;
import com.calnelor.xplat.bill.constant.CommonConstant;
import com.calnelor.xplat.bill.constant.InvoiceStatus;
import com.calnelor.xplat.bill.dto.CallbackDataDto;
import com.calnelor.xplat.bill.entity.BgyTaxNum;
import com.calnelor.xplat.bill.entity.BillInvoice;
import com.calnelor.xplat.bill.entity.BillInvoiceUser;
import com.calnelor.xplat.bill.entity.BillProductPlan;
import com.calnelor.xplat.bill.entity.Order;
import com.calnelor.xplat.bill.entity.OrderDetail;
import com.calnelor.xplat.bill.entity.OrderPackageDetail;
import com.calnelor.xplat.bill.entity.PromotionOrderRef;
import com.calnelor.xplat.bill.enums.CustomizeExceptionEnum;
import com.calnelor.xplat.bill.enums.OperationTypeEnum;
import com.calnelor.xplat.bill.enums.OrderTypeEnum;
import com.calnelor.xplat.bill.enums.PayTypeEnum;
import com.calnelor.xplat.bill.enums.ServiceActiveFlagEnum;
import com.calnelor.xplat.bill.event.api.EventApi;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.model.OrderPackageDetailModel;
import com.calnelor.xplat.bill.repository.BgyTaxNumMapper;
import com.calnelor.xplat.bill.repository.BillInvoiceMapper;
import com.calnelor.xplat.bill.repository.BillInvoiceUserMapper;
import com.calnelor.xplat.bill.repository.BillProductPlanMapper;
import com.calnelor.xplat.bill.repository.BillUpgradeOrderLinkMapper;
import com.calnelor.xplat.bill.repository.OrderDetailMapper;
import com.calnelor.xplat.bill.repository.OrderMapper;
import com.calnelor.xplat.bill.repository.OrderPackageDetailMapper;
import com.calnelor.xplat.bill.repository.PromotionOrderRefMapper;
import com.calnelor.xplat.bill.service.api.IBillInvoiceService;
import com.calnelor.xplat.bill.service.api.IBillLogService;
import com.calnelor.xplat.bill.service.api.IOrderService;
import com.calnelor.xplat.bill.service.common.SendMessageService;
import com.calnelor.xplat.bill.service.impl.BillPromotionServiceImpl;
import com.calnelor.xplat.bill.service.impl.OrderPackageDetailServiceImpl;
import com.calnelor.xplat.bill.vo.CallbackVo;

import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * Every public method runs in one transaction that rolls back on any exception, checked ones
 * included. A call from another transactional bean joins that bean's transaction.
 */
@Transactional(rollbackFor = Exception.class)
@Component
public class InvoicePaymentSuccessEvent implements EventApi{

    private static final Logger logger = LoggerFactory.getLogger(InvoicePaymentSuccessEvent.class);

    @Autowired
    private InvoiceCreateEvent invoiceCreateEvent;

    @Autowired
    private OrderDetailMapper orderDetailMapper;

    @Autowired
    private IBillInvoiceService billInvoiceService;

    @Autowired
    private IOrderService orderService;

    @Autowired
    private BillInvoiceMapper billInvoiceMapper;

    @Autowired
    private IBillLogService logService;

    @Autowired
    private OrderMapper orderMapper;

    @Autowired
    private BillLogTypeConfig logTypeConfig;

    @Autowired
    private BillUpgradeOrderLinkMapper upgradeOrderLinkMapper;

    @Autowired
    private BillProductPlanMapper productPlanMapper;

    @Autowired
    private OrderPackageDetailMapper orderPackageDetailMapper;

    @Autowired
    private OrderPackageDetailServiceImpl orderPackageDetailService;

    @Autowired
    private BillPromotionServiceImpl promotionService;

    @Autowired
    private PromotionOrderRefMapper promotionOrderRefMapper;

    @Autowired
    private BillInvoiceUserMapper invoiceUserMapper;

    @Autowired
    private SendMessageService messageService;

    @Value("${ucenter.appId:80}")
    private long appId;

    @Value("${xforce.bgyTenantCode:BGY}")
    private String bgyTenantCode;

    @Autowired
    private BgyTaxNumMapper bgyTaxNumMapper;

    @Override
    public List<CallbackDataDto> handle(CallbackVo callbackVo) {

        MetaDataInfo metaDataInfo = JSONObject.parseObject(callbackVo.getMetaData()).toJavaObject(MetaDataInfo.class);
        String invoiceId = callbackVo.getObjectId();
        logger.info("[当前账单id] invoiceId:{}",invoiceId);
        InvoiceEventData invoiceEventData = invoiceCreateEvent.buildInvoice(callbackVo);
        // Missing event data fails the callback with BUILD_EVENT_DATA_FAIL instead of returning an
        // empty result.
        if (ObjectUtils.isEmpty(invoiceEventData)) {
            throw new BillServiceException(CustomizeExceptionEnum.BUILD_EVENT_DATA_FAIL.getCode(),
                    CustomizeExceptionEnum.BUILD_EVENT_DATA_FAIL.getMessage());
        }

        List<CallbackDataDto> callbackDataDtos = invoiceCreateEvent.queryInvoiceCallbackValue(invoiceEventData,invoiceId,"com.calnelor.billing.InvoicePaymentSuccess");
        return callbackDataDtos;
    }

    /**
     * Applies a confirmed payment to local records. All steps share one transaction. An exception
     * in any later step, such as a missing package detail, undoes the detail, order status, log
     * and promotion updates made before it.
     */
    public void handByInvoiceIdAndPaymentId(String invoiceId, String paymentId){
        updateOrderDetail(invoiceId);
        updateOrderStatusByInvoiceId(invoiceId);
        Long orderRecordId = orderMapper.selectIdByInvoiceId(invoiceId);
        Integer type = OperationTypeEnum.COMPLETE_PAYMENT.getCode();
        logService.saveLog(orderRecordId, type, null, logTypeConfig.getCompletePayment());
        processPromotion(invoiceId);
        activeOrderDetail(invoiceId);
        deleteBgyTaxNum(invoiceId, orderRecordId);
        updateInvoiceStatus(invoiceId, paymentId);
        updateOriginOrderDetail(invoiceId);
        logger.info("[根据账单id处理关联逻辑完成]");
    }

    private void deleteBgyTaxNum(String invoiceId, Long orderRecordId) {
        // Expects at least one package detail for the order; an empty result throws and rolls back
        // the whole payment handling.
        OrderPackageDetailModel orderPackageDetailModel = orderPackageDetailMapper.queryByOrderId(orderRecordId).get(0);
        // equals is called on the configured code, so a null central code just skips. Only the
        // tenant matching xforce.bgyTenantCode (default BGY) goes on.
        if (!bgyTenantCode.equals(orderPackageDetailModel.getCentralCode())) {
            return;
        }
        // Only the company of the first package item on the invoice is considered.
        Long companyId = orderPackageDetailMapper.queryOrderPackageItemByInvoiceId(invoiceId).get(0).getCompanyRecordId();
        BgyTaxNum bgyTaxNum = bgyTaxNumMapper.queryBgyTaxNum(companyId, BGYType.NEW_ADD.getValue());
        // The NEW_ADD record is kept and retyped to NOT_OVERLAP with tag "2". If there is no
        // record, nothing changes.
        if (bgyTaxNum != null) {
            bgyTaxNum.setType(BGYType.NOT_OVERLAP.getValue());
            bgyTaxNum.setTag("2");
            bgyTaxNumMapper.updateById(bgyTaxNum);
        }
    }

    private PromotionOrderRef processPromotion(String invoiceId) {
        PromotionOrderRef usageLog = promotionOrderRefMapper.queryUsageLogBy(invoiceId);
        // Invoices without a promotion usage reference consume no promotion.
        if (usageLog == null) {
            return null;
        }
        promotionService.usagePromotion(usageLog.getOrderId());
        return usageLog;
    }

    /**
     * For an upgrade order, closes out the original order detail it replaces. Non-upgrade orders,
     * unmatched invoices and missing links are logged and skipped.
     */
    private void updateOriginOrderDetail(String invoiceId) {
        logger.info("[执行更新升级订单对应原订单明细] invoiceId:{}",invoiceId);
        Order order = orderMapper.selectInfoByInvoiceId(invoiceId);
        if (ObjectUtils.isEmpty(order)) {
            logger.warn("[账单id无匹配订单id,忽略]");
            return;
        }
        if (!OrderTypeEnum.UPGRADE.getCode().equals(order.getOrderType())) {
            logger.info("[非升级订单,无原订单明细,不更新]");
            return;
        }
        OrderDetail orderDetail = upgradeOrderLinkMapper.queryByOrderId(order.getRecordId());
        if (ObjectUtils.isEmpty(orderDetail)) {
            logger.warn("[未查找到对应关联订单明细]orderRecordId:{}",order.getRecordId());
            return;
        }
        Date date = new Date();
        // A paused detail ends at the earlier of its end time and now. For example, an end an hour
        // ahead becomes now, while one a day past stays.
        if (ServiceActiveFlagEnum.PAUSE.getCode().equals(orderDetail.getServiceActiveFlag()) &&
                ! ObjectUtils.isEmpty(orderDetail.getEndTime())) {
            orderDetail.setEndTime(orderDetail.getEndTime().getTime() < date.getTime()?orderDetail.getEndTime():date);
        }
        // An activated detail that has not started yet starts now, so its start never lies after
        // the payment time.
        if (ServiceActiveFlagEnum.ACTIVATED.getCode().equals(orderDetail.getServiceActiveFlag()) &&
                orderDetail.getStartTime().getTime() > date.getTime()) {
            orderDetail.setStartTime(date);
        }
        // A never-activated detail gets a zero-length period, with start and end both set to now.
        if (ServiceActiveFlagEnum.UNACTIVATED.getCode().equals(orderDetail.getServiceActiveFlag())) {
            orderDetail.setStartTime(date);
            orderDetail.setEndTime(date);
        }
        orderDetail.setUpdateTime(date);
        orderDetail.setRemainBillingQuantity(CommonConstant.ZERO);
        Long productPlanId = orderDetail.getProductPlanId();
        BillProductPlan billProductPlan = productPlanMapper.selectById(productPlanId);
        //如果是预付费,则没有下次开票日期
        if (PayTypeEnum.IN_ADVANCE_ORDER.getCode().equals(billProductPlan.getPayType())) {
            orderDetail.setNextBillDate(null);
        }
        Wrapper<OrderDetail> ew = new EntityWrapper<OrderDetail>().eq("record_id", orderDetail.getRecordId());
        Integer count = orderDetailMapper.update(orderDetail, ew);
        logger.info("[更新关联订单详情,影响条数]count:{}",count);
    }

    /**
     * Auto-activates eligible package items. When none qualify and the invoice has a user record,
     * the user gets a message asking for manual activation.
     */
    public void activeOrderDetail(String invoiceId) {
        logger.info("[开始自动激活服务]invoiceId:{}",invoiceId);
        List<OrderPackageDetail> orderPackageDetailList = orderPackageDetailMapper.queryAutoActiveOrderPackageDetail(invoiceId);
        orderPackageDetailService.activeOrderPackageItem(orderPackageDetailList,0);
        BillInvoiceUser invoiceUser = invoiceUserMapper.selectById(invoiceId);
        if (invoiceUser != null && CollectionUtils.isEmpty(orderPackageDetailList)) {
            Order order = orderMapper.selectInfoByInvoiceId(invoiceId);
            String title = "支付消息";
            // The deadline is six months from today's local date, printed as yyyy-MM-dd. A day
            // missing from the target month clamps to that month's last day.
            LocalDate date = LocalDate.now().plusMonths(6);
            String content = "您有一笔订单已支付成功，订单号：" + order.getRecordId() + ", 请尽快于 " + date.toString() + " 前激活。" +
                    "沉睡超过6个月未激活的服务，我们将代替您自动激活";
            messageService.sendMsg(invoiceUser.getUserId(),appId,invoiceUser.getTenantId(),content,title);
        }
    }

    /**
     * Uses the amount of the first invoice row only. With no row, the order status is left
     * unchanged and false is returned.
     */
    private Boolean updateOrderStatusByInvoiceId(String invoiceId) {
        logger.info("[通过invoiceId 更新订单状态]invoiceId:{}",invoiceId);
        List<BillInvoice> invoiceList = billInvoiceMapper.selectList(new EntityWrapper<BillInvoice>().eq("invoice_id",invoiceId));
        if (CollectionUtils.isEmpty(invoiceList)) {
            logger.warn("[未查询到对应账单信息]invoiceId:{}",invoiceId);
            return false;
        }
        BillInvoice billInvoice = invoiceList.get(0);
        return orderService.updateOrderStatusByInvoiceId(invoiceId, billInvoice.getAmount());
    }

    private Integer updateOrderDetail(String invoiceId){
        logger.info("[更新订单详情表已购数量和金额]invoiceId:{}",invoiceId);
        Integer count = orderDetailMapper.updateQuantityAndAmount(invoiceId);
        logger.info("[更新完成]count:{}",count);
        return count;
    }

    private void updateInvoiceStatus(String invoiceId,String paymentId) {
        logger.info("[更新账单表账单状态]invoiceId:{}",invoiceId);
        // Stores the enum name PAYMENT_SUCCESS together with the payment id.
        billInvoiceService.updateInvoiceStatus(invoiceId,paymentId, InvoiceStatus.PAYMENT_SUCCESS.name());
        logger.info("[更新账单表账单状态完成]");
    }
}
