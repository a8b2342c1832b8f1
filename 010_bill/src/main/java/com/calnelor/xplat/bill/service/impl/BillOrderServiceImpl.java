/*
 * Builds one page of order views for a company from Kill Bill invoice data. queryOrdersByCompany
 * resolves the company's Kill Bill account id, fetches all of the account's invoices and invoice
 * payments, then reverses and slices the invoices in memory for the requested page. It fetches
 * each sliced invoice again by id and maps its first item, together with company and tenant bank
 * details, into a BillOrderVo. The status comes from amount and balance; for unpaid invoices,
 * getPaymentsByInvoiceId and getPaymentTransactionStatus derive it from the matching payment. The
 * page total is the count of all account invoices.
 */
package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.plugins.Page;
import com.google.common.collect.Lists;
import com.calnelor.xplat.bill.constant.BillConstant;
import com.calnelor.xplat.bill.constant.OrderStatus;
import com.calnelor.xplat.bill.entity.Company;
import com.calnelor.xplat.bill.killbill.service.KillbillAccountService;
import com.calnelor.xplat.bill.killbill.service.KillbillInvoicePaymentService;
import com.calnelor.xplat.bill.killbill.service.KillbillInvoiceService;
import com.calnelor.xplat.bill.killbill.service.KillbillPaymentService;
import com.calnelor.xplat.bill.model.BillTenantModel;
import com.calnelor.xplat.bill.repository.CompanyKbAccountMapper;
import com.calnelor.xplat.bill.repository.CompanyMapper;
import com.calnelor.xplat.bill.service.api.IBillOrderService;
import com.calnelor.xplat.bill.service.api.IBillTenantService;
import com.calnelor.xplat.bill.vo.BillOrderVo;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.killbill.billing.client.RequestOptions;
import org.killbill.billing.client.model.gen.Invoice;
import org.killbill.billing.client.model.gen.InvoiceItem;
import org.killbill.billing.client.model.gen.InvoicePayment;
import org.killbill.billing.client.model.gen.PaymentTransaction;
import org.killbill.billing.payment.api.TransactionStatus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Transactional(rollbackFor = Exception.class)
@Service
public class BillOrderServiceImpl implements IBillOrderService {

    private static Logger logger = LoggerFactory.getLogger(BillOrderServiceImpl.class);

    @Autowired
    CompanyMapper companyMapper;

    @Autowired
    CompanyKbAccountMapper companyKbAccountMapper;

    @Autowired
    IBillTenantService billTenantService;

    /**
     * These request options are passed to every Kill Bill client call in this class.
     */
    @Autowired
    RequestOptions xpOptions;

    @Autowired
    KillbillInvoiceService killbillInvoiceService;

    @Autowired
    KillbillPaymentService killbillPaymentService;

    @Autowired
    KillbillInvoicePaymentService killbillInvoicePaymentService;

    @Autowired
    KillbillAccountService killbillAccountService;

