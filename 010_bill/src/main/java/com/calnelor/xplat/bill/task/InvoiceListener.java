/*
 * Receives messages from the invoicing system over the pub-sub client and writes them into order
 * invoices. At startup init registers this bean with an MCFactory for the configured customer
 * number, host and port. onMessage then takes one of two branches. An "invoice_make_out" event in
 * the header extras creates an order invoice from the payload's invoiceMain object. A request name
 * equal to the logistics-information code copies waybill, express code and logistics status onto
 * every stored order invoice with a matching code and number.
 */
package com.calnelor.xplat.bill.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.apollo.client.netty.IMessageListener;
import com.calnelor.apollo.client.netty.MCFactory;
import com.calnelor.apollo.msg.SealedMessage;
import com.calnelor.xplat.bill.enums.SyncEventEnum;
import com.calnelor.xplat.bill.model.OrderInvoiceModel;
import com.calnelor.xplat.bill.service.api.IOrderInvoiceService;
import com.calnelor.xplat.bill.vo.OrderInvoiceVo;
import com.calnelor.xplat.bill.vo.SyncGoodsVo;
import com.calnelor.xplat.bill.vo.SyncParcelVo;

import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class InvoiceListener implements IMessageListener {

    private static final Logger log = LoggerFactory.getLogger(InvoiceListener.class);

    private MCFactory mcFactory;

    @Value("${xforce.pub-sub.customNo}")
    private String customNo;

    @Value("${xforce.pub-sub.tcpHost}")
    private String host;

    @Value("${xforce.pub-sub.tcpPort}")
    private int port;

    @Autowired
    private IOrderInvoiceService orderInvoiceService;


    /**
     * Runs once after injection, so the host, port and customer number fields are already set
     * before the factory is obtained.
     */
    @PostConstruct
    protected void init() {
        log.info("MCFactory  注册userId:{},host:{},port:{}", customNo, host, port);
        mcFactory = MCFactory.getInstance(customNo, host, port);
        mcFactory.registerListener(this);
    }

    @Override
    public boolean onMessage(SealedMessage sealedMessage) {
        log.info("InvoiceListener.sealedMessage:{}", JSON.toJSONString(sealedMessage));

        // A null message or header skips both branches and falls through to return false.
        if (sealedMessage != null && sealedMessage.getHeader() != null) {

            // The event type is compared without regard to case. If the header extras are null,
            // only the logistics branch is tried.
            if (sealedMessage.getHeader().getOthers() != null && "invoice_make_out".equalsIgnoreCase((String) sealedMessage.getHeader().getOthers().get("invoice_event_type"))) {

                // The payload object's text is parsed as JSON and must contain an "invoiceMain"
                // object, from which every field below is read.
                JSONObject invoiceObj = (JSONObject) JSON.parse(sealedMessage.getPayload().getObj().toString());
                JSONObject invoiceMainObj = (JSONObject) invoiceObj.get("invoiceMain");
                OrderInvoiceVo vo = new OrderInvoiceVo();
                vo.setInvoiceType(invoiceMainObj.getString("invoiceType"));
                vo.setInvoiceCode(invoiceMainObj.getString("invoiceCode"));
                vo.setInvoiceNo(invoiceMainObj.getString("invoiceNo"));
                vo.setAmountWithoutTax(invoiceMainObj.getBigDecimal("amountWithoutTax"));
                vo.setTaxAmount(invoiceMainObj.getBigDecimal("taxAmount"));
                String orderIdDateStr = invoiceMainObj.getString("salesbillNo");
                // Only the part before the first "#" is taken as the order id. For example,
                // "12345#x" gives 12345, and a value without "#" is used whole. A non-numeric id
                // throws NumberFormatException.
                String[] orderIdDateArr = orderIdDateStr.split("#");
                String orderIdStr = orderIdDateArr[0];
                vo.setOrderId(Long.valueOf(orderIdStr));
                vo.setPaperDrewDate(invoiceMainObj.getString("paperDrewDate"));
                vo.setCreateBy("system");
                vo.setCreateTime(new Date());
                vo.setUpdateBy("system");
                vo.setUpdateTime(new Date());
                vo.setPurchaserName(invoiceMainObj.getString("purchaserName"));
                vo.setPurchaserTaxNo(invoiceMainObj.getString("purchaserTaxNo"));
                vo.setSellerName(invoiceMainObj.getString("sellerName"));
                vo.setSellerTaxNo(invoiceMainObj.getString("sellerTaxNo"));
                // The audit fields are stamped "system" with the current time, and the origin is
                // fixed to "4.0".
                vo.setInvoiceOrigin("4.0");

                orderInvoiceService.addOrderInvoice(vo);
            } else if (SyncEventEnum.LOGISTICS_INFORMATION.getCode().equalsIgnoreCase(sealedMessage.getHeader().getRequestName())) {//开票系统最新物流信息同步到我方
                // Each goods entry names an invoice by code and number. All stored order invoices
                // matching that pair get the same parcel data, and entries with no match are
                // passed over.
                SyncParcelVo syncParcelVo = JSON.parseObject(sealedMessage.getPayload().getObj().toString(), SyncParcelVo.class);
                List<SyncGoodsVo> goodsVos = syncParcelVo.getGoodsVos();
                for (SyncGoodsVo vo : goodsVos) {
                    List<OrderInvoiceModel> orderInvoiceModelList = orderInvoiceService.findOrderInvoiceByCodeNo(vo.getInvoiceCode(), vo.getInvoiceNo());
                    for (OrderInvoiceModel invoiceModel : orderInvoiceModelList) {
                        invoiceModel.setWaybillNo(syncParcelVo.getWaybillNo());
                        invoiceModel.setExpressCode(syncParcelVo.getExpressCode());
                        // The status is turned into text by concatenation, so a null status is
                        // stored as "null".
                        invoiceModel.setLogisticsStatus(syncParcelVo.getExpressLgtStatus() + "");
                        log.info("[物流信息更新invoiceModel]:{}", JSON.toJSONString(invoiceModel));
                        orderInvoiceService.updateOrderInvoice(invoiceModel);
                    }
                }
            }
        }
        // Every run that completes without an exception returns false, whichever branch ran.
        return false;
    }
}
