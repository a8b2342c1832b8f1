/*
 * Maintains tax rates through three endpoints: list all rates, add one and update one. Each
 * handler calls IBillTaxRateService and passes the result directly into
 * BillResponseService.success. The class is a plain @Controller, so it relies on the
 * ResponseEntity return type for the body to be written.
 */
package com.calnelor.xplat.bill.controller;

import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.api.IBillTaxRateService;
import com.calnelor.xplat.bill.vo.BillTaxRateVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 税率维护
 */
@Controller
@RequestMapping("/bill/taxRate")
@Api(tags = "税率管理")
public class BillTaxRateController {

    @Autowired
    private IBillTaxRateService billTaxRateService;

    @Autowired
    private BillResponseService billResponseService;

    /**
     * 税率查询
     * @return
     */
    @GetMapping("/getTaxRateList")
    @ApiOperation(value = "查询税率列表", notes = "查询税率列表")
    public ResponseEntity<Resp> getTaxRateList() {
        // There is no filter or paging, so the whole list from the service comes back in one
        // response.
        return billResponseService.success(billTaxRateService.getTaxRateList());
    }

    /**
     * 税率添加
     * @param billTaxRateVo
     * @return
     */
    @PostMapping("/addTaxRate")
    @ApiOperation(value = "新增税率", notes = "新增税率")
    public ResponseEntity<Resp> addTaxRate(@RequestBody BillTaxRateVo billTaxRateVo) {
        // The service's return value is sent back unchanged inside the success wrapper.
        return billResponseService.success(billTaxRateService.insetTaxRate(billTaxRateVo));
    }

    /**
     * 税率修改
     * @param billTaxRateVo
     * @return
     */
    @PutMapping("/updateTaxRate")
    @ApiOperation(value = "编辑税率", notes = "编辑税率")
    public ResponseEntity<Resp> modifyTaxRate(@RequestBody BillTaxRateVo billTaxRateVo) {
        // This is mapped as PUT /updateTaxRate, so clients call that path even though the method
        // is named modifyTaxRate.
        return billResponseService.success(billTaxRateService.updateTaxRateByCode(billTaxRateVo));
    }
}
