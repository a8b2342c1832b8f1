/*
 * Exposes two GET endpoints under /bill/couponDetail/v1 that pass their request parameters
 * unchanged to the coupon detail service. Each wraps whatever the service returns in a success
 * response from BillResponseService. Because each handler returns ResponseEntity, Spring writes
 * the body directly even though the class is a plain @Controller.
 */
package com.calnelor.xplat.bill.controller;

import com.calnelor.xplat.bill.security.annotation.WithoutAuth;
import com.calnelor.xplat.bill.model.CouponDetailModel;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.api.ICouponDetailService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/bill/couponDetail/v1")
@Api(tags = "优惠券详情管理")
public class CouponDetailController {

    /**
     * Builds the ResponseEntity<Resp> envelope. Both handlers here use only its success method, so
     * this layer never turns a service result into a failure response.
     */
    @Autowired
    private BillResponseService billResponseService;

    @Autowired
    private ICouponDetailService couponDetailService;

    /**
     * Lists the coupons of one batch, optionally narrowed by company and seller name.
     * batchRecordId and status are required, so a request without status is rejected during
     * binding; the -1 default appears only in the Swagger docs. Page and size fall back to 1 and
     * 10.
     */
    @GetMapping("/queryList")
    @ApiOperation(value = "获取优惠券详情", response = CouponDetailModel.class, responseContainer = "List", notes = "获取优惠券详情")
    public ResponseEntity<Resp> getDetailList(@ApiParam("优惠券批次号") @RequestParam(name = "batchRecordId") Long batchRecordId,
                                              @ApiParam("企业ID") @RequestParam(name = "companyRecordId", required = false) Long companyRecordId,
                                              @ApiParam("销售人员姓名") @RequestParam(name = "sellerName", required = false) String sellerName,
                                              @ApiParam(value = "优惠券状态, -1->全部 0->作废 1->未使用 2->已核销 3->已过期", defaultValue = "-1") @RequestParam(name = "status") Integer status,
                                              @ApiParam(value = "当前页", defaultValue = "1") @RequestParam(name = "page", required = false, defaultValue = "1") Integer page,
                                              @ApiParam(value = "页面大小", defaultValue = "10") @RequestParam(name = "size", required = false, defaultValue = "10") Integer size) {
        return billResponseService.success(couponDetailService.getCouponDetailList(
                batchRecordId, companyRecordId, sellerName, status, page, size
        ));
    }

    /**
     * Voids one coupon by record id. The reason is optional and is passed through as null when
     * absent, and the endpoint is a GET even though it changes state.
     */
    @GetMapping("/invalidCouponSingle")
    @ApiOperation(value = "作废单张优惠券", response = Boolean.class, notes = "作废单张优惠券")
    public ResponseEntity<Resp> invalidCouponSingle(@ApiParam("优惠券编码") @RequestParam(name = "recordId") Long recordId,
                                                    @ApiParam("作废原因") @RequestParam(name = "reason", required = false) String reason) {
        return billResponseService.success(couponDetailService.invalidCouponSingle(recordId, reason));
    }
}
