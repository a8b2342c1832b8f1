package com.calnelor.xplat.bill.event;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.dto.CallbackDataDto;
import com.calnelor.xplat.bill.event.api.EventApi;
import com.calnelor.xplat.bill.job.BindCompanyServicePackageThread;
import com.calnelor.xplat.bill.job.CallbackThread;
import com.calnelor.xplat.bill.job.OrderUsageCountThread;
import com.calnelor.xplat.bill.job.ProfitShareThread;
import com.calnelor.xplat.bill.job.SignContractThread;
import com.calnelor.xplat.bill.job.TodoTaskThread;
import com.calnelor.xplat.bill.killbill.service.KillbillInvoicePaymentService;
import com.calnelor.xplat.bill.service.api.ICompanyPackageService;
import com.calnelor.xplat.bill.service.api.IOrderDetailMeasureService;
import com.calnelor.xplat.bill.service.api.IOrderService;
import com.calnelor.xplat.bill.service.api.IProfitShareService;
import com.calnelor.xplat.bill.service.api.ITodoTaskService;
import com.calnelor.xplat.bill.util.ThreadPoolUtils;
import com.calnelor.xplat.bill.vo.CallbackVo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.killbill.billing.client.RequestOptions;
import org.killbill.billing.client.model.gen.InvoicePayment;
import org.killbill.billing.payment.api.TransactionStatus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.util.ObjectUtils;

/**
 * handle runs in one transaction, and the invoice processing joins it, so a failure there rolls
 * back every local update made for this payment.
 */
@Transactional(rollbackFor = Exception.class)
@Component
public class PaymentSuccessEvent implements EventApi {

    private static final Logger logger = LoggerFactory.getLogger(PaymentSuccessEvent.class);

    @Autowired
    private KillbillInvoicePaymentService killbillInvoicePaymentService;

    @Autowired
    private RequestOptions xpOptions;

    @Autowired
    private InvoicePaymentSuccessEvent invoicePaymentSuccessEvent;

    @Autowired
    private IOrderService orderService;

    @Autowired
    private IProfitShareService profitShareService;

    @Autowired
    private IOrderDetailMeasureService orderPackageMeasureService;

    @Autowired
    private ITodoTaskService todoTaskService;

    @Autowired
    private ICompanyPackageService companyPackageService;

    @Override
    public List<CallbackDataDto> handle(CallbackVo callbackVo) {
        try {
            // Every event waits two seconds before any work; an interrupt is only logged and
            // processing continues.
            TimeUnit.SECONDS.sleep(2);
        } catch (InterruptedException e) {
            logger.warn("[线程休眠中断异常]");
        }
        MetaDataInfo metaDataInfo = JSONObject.parseObject(callbackVo.getMetaData()).toJavaObject(MetaDataInfo.class);
        // Only SUCCESS payments are processed. Ignored or unresolved events return null, while a
        // processed one returns an empty list, so callers must accept both.
        if (!TransactionStatus.SUCCESS.toString().equals(metaDataInfo.getStatus())) {
            logger.info("[支付成功事件状态不匹配,忽略]");
            return null;
        }
        List<CallbackDataDto> list = new ArrayList<>();
        String paymentId = callbackVo.getObjectId();
        // Payment details come from Kill Bill by payment id; if no payment is found, the event is
        // dropped.
        InvoicePayment invoicePayment = killbillInvoicePaymentService.getInvoicePaymentByPaymentId(paymentId, xpOptions);
        logger.info("[查询到invoicePayment对象]invoicePayment:{}", JSON.toJSONString(invoicePayment));
        if (ObjectUtils.isEmpty(invoicePayment)) {
            logger.warn("[支付成功事件]根据paymentId {}查询不到killbill的支付信息", paymentId);
            return null;
        }
        // The payment's target invoice ties it to local orders; without one nothing is updated.
        UUID invoiceId = invoicePayment.getTargetInvoiceId();
        if (ObjectUtils.isEmpty(invoiceId)) {
            logger.warn("[支付成功事件]killbill的支付信息{}中invoiceId为空", paymentId);
            return null;
        }
        long startTime = System.currentTimeMillis();
        invoicePaymentSuccessEvent.handByInvoiceIdAndPaymentId(invoiceId.toString(), paymentId);
        long endTime = System.currentTimeMillis();
        logger.info("[支付成功处理账单耗时] time:{}", endTime - startTime);
        logger.info("支付成功时间戳:{}", System.currentTimeMillis());
        // Six follow-up tasks run on the shared pool in no guaranteed order. They are submitted
        // only after handle's transaction commits, so a rollback keeps them from running.
        Runnable submitTasks = () -> {
            SignContractThread thread = new SignContractThread(invoiceId.toString(), orderService);
            ThreadPoolUtils.getInstance().execute(thread);
            ProfitShareThread profitShareThread = new ProfitShareThread(invoiceId.toString(), profitShareService);
            ThreadPoolUtils.getInstance().execute(profitShareThread);
            TodoTaskThread todoTaskThread = new TodoTaskThread(invoiceId.toString(), todoTaskService);
            ThreadPoolUtils.getInstance().execute(todoTaskThread);
            CallbackThread callbackThread = new CallbackThread(invoiceId.toString(), callbackVo.getAccountId(),
                    orderService);
            ThreadPoolUtils.getInstance().execute(callbackThread);
            OrderUsageCountThread usageCountThread = new OrderUsageCountThread(invoiceId.toString(), orderPackageMeasureService);
            ThreadPoolUtils.getInstance().execute(usageCountThread);
            BindCompanyServicePackageThread bindServiceThread = new BindCompanyServicePackageThread(invoiceId.toString(),
                    companyPackageService);
            ThreadPoolUtils.getInstance().execute(bindServiceThread);
        };
        if (TransactionSynchronizationManager.isSynchronizationActive()) {
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
                @Override
                public void afterCommit() {
                    submitTasks.run();
                }
            });
        } else {
            submitTasks.run();
        }
        return list;
    }
}
