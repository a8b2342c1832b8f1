/*
 * Moves paid invoices through the invoice_make states using scheduled polling. triggerInvoiceApply
 * runs every 5 minutes and takes APPLY invoices that already have a make-out application, submits
 * that application and marks them APPLIED. triggerInvoiceMakeOut runs every 10 minutes, resubmits
 * the application of APPLIED invoices and marks them MAKING. getInvoiceMakeOutStatus also runs
 * every 10 minutes and marks MAKING invoices MADE once the application service reports them made.
 * Each step selects only the state the previous step wrote, so an invoice advances at most one
 * state per run of a job.
 */
package com.calnelor.xplat.bill.task;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.google.common.collect.Lists;
import com.calnelor.open.client.api.BillApi;
import com.calnelor.xplat.bill.constant.InvoiceMake;
import com.calnelor.xplat.bill.constant.InvoiceStatus;
import com.calnelor.xplat.bill.entity.BillInvoice;
import com.calnelor.xplat.bill.entity.BillInvoiceMakeOutApply;
import com.calnelor.xplat.bill.repository.BillInvoiceMakeOutApplyMapper;
import com.calnelor.xplat.bill.repository.BillInvoiceMapper;
import com.calnelor.xplat.bill.service.api.IBillInvoiceMakeOutApplyService;
import com.calnelor.xplat.bill.service.common.BillInvoiceMakeOutHelper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Profile;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * Not registered when the "local" profile is active, so no scheduled jobs run there.
 */
@Profile("!local")
@Component
public class InvoiceMakeOutTask {

    private static final Logger log = LoggerFactory.getLogger(InvoiceMakeOutTask.class);

    @Autowired
    BillInvoiceMapper billInvoiceMapper;

    @Autowired
    BillInvoiceMakeOutApplyMapper billInvoiceMakeOutApplyMapper;

    @Autowired
    IBillInvoiceMakeOutApplyService billInvoiceMakeOutApplyService;

    @Autowired
    BillInvoiceMakeOutHelper billInvoiceMakeOutHelper;

    @Autowired
    BillApi billApi;

    /**
     * Not scheduled here. It selects applications with code 1 or 2 and status "0" and passes each
     * to the helper to record its result.
     */
    public void getInvoiceMakeOutResult(){

        EntityWrapper<BillInvoiceMakeOutApply> ew = new EntityWrapper<BillInvoiceMakeOutApply>();

        Wrapper<BillInvoiceMakeOutApply> wrapper =
                ew.in("code", Lists.newArrayList(1,2))
                        .eq("status","0");

        List<BillInvoiceMakeOutApply> billInvoiceMakeOutApplys = billInvoiceMakeOutApplyMapper.selectList(wrapper);

        for(BillInvoiceMakeOutApply billInvoiceMakeOutApply: billInvoiceMakeOutApplys){
            billInvoiceMakeOutHelper.updateInvoiceMakeOutResult(billInvoiceMakeOutApply);
        }
    }

    /**
     * The rate is in milliseconds, so 600000 is every 10 minutes, measured between run starts.
     */
    @Scheduled(fixedRate = 600000)
    public void getInvoiceMakeOutStatus(){
        EntityWrapper<BillInvoice> ew = new EntityWrapper<BillInvoice>();

        Wrapper<BillInvoice> wrapper =
                ew.eq("invoice_make", InvoiceMake.MAKING.name());

        List<BillInvoice> billInvoices = billInvoiceMapper.selectList(wrapper);

        for(BillInvoice billInvoice: billInvoices){
            // An invoice not yet reported as made stays MAKING and is checked again on the next
            // run.
            boolean isOut = billInvoiceMakeOutApplyService.isInvoiceMade(billInvoice.getRecordId());

            if(isOut){
                // 更新发票开票状态
                billInvoice.setInvoiceMake(InvoiceMake.MADE.name());
                billInvoiceMapper.updateById(billInvoice);
            }
        }
    }

    /**
     * 每10分钟检查一次符合开票条件的发票记录，并申请开票
     */
    @Scheduled(fixedRate = 600000)
    public void triggerInvoiceMakeOut(){
        EntityWrapper<BillInvoice> ew = new EntityWrapper<BillInvoice>();

        Wrapper<BillInvoice> wrapper =
                ew.in("invoice_status", Lists.newArrayList(InvoiceStatus.PAYMENT_SUCCESS.name()))
                        .eq("invoice_make",InvoiceMake.APPLIED.name());

        List<BillInvoice> billInvoices = billInvoiceMapper.selectList(wrapper);
        log.info("triggerInvoiceMakeOut.billInvoices:{}", JSON.toJSONString(billInvoices));

        for(BillInvoice billInvoice: billInvoices){

            // Invoices with no application found are skipped and stay APPLIED for the next run.
            BillInvoiceMakeOutApply billInvoiceMakeOutApply =
                    billInvoiceMakeOutHelper.getBillInvoiceMakeOutApplyByInvoiceId(billInvoice.getInvoiceId());
            if(billInvoiceMakeOutApply == null)
                continue;

            // There is no try/catch, so an exception here ends the run and leaves the remaining
            // invoices for the next one.
            billInvoiceMakeOutApplyService.triggerInvoiceMakeOutApply4(billInvoiceMakeOutApply.getRecordId());

            billInvoice.setInvoiceMake(InvoiceMake.MAKING.name());
            billInvoiceMapper.updateById(billInvoice);

        }
    }

    /**
     *  每5分钟检查一次符合“申请开票”条件的发票记录，并更新为“提交开票系统”状态
     */
    @Scheduled(fixedRate = 300000)
    public void triggerInvoiceApply(){
        EntityWrapper<BillInvoice> ew = new EntityWrapper<BillInvoice>();

        // Invoices are handled newest record first, since record_id is sorted descending.
        Wrapper<BillInvoice> wrapper =
                ew.in("invoice_status", Lists.newArrayList(InvoiceStatus.PAYMENT_SUCCESS.name()))
                        .eq("invoice_make",InvoiceMake.APPLY.name())
                        .orderBy("record_id", false);

        List<BillInvoice> billInvoices = billInvoiceMapper.selectList(wrapper);
        log.info("triggerInvoiceApply.billInvoices:{}", JSON.toJSONString(billInvoices));

        for(BillInvoice billInvoice: billInvoices){
            // 查询该发票的开票申请
            EntityWrapper<BillInvoiceMakeOutApply> ew1 = new EntityWrapper<BillInvoiceMakeOutApply>();
            Wrapper<BillInvoiceMakeOutApply> wrapper1 =
                    ew1.eq("invoice_id", billInvoice.getInvoiceId());

            List<BillInvoiceMakeOutApply> list =
                    billInvoiceMakeOutApplyMapper.selectList(wrapper1);
            // Invoices without any make-out application stay APPLY until one exists. When several
            // exist, only the first one returned is submitted.
            if (!list.isEmpty()){
                // 已经申请过开票申请，但还没提交到开票系统
                BillInvoiceMakeOutApply billInvoiceMakeOutApply = list.get(0);

                // A failed submission is logged and skipped, so the invoice stays APPLY and is
                // retried five minutes later.
                try {
                    billInvoiceMakeOutApplyService.triggerInvoiceMakeOutApply4(billInvoiceMakeOutApply.getRecordId());
                }catch (Exception e){
                    log.info("triggerInvoiceApply.error:{}", e.toString());
                    continue;
                }

                // The state changes only after a successful submission.
                billInvoice.setInvoiceMake(InvoiceMake.APPLIED.name());
                billInvoiceMapper.updateById(billInvoice);
            }
        }
    }
}
