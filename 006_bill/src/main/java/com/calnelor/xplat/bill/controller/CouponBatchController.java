/*
 * Exposes REST endpoints under /bill/coupon/v1 for coupon batches: paged listing, creation, usage
 * statistics, cancellation, an Excel template download and an Excel upload tied to a batch. Each
 * handler forwards its parameters to ICouponBatchService and wraps the returned value with
 * BillResponseService. The one exception is the template download, which hands the servlet
 * response to the service to write directly. As a @RestController, the class writes return values
 * as response bodies.
 */
package com.calnelor.xplat.bill.controller;

import com.baomidou.mybatisplus.plugins.Page;
import com.calnelor.xplat.bill.security.annotation.WithoutAuth;
import com.calnelor.xplat.bill.dto.CouponUseAmountDto;
import com.calnelor.xplat.bill.excel.result.ExcelUploadResult;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.api.ICouponBatchService;
import com.calnelor.xplat.bill.vo.CouponBatchVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/bill/coupon/v1")
@Api(tags = "优惠券批次管理")
public class CouponBatchController {

    private static final Logger logger = LoggerFactory.getLogger(CouponBatchController.class);

    @Autowired
    private ICouponBatchService couponBatchService;

    @Autowired
    private BillResponseService billResponseService;

    /**
     * page defaults to 1 and size to 10 when omitted. The four filters are optional and reach the
     * service as null when absent. The MyBatis-Plus Page the service builds is returned as-is, as
     * a raw type.
     */
    @GetMapping("/getCouponBatchByPage")
    @ApiOperation(value = "分页查询优惠券批次列表", notes = "分页查询优惠券批次列表")
    public ResponseEntity<Resp> getCouponBatchByPage(@RequestParam(name = "page",required = false,defaultValue = "1") Integer page,
                                                     @RequestParam(name = "size",required = false,defaultValue = "10") Integer size,
                                                     @RequestParam(name = "batchName",required = false)String batchName,
                                                     @RequestParam(name = "status",required = false)Integer status,
                                                     @RequestParam(name = "couponListStatus",required = false)Integer couponListStatus,
                                                     @RequestParam(name = "type",required = false)Integer type){
        Page resp = couponBatchService.getCouponBatchByPage(page,size,batchName,status,couponListStatus,type);
        return billResponseService.success(resp);
    }

    @PostMapping("/createCouponBatch")
    @ApiOperation(value = "创建优惠券批次", notes = "创建优惠券批次")
    public ResponseEntity<Resp> createCouponBatch(@RequestBody CouponBatchVo couponBatchVo){
        // The Boolean from the service is wrapped in a success response either way. A false result
        // still arrives as success, so callers must read the payload.
        Boolean boo = couponBatchService.createCouponBatch(couponBatchVo);
        return billResponseService.success(boo);
    }

    @GetMapping("/queryCouponUseAmount")
    @ApiOperation(value = "查询当前批次优惠券使用情况", notes = "查询当前批次优惠券使用情况")
    public ResponseEntity<Resp> queryCouponUseAmount(@RequestParam("recordId") Long recordId){
        CouponUseAmountDto dto = couponBatchService.queryCouponUseAmount(recordId);
        return billResponseService.success(dto);
    }

    @PutMapping("/cancelCouponBatch")
    @ApiOperation(value = "作废优惠券批次", notes = "作废优惠券批次")
    public ResponseEntity<Resp> cancelCouponBatch(@RequestBody CouponBatchVo couponBatchVo){
        // Like creation, cancellation reports its Boolean outcome inside a success response, so
        // false must be checked in the payload.
        Boolean boo = couponBatchService.cancelCouponBatch(couponBatchVo);
        return billResponseService.success(boo);
    }

    @WithoutAuth
    @GetMapping("/downloadExcelTemplate")
    @ApiOperation(value = "下载优惠券excel模板", notes = "下载优惠券excel模板")
    public void downloadExcelTemplate(HttpServletResponse response){
         couponBatchService.downloadExcelTemplate(response);
    }

    @PostMapping("/uploadExcel")
    @ApiOperation(value = "上传excel派发优惠券", notes = "上传excel派发优惠券")
    public ResponseEntity<Resp> upload(MultipartFile file, @RequestParam("couponBatchRecordId") Long couponBatchRecordId){
        ExcelUploadResult result =
                (ExcelUploadResult)couponBatchService.upload(file,couponBatchRecordId);
        return billResponseService.success(result);
    }

}
