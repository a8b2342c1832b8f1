/*
 * Processes a Kill Bill invoice callback and turns it into per-client callback payloads. handle
 * first waits four seconds. For invoice-creation events it then adjusts positive items whose
 * subscription has no local order detail, and when every item is such it voids the invoice and
 * returns null. Otherwise buildInvoice gathers account, invoice and subscription data, saving the
 * invoice on creation events, and updateNextBillDate advances order details due today.
 * queryInvoiceCallbackValue then groups invoice lines by the identification code mapped to their
 * plan and emits one CloudEvent per code. The class-level transaction rolls back database writes
 * made through the mappers on any exception.
 */
package com.calnelor.xplat.bill.event;

import com.alibaba.fastjson.JSON;
import com.calnelor.xplat.bill.constant.CommonConstant;
import com.calnelor.xplat.bill.dto.CallbackDataDto;
import com.calnelor.xplat.bill.entity.OrderDetail;
import com.calnelor.xplat.bill.enums.CustomizeExceptionEnum;
import com.calnelor.xplat.bill.enums.PayTypeEnum;
import com.calnelor.xplat.bill.event.api.EventApi;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.killbill.enums.KillbillExceptionEnum;
import com.calnelor.xplat.bill.killbill.exception.KillbillServiceException;
import com.calnelor.xplat.bill.killbill.service.KillbillAccountService;
import com.calnelor.xplat.bill.killbill.service.KillbillInvoiceService;
import com.calnelor.xplat.bill.killbill.service.KillbillSubscriptionService;
import com.calnelor.xplat.bill.model.BillCallbackModel;
import com.calnelor.xplat.bill.repository.BillCallbackMapper;
import com.calnelor.xplat.bill.repository.BillInvoiceItemMapper;
import com.calnelor.xplat.bill.repository.OrderDetailMapper;
import com.calnelor.xplat.bill.repository.OrderMapper;
import com.calnelor.xplat.bill.service.api.IBillInvoiceService;
import com.calnelor.xplat.bill.util.BillingPeriodUtil;
import com.calnelor.xplat.bill.util.DateUtil;
import com.calnelor.xplat.bill.util.SafeDateFormat;
import com.calnelor.xplat.bill.vo.CallbackVo;

import io.cloudevents.CloudEvent;
import io.cloudevents.CloudEventBuilder;

import java.math.BigDecimal;
import java.net.URI;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.joda.time.LocalDate;
import org.killbill.billing.catalog.api.Currency;
import org.killbill.billing.client.RequestOptions;
import org.killbill.billing.client.model.gen.Account;
import org.killbill.billing.client.model.gen.Invoice;
import org.killbill.billing.client.model.gen.InvoiceItem;
import org.killbill.billing.client.model.gen.Subscription;
import org.killbill.billing.notification.plugin.api.ExtBusEventType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 *
 * 账单事件处理类
 *
 */
@Transactional(rollbackFor = Exception.class)
@Component
public class InvoiceCreateEvent implements EventApi {

    private static final Logger logger = LoggerFactory.getLogger(InvoiceCreateEvent.class);

    @Autowired
    private BillCallbackMapper billCallbackMapper;

    @Autowired
    private IBillInvoiceService billInvoiceService;

    @Autowired
    private OrderDetailMapper orderDetailMapper;

    @Autowired
    private OrderMapper orderMapper;

    @Autowired
    private BillInvoiceItemMapper invoiceItemMapper;

    @Autowired
    private KillbillAccountService killbillAccountService;

    @Autowired
    private KillbillSubscriptionService killbillSubscriptionService;

    @Autowired
    private KillbillInvoiceService killbillInvoiceService;

    /**
     * Request options passed to every Kill Bill account, invoice and subscription call in this
     * class.
     */
    @Autowired
    private RequestOptions xpOptions;

