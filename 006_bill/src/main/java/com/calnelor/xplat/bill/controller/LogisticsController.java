/*
 * Handles express delivery under /bill/logistics: listing carriers, placing a shipment, tracking a
 * parcel and listing sender addresses. Each handler logs its input and calls ILogisticsService, or
 * ICompanyPaymentInfoService for addresses. A null or empty service result is answered with fail
 * and a fixed message rather than an exception.
 */
package com.calnelor.xplat.bill.controller;

import com.alibaba.fastjson.JSON;
import com.calnelor.xplat.bill.security.annotation.WithoutAuth;
import com.calnelor.xplat.bill.client.model.LogistLogResp;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.api.ICompanyPaymentInfoService;
import com.calnelor.xplat.bill.service.api.ILogisticsService;
import com.calnelor.xplat.bill.vo.LogisticsSenderVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/bill/logistics")
@Api(tags = "快递管理")
public class LogisticsController {
    private static final Logger logger = LoggerFactory.getLogger(LogisticsController.class);

    @Autowired
    private ILogisticsService logisticsService;

    @Autowired
    private BillResponseService billResponseService;

    @Autowired
    private ICompanyPaymentInfoService companyPaymentInfoService;

    @WithoutAuth
    @GetMapping("/getExpressList")
    @ApiOperation(value = "查询支持下单物流公司列表", notes = "查询支持下单物流公司列表")
    public ResponseEntity<Resp> getExpressList() {
        logger.info("getExpressList");
        // A null list and an empty list both lead to fail, so callers never get a success response
        // with no carriers.
        List list = logisticsService.getExpressCompanyList();
        if (null != list && 0 != list.size()) {
            return billResponseService.success(list);
        } else {
            return billResponseService.fail("查询失败或查询结果为空");
        }
    }

    @PostMapping("/sendExpress")
    @ApiOperation(value = "下快递单", notes = "下快递单")
    @WithoutAuth
    public ResponseEntity<Resp> sendExpress(@RequestBody LogisticsSenderVo logisticsSenderVo) {
        // The sender VO is rendered with fastjson only for the log line. The service's returned
        // string is the success payload, and a null return is the only failure signal.
        logger.info("sendExpress param is :{}", JSON.toJSON(logisticsSenderVo));
        String result = logisticsService.sentExpress(logisticsSenderVo);
        return (null != result) ? billResponseService.success(result) : billResponseService.fail("物流下单失败");
    }

    @GetMapping("/getExpressDetail")
    @ApiOperation(value = "获取快递单状态", notes = "获取快递单状态")
    public ResponseEntity<Resp> getExpressDetail(@RequestParam(name = "expressCode") String expressCode,
                                                 @RequestParam(name = "parcelNo") String parcelNo) {
        logger.info("sendExpress param is :{},{}", expressCode, parcelNo);
        // The service takes parcelNo first and expressCode second, the reverse of the request
        // parameter order, so the arguments must stay in this order.
        LogistLogResp resp = logisticsService.getExpressDetail(parcelNo, expressCode);
        if (null == resp) {
            return billResponseService.fail("查询失败或查询结果为空");
        } else {
            return billResponseService.success(resp);
        }
    }

    /**
     * Sender addresses come from the company payment info service, keyed by serviceOrgId, and an
     * empty list is answered with fail.
     */
    @GetMapping("/getSenderInfoList")
    @ApiOperation(value = "获取发货地址列表", notes = "获取发货地址列表")
    public ResponseEntity<Resp> getSenderInfoList(@RequestParam(name = "serviceOrgId") Long serviceOrgId) {
        logger.info("getSenderInfoList param is :{},{}", serviceOrgId);
        List list = companyPaymentInfoService.getCompanyAddressInfoList(serviceOrgId);
        // isEmpty is called directly on the result, so this branch relies on the service returning
        // a list and never null.
        if (list.isEmpty()) {
            return billResponseService.fail("查询失败或查询结果为空");
        } else {
            return billResponseService.success(list);
        }
    }
}
