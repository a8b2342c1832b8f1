/*
 * Books parcels for invoices with an external logistics service, and queries carrier lists and
 * tracking. sentExpress loads the invoice and its make-out application and checks the caller's
 * company against the invoice. It then builds an order from the application's receiver data and
 * the caller's sender data and posts it. Only on a success code does it store a Logistics row with
 * the parcel number and return the print template. The other two methods are read-only lookups.
 * Each remote call builds a fresh ApiClient on baseUrl with an app token from UcenterTokenHelper,
 * and a failure code or ApiException ends in null rather than an exception.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.calnelor.xplat.bill.client.ApiClient;
import com.calnelor.xplat.bill.client.ApiException;
import com.calnelor.xplat.bill.client.api.LogistControllerApi;
import com.calnelor.xplat.bill.client.api.LogisticsApi;
import com.calnelor.xplat.bill.client.model.DefaultResponse;
import com.calnelor.xplat.logist.model.ExpressCompanyResponse;
import com.calnelor.xplat.bill.client.model.LogistLogResp;
import com.calnelor.xplat.bill.client.model.LogisticPayTypeEnum;
import com.calnelor.xplat.bill.client.model.OrderReq;
import com.calnelor.xplat.bill.client.model.OrderResponse;
import com.calnelor.xplat.bill.client.model.Resp;
import com.calnelor.xplat.bill.entity.Logistics;
import com.calnelor.xplat.bill.model.BillInvoiceModel;
import com.calnelor.xplat.bill.model.ExpressModel;
import com.calnelor.xplat.bill.model.InvoiceMakeOutApplyModel;
import com.calnelor.xplat.bill.repository.LogisticsMapper;
import com.calnelor.xplat.bill.service.api.IBillInvoiceMakeOutApplyService;
import com.calnelor.xplat.bill.service.api.IBillInvoiceService;
import com.calnelor.xplat.bill.service.api.ILogisticsService;
import com.calnelor.xplat.bill.service.common.UcenterTokenHelper;
import com.calnelor.xplat.bill.vo.LogisticsSenderVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional(rollbackFor = Exception.class)
@Service
public class LogisticsServiceImpl extends ServiceImpl<LogisticsMapper, Logistics> implements ILogisticsService {

    private static final Logger logger = LoggerFactory.getLogger(LogisticsServiceImpl.class);

    /**
     * Reads the same property as appId below; this copy is the one passed to the tracking-detail
     * call.
     */
    @Value("${ucenter.appId}")
    private String logisticAppId;

    @Value("${ucenter.baseUrl}")
    private String baseUrl;

    /**
     * Monthly account code sent with every order, since orders are always booked as monthly
     * payment.
     */
    @Value("${ucenter.logisticMonthCode}")
    private String monthCode;

    /**
     * tenantId, companyId and appId are passed with the order and carrier-list calls.
     */
    @Value("${ucenter.tenantId}")
    String tenantId;

    @Value("${ucenter.companyId}")
    String companyId;

    @Value("${ucenter.appId}")
    String appId;

    @Autowired
    private UcenterTokenHelper ucenterTokenHelper;

    @Autowired
    private LogisticsMapper logisticsMapper;

    @Autowired
    private IBillInvoiceService billInvoiceService;

    @Autowired
    private IBillInvoiceMakeOutApplyService billInvoiceMakeOutApplyService;

    public String sentExpress(LogisticsSenderVo logisticsSenderVo) {
        logger.info("sentExpress param is :{},{}", logisticsSenderVo);
        BillInvoiceModel billInvoiceModel = billInvoiceService.getInvoiceDetail(logisticsSenderVo.getInvoiceRecordId());
        // An unknown invoice record skips everything and falls through to the final return null.
        if (null != billInvoiceModel) {
            // Compares by long value because both ids are boxed Longs; a mismatch returns null and
            // nothing is booked or stored.
            if (logisticsSenderVo.getCompanyId().longValue() != billInvoiceModel.getCompanyRecordId().longValue()) {
                logger.error("订单和传入公司信息不匹配");
                return null;
            }
            //保存logistic记录
            Logistics logistics = new Logistics();
            // The Logistics row is only filled in here; it is inserted later, and only after the
            // remote order succeeds.
            logistics.setInvoiceId(billInvoiceModel.getInvoiceId());
            logistics.setInvoiceRecordId(billInvoiceModel.getRecordId());
            logistics.setExpressCode(logisticsSenderVo.getExpressCode());
            logistics.setExpressName(logisticsSenderVo.getExpressName());

            InvoiceMakeOutApplyModel invoiceMakeOutApplyModel = billInvoiceMakeOutApplyService.getInvoiceMakeOutApply(logisticsSenderVo.getInvoiceRecordId());
            // Receiver name, address and region all come from this application, so without it no
            // order can be built.
            if (null == invoiceMakeOutApplyModel) {
                logger.error("no invoiceMakeOutApplyModel");
                return null;
            }
            OrderReq orderReq = new OrderReq();
            orderReq.setExpressCode(logisticsSenderVo.getExpressCode());
            // The order code is the current time in milliseconds as a decimal string.
            orderReq.setOrderCode(new Date().getTime() + "");
            orderReq.setPayType(LogisticPayTypeEnum.PAY_MONTH.getCode());
            orderReq.setMonthCode(monthCode);

            orderReq.setReceiverName(invoiceMakeOutApplyModel.getReceiverName());
            orderReq.setReceiverAddress(invoiceMakeOutApplyModel.getReceiverAddress());
            orderReq.setReceiverProvince(invoiceMakeOutApplyModel.getProvince());
            orderReq.setReceiverCity(invoiceMakeOutApplyModel.getCity());
            orderReq.setReceiverTel(invoiceMakeOutApplyModel.getReceiverPhone());
            orderReq.setReceiverDistrict(invoiceMakeOutApplyModel.getDistrict());

            orderReq.setSenderAddress(logisticsSenderVo.getSenderAddress());
            orderReq.setSenderCity(logisticsSenderVo.getSenderCity());
            // The sender's county fills the order's district field.
            orderReq.setSenderDistrict(logisticsSenderVo.getSenderCounty());
            orderReq.setSenderName(logisticsSenderVo.getSenderName());
            orderReq.setSenderTel(logisticsSenderVo.getSenderTel());
            orderReq.setSenderProvince(logisticsSenderVo.getSenderProvince());
            try {
                DefaultResponse defaultResponse =
                        new LogisticsApi(new ApiClient().setBasePath(baseUrl).addDefaultHeader("x-app-token", ucenterTokenHelper.getUcenterToken())).addEOrderUsingPOST(orderReq, tenantId, companyId, appId, null);
                logger.info("sentExpress result is :{}", JSON.toJSONString(defaultResponse));
                // Any response code other than this one, compared ignoring case, counts as failure
                // and returns null.
                if (!"LGSTZZ0200".equalsIgnoreCase(defaultResponse.getCode())) {
                    logger.warn("sentExpress fail, {}", defaultResponse.getMessage());
                    return null;
                }
                ObjectMapper mapper = new ObjectMapper();
                // The untyped result is mapped onto OrderResponse with Jackson; its logistic code
                // becomes the stored parcel number.
                OrderResponse response = mapper.convertValue(defaultResponse.getResult(), OrderResponse.class);
                logistics.setOrderStatus(0);
                logistics.setParcelNo(response.getLogisticCode());
                logistics.setPrintTemplate(response.getPrintTemplate());
                // The insert comes after all remote work, so any failure before this line leaves
                // no row.
                logisticsMapper.insert(logistics);
                return response.getPrintTemplate();
            } catch (ApiException e) {
                logger.warn("getExpressCompanyList Exception", e);
            }
        }
        return null;
    }

    public List<ExpressModel> getExpressCompanyList() {
        try {
            DefaultResponse defaultResponse =
                    new LogisticsApi(new ApiClient().setBasePath(baseUrl).addDefaultHeader("x-app-token", ucenterTokenHelper.getUcenterToken())).queryExpressCompanyUsingGET(tenantId, companyId, appId, null);
            logger.info("getExpressCompanyList result is :{}", JSON.toJSONString(defaultResponse));
            if ("LGSTZZ0200".equalsIgnoreCase(defaultResponse.getCode())) {
                // The result is serialised back to JSON with fastjson and re-parsed into typed
                // carrier entries.
                List<ExpressCompanyResponse> list = JSON.parseArray(JSON.toJSONString(defaultResponse.getResult()), ExpressCompanyResponse.class);
                List<ExpressModel> models = new ArrayList<>();
                // An absent list gives an empty list, while a failed call gives null, so callers
                // can tell the two apart.
                if (null == list) {
                    return models;
                }
                for (ExpressCompanyResponse company : list) {
                    ExpressModel model = new ExpressModel();
                    model.setExpressCode(company.getExpressCode());
                    model.setExpressName(company.getExpressName());
                    models.add(model);
                }
                return models;
            }
            logger.warn("getExpressCompanyList fail, {}", defaultResponse.getMessage());
        } catch (ApiException e) {
            logger.warn("getExpressCompanyList Exception", e);
        }
        return null;
    }

    public LogistLogResp getExpressDetail(String parcelNo, String expressCode) {
        try {

            // Tracking uses a separate controller API, sending the app id and a millisecond
            // timestamp string before the carrier code and parcel number.
            Resp resp = new LogistControllerApi(new ApiClient().setBasePath(baseUrl).addDefaultHeader("x-app-token", ucenterTokenHelper.getUcenterToken()))
                    .getLogistDetailUsingGET(logisticAppId, new Date().getTime() + "", expressCode, parcelNo);
            logger.info(JSON.toJSONString(resp));
            // Success here is a different code from the one the order and carrier calls check.
            if (!"0000".equalsIgnoreCase(resp.getRespCode())) {
                return null;
            }
            List<LogistLogResp> logistLogResps = JSON.parseArray(JSON.toJSONString(resp.getValue()), LogistLogResp.class);
            if (null == logistLogResps || logistLogResps.size() == 0) {
                return null;
            }
            // Only the first entry of the returned list is given back; an empty or missing list
            // returns null.
            return logistLogResps.get(0);
        } catch (ApiException e) {
            logger.warn("getExpressDetail Exception", e);
        }
        return null;
    }


}
