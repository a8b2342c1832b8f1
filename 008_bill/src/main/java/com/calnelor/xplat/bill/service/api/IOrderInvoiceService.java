/*
 * Declares order invoice storage: create from a VO, update, find one by invoice water id, and list
 * invoices matching an invoice code and number pair.
 */
package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.model.OrderInvoiceModel;
import com.calnelor.xplat.bill.vo.OrderInvoiceVo;

import java.util.List;

/**
 * 服务类
 * 
 *
 */
public interface IOrderInvoiceService {

	public OrderInvoiceModel addOrderInvoice(OrderInvoiceVo orderInvoiceVo);

	public OrderInvoiceModel updateOrderInvoice(OrderInvoiceModel orderInvoiceModel);

	public OrderInvoiceModel findOrderInvoice(Long invoiceWaterId);

	public List<OrderInvoiceModel> findOrderInvoiceByCodeNo(String invoiceCode, String invoiceNo);
}
