/*
 * Exposes one GET endpoint that passes an order-detail record id and a discount amount to the
 * order-detail service, then wraps the computed price DTO in the shared success response. The
 * controller keeps no state of its own, and Spring injects both collaborators.
 */
package com.calnelor.xplat.bill.controller;

import com.calnelor.xplat.bill.security.annotation.WithoutAuth;
import com.calnelor.xplat.bill.dto.ComputePriceDto;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.api.IOrderDetailService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "订单详情管理")
@RestController
@RequestMapping("/bill/orderDetail")
public class OrderDetailController {

    @Autowired
    private BillResponseService billResponseService;

    @Autowired
    private IOrderDetailService orderDetailService;

    /**
     * Marked WithoutAuth, and both query parameters are required, so Spring rejects a request that
     * lacks either one before this method runs. discountAmount arrives as raw text and is handed
     * on without parsing.
     */
    @WithoutAuth
    @GetMapping(value = "/computeOrderDetailPrice")
    @ApiOperation(value = "计算订单详情优惠金额小计", notes = "计算订单详情优惠金额小计")
    public ResponseEntity<Resp> computeOrderDetailPrice(@RequestParam(name = "orderDetailRecordId") Long orderDetailRecordId,
                                                        @RequestParam(name = "discountAmount") String discountAmount) {
        ComputePriceDto computePriceDto = orderDetailService.computeOrderDetailPrice(orderDetailRecordId, discountAmount);
        return billResponseService.success(computePriceDto);
    }

}