    @Override
    public List<CallbackDataDto> handle(CallbackVo callbackVo) {

        // 延迟4秒后再处理账单事件
        try {
            // The fixed four-second pause runs on the calling thread before anything is read; an
            // interrupt is only logged and processing continues.
            TimeUnit.SECONDS.sleep(4);
        } catch (InterruptedException e) {
            logger.warn("[线程休眠中断异常]");
        }
        // 过滤账单中无效订单订阅, 将账单中无效订单订阅调账为0, 将无效订单账单作废
        if (clearUnvalidInvoice(callbackVo)) {
            return null;
        }

        // The callback's object id is the invoice id; it also becomes the id of every CloudEvent
        // built below.
        String invoiceId = callbackVo.getObjectId();
        // 查询特定账单数据集合
        InvoiceEventData invoiceEventData = buildInvoice(callbackVo);
        if (ObjectUtils.isEmpty(invoiceEventData)) {
            throw new BillServiceException(CustomizeExceptionEnum.BUILD_EVENT_DATA_FAIL.getCode(),
                    CustomizeExceptionEnum.BUILD_EVENT_DATA_FAIL.getMessage());
        }

        // 更新下一账单日
        updateNextBillDate(invoiceId);

        // 账单事件回调地址查询
        List<CallbackDataDto> callbackDataDtos = queryInvoiceCallbackValue(invoiceEventData, invoiceId,
                "com.calnelor.billing.InvoiceCreation");

        return callbackDataDtos;

    }

    /**
     * Advances the next bill date of each order detail linked to the invoice's items, but only for
     * details whose next bill date falls on today; an invoice with no linked details throws,
     * rolling back the transaction.
     */
    private void updateNextBillDate(String invoiceId) {
        logger.info("[收到创建账单事件,执行更新下次账单日] invoiceId:{}", invoiceId);
        List<OrderDetail> list = invoiceItemMapper.selectOrderDetailInfo(invoiceId);
        if (CollectionUtils.isEmpty(list)) {
            logger.warn("[未找到对应订单详情记录,不更新下次账单日]");
            throw new BillServiceException(CustomizeExceptionEnum.INVOICE_HAS_NO_ITEMS_ERROR.getCode(),
                    CustomizeExceptionEnum.INVOICE_HAS_NO_ITEMS_ERROR.getMessage());
        }
        list.forEach(item -> {
            logger.info("[当前下一账单日] nextBillDate:{}", item.getNextBillDate());
            // 账单创建日为实际创建日时修改下次账单日
            if (ObjectUtils.isEmpty(item.getNextBillDate())) {
                logger.warn("[下一账单日为空,忽略不更新]");
                return;
            }
            // Dates are compared as strings from the thread-local formatter, so a detail is
            // updated only when its next bill date formats the same as the current time; any other
            // day leaves it unchanged.
            if (!SafeDateFormat.TL_DATE_FORMAT.get().format(new Date())
                    .equals(SafeDateFormat.TL_DATE_FORMAT.get().format(item.getNextBillDate()))) {
                logger.warn("[下一账单不匹配,忽略不更新]");
                return;
            }
            /*
             * 更新下一账单日<br>
             * 1.预付则顺延，如果最后一期则下一账单日置空<br>
             * 2.后付则顺延，如果下一期账单日大于订阅结束日，则下一账单日置空<br>
             */
            LocalDate localDate;
            // Pay type is read per record; when neither branch below matches, for example an
            // in-advance detail with billing quantity left, the date moves forward by one period.
            Integer payType = orderDetailMapper.queryPayType(item.getRecordId());
            // In-advance details with zero remaining billing quantity get a null next bill date.
            if (PayTypeEnum.IN_ADVANCE_PERIOD.getCode().equals(payType) && item.getRemainBillingQuantity().equals(CommonConstant.ZERO)) {
                localDate = null;
            } else if (PayTypeEnum.IN_ARREAR.getCode().equals(payType)
                    && item.getNextBillDate().getTime() > item.getEndTime().getTime()) {
                // For in-arrear details the test uses the current next bill date, not the advanced
                // one: the date is cleared only if it already lies after the end time.
                localDate = null;
            } else {
                Date nextBillDate = item.getNextBillDate();
                String purchaseTimeUnit = item.getPurchaseTimeUnit();

                // Adds one period of the purchase time unit, as BillingPeriodUtil converts it, to
                // the current next bill date.
                localDate = LocalDate.fromDateFields(nextBillDate)
                        .plus(BillingPeriodUtil.changeToPeriod(purchaseTimeUnit, CommonConstant.ONE));
            }
            // Writes the new date, or null when billing has ended for this record.
            Integer count = orderDetailMapper.updateNextBillDate(item.getRecordId(),
                    localDate != null ? localDate.toDate() : null);
            logger.info("[更新下一账单日完成,影响条数] count:{}", count);
        });

        logger.info("[更新下一账单日完成]");

    }

