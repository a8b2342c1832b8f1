/*
 * Records payment orders in the local table and drives them through an external payment gateway.
 * Each create method first inserts an INIT row, then calls the gateway and writes the gateway's
 * status, trade number, QR code and error fields back onto that same row. Status queries run on
 * demand or from a cron job over recent INIT/PROCESSING orders. They copy the gateway result onto
 * the row and flag the order as a repeat when another SUCCESS order has the same biz param and
 * order type; otherwise a successful payment is passed on to the invoice service. Refunds use the
 * same update-then-call-then-update pattern on the original order's refund columns.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.calnelor.xplat.bill.entity.PaymentOrder;
import com.calnelor.xplat.bill.enums.PaymentMethod;
import com.calnelor.xplat.bill.repository.PaymentOrderMapper;
import com.calnelor.xplat.bill.service.api.IBillInvoiceService;
import com.calnelor.xplat.bill.service.api.IPaymentOrderService;
import com.calnelor.xplat.bill.util.AppUtil;
import com.calnelor.xplat.pay.CreateOrderForm;
import com.calnelor.xplat.pay.CreateOrderResp;
import com.calnelor.xplat.pay.QueryForm;
import com.calnelor.xplat.pay.QueryResp;
import com.calnelor.xplat.pay.RefundForm;
import com.calnelor.xplat.pay.RefundQueryForm;
import com.calnelor.xplat.pay.RefundQueryResp;
import com.calnelor.xplat.pay.RefundResp;
import com.calnelor.xplat.pay.enums.PayTypeEnum;
import com.calnelor.xplat.pay.huishouqian.HuishouqianPay;
import com.calnelor.xplat.pay.huishouqian.OrderStatusEnum;
import com.calnelor.xplat.pay.huishouqian.resp.HuishouqianQueryResp;
import com.calnelor.xplat.pay.util.PayUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 *  Paymentorder服务实现类
 * </p>
 *
 */
@Service
public class PaymentOrderServiceImpl implements IPaymentOrderService {
    private static final Logger LOGGER = LoggerFactory.getLogger(PaymentOrderServiceImpl.class);

    @Autowired
    private PaymentOrderMapper paymentOrderMapper;
    @Autowired
    private IBillInvoiceService billInvoiceService;

    @Override
    public CreateOrderResp wechatPayCreateOrder(CreateOrderForm createOrderForm) {
        // Native (QR code) checkout is the default and a JS pay form switches to JSAPI. queryOrder
        // later reads this choice back from the stored dealer name to choose between the WeChat MP
        // and plain WeChat payment methods.
        PayTypeEnum payTypeEnum = PayTypeEnum.HSQ_WECHAT_NATIVE;
        if (createOrderForm.getWechatJsPayForm() != null) {
            payTypeEnum = PayTypeEnum.HSQ_WECHAT_JSAPI;
        }
        //生成前置订单
        PaymentOrder paymentOrder = createOrder(createOrderForm, payTypeEnum);

        //第三方系统创建订单
        CreateOrderResp resp = HuishouqianPay.preCreateOrder(createOrderForm, payTypeEnum.getAlias());

        // The local row is inserted before the gateway call, so if the call throws, the row stays
        // in INIT with repeat flag 0. The scheduled query can then still pick it up once its pay
        // start time falls inside the polling window.
        return processCreateOrderReturn(paymentOrder, resp);
    }

    @Override
    public CreateOrderResp aliPayCreateOrder(CreateOrderForm createOrderForm) {
        //生成前置订单
        PaymentOrder paymentOrder = createOrder(createOrderForm, PayTypeEnum.HSQ_ALI_NATIVE);

        //第三方系统创建订单
        CreateOrderResp resp = HuishouqianPay.preCreateOrder(createOrderForm, PayTypeEnum.HSQ_ALI_NATIVE.getAlias());

        return processCreateOrderReturn(paymentOrder, resp);
    }

