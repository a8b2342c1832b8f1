/*
 * Serves a contract preview under /bill/electronicContract/v1. The order id is logged and handed
 * to the electronic contract service; a null model is reported through nullResult, and any other
 * model is wrapped as success.
 */
package com.calnelor.xplat.bill.controller;

import com.calnelor.xplat.bill.security.annotation.WithoutAuth;
import com.calnelor.xplat.bill.model.CompanyContractInfoModel;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.api.IElectronicContractService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/bill/electronicContract/v1")
@Api(tags = "电子合同管理")
public class ElectronicContractController {
    private static final Logger logger = LoggerFactory.getLogger(ElectronicContractController.class);

    @Autowired
    private IElectronicContractService electronicContractService;

    @Autowired
    private BillResponseService billResponseService;

    @WithoutAuth
    @GetMapping("/econtract")
    @ApiOperation(value = "合同预览", notes = "合同预览")
    public ResponseEntity<Resp> getEcontract(@RequestParam(name = "orderRecordId") Long orderRecordId) {
        // Logs the raw order id at info level before the lookup, so each preview request leaves a
        // trace even when the service returns nothing or throws.
        logger.info("getEcontract param is :{}", orderRecordId);
        CompanyContractInfoModel companyContractInfoModel = electronicContractService.getEcontract(orderRecordId);
        // A null model means nothing was found for the order. It maps to nullResult with the
        // message 查询结果为空 instead of success, so an empty lookup never reaches the caller as a
        // successful payload.
        return (null == companyContractInfoModel) ? billResponseService.nullResult("查询结果为空") :
                billResponseService.success(companyContractInfoModel);
    }
}