    /**
     * Fetches the account and the invoice from Kill Bill, throwing if either is missing, and
     * copies their key fields plus one SubscriptionInfo per invoice item into the event data. The
     * invoice is persisted locally only for INVOICE_CREATION events, so other event types build
     * data without saving.
     */
    public InvoiceEventData buildInvoice(CallbackVo callbackVo) {
        logger.info("invoiceCreateEvent.buildInvoice:{}", JSON.toJSONString(callbackVo));
        InvoiceEventData invoiceEventData = new InvoiceEventData();

        String accountId = callbackVo.getAccountId();
        String invoiceId = callbackVo.getObjectId();

        Account accountInfo = killbillAccountService.getAccount(accountId, xpOptions);

        if (ObjectUtils.isEmpty(accountInfo)) {
            logger.warn("未查询到账号信息 accountId {}", accountId);
            throw new KillbillServiceException(KillbillExceptionEnum.ERROR_ACCOUNT_NOT_FOUNT.getCode(),
                    KillbillExceptionEnum.ERROR_ACCOUNT_NOT_FOUNT.getMessage());
        }
        invoiceEventData.setAccountId(accountId).setAccountName(accountInfo.getName())
                .setAccountExtenalKey(accountInfo.getExternalKey()).setCompanyName(accountInfo.getCompany());

        Invoice invoice = killbillInvoiceService.getInvoiceByInvoiceId(invoiceId, xpOptions);
        if (ObjectUtils.isEmpty(invoice)) {
            logger.warn("[未查询到账单信息] invoiceId:{}", invoiceId);
            throw new KillbillServiceException(KillbillExceptionEnum.ERROR_INVOICE_NOT_FOUNT.getCode(),
                    KillbillExceptionEnum.ERROR_INVOICE_NOT_FOUNT.getMessage());
        }
        // Null invoice or target dates stay null rather than being converted.
        invoiceEventData.setInvoiceDate(invoice.getInvoiceDate() != null ? invoice.getInvoiceDate().toDate() : null)
                .setTargetDate(invoice.getTargetDate() != null ? invoice.getTargetDate().toDate() : null);
        List<InvoiceItem> items = invoice.getItems();
        // Each item with a subscription id triggers its own subscription lookup inside
        // buildInvoiceDetail, so n such items cost n Kill Bill calls.
        List<SubscriptionInfo> subscriptionInfos = items.stream().map(item -> {
            return buildInvoiceDetail(item);
        }).collect(Collectors.toList());
        
        invoiceEventData.setSubscriptionInfos(subscriptionInfos);

        if (ExtBusEventType.INVOICE_CREATION.equals(callbackVo.getEventType())) {
            billInvoiceService.saveInvoice(invoice);
        }
        return invoiceEventData;
    }

