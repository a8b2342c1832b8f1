/*
 * Serves product pricing plans over REST under /bill/price/v1: each handler binds one request body
 * or query parameter, makes a single call to IBillProductPlanService, and passes whatever that
 * returns to BillResponseService.success to build the ResponseEntity. The class keeps no state of
 * its own beyond the two injected services, so the handlers are independent and can be called in
 * any order. Every check and lookup lives in the service; none is done here.
 */
package com.calnelor.xplat.bill.controller;

import com.baomidou.mybatisplus.plugins.Page;
import com.calnelor.xplat.bill.security.annotation.WithoutAuth;
import com.calnelor.xplat.bill.model.BillProductPlanModel;
import com.calnelor.xplat.bill.model.BillPurchasePlanModel;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.api.IBillProductPlanService;
import com.calnelor.xplat.bill.vo.BillProductPlanVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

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
@RequestMapping("/bill/price/v1")
@Api(tags = "产品定价管理")
public class BillProductPriceController {

    /**
     * Every handler sends its result through success, whatever the type: a model, a list, a Page
     * or a boolean.
     */
    @Autowired
    private BillResponseService billResponseService;

    @Autowired
    private IBillProductPlanService billProductPlanService;

    /**
     * 新增产品定价
     * @param billProductPlanVo one item
     * @return data
     */
    @WithoutAuth
    @PostMapping("/addProductPlan")
    @ApiOperation(value = "新增产品定价(new)", notes = "新增产品定价")
    public ResponseEntity<Resp> addProductPlan(@RequestBody BillProductPlanVo billProductPlanVo) {
        // The JSON body is bound to a single BillProductPlanVo, and the model the service returns
        // goes back as the response data.
        BillProductPlanModel resp = billProductPlanService.addProductPlan(billProductPlanVo);
        return billResponseService.success(resp);
    }

    /**
     * 批量保存产品定价
     * @param billProductPlanVoList list
     * @return data
     */
    @PostMapping("/productPlan")
    @ApiOperation(value = "批量保存产品定价", notes = "批量保存产品定价")
    public ResponseEntity<Resp> addProductPlanList(@RequestBody List<BillProductPlanVo> billProductPlanVoList) {
        // Takes a JSON array and hands the whole list to addProductPlanAll in one call. Unlike the
        // other handlers in this class, this one has no @WithoutAuth.
        List<BillProductPlanModel> resp = billProductPlanService.addProductPlanAll(billProductPlanVoList);
        return billResponseService.success(resp);
    }

    /**
     * 删除产品定价
     * @param recordId id
     * @return data
     */
    @WithoutAuth
    @DeleteMapping("/delProductPlan")
    @ApiOperation(value = "删除产品定价(new)", notes = "删除产品定价")
    public ResponseEntity<Resp> delProductPlan(@RequestParam("recordId") Long recordId) {
        // recordId is required, so Spring rejects a request without it before this method runs.
        // The boolean from the service is wrapped with success, so a false result still returns
        // through the success path rather than as an error.
        boolean boo = billProductPlanService.delProductPlan(recordId);
        return billResponseService.success(boo);
    }

    /**
     * 查询产品对应定价列表
     * @param productRecordId id
     * @param page page
     * @param size size
     * @return data
     */
    @WithoutAuth
    @GetMapping(value = "/queryProductPlanList")
    @ApiOperation(value = "查询产品对应定价列表", notes = "查询产品对应定价列表")
    public ResponseEntity<Resp> queryProductPlanList(@RequestParam("productRecordId") Long productRecordId,
                                                     @RequestParam(name = "page",required = false, defaultValue = "1") Integer page,
                                                     @RequestParam(name = "size",required = false,defaultValue = "10") Integer size) {
        // page and size fall back to 1 and 10 when omitted. For example, a request with only
        // productRecordId=5 asks the service for page 1 of product 5's plans, 10 per page. The raw
        // Page object is returned unchanged.
        Page resp = billProductPlanService.queryProductPlanList(productRecordId, page, size);
        return billResponseService.success(resp);
    }

    /**
     * 根据产品id获取定价选购
     * @param productRecordId id
     * @return data
     */
    @WithoutAuth
    @GetMapping(value = "/queryPurchasePlanInfo")
    @ApiOperation(value = "根据产品id查询定价选购信息", notes = "根据产品id查询定价选购信息")
    public ResponseEntity<Resp> queryPurchasePlanInfo(@RequestParam("productRecordId") Long productRecordId) {
        // Looks up by product id and returns a BillPurchasePlanModel, a different shape from the
        // plan model the other lookups return.
        BillPurchasePlanModel resp = billProductPlanService.queryPurchasePlanInfo(productRecordId);
        return billResponseService.success(resp);
    }

    /**
     * 根据定价id查询定价信息
     * @param recordId id
     * @return data
     */
    @WithoutAuth
    @GetMapping(value = "/queryPlanInfoById")
    @ApiOperation(value = "根据定价id查询定价信息", notes = "根据定价id查询定价信息")
    public ResponseEntity<Resp> queryPlanInfoById(@RequestParam("recordId") Long recordId) {
        // Looks up by the plan's own recordId, not the product id used by the two queries above.
        BillProductPlanModel resp = billProductPlanService.queryPlanInfoById(recordId);
        return billResponseService.success(resp);
    }
}
