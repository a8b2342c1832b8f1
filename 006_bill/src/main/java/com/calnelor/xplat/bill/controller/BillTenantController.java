/*
 * Provides a single POST endpoint that creates a tenant from a BillTenantVo body through
 * IBillTenantService and returns the resulting model wrapped by BillResponseService.success.
 */
package com.calnelor.xplat.bill.controller;

import com.calnelor.xplat.bill.model.BillTenantModel;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.api.IBillTenantService;
import com.calnelor.xplat.bill.vo.BillTenantVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 租户管理
 */
@Controller
@RequestMapping("/bill/tenant")
@Api(tags = "租户管理")
public class BillTenantController {

    @Autowired
    BillResponseService billResponseService;

    @Autowired
    IBillTenantService billTenantService;

    @PostMapping
    @ApiOperation(value = "创建租户", notes = "创建租户")
    public ResponseEntity<Resp> createAccount(@RequestBody BillTenantVo billTenantVo) {

        // All creation work is in the service, because the controller does not validate the VO.
        BillTenantModel billTenantModel = billTenantService.createTenant(billTenantVo);

        return billResponseService.success(billTenantModel);
    }

}