    /**
     * Maps one invoice item to a SubscriptionInfo; items without a subscription id get an empty
     * subscription id and no external key, and a subscription that cannot be found leaves the
     * external key null.
     */
    private SubscriptionInfo buildInvoiceDetail(InvoiceItem item) {
        SubscriptionInfo subscriptionInfo = new SubscriptionInfo();
        subscriptionInfo.setSubscriptionId(item.getSubscriptionId() != null ? item.getSubscriptionId().toString() : "")
                .setPlanCode(item.getPlanName()).setPlanName(item.getPrettyPlanName())
                .setProductCode(item.getProductName()).setProductName(item.getPrettyProductName())
                .setStartDate(DateUtil.toDate(item.getStartDate())).setEndDate(DateUtil.toDate(item.getEndDate()))
                .setAmount(item.getAmount());

        if (!ObjectUtils.isEmpty(item.getSubscriptionId())) {
            Subscription subscription = killbillSubscriptionService.getSubscription(item.getSubscriptionId().toString(), xpOptions);
            subscriptionInfo.setSubscriptionExternalKey(subscription != null ? subscription.getExternalKey() : null);
        }
        
        return subscriptionInfo;
    }

    /**
     *
     * <p>
     * 根据订阅中的业务标志查询回调地址签名值
     * </p>
     *
     *
     * @param invoiceEvent 特定账单数据集合
     * @return List<CallbackDataDto>
     */
    public List<CallbackDataDto> queryInvoiceCallbackValue(InvoiceEventData invoiceEvent, String invoiceId, String type) {
        logger.info("[账单事件数据查询回调地址]");

        List<SubscriptionInfo> subscriptionInfos = invoiceEvent.getSubscriptionInfos();
        // Synchronized because the parallel stream below writes to it from several threads; it
        // maps each identification code to its callback value.
        Map<String, String> dataMap = Collections.synchronizedMap(new HashMap<>(8));

        // 通过业务标识码查询影子Id
        subscriptionInfos.parallelStream().forEach(item -> {
            // Each line looks up its plan code; lines whose plan has no callback record keep a
            // null identification code and are dropped by the filter below, so they reach no
            // callback.
            String planCode = item.getPlanCode();
            // 查询出签名
            BillCallbackModel billCallbackModel = billCallbackMapper.selectCallbackValue(planCode);
            if (!ObjectUtils.isEmpty(billCallbackModel)) {
                item.setIdentificationCode(billCallbackModel.getIdentificationCode());
                item.setCallbackValue(billCallbackModel.getCallbackValue());
                dataMap.put(billCallbackModel.getIdentificationCode(), billCallbackModel.getCallbackValue());
            }

        });
        // 按照影子id分组,将账单详情数据分装成云事件对象
        Map<String, List<SubscriptionInfo>> map = subscriptionInfos.stream()
                .filter(item -> item.getIdentificationCode() != null)
                .collect(Collectors.groupingBy(SubscriptionInfo::getIdentificationCode));
        // 将数据根据影子id封装成云事件模式
        List<CallbackDataDto> list = new ArrayList<>();
        // One CallbackDataDto per identification code. Example: lines with plans A and B both
        // mapped to code X and a line with unmapped plan C yield a single DTO for X carrying the A
        // and B lines. No match at all gives an empty list.
        map.forEach((k, v) -> {
            CallbackDataDto callbackDataDto = new CallbackDataDto();
            InvoiceEventData invoiceEventData = new InvoiceEventData();
            // Copies the shared account and invoice fields into a fresh object so each group
            // carries only its own subscription list; the passed invoiceEvent is not changed.
            BeanUtils.copyProperties(invoiceEvent, invoiceEventData);
            invoiceEventData.setSubscriptionInfos(v);
            // 封装根据影子id分组的账单详情等信息为云事件对象
            CloudEvent event = buildCloudEvent(type, "/xplat-bill-center", invoiceId, invoiceEventData);
            // 保存到dto中
            callbackDataDto.setCloudEvent(event);
            // The callback value comes from the map filled during lookup, keyed by the same code.
            String callbackValue = dataMap.get(k);
            BillCallbackModel billCallbackModel = new BillCallbackModel();
            billCallbackModel.setIdentificationCode(k);
            billCallbackModel.setCallbackValue(callbackValue);

            callbackDataDto.setBillCallbackModel(billCallbackModel);
            list.add(callbackDataDto);
        });
        return list;
    }