    @Override
    public CreateOrderResp allInOneCreateOrder(CreateOrderForm createOrderForm) {
        //生成前置订单
        PaymentOrder paymentOrder = createOrder(createOrderForm, PayTypeEnum.HSQ_DYNAMIC_ALL);

        //第三方系统创建订单
        CreateOrderResp resp = HuishouqianPay.preCreateOrder(createOrderForm, PayTypeEnum.HSQ_DYNAMIC_ALL.getAlias());

        return processCreateOrderReturn(paymentOrder, resp);
    }

    /**
     * Builds and inserts the pre-order row. The order number comes from the form's trans number,
     * status starts at INIT and the repeat flag at 0. The dealer column stores the pay type's enum
     * name, so later queries can rebuild the pay type with getByName.
     */
    private PaymentOrder createOrder(CreateOrderForm createOrderForm, PayTypeEnum payType) {
        PaymentOrder paymentOrder = new PaymentOrder();
        paymentOrder.setOrderNo(createOrderForm.getTransNo());
        paymentOrder.setOrderAmt(createOrderForm.getOrderAmt());
        paymentOrder.setOrderStatus(OrderStatusEnum.INIT.name());
        // getOrderSource and getOrderType are dereferenced here, so the form must carry both, or
        // this throws before any row is inserted.
        paymentOrder.setOrderSource(createOrderForm.getOrderSource().name());
        paymentOrder.setOrderType(createOrderForm.getOrderType().name());
        paymentOrder.setBizParam(createOrderForm.getBizParam());
        paymentOrder.setCreateTime(new Date());
        paymentOrder.setUpdateTime(new Date());
        paymentOrder.setPayStartTime(createOrderForm.getPayStartTime());
        paymentOrder.setPayExpiryTime(createOrderForm.getPayExpiryTime());
        paymentOrder.setDealer(payType.name());
        paymentOrder.setRepeatFlag(0);
        paymentOrderMapper.insert(paymentOrder);
        return paymentOrder;
    }

    /**
     * Copies the gateway response onto the already-inserted row and updates it by id. The response
     * is returned to the caller whether or not it succeeded.
     */
    private CreateOrderResp processCreateOrderReturn(PaymentOrder paymentOrder, CreateOrderResp resp) {
        paymentOrder.setOrderStatus(resp.getOrderStatus().name());
        paymentOrder.setDealerSn(resp.getTradeNo());
        paymentOrder.setQrcodeUrl(resp.getQrCode());
        paymentOrder.setErrorCode(resp.getRespCode());
        paymentOrder.setErrorReason(resp.getRespMsg());
        if (resp.isSuccess()) {}
        paymentOrder.setUpdateTime(new Date());
        paymentOrderMapper.updateById(paymentOrder);
        return resp;
    }

