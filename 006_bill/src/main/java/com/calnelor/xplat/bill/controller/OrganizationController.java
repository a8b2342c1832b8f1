/*
 * Exposes a single GET endpoint that returns the service-provider organizations from the
 * organization service, wrapped in the shared success response. No parameters, filtering or paging
 * are applied here.
 */
package com.calnelor.xplat.bill.controller;

import com.calnelor.xplat.bill.model.OrganizationModel;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.api.IOrganizationService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/bill/organization/v1")
@Api(tags = "机构管理")
public class OrganizationController {

    @Autowired
    private BillResponseService billResponseService;

    @Autowired
    private IOrganizationService organizationService;

    /**
     * The list from queryServiceOrgList is passed through unchanged, so its ordering and contents
     * are whatever the service returns.
     */
    @GetMapping(value = "/queryOrgList")
    @ApiOperation(value = "查询服务商列表", notes = "查询服务商列表")
    public ResponseEntity<Resp> queryOrgList() {
        List<OrganizationModel> orgList = organizationService.queryServiceOrgList();
        return billResponseService.success(orgList);
    }
}