    /**
     * page is 1-based: offset = (page - 1) * size. With 23 invoices and size 10, page 3 gives
     * offset 20, and since 30 is not below 23 the slice is subList(20, 23), three invoices. Page 4
     * gives offset 30, an empty slice, and the total is still 23.
     */
    public Page queryOrdersByCompany(Long companyRecordId, int page, int size) {
        Page pageObj = new Page(page, size);

        List<BillOrderVo> billOrderVos = Lists.newArrayList();
        int count = 0;

        // Every view on the page takes its bank name, account number and account name from this
        // one tenant model.
        BillTenantModel billTenantModel = billTenantService.getTenant("calnelor");
        // The Kill Bill account id is looked up under the constant organisation record id together
        // with the company record id.
        String kbAccountId = companyKbAccountMapper.queryKbAccount(BillConstant.CALNELOR_ORG_RECORD_ID, companyRecordId);
        Company company = companyMapper.selectById(companyRecordId);

        logger.info("[BillOrderController] company record id: " + companyRecordId);
        List<Invoice> simpleInvoices = killbillAccountService.getInvoices(kbAccountId, xpOptions);
        List<InvoicePayment> invoicePayments = killbillAccountService.getInvoicePaymentByAccount(kbAccountId, xpOptions);

        // If either Kill Bill list is null, no views are built and the page returns empty with
        // total 0.
        if (null != simpleInvoices && null != invoicePayments) {
            // Reversing in place puts the last invoice the account call returned at the front
            // before slicing.
            Collections.reverse(simpleInvoices);
            count = simpleInvoices.size();
            int offset = (page - 1)*size;

            if (offset < count) {
                if ((offset + size) < count) {
                    simpleInvoices = simpleInvoices.subList(offset, offset + size);
                } else {
                    simpleInvoices = simpleInvoices.subList(offset, count);
                }

            } else {
                simpleInvoices = Lists.newArrayList();
            }

            List<Invoice> invoices = Lists.newArrayList();

            // Each sliced invoice is fetched again by id and its items are read from that copy. A
            // null fetch is skipped, so a page can hold fewer than size views while the total
            // stays unchanged.
            for (Invoice simpleInvoice : simpleInvoices) {
                String invoiceId = simpleInvoice.getInvoiceId().toString();
                Invoice invoice = killbillInvoiceService.getInvoiceByInvoiceId(invoiceId, xpOptions);
                if (null == invoice) {
                    continue;
                }

                invoices.add(invoice);
            }

            for (Invoice invoice : invoices) {
                BillOrderVo billOrderVo = new BillOrderVo();
                billOrderVo.setInvoiceId(invoice.getInvoiceId().toString());
                billOrderVo.setAmount(invoice.getAmount());

                List<InvoiceItem> invoiceItems = invoice.getItems();
                // An invoice with no items produces no view at all, which also shortens the page.
                if (null != invoiceItems && invoiceItems.size() > 0) {
                    // Only the first item describes the order: plan, product, item type and dates
                    // all come from it, and the create time reuses its start date.
                    InvoiceItem invoiceItem = invoiceItems.get(0);

                    billOrderVo.setPlanName(invoiceItem.getPlanName());
                    billOrderVo.setPrettyPlanName(invoiceItem.getPrettyPlanName());
                    billOrderVo.setProductName(invoiceItem.getProductName());
                    billOrderVo.setPrettyProductName(invoiceItem.getPrettyProductName());
                    billOrderVo.setOrderType(invoiceItem.getItemType().name());
                    billOrderVo.setStartDate(invoiceItem.getStartDate().toString());
                    // A null end date or subscription id becomes an empty string; the start date
                    // is used without a null check.
                    billOrderVo.setEndDate(invoiceItem.getEndDate()==null?"":invoiceItem.getEndDate().toString());
                    billOrderVo.setSubscriptionId(invoiceItem.getSubscriptionId()==null?"":invoiceItem.getSubscriptionId().toString());
                    billOrderVo.setCreateTime(invoiceItem.getStartDate().toString());

                    // compareTo(ZERO) < 1 means amount <= 0, so a 0.00 invoice is NO_NEED_PAY.
                    // compareTo ignores scale, so a balance of 0.00 counts as zero and the invoice
                    // is SUCCESS. Any other invoice takes its status from its payment, or is
                    // WAIT_FOR_PAY when none exists.
                    if (invoice.getAmount().compareTo(BigDecimal.ZERO) < 1) {
                        billOrderVo.setOrderStatus(OrderStatus.NO_NEED_PAY.name());
                    } else if (invoice.getBalance().compareTo(BigDecimal.ZERO) == 0) {
                        billOrderVo.setOrderStatus(OrderStatus.SUCCESS.name());
                    } else {
                        InvoicePayment invoicePayment = getPaymentsByInvoiceId(billOrderVo.getInvoiceId(), invoicePayments);
                        if (null != invoicePayment) {
                            billOrderVo.setOrderStatus(getPaymentTransactionStatus(invoicePayment.getTransactions()));
                        } else {
                            billOrderVo.setOrderStatus(OrderStatus.WAIT_FOR_PAY.name());
                        }
                    }

                    billOrderVo.setCompanyName(company.getCompanyName());
                    billOrderVo.setTaxNum(company.getTaxNum());

                    billOrderVo.setBankName(billTenantModel.getBankName());
                    billOrderVo.setBankAccountNo(billTenantModel.getBankAccountNo());
                    billOrderVo.setBankAccountName(billTenantModel.getBankAccountName());
                    billOrderVos.add(billOrderVo);
                }
            }
        }

        // Records hold only the views built, while the total is the invoice count taken before
        // slicing.
        pageObj.setRecords(billOrderVos);
        pageObj.setTotal(count);

        return pageObj;
    }

    /**
     * Scans all of the account's payments for each invoice and compares the target invoice id as a
     * string. When several payments match, the last one in list order wins: for payments targeting
     * A, B, A, the second A is returned. Gives null for an empty id or no match.
     */
    InvoicePayment getPaymentsByInvoiceId(String invoiceId, List<InvoicePayment> invoicePayments) {
        if (StringUtils.isEmpty(invoiceId)) {
            return null;
        }

        List<InvoicePayment> filteredInvoicePayments = invoicePayments.stream().filter(invoicePayment ->
                (invoicePayment.getTargetInvoiceId() != null && invoiceId.equals(invoicePayment.getTargetInvoiceId().toString()))
        ).collect(Collectors.toList());

        return filteredInvoicePayments.isEmpty() ? null : filteredInvoicePayments.get(filteredInvoicePayments.size() - 1);
    }

    /**
     * A single transaction returns its own TransactionStatus name, such as PAYMENT_FAILURE, so
     * orderStatus can hold a TransactionStatus name rather than an OrderStatus one.
     */
    String getPaymentTransactionStatus(List<PaymentTransaction> paymentTransactions) {
        if (paymentTransactions.size() == 1) {
            return paymentTransactions.get(0).getStatus().name();
        } else {
            // Among several transactions, any SUCCESS wins over any PENDING, and otherwise the
            // last transaction's status is used. For example, [PAYMENT_FAILURE, SUCCESS] gives
            // SUCCESS, and [PAYMENT_FAILURE, PLUGIN_FAILURE] gives PLUGIN_FAILURE.
            List<PaymentTransaction> successPaymentTransactions = paymentTransactions.stream().filter(paymentTransaction ->
                    TransactionStatus.SUCCESS.equals(paymentTransaction.getStatus())).collect(Collectors.toList());

            if (!successPaymentTransactions.isEmpty()) {
                return OrderStatus.SUCCESS.name();
            }

            List<PaymentTransaction> pendingPaymentTransactions = paymentTransactions.stream().filter(paymentTransaction ->
                    TransactionStatus.PENDING.equals(paymentTransaction.getStatus())).collect(Collectors.toList());

            if (!pendingPaymentTransactions.isEmpty()) {
                return OrderStatus.PENDING.name();
            }

            return paymentTransactions.get(paymentTransactions.size() - 1).getStatus().name();
        }
    }
}
