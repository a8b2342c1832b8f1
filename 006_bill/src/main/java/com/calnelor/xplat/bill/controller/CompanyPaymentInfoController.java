/*
 * Serves a single endpoint that returns an organization's current payment-receiving account. It
 * takes the first entry of the list that ICompanyPaymentInfoService returns for the organization
 * id.
 */
package com.calnelor.xplat.bill.controller;

import com.calnelor.xplat.bill.security.annotation.WithoutAuth;
import com.calnelor.xplat.bill.model.CompanyPaymentInfoModel;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.api.ICompanyPaymentInfoService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/bill/companyPaymentInfo")
@Api(tags = "付款信息管理")
public class CompanyPaymentInfoController {

    @Autowired
    private BillResponseService billResponseService;

    @Autowired
    private ICompanyPaymentInfoService companyPaymentInfoService;

    @WithoutAuth
    @GetMapping("/currentPaymentInfo")
    @ApiOperation(value = "查询当前收款账户信息", notes = "查询当前收款账户信息")
    public ResponseEntity<Resp> getCurrentCompanyPaymentInfo(@RequestParam(name = "orgRecordId") Long orgRecordId) {
        List<CompanyPaymentInfoModel> modelList = companyPaymentInfoService.getOrgCurrentPaymentInfo(orgRecordId);
        // A null or empty list yields nullResult. When the service returns several entries, only
        // the first is sent, so the service's ordering decides which account the caller sees.
        if(null != modelList && modelList.size() != 0){
            return billResponseService.success(modelList.get(0));
        }else {
            return billResponseService.nullResult("null result");
        }
    }

}
