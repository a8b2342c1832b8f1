/*
 * Turns a billing callback for a subscription into an outgoing event. After a fixed pause, a
 * subscription with no local order detail is cancelled in Kill Bill. Otherwise the callback
 * metadata is parsed, and only the EFFECTIVE action type goes on. buildData then merges the Kill
 * Bill account and subscription with local order, product, plan, company and package records into
 * a SubscriptionEventData. queryCallBackValue wraps that data in a CloudEvent and pairs it with
 * the callback target registered for the plan code. Every early exit returns null rather than an
 * empty list.
 */
package com.calnelor.xplat.bill.event;

import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Preconditions;
import com.calnelor.xplat.bill.dto.CallbackDataDto;
import com.calnelor.xplat.bill.entity.BillProductPackage;
import com.calnelor.xplat.bill.entity.Order;
import com.calnelor.xplat.bill.entity.OrderDetail;
import com.calnelor.xplat.bill.entity.OrderPackageDetail;
import com.calnelor.xplat.bill.enums.CustomizeExceptionEnum;
import com.calnelor.xplat.bill.event.api.EventApi;
import com.calnelor.xplat.bill.killbill.service.KillbillAccountService;
import com.calnelor.xplat.bill.killbill.service.KillbillSubscriptionService;
import com.calnelor.xplat.bill.model.BillCallbackModel;
import com.calnelor.xplat.bill.repository.BillCallbackMapper;
import com.calnelor.xplat.bill.repository.BillProductMapper;
import com.calnelor.xplat.bill.repository.BillProductPackageMapper;
import com.calnelor.xplat.bill.repository.BillProductPlanMapper;
import com.calnelor.xplat.bill.repository.CompanyMapper;
import com.calnelor.xplat.bill.repository.OrderDetailMapper;
import com.calnelor.xplat.bill.repository.OrderMapper;
import com.calnelor.xplat.bill.repository.OrderPackageDetailMapper;
import com.calnelor.xplat.bill.repository.PromotionOrderRefMapper;
import com.calnelor.xplat.bill.vo.CallbackVo;

import io.cloudevents.CloudEvent;
import io.cloudevents.CloudEventBuilder;

import java.net.URI;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.killbill.billing.catalog.api.BillingActionPolicy;
import org.killbill.billing.client.RequestOptions;
import org.killbill.billing.client.model.gen.Account;
import org.killbill.billing.client.model.gen.Subscription;
import org.killbill.billing.entitlement.api.Entitlement;
import org.killbill.billing.notification.plugin.api.SubscriptionMetadata;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

/**
 * @ProjectName: xplat-bill-center
 * @Package: com.calnelor.xplat.bill.event
 * @Description: 处理订单创建触发事件
 */
@Transactional(rollbackFor = {Exception.class})
@Component
public class SubscriptionEvent implements EventApi {

    private static final Logger logger = LoggerFactory.getLogger(SubscriptionEvent.class);

    @Autowired
    private KillbillAccountService killbillAccountService;

    @Autowired
    private KillbillSubscriptionService killbillSubscriptionService;

    // Request options passed to each Kill Bill call in this class: account lookup, subscription
    // lookup and cancellation.
    @Autowired
    private RequestOptions xpOptions;

    @Autowired
    private BillProductMapper productMapper;

    @Autowired
    private BillProductPlanMapper planMapper;

    @Autowired
    private BillCallbackMapper billCallbackMapper;

    @Autowired
    private CompanyMapper companyMapper;

    @Autowired
    private OrderDetailMapper orderDetailMapper;

    @Autowired
    private OrderMapper orderMapper;

    @Autowired
    private OrderPackageDetailMapper orderPackageDetailMapper;

    @Autowired
    private BillProductPackageMapper billProductPackageMapper;

    @Autowired
    private PromotionOrderRefMapper promotionOrderRefMapper;

    // Feature code appended to the product's feature list when any package on the order is marked
    // as electronic invoice; it falls back to ATP000 when the property is absent.
    @Value("${xforce.elecInvoiceFeatureCode:ATP000}")
    private String elecInvoiceFeatureCode;