    /**
     * Rolls back on any exception, so the row update and the invoice step in the private overload
     * fail together as far as they share this transaction. If no row has the given order number,
     * paymentOrder is null and the overload throws on getOrderNo.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public QueryResp queryOrder(String transNo) {
        //业务逻辑 查询订单状态
        PaymentOrder search = new PaymentOrder();
        search.setOrderNo(transNo);
        PaymentOrder paymentOrder = paymentOrderMapper.selectOne(search);
        return queryOrder(paymentOrder);
    }

    /**
     * Shared by the public query and the scheduled job. It takes an already-loaded row, so the job
     * needs no second lookup per order.
     */
    private QueryResp queryOrder(PaymentOrder paymentOrder) {
        QueryForm queryForm = new QueryForm();
        queryForm.setTransNo(paymentOrder.getOrderNo());
        // The dealer name written by createOrder is mapped back to the pay type that the gateway
        // needs to route the query.
        queryForm.setPayType(PayTypeEnum.getByName(paymentOrder.getDealer()));

        //第三方系统查询订单
        QueryResp queryResp = HuishouqianPay.queryOrderStatus(queryForm);

        //更新订单状态
        paymentOrder.setOrderStatus(queryResp.getOrderStatus().name());
        // The gateway-specific fields (finish date, trade number, channel data, buyer name) exist
        // only in the raw response body, so the body is parsed again as the gateway's own response
        // type.
        HuishouqianQueryResp huishouqianQueryResp = JSON.parseObject(queryResp.getOriginContent(), HuishouqianQueryResp.class);
        paymentOrder.setPayFinishedTime(PayUtil.parseHsqFinishedDate(huishouqianQueryResp.getFinishedDate()));
        paymentOrder.setDealerSn(huishouqianQueryResp.getTradeNo());
        paymentOrder.setErrorCode(queryResp.getRespCode());
        paymentOrder.setErrorReason(queryResp.getRespMsg());
        boolean repeatFlag = false;
        if (queryResp.isSuccess()) {
            paymentOrder.setDealerChannel(huishouqianQueryResp.getPayType());
            paymentOrder.setDealerChannelSn(huishouqianQueryResp.getPayOrderNo());
            paymentOrder.setDealerChannelBuyerName(huishouqianQueryResp.getBuyerName());
            paymentOrder.setDealerChannelPayMethod(huishouqianQueryResp.getFundChannel());
            //查询是否存在重复支付
            Wrapper<PaymentOrder> search = new EntityWrapper()
                    .eq("order_status", OrderStatusEnum.SUCCESS.name())
                    .ne("order_no", paymentOrder.getOrderNo())
                    .eq("biz_param", paymentOrder.getBizParam())
                    .eq("order_type", paymentOrder.getOrderType());
            // Any other SUCCESS order with the same biz param and order type means the same
            // business item was already paid. The first match is recorded as repeatOrderNo, and
            // the invoice step below is skipped. Example: orders A and B are both for biz param X
            // and A succeeds first; when B's query then succeeds, B gets repeat flag 1 pointing at
            // A.
            List<PaymentOrder> paymentOrders = paymentOrderMapper.selectList(search);
            if (!CollectionUtils.isEmpty(paymentOrders)) {
                paymentOrder.setRepeatFlag(1);
                paymentOrder.setRepeatOrderNo(paymentOrders.get(0).getOrderNo());
                repeatFlag = true;
            }
        }

        // The row is updated before the invoice step, so the new status, dealer data and repeat
        // marking are written before the invoice service is called.
        paymentOrder.setUpdateTime(new Date());
        paymentOrderMapper.updateById(paymentOrder);

        //业务逻辑 修改发票状态
        if (!repeatFlag && queryResp.getOrderStatus() != null &&
                queryResp.getOrderStatus() == OrderStatusEnum.SUCCESS
                && paymentOrder.getBizParam() != null) {
            // The payment method defaults to BAOFU and is refined from the channel text. A channel
            // containing WECHAT gives BAOFU_WECHAT_MP for JSAPI orders and BAOFU_WECHAT otherwise,
            // one containing ALI gives BAOFU_ALIPAY, and a null or other channel keeps the
            // default.
            PaymentMethod paymentMethod = PaymentMethod.BAOFU;
            if (paymentOrder.getDealerChannel() != null) {
                if (paymentOrder.getDealerChannel().contains("WECHAT")) {
                    if (paymentOrder.getDealer().equals(PayTypeEnum.HSQ_WECHAT_JSAPI.name())) {
                        paymentMethod = PaymentMethod.BAOFU_WECHAT_MP;
                    } else {
                        paymentMethod = PaymentMethod.BAOFU_WECHAT;
                    }
                } else if (paymentOrder.getDealerChannel().contains("ALI")) {
                    paymentMethod = PaymentMethod.BAOFU_ALIPAY;
                }
            }
            // The buyer name is taken from the parsed raw response rather than the row, although
            // both hold the same value at this point.
            billInvoiceService.baofuPaySuccessProcess(paymentOrder.getBizParam(), paymentOrder.getOrderNo(), paymentMethod, huishouqianQueryResp.getBuyerName());
        }

        return queryResp;
    }

