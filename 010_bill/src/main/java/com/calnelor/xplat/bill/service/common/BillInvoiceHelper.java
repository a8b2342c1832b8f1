/*
 * Looks up single invoice and invoice-item rows through the two injected MyBatis-Plus mappers.
 * Each lookup builds an equality wrapper on one column and takes the first row of the result list.
 * Most finders return null for a blank key or when nothing matches, so callers must check for
 * null; one variant throws instead. Another method picks an invoice payment out of a list already
 * in memory and makes no database call.
 */
package com.calnelor.xplat.bill.service.common;

import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.calnelor.xplat.bill.entity.BillInvoice;
import com.calnelor.xplat.bill.entity.BillInvoiceItem;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.repository.BillInvoiceItemMapper;
import com.calnelor.xplat.bill.repository.BillInvoiceMapper;

import java.util.List;
import java.util.stream.Collectors;

import org.killbill.billing.client.model.gen.InvoicePayment;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component
public class BillInvoiceHelper {
    private static final Logger logger = LoggerFactory.getLogger(BillInvoiceHelper.class);
    @Autowired
    private BillInvoiceMapper billInvoiceMapper;
    @Autowired
    private BillInvoiceItemMapper billInvoiceItemMapper;

    /**
     * A null or empty id returns null without querying. Otherwise this returns the first row the
     * mapper gives for that invoice_id, or null. No ordering is applied, so if several rows share
     * the id, the database decides which comes first.
     */
    public BillInvoice getBillInvoiceByInvoiceId(String invoiceId){
        if (StringUtils.isEmpty(invoiceId)){
            return null;
        }
        Wrapper<BillInvoice> wrapper = new EntityWrapper()
                .eq("invoice_id",invoiceId);
        List<BillInvoice> billInvoices = billInvoiceMapper.selectList(wrapper);
        return billInvoices.isEmpty()?null:billInvoices.get(0);
    }

    /**
     * The id is not checked for blank here, and a miss is an error: it is logged at info level and
     * a BillServiceException with code "0" is thrown, so a returned value is never null.
     */
    public BillInvoice getBillInvoiceByInvoiceIdWithException(String invoiceId){
        Wrapper<BillInvoice> wrapper = new EntityWrapper()
                .eq("invoice_id",invoiceId);
        List<BillInvoice> billInvoices = billInvoiceMapper.selectList(wrapper);
        if (billInvoices.isEmpty()){
            String message = String.format("[查询账单方法]invoice id: %s 根据invoiceId查询不到账单",invoiceId);
            logger.info(message);
            throw new BillServiceException("0", message);
        }
        return billInvoices.get(0);
    }

    /**
     * Same first-match-or-null lookup, keyed on remit_code. A blank code returns null before any
     * query.
     */
    public BillInvoice getBillInvoiceByRemitCode(String remitCode){
        if (StringUtils.isEmpty(remitCode)){
            return null;
        }
        Wrapper<BillInvoice> wrapper = new EntityWrapper()
                .eq("remit_code",remitCode);
        List<BillInvoice> billInvoices = billInvoiceMapper.selectList(wrapper);
        return billInvoices.isEmpty()?null:billInvoices.get(0);
    }

    public BillInvoice getBillInvoiceByPaymentTransactionId( String paymentTransactionId){
        if (StringUtils.isEmpty(paymentTransactionId)){
            return null;
        }
        Wrapper<BillInvoice> wrapper = new EntityWrapper()
                .eq("payment_transaction_id",paymentTransactionId);
        List<BillInvoice> billInvoices = billInvoiceMapper.selectList(wrapper);
        return billInvoices.isEmpty()?null:billInvoices.get(0);
    }

    /**
     * A null record id returns null; otherwise this returns the first item row whose
     * order_detail_record_id matches.
     */
    public BillInvoiceItem getBillInvoiceItemByOrderDetailId(Long orderDetailRecordId){
        if (orderDetailRecordId == null){
            return null;
        }
        Wrapper<BillInvoiceItem> wrapper = new EntityWrapper()
                .eq("order_detail_record_id",orderDetailRecordId);
        List<BillInvoiceItem> billInvoiceItems = billInvoiceItemMapper.selectList(wrapper);
        return billInvoiceItems.isEmpty()?null:billInvoiceItems.get(0);
    }

    /**
     * Keeps the payments whose target invoice id, as a string, equals invoiceId, skips those with
     * no target, and returns the last match in list order. For example, targets [A, null, B, A]
     * with invoiceId A match entries 0 and 3, and entry 3 is returned. A blank id, a null or empty
     * list, or no match gives null.
     */
    public InvoicePayment getPaymentsByInvoiceId( String invoiceId, List<InvoicePayment> invoicePayments){
        if (StringUtils.isEmpty(invoiceId)){
            return null;
        }
        if (invoicePayments == null || invoicePayments.isEmpty()){
            return null;
        }
        List<InvoicePayment> filteredInvoicePayments = invoicePayments.stream()
                .filter(invoicePayment -> invoicePayment.getTargetInvoiceId()!=null && invoicePayment.getTargetInvoiceId().toString().equals(invoiceId)).collect(Collectors.toList());
        return filteredInvoicePayments.isEmpty()?null:filteredInvoicePayments.get(filteredInvoicePayments.size()-1);
    }

    /**
     * Only null returns early here; an empty string still runs the query on invoice_item_id.
     */
    public BillInvoiceItem getBillInvoiceItemByInvoiceItemId(String invoiceItemId){
        if (invoiceItemId == null){
            return null;
        }
        Wrapper<BillInvoiceItem> wrapper = new EntityWrapper()
                .eq("invoice_item_id",invoiceItemId);
        List<BillInvoiceItem> billInvoiceItems = billInvoiceItemMapper.selectList(wrapper);
        return billInvoiceItems.isEmpty()?null:billInvoiceItems.get(0);
    }
}
