/*
 * Exposes HTTP endpoints for product feature packages. They list packages by product line record
 * id, list them page by page filtered by code, create or update a package from a request body, and
 * delete one by record id. Each handler passes its arguments to the feature service and wraps the
 * result with the shared response service. No handler keeps state or needs another to be called
 * first.
 */
package com.calnelor.xplat.bill.controller;

import com.baomidou.mybatisplus.plugins.Page;
import com.calnelor.xplat.bill.model.BillProductFeatureModel;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.api.IBillProductFeatureService;
import com.calnelor.xplat.bill.vo.BillProductFeatureVo;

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

/**
 * @Description: 产品功能包管理
 */
@RestController
@RequestMapping("/bill/productFeature/v1")
@Api(tags = {"产品功能包管理"})
public class BillProductFeatureController {

    // Builds every success response, so no handler here builds a response itself.
    @Autowired
    private BillResponseService billResponseService;
    @Autowired
    private IBillProductFeatureService billProductFeatureService;



    @GetMapping
    @ApiOperation(value = "查询产品功能包列表", notes = "查询产品功能包列表")
    public ResponseEntity<Resp> getFeatureList(@RequestParam("productLineRecordId") Long productLineRecordId){
        // productLineRecordId is a required parameter, so Spring rejects a request without it
        // before the service is called.
        return billResponseService.success(billProductFeatureService.getFeatureList(productLineRecordId));
    }

    @GetMapping("/getFeatureListByPage")
    @ApiOperation(value = "分页查询产品功能包列表", notes = "分页查询产品功能包列表")
    public ResponseEntity<Resp> getFeatureListByPage(@RequestParam(value = "code", required = false)String code,
                                                     @RequestParam(value = "page", required = false, defaultValue = "1") Integer page,
                                                     @RequestParam(value = "size", required = false, defaultValue = "10") Integer size){
        // When page and size are left out they default to 1 and 10. code may be null, and the
        // service decides how a null code filters.
        Page resp = billProductFeatureService.getFeatureListByPage(code, page, size);
        return billResponseService.success(resp);
    }



    @PostMapping("/updateProductFeature")
    @ApiOperation(value = "新增/更新产品功能包", notes = "新增/更新产品功能包列表")
    public ResponseEntity<Resp> updateFeature(@RequestBody BillProductFeatureVo featureVo){
        // The service decides whether this inserts or updates. The model it returns is sent back
        // as the payload.
        BillProductFeatureModel model = billProductFeatureService.updateFeature(featureVo);
        return billResponseService.success(model);
    }

    @DeleteMapping("/deleteProductFeature")
    @ApiOperation(value = "删除产品功能包", notes = "删除产品功能包")
    public ResponseEntity<Resp> deleteProductFeature(@RequestParam("recordId")Long recordId){
        // The service's Boolean becomes the payload, so a false result also goes out through
        // success.
        Boolean boo = billProductFeatureService.deleteProductFeature(recordId);
        return billResponseService.success(boo);
    }

}