    /**
     * Writes the refund onto the original order row with status INIT before calling the gateway,
     * then overwrites the refund status and remark from the gateway reply. The row has one set of
     * refund columns, so a second refund on the same order replaces the first one's data. If no
     * row matches the original trans number, the first setter throws.
     */
    @Override
    public RefundResp refundOrder(RefundForm refundForm) {
        //业务逻辑
        PaymentOrder search = new PaymentOrder();
        search.setOrderNo(refundForm.getOrigTransNo());
        PaymentOrder paymentOrder = paymentOrderMapper.selectOne(search);
        paymentOrder.setRefundNo(refundForm.getRefundTransNo());
        paymentOrder.setRefundAmt(refundForm.getRefundAmt());
        paymentOrder.setRefundStatus(OrderStatusEnum.INIT.name());
        paymentOrder.setRefundTime(new Date());
        paymentOrder.setUpdateTime(new Date());
        paymentOrder.setRefundReason(refundForm.getReason());
        paymentOrderMapper.updateById(paymentOrder);

        //第三方系统退款
        RefundResp refundResp = HuishouqianPay.refund(refundForm);
        //更新退款订单状态
        paymentOrder.setRefundStatus(refundResp.getOrderStatus().name());
        paymentOrder.setRefundRemark(refundResp.getCodeAndMsg());
        paymentOrder.setUpdateTime(new Date());
        paymentOrderMapper.updateById(paymentOrder);

        return refundResp;
    }

    @Override
    public RefundQueryResp queryRefundOrder(RefundQueryForm queryForm) {
        return null;
    }

    /**
     * Spring cron: at second 0, every 10 minutes, during hours 10 through 22, every day. It uses
     * AppUtil.PAY_MINUTES as the lower age limit.
     */
    @Scheduled(cron = "0 0/10 10-22 * * ?")
    public void scheduledQueryOrderStatus() {
        scheduledQueryOrderStatus(AppUtil.PAY_MINUTES);
    }

    /**
     * Re-queries orders that are still INIT or PROCESSING, are not flagged as repeats, and whose
     * pay start time lies between one day ago and the given number of minutes ago. Example: with
     * minutes 30 at 12:00, orders started between 12:00 the previous day and 11:30 today are
     * checked. A failure on one order is logged and the loop moves on to the next.
     */
    @Override
    public void scheduledQueryOrderStatus(Integer minutes) {
        LOGGER.info("定时任务查询订单状态开始执行");
        if (minutes == null) {
            minutes = AppUtil.PAY_MINUTES;
        }
        Date date = new Date();
        Date le = DateUtils.addMinutes(date, -1 * minutes);
        Date ge = DateUtils.addDays(date, -1);
        List<String> midStatus = new ArrayList<>();
        midStatus.add(OrderStatusEnum.INIT.name());
        midStatus.add(OrderStatusEnum.PROCESSING.name());

        Wrapper<PaymentOrder> search = new EntityWrapper()
                .le("pay_start_time", le)
                .ge("pay_start_time", ge)
                .eq("repeat_flag", 0)
                .in("order_status", midStatus);

        // Orders are queried one after another in the calling thread, so the run time grows with
        // the number of pending orders.
        List<PaymentOrder> list = paymentOrderMapper.selectList(search);
        list.stream().forEach(t -> {
            try {
                queryOrder(t);
            } catch (Exception e) {
                LOGGER.error("{}查询订单状态出错", t.getOrderId(), e);
            }
        });
        LOGGER.info("定时任务查询订单状态执行结束，总共处理{}条", list.size());
    }

