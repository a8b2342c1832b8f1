/*
 * Provides REST endpoints under /bill/system/v1 for maintaining small codes. There is a top-level
 * list filtered by optional code and name, and a detail list filtered by a required parent record
 * id. Both GET queries return MyBatis-Plus Page results and default to page 1 with 10 rows. The
 * update and delete handlers forward to IBillSystemTypeService. Every handler wraps the service
 * result with BillResponseService.success and adds no logic of its own.
 */
package com.calnelor.xplat.bill.controller;

import com.baomidou.mybatisplus.plugins.Page;
import com.calnelor.xplat.bill.model.BillSystemTypeModel;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.api.IBillSystemTypeService;
import com.calnelor.xplat.bill.vo.BillSystemTypeVo;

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
 * <p>
 * 小代码管理控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/bill/system/v1")
@Api(tags = "小代码管理")
public class BillSystemTypeController {
    @Autowired
    private BillResponseService billResponseService;

    @Autowired
    private IBillSystemTypeService systemTypeService;

    /**
     * 查询小代码管理列表
     * @param code
     * @param name
     * @param page
     * @param size
     * @return
     */
    @GetMapping("/querySystemTypeList")
    @ApiOperation(value = "查询小代码管理列表", notes = "查询小代码管理列表")
    public ResponseEntity<Resp> querySystemTypeList(@RequestParam(name = "code", required = false) String code,
                                                    @RequestParam(name = "name", required = false) String name,
                                                    @RequestParam(name = "page", required = false, defaultValue = "1") Integer page,
                                                    @RequestParam(name = "size", required = false, defaultValue = "10") Integer size) {
        // page and size default to 1 and 10 when they are omitted, so a bare call asks for the
        // first ten rows. The raw Page type carries the records together with the paging totals.
        Page resp = systemTypeService.querySystemTypeList(code, name, page, size);
        return billResponseService.success(resp);
    }

    /**
     * 查询小代码管理详情列表
     * @param parentRecordId
     * @param page
     * @param size
     * @return
     */
    @GetMapping("/querySystemTypeDetailList")
    @ApiOperation(value = "查询小代码管理详情列表", notes = "查询小代码管理详情列表")
    public ResponseEntity<Resp> querySystemTypeDetailList(@RequestParam(name = "parentRecordId") String parentRecordId,
                                                          @RequestParam(name = "page", required = false, defaultValue = "1") Integer page,
                                                          @RequestParam(name = "size", required = false, defaultValue = "10") Integer size) {
        // parentRecordId is required and is taken as a String, unlike the Long recordId used for
        // deletion, so any conversion is up to the service.
        Page resp = systemTypeService.querySystemTypeDetailList(parentRecordId, page, size);
        return billResponseService.success(resp);
    }

    /**
     * 更新指定小代码
     * @param billSystemTypeVo
     * @return
     */
    @PostMapping("/updateSystemType")
    @ApiOperation(value = "更新指定小代码", notes = "更新指定小代码")
    public ResponseEntity<Resp> updateSystemType(@RequestBody BillSystemTypeVo billSystemTypeVo) {
        // The whole VO goes to the service, and whatever model it returns is what the response
        // carries.
        BillSystemTypeModel resp = systemTypeService.updateSystemType(billSystemTypeVo);
        return billResponseService.success(resp);
    }

    /**
     * 删除指定小代码
     * @param recordId
     * @return
     */
    @DeleteMapping("/deleteSystemType")
    @ApiOperation(value = "删除指定小代码", notes = "删除指定小代码")
    public ResponseEntity<Resp> deleteSystemType(@RequestParam("recordId") Long recordId) {
        // This is a primitive boolean, unlike the Boolean in the business-type controller, and it
        // is autoboxed when it is handed to success.
        boolean boo = systemTypeService.deleteSystemType(recordId);
        return billResponseService.success(boo);
    }

}
