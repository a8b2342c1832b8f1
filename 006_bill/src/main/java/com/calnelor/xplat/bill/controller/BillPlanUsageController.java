/*
 * Provides REST endpoints under /bill/usage/v1 to list, update and delete usage units within an
 * organisation record. Each handler forwards its parameters to IBillPlanUsageService and wraps
 * whatever comes back in a success response, so no handler here produces a fail response itself.
 * Deletion identifies a unit by its code together with the organisation record id.
 */
package com.calnelor.xplat.bill.controller;

import com.baomidou.mybatisplus.plugins.Page;
import com.calnelor.xplat.bill.model.BillPlanUsageModel;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.security.annotation.RequiresResources;
import com.calnelor.xplat.bill.service.api.IBillPlanUsageService;
import com.calnelor.xplat.bill.vo.BillPlanUsageVo;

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
 * 用量单位管理相关接口
 */
@RequiresResources("/params")
@RestController
@RequestMapping("/bill/usage/v1")
@Api(tags = "用量单位管理")
public class BillPlanUsageController {
    @Autowired
    private BillResponseService billResponseService;

    /**
     * Serves all three endpoints; the list endpoint calls its queryTaxRateList method.
     */
    @Autowired
    private IBillPlanUsageService usageService;

    /**
     * 查询用量单位列表
     * @param orgRecordId
     * @param code
     * @param name
     * @return
     */
    @GetMapping("/queryPlanUsageList")
    @ApiOperation(value = "查询用量单位列表", notes = "查询用量单位列表")
    public ResponseEntity<Resp> queryPlanUsageList(@RequestParam(name = "orgRecordId") Integer orgRecordId,
                                                   @RequestParam(name = "code", required = false) String code,
                                                   @RequestParam(name = "name", required = false) String name,
                                                   @RequestParam(name = "page", required = false, defaultValue = "1") Integer page,
                                                   @RequestParam(name = "size", required = false, defaultValue = "10") Integer size){
        // code and name are optional filters and arrive as null when absent. page and size default
        // to 1 and 10, so a request carrying only orgRecordId asks for page 1 with 10 rows. The
        // service's Page is returned as is, so its paging fields reach the client exactly as the
        // service fills them.
        Page resp = usageService.queryTaxRateList(orgRecordId, code, name, page, size);
        return billResponseService.success(resp);
    }

    /**
     * 更新用量单位
     * @param billPlanUsageVo
     * @return
     */
    @PostMapping("/updatePlanUsage")
    @ApiOperation(value = "更新用量单位", notes = "更新用量单位")
    public ResponseEntity<Resp> updatePlanUsage(@RequestBody BillPlanUsageVo billPlanUsageVo){
        // The model that the service returns from the update becomes the response body, so the
        // client sees the unit as the service reports it after the change.
        BillPlanUsageModel billPlanUsageModel = usageService.updatePlanUsage(billPlanUsageVo);
        return billResponseService.success(billPlanUsageModel);
    }

    /**
     * 删除用量单位
     * @param code
     * @param orgRecordId
     * @return
     */
    @DeleteMapping("/deletePlanUsage")
    @ApiOperation(value = "删除用量单位", notes = "删除用量单位")
    public ResponseEntity<Resp> deletePlanUsage(@RequestParam("code") String code,
                                                @RequestParam("orgRecordId") Integer orgRecordId){
        // The service's boolean is sent inside a success response, so even a false result arrives
        // as success. The client must read the data value to learn whether anything was deleted.
        boolean boo = usageService.deletePlanUsage(code, orgRecordId);
        return billResponseService.success(boo);
    }
}
