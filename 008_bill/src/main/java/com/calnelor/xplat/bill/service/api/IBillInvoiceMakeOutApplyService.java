package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.model.InvoiceMadeInfoModel;
import com.calnelor.xplat.bill.model.InvoiceMakeOutApplyModel;
import com.calnelor.xplat.bill.model.ServiceResponse;
import com.calnelor.xplat.bill.vo.InvoiceMakeOutApplyVo;
import com.calnelor.xplat.bill.vo.InvoiceMakeOutInfoVo;

import java.util.List;

/**
 * <p>
 * 开票申请表 服务类
 * </p>
 *
 */
public interface IBillInvoiceMakeOutApplyService{

    /**
     * 开票触发回调，更新
     * @param invoiceMakeOutApplyVo
     * @return
     */
    ServiceResponse updateInvoiceMakeOutApply(InvoiceMakeOutApplyVo invoiceMakeOutApplyVo);

    /**
     * 开票申请（异步发送）
     * @param vo
     */
    void applyInvoiceMakeOut(InvoiceMakeOutApplyVo vo);

    /**
     * 开票申请（同步处理）
     * @param invoiceMakeOutApplyRecordId
     */
    void triggerInvoiceMakeOutApply(Long invoiceMakeOutApplyRecordId);

    /**
     * 触发开票申请数据的插入已开具商品信息及价格
     * @param invoiceRecordId
     * @param vo
     * @return
     */
    ServiceResponse manageInvoiceMakeOutApply(Long invoiceRecordId,InvoiceMakeOutInfoVo vo);

    /**
     * 按订单ID处理开票信息
     * @param orderId
     * @param vo
     * @return
     */
    ServiceResponse manageInvoiceMakeByOrderId(Long orderId,InvoiceMakeOutInfoVo vo);

    /**
     * 根据订单号判断对应的订单是否已开具发票
     * @param invoiceRecordId
     * @return
     */
    boolean isInvoiceMade(Long invoiceRecordId);

    /**
     * 根据订单号查询对应的订单发票信息
     * @param invoiceRecordId
     * @return
     */
    List<InvoiceMadeInfoModel> getInvoiceMadeInfo(Long invoiceRecordId);

    /**
     * 查询开票申请信息
     * @param invoiceRecordId
     * @return
     */
    InvoiceMakeOutApplyModel getInvoiceMakeOutApply(Long invoiceRecordId);

    /**
     * 同步处理订单开票
     *
     * @param invoiceId
     */
    void triggerInvoiceMakeOutApplyBy(String invoiceId);

    /**
     * Companion to triggerInvoiceMakeOutApply(Long) and triggerInvoiceMakeOutApplyBy(String). The
     * first two take the numeric apply record id, and the By variant takes an invoice id string.
     * Keep the key types straight when choosing an entry point, since a numeric apply record id and
     * an invoice id string are different parameters.
     */
    void triggerInvoiceMakeOutApply4(Long invoiceMakeOutApplyRecordId);

    /**
     * for merge bill invoice , query invoice_made_info
     *
     * @param orderId
     * @return
     */
    List<InvoiceMadeInfoModel> getInvoiceMadeInfoBy(Long orderId);
}
