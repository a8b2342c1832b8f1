/*
 * Accepts a company account application over GET at /companyApply and hands it to
 * ICompanyApplyService. The handler ignores any result from applayCompany and reports success
 * unless the call throws.
 */
package com.calnelor.xplat.bill.controller;

import com.calnelor.xplat.bill.model.CompanyApplyModel;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.api.ICompanyApplyService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @text 企业申请相关操作
 */
@Controller
@RequestMapping("/companyApply")
@Api(tags = "企业申请管理")
public class CompanyApplyController {
    @Autowired
    private BillResponseService billResponseService;

    @Autowired
    private ICompanyApplyService companyApplyService;

    @GetMapping
    @ApiOperation(value = "机构申请", notes = "机构开户申请")
    public ResponseEntity<Resp> createOrder(CompanyApplyModel companyApplyModel) {
        companyApplyService.applayCompany(companyApplyModel);
        return billResponseService.success("");
    }
}