    // The order of steps matters: the missing-record check runs before the metadata is parsed. So
    // a subscription unknown locally is cancelled whatever its action type, and its metadata is
    // never read.
    @Override
    public List<CallbackDataDto> handle(CallbackVo callbackVo) {
        //killbill异步创建订阅
        //(这里要沉睡2s钟，防止执行的太快订阅发消息太慢，程序执行到订阅查询接口时查询不到)
        try {
            // Blocks the calling thread for two seconds so the subscription can be found by the
            // later lookups. An interruption is only logged, and processing continues.
            TimeUnit.SECONDS.sleep(2L);
        } catch (InterruptedException e) {
            logger.warn("[线程休眠中断异常]");
        }
        //无效订阅过滤(订阅修改或创建时，如果订阅不存在，执行取消订阅命令)
        if(clearUnvalidSubscription(callbackVo)){
            // The subscription was just cancelled, so no event is built for it.
            return null;
        }
        //解析回调元数据
        MetaDataInfo metaDataInfo = JSONObject.parseObject(callbackVo.getMetaData()).toJavaObject(MetaDataInfo.class);
        // 3. 判断操作类型是否为 EFFECTIVE
        if (!SubscriptionMetadata.ActionType.EFFECTIVE.toString().equals(metaDataInfo.getActionType())) {
            // Compares against the enum's text form, so only metadata whose actionType is exactly
            // "EFFECTIVE" continues; any other value, or a missing one, ends here with null.
            logger.info("[创建订阅类型不匹配,忽略]");
            return null;
        }
        //4.获取订阅id
        String subscriptId = callbackVo.getObjectId();
        //6.构建回调参数信息
        SubscriptionEventData subscriptionEventData = this.buildData(callbackVo);
        // buildData returns null when the Kill Bill account or subscription is not found. This
        // check then throws NullPointerException with the configured message, and under the
        // class-level rollbackFor = Exception the transaction is rolled back.
        Preconditions.checkNotNull(subscriptionEventData, CustomizeExceptionEnum.BUILD_EVENT_DATA_FAIL.getMessage());
        logger.info("[封装customEvent数据] {}",subscriptionEventData);
        // The subscription id is passed through and becomes the CloudEvent id, so events for the
        // same subscription share one id.
        List<CallbackDataDto> callbackDataDtos = queryCallBackValue(subscriptionEventData,subscriptId,"com.calnelor.billing.SubscriptionCreation");
        //7.结束业务
        return callbackDataDtos;
    }

    /**
     * @Description: 执行查询回调地址方法
     * @param subscriptionEventData -
     * @param subscriptId - 
     * @param type - 
     * @Return List<CallbackDataDto>
     */
    public List<CallbackDataDto> queryCallBackValue(SubscriptionEventData subscriptionEventData, String subscriptId, String type){
        logger.info("[执行查询回调地址方法]");
        List<CallbackDataDto> list = new ArrayList<>();
        //封装回调参数
        String planCode = subscriptionEventData.getPlanCode();
        //根据套餐code,返回回调地址
        BillCallbackModel billCallbackModel = billCallbackMapper.selectCallbackValue(planCode);
        if (ObjectUtils.isEmpty(billCallbackModel)){
            logger.warn("[无匹配回调地址]");
            return null;
        }
        // The source is the relative URI "/xplat-bill-center"; URI.create accepts it as is,
        // without resolving it to a host.
        CloudEvent cloudEvent = buildCloudEvent(type,"/xplat-bill-center",subscriptId,subscriptionEventData);
        CallbackDataDto callbackDataDto = new CallbackDataDto();
        callbackDataDto.setCloudEvent(cloudEvent);
        callbackDataDto.setBillCallbackModel(billCallbackModel);
        list.add(callbackDataDto);
        return list;
    }

    /**
     * 功能描述: 创建CloudEvent
     */
    private CloudEvent buildCloudEvent(String type,String source,String id,Object obj){
        // The event time is the moment of building, not the subscription start. The data object is
        // attached as is, with the content type declared as JSON.
        CloudEvent cloudEvent = new CloudEventBuilder()
                .type(type)
                .contentType("application/json")
                .time(ZonedDateTime.now())
                .source(URI.create(source))
                .id(id)
                .data(obj)
                .build();
        return cloudEvent;
    }

