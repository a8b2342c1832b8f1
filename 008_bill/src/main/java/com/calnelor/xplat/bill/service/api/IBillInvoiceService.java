package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.dto.ParamDto;
import com.calnelor.xplat.bill.enums.PaymentMethod;
import com.calnelor.xplat.bill.model.BillInvoiceItemModel;
import com.calnelor.xplat.bill.model.BillInvoiceModel;
import com.calnelor.xplat.bill.model.BillPaymentModel;
import com.calnelor.xplat.bill.model.NonPaymentInvoiceModel;
import com.calnelor.xplat.bill.model.ParamEntity;
import com.calnelor.xplat.bill.model.ServiceResponse;
import com.calnelor.xplat.bill.vo.OfflinePaymentConfirmVo;
import com.calnelor.xplat.bill.vo.OfflinePaymentInfoVo;

import java.util.List;

import org.killbill.billing.client.model.gen.Invoice;

/**
 * <p>
 * 账单发票表 服务类
 * </p>
 *
 */
public interface IBillInvoiceService {

    /**
     * according param to query unique bill invoice order info page
     *
     * @param billInvoiceModel searching info condition
     * @return bill's invoice info
     */
    List<BillInvoiceModel> queryInvoicesBy(ParamDto billInvoiceModel, int pageNo, int pageSize);

    /**
     * Lookup by a string key named orderNo. Contrast getInvoiceDetail, which takes the numeric id.
     */
    BillInvoiceModel queryByInvoiceId(String orderNo);

    /**
     * Looks up by numeric id rather than by order number.
     */
    BillInvoiceModel getInvoiceDetail(Long id);

    /**
     * There are two overloads, one taking a Long id and one taking a String id. A bare null
     * argument is ambiguous between them, so callers need a typed variable or a cast.
     */
    List<BillInvoiceItemModel> getInvoiceItems(Long id);

    List<BillInvoiceItemModel> getInvoiceItems(String id);

    /**
     * Payments recorded against the invoice with this numeric id.
     */
    List<BillPaymentModel> getInvoicePayments(Long id);

    /**
     * save bill invoice info
     *
     * @param invoice kb plateform invoice origin info
     */
    void saveInvoice(Invoice invoice);

    /**
     * update unique bill invoice status info
     *
     * @param invoiceId     unique bill invoice ID
     * @param invoiceStatus invoice status info
     */
    void updateInvoiceStatus(String invoiceId, String invoiceStatus,String orderStatus);

    /**
     * query no payment invoice info
     *
     * @param customerCode
     * @return
     */
    NonPaymentInvoiceModel queryNonPaymentInvoiceInfo(String customerCode);

    /**
     * 销毁账单发票
     *
     * @param invoiceId 发票ID
     */
    void closeBillInvoice(Long invoiceId);

    /**
     * 新增线下付款
     * @param vo
     * @return
     */
    ServiceResponse saveOfflinePaymentInfo(OfflinePaymentInfoVo vo);

    /**
     * 线下付款确认
     */
    ServiceResponse batchConfirmOfflinePayment(List<OfflinePaymentConfirmVo> voList);

    /**
     * 系统费用账单发票生成
     */
    void saveBillInvoiceUser(String customerId);

    /**
     * query export data
     *
     * @param model  query model
     * @return
     */
    List<BillInvoiceModel> queryExportData(ParamEntity model);

    /**
     * Takes the same ParamDto type as queryInvoicesBy, so a total can be paired with its pages.
     */
    int selectCountBy(ParamDto param);

    /**
     * Success handling for a payment identified by order number, voucher number, payment method
     * and bill number.
     */
    void baofuPaySuccessProcess(String orderNo, String voucherNo, PaymentMethod paymentMethod, String billNo);
}