    /**
     * Selects every order whose refund status is INIT or PROCESSING, with no time limit, and
     * refreshes each one's refund columns. An error on one order is logged and skipped.
     */
    @Override
    public void scheduledQueryRefundOrderStatus(Integer minutes) {
        List<String> midStatus = new ArrayList<>();
        midStatus.add(OrderStatusEnum.INIT.name());
        midStatus.add(OrderStatusEnum.PROCESSING.name());
        Wrapper<PaymentOrder> search = new EntityWrapper()
                .in("refund_status", midStatus);

        List<PaymentOrder> list = paymentOrderMapper.selectList(search);
        list.stream().forEach(t -> {
            try {
                queryRefundOrder(t);
            } catch (Exception e) {
                LOGGER.error("{}查询退款订单状态出错", t.getOrderId(), e);
            }
        });
    }

    /**
     * Queries the refund by the stored refund number. It writes the status, the code-and-message
     * remark and the parsed finish time back to the row.
     */
    void queryRefundOrder(PaymentOrder paymentOrder) {
        RefundQueryForm form = new RefundQueryForm();
        form.setTransNo(paymentOrder.getRefundNo());
        RefundQueryResp refundQueryResp = HuishouqianPay.queryRefundStatus(form);

        paymentOrder.setRefundStatus(refundQueryResp.getOrderStatus().name());
        paymentOrder.setRefundRemark(refundQueryResp.getCodeAndMsg());
        paymentOrder.setRefundFinishedTime(PayUtil.parseHsqFinishedDate(refundQueryResp.getFinishedDate()));
        paymentOrder.setUpdateTime(new Date());
        paymentOrderMapper.updateById(paymentOrder);
    }

    /**
     * Inserts a sibling row for an extra payment of an existing order; the argument must be a
     * PaymentOrder or the cast fails. The new number is the original's number plus "_" plus one
     * more than the count of SUCCESS rows already pointing at it: none gives "_1", two give "_3".
     * Amount, status, source, biz param, QR code and dealer are copied from the original. Channel
     * data comes from the gateway response, and the row is marked with repeat flag 2 and the
     * original's number.
     */
    @Override
    public void repeatPaySameOrder(Object originOrder, HuishouqianQueryResp resp) {
        PaymentOrder paymentOrder = (PaymentOrder) originOrder;
        PaymentOrder newOrder = new PaymentOrder();
        Wrapper<PaymentOrder> search = new EntityWrapper()
                .eq("repeat_order_no", paymentOrder.getOrderNo())
                .eq("order_status", OrderStatusEnum.SUCCESS.name());
        List<PaymentOrder> paymentOrders = paymentOrderMapper.selectList(search);
        if (CollectionUtils.isEmpty(paymentOrders)) {
            newOrder.setOrderNo(paymentOrder.getOrderNo() + "_" + 1);
        } else {
            newOrder.setOrderNo(paymentOrder.getOrderNo() + "_" + (paymentOrders.size() + 1));
        }
        newOrder.setOrderAmt(paymentOrder.getOrderAmt());
        newOrder.setOrderStatus(paymentOrder.getOrderStatus());
        newOrder.setOrderSource(paymentOrder.getOrderSource());
        newOrder.setBizParam(paymentOrder.getBizParam());
        newOrder.setQrcodeUrl(paymentOrder.getQrcodeUrl());
        newOrder.setDealer(paymentOrder.getDealer());
        newOrder.setDealerSn(resp.getTradeNo());
        newOrder.setDealerChannel(resp.getPayType());
        newOrder.setDealerChannelSn(resp.getPayOrderNo());
        newOrder.setDealerChannelBuyerName(resp.getBuyerName());
        newOrder.setDealerChannelPayMethod(resp.getFundChannel());
        newOrder.setErrorCode(resp.getRespCode());
        newOrder.setErrorReason(resp.getRespMsg());
        newOrder.setCreateTime(new Date());
        newOrder.setUpdateTime(new Date());
        newOrder.setRepeatFlag(2);
        newOrder.setRepeatOrderNo(paymentOrder.getOrderNo());
        paymentOrderMapper.insert(newOrder);
    }
}