    /**
     * @Description: 封装数据返回
     * @param callbackVo -
     * @Return com.calnelor.xplat.bill.event.SubscriptionEventData
     */
    public SubscriptionEventData buildData(CallbackVo callbackVo){
        //5.返回对象实例化
        SubscriptionEventData subscriptionEventData = new SubscriptionEventData();
        //6.根据accountId获取account实体
        String accountId = callbackVo.getAccountId();
        // Looks up the account by the account id carried in the callback. A missing account stops
        // the build with null before any local query runs.
        Account accountInfo = killbillAccountService.getAccount(accountId, xpOptions);
        if(ObjectUtils.isEmpty(accountInfo)){
            return null;
        }
        subscriptionEventData.setAccountId(accountId)
                .setAccountName(accountInfo.getName())
                .setAccountExtenalKey(accountInfo.getExternalKey())
                .setCompanyName(accountInfo.getCompany())
                .setSubscriptionId(callbackVo.getObjectId());
        //7.根据订阅id查询订阅信息
        String objectId = callbackVo.getObjectId();
        // The subscription is read back from Kill Bill by the callback's object id. Its product
        // name and plan name then act as the product code and plan code for the local lookups
        // below.
        Subscription subscription = killbillSubscriptionService.getSubscription(objectId, xpOptions);
        if (ObjectUtils.isEmpty(subscription)){
            return null;
        }
        OrderDetail orderDetail =
                orderDetailMapper.selectOrderDetailId(subscription.getSubscriptionId().toString());

        //8.根据订单中的产品code查询产品名称
        String productName = productMapper.selectProductNameByCode(subscription.getProductName());
        //9.根据产品code查询产品关联功能
        List<String> productFeatures = productMapper.queryProductFeturesByCode(subscription.getProductName());
        //10.判断是否为电票功能,执行向功能添加电票功能
        if (isElecInvoice(orderDetail.getOrderRecordId())){
            logger.info("[电票功能的推送]:{}",elecInvoiceFeatureCode);
            // Requires the list returned by queryProductFeturesByCode to be mutable, because the
            // electronic invoice code is added in place.
            productFeatures.add(elecInvoiceFeatureCode);
        }
        //11.根据产品code,切换环境标记查询购方提供码
        String purchaseCode =
                productMapper.queryPurchaseCode(subscription.getProductName(),"ANTT001");
        // A missing purchase code is sent as an empty string rather than null.
        purchaseCode = Optional.ofNullable(purchaseCode).orElse("");
        //21.根据套餐code查询套餐名称
        String planName = planMapper.selectNameByCode(subscription.getPlanName());

        // 14.根据客户id 查询客户税号
        String taxNum = companyMapper.queryTaxNum(accountId);

        //15.查询中台编码
        String centralCode = findCentralCode(orderDetail.getOrderRecordId());

        // Start date comes from Kill Bill's subscription, while end date comes from the local
        // order detail. Tenant id is fixed at 0 and user name is empty for every event.
        subscriptionEventData
                .setSubscriptionExternalKey(subscription.getExternalKey())
                .setOrderDetailRecordId(orderDetail.getRecordId())
                .setOrderRecordId(orderDetail.getOrderRecordId())
                .setTaxNum(taxNum)
                .setStartDate(subscription.getStartDate().toDate())
                .setEndDate(orderDetail.getEndTime())
                .setPlanCode(subscription.getPlanName())
                .setPlanName(planName)
                .setProductCode(subscription.getProductName())
                .setProductFeatures(productFeatures)
                .setProductName(productName)
                .setTenantId(0L)
                .setPurchaseCode(purchaseCode)
                .setCentralCode(centralCode)
                .setUserName("");
        return subscriptionEventData;
    }

    /**
     * @Description: 根据订单id判断是否包含电票功能
     */
    private boolean isElecInvoice(Long orderRecordId){
        // Goes from the order to its invoice id, then to the package lines on that invoice. It
        // returns true at the first package whose isElecInvoice equals 1. An invoice with no
        // package lines gives false.
        Order order = orderMapper.selectById(orderRecordId);
        List<OrderPackageDetail> orderPackageDetailList =
                orderPackageDetailMapper.queryOrderPackageItemByInvoiceId(order.getInvoiceId());
        for (OrderPackageDetail detail : orderPackageDetailList) {
            BillProductPackage billProductPackage =
                    billProductPackageMapper.selectById(detail.getPackageRecordId());
            if(1 == billProductPackage.getIsElecInvoice()){
                return true;
            }
        }
        return false;
    }

    /**
     * @Description: 查询中台编码
     * @param orderRecordId -
     * @Return java.lang.String
     */
    public String findCentralCode(Long orderRecordId){
        // Uses the same order, invoice and package path as isElecInvoice, but reads only the first
        // package line. Because the stream is lazy, only that one package is loaded. No lines, or
        // a first package with a null central code, give "".
        Order order = orderMapper.selectById(orderRecordId);
        List<OrderPackageDetail> orderPackageDetailList =
                orderPackageDetailMapper.queryOrderPackageItemByInvoiceId(order.getInvoiceId());
        return orderPackageDetailList.stream().map(
                item -> billProductPackageMapper.selectById(item.getPackageRecordId())).findFirst().
                map(BillProductPackage::getCentralCode).orElse("");
    }

    /**
     * @Description: 无效订阅清除
     * @param callbackVo -
     * @Return boolean
     */
    public boolean clearUnvalidSubscription(CallbackVo callbackVo){
        String subscriptionId = callbackVo.getObjectId();
        OrderDetail orderDetail =
                orderDetailMapper.getOrderDetailBySubscriptionId(subscriptionId);
        // A callback whose subscription id has no local order detail counts as invalid. It is
        // cancelled immediately, with billing ended at the start of term, and true tells handle to
        // stop.
        if (orderDetail == null){
            logger.warn("[未查询到该订阅id,执行取消订阅逻辑]subscriptionId:{}",subscriptionId);
            logger.info("取消订阅时间戳:{}",System.currentTimeMillis());
            killbillSubscriptionService.cancelSubscriptionPlan(subscriptionId,null,
                            Entitlement.EntitlementActionPolicy.IMMEDIATE, BillingActionPolicy.START_OF_TERM,null,xpOptions);
            return true;
        }
        return false;
    }
}
