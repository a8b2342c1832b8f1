/*
 * Serves HTTP endpoints under /bill/function/v1 for listing, updating and deleting product feature
 * records. Each handler hands its request values to fuctionServicde, then passes the service's
 * result to billResponseService.success to build the ResponseEntity<Resp>. The controller holds no
 * state of its own beyond these two injected services.
 */
package com.calnelor.xplat.bill.controller;

import com.baomidou.mybatisplus.plugins.Page;
import com.calnelor.xplat.bill.model.BillFeatureModel;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.api.IBillFeatureService;
import com.calnelor.xplat.bill.vo.BillFeatureVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/bill/function/v1")
@Api(tags = "产品功能管理")
public class BillFeatureController {

    /**
     * Builds every reply in this controller, so a change to the response format applies to all
     * three endpoints.
     */
    @Autowired
    private BillResponseService billResponseService;

    /**
     * Does all the querying and persistence; the handlers below only pass values through to it.
     */
    @Autowired
    private IBillFeatureService fuctionServicde;

    /**
     * 查询产品功能列表
     */
    @GetMapping("/queryProductFunctionList")
    @ApiOperation(value = "查询产品功能列表", notes = "查询产品功能列表")
    public ResponseEntity<Resp> queryProductFunctionList(@RequestParam(name = "orgRecordId") Integer orgRecordId,
                                                         @RequestParam(name = "functionCode", required = false) String functionCode,
                                                         @RequestParam(name = "functionName", required = false) String functionName,
                                                         @RequestParam(name = "page", required = false, defaultValue = "1") Integer page,
                                                         @RequestParam(name = "size", required = false, defaultValue = "10") Integer size) {
        // orgRecordId is required, so Spring rejects a request without it before this line runs. A
        // request with no page or size asks for page 1 with 10 rows. functionCode and functionName
        // may arrive as null.
        Page resp = fuctionServicde.queryProductFunctionList(orgRecordId, functionCode, functionName, page, size);
        return billResponseService.success(resp);
    }

    /**
     * 更新产品功能
     */
    @PostMapping("/updateFunctionDetail")
    @ApiOperation(value = "更新产品功能", notes = "更新产品功能")
    public ResponseEntity<Resp> updateFunctionDetail(@RequestBody BillFeatureVo functionDetailVo){
        // The request body is passed to the service unchanged, and whatever model the service
        // returns is wrapped.
        BillFeatureModel billFeatureModel = fuctionServicde.updateFunctionDetail(functionDetailVo);
        return billResponseService.success(billFeatureModel);
    }

    /**
     * 删除产品功能
     *
     * @return 是否删除成功
     */
    @DeleteMapping("/deleteFunctionDetail")
    @ApiOperation(value = "删除产品功能",notes = "删除产品功能")
    public ResponseEntity<Resp> deleteFunctionDetail(@RequestParam("recordId") String recordId){
        // The boolean goes to success as it is, so this handler takes the same path whether the
        // service returns true or false.
        boolean boo = fuctionServicde.deleteFunctionDetail(recordId);
        return billResponseService.success(boo);
    }
}