    /**
     * Builds a JSON CloudEvent stamped with the current time; the id is whatever the caller
     * passes, here the same invoice id for every group.
     */
    private CloudEvent buildCloudEvent(String type, String source, String id, Object obj) {
        CloudEvent event = new CloudEventBuilder().type(type).contentType("application/json")
                .time(ZonedDateTime.now()).source(URI.create(source)).id(id).data(obj).build();
        return event;
    }

    /**
     * Returns true only after voiding the invoice; for any other event type, or an invoice with no
     * subscription-linked items, it changes nothing and returns false. A missing invoice throws.
     */
    private boolean clearUnvalidInvoice(CallbackVo callbackVo) {
        if (ExtBusEventType.INVOICE_CREATION.equals(callbackVo.getEventType())) {
            String invoiceId = callbackVo.getObjectId();
            Invoice invoice = killbillInvoiceService.getInvoiceByInvoiceId(invoiceId, xpOptions);
            if (ObjectUtils.isEmpty(invoice)) {
                logger.warn("[未查询到账单信息] invoiceId:{}", invoiceId);
                throw new KillbillServiceException(KillbillExceptionEnum.ERROR_INVOICE_NOT_FOUNT.getCode(),
                        KillbillExceptionEnum.ERROR_INVOICE_NOT_FOUNT.getMessage());
            }
            List<InvoiceItem> items = invoice.getItems();
            List<InvoiceItem> filteredItems = items.stream().filter(item -> item.getSubscriptionId() != null).collect(Collectors.toList());
            // 只对账单项 SubscriptionId 不为空的项进行过滤
            if (!filteredItems.isEmpty()) {
                int countUnvalidSub = 0;
                // 过滤无效订单订阅
                for (InvoiceItem item : filteredItems) {
                    OrderDetail orderDetail = orderDetailMapper.getOrderDetailBySubscriptionId(item.getSubscriptionId().toString());
                    // An item counts as invalid when no order detail exists for its subscription
                    // and its amount is above zero; zero or negative items are left alone.
                    if (orderDetail == null && item.getAmount().compareTo(BigDecimal.ZERO) > 0) {
                        countUnvalidSub++;
                        // The adjustment names the same invoice item and carries its full amount,
                        // with the currency fixed to CNY whatever the invoice uses.
                        InvoiceItem adjustmentInvoiceItem = new InvoiceItem();
                        adjustmentInvoiceItem.setAccountId(invoice.getAccountId());
                        adjustmentInvoiceItem.setInvoiceId(invoice.getInvoiceId());
                        adjustmentInvoiceItem.setInvoiceItemId(item.getInvoiceItemId());
                        adjustmentInvoiceItem.setAmount(item.getAmount());
                        adjustmentInvoiceItem.setCurrency(Currency.CNY);
                        // 调账中项
                        killbillInvoiceService.adjustmentInvoiceItem(invoiceId, adjustmentInvoiceItem, xpOptions);
                    }
                }

                // items includes lines without a subscription id, which are never counted, so the
                // invoice is voided only when every line has a subscription id, no order detail
                // and a positive amount. Example: three items, two invalid and one without
                // subscription id, give 2 against 3, so the adjustments stay but the invoice is
                // not voided.
                if (items.size() == countUnvalidSub) {
                    logger.info("无效账单 invoiceId {}", invoiceId);
                    killbillInvoiceService.voidInvoice(invoiceId, xpOptions);
                    return true;
                }
            }
        }

        return false;
    }

}
