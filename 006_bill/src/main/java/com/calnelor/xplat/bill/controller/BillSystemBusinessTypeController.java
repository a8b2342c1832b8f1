/*
 * Provides REST endpoints for the common parameter configuration: list parameters, create or
 * update a parameter key, create or update a parameter value, and delete an entry. Each handler
 * passes its request data unchanged to IBillSystemBusinessTypeService and wraps the service result
 * with BillResponseService.success. Validation, storage and the choice between keys and values are
 * left to the service. The controller keeps no state beyond its two injected beans.
 */
package com.calnelor.xplat.bill.controller;

import com.calnelor.xplat.bill.model.BillSystemBusinessTypeModel;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.api.IBillSystemBusinessTypeService;
import com.calnelor.xplat.bill.vo.BillSystemBusinessTypeVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 *  <p>
 *  公共参数配置控制器
 *  </p>
 */
@RestController
@RequestMapping("/billSystemBusinessType")
@Api(tags = "公共参数管理")
public class BillSystemBusinessTypeController {

    @Autowired
    private BillResponseService billResponseService;

    @Autowired
    private IBillSystemBusinessTypeService systemTypeService;

    /**
     * 查询公共参数列表
     * @param name
     * @return
     */
    @PostMapping("/queryParamList")
    @ApiOperation(value = "查询公共参数列表", notes = "查询公共参数列表")
    public ResponseEntity<Resp> queryParamList(@RequestParam(value = "name",required = false) String name) {
        // name is optional, so the service gets null when no filter is sent. The query is a POST
        // that carries a request parameter, not a body.
        List<BillSystemBusinessTypeModel> list = systemTypeService.queryParamList(name);
        return billResponseService.success(list);
    }

    /**
     * 新增/修改参数项配置
     * @param systemVo
     * @return
     */
    @PostMapping("/updateParamKey")
    @ApiOperation(value = "新增/修改参数项配置", notes = "新增/修改参数项配置")
    public ResponseEntity<Resp> updateParamKey(@RequestBody BillSystemBusinessTypeVo systemVo) {
        // One endpoint serves both create and update, so the service must decide which to do from
        // the VO's contents.
        BillSystemBusinessTypeModel model = systemTypeService.updateParamKey(systemVo);
        return billResponseService.success(model);
    }

    /**
     * 新增/修改参数值配置
     * @param systemVo
     * @return
     */
    @PostMapping("/updateParamValue")
    @ApiOperation(value = "新增/修改参数值配置", notes = "新增/修改参数值配置")
    public ResponseEntity<Resp> updateParamValue(@RequestBody BillSystemBusinessTypeVo systemVo) {
        // This takes the same VO type as updateParamKey but routes it to the value-level
        // operation, so the same body shape means something different depending on the path.
        BillSystemBusinessTypeModel model = systemTypeService.updateParamValue(systemVo);
        return billResponseService.success(model);
    }

    /**
     * 删除参数配置
     * @param recordId
     * @param type
     * @return
     */
    @DeleteMapping("/deleteParam")
    @ApiOperation(value = "删除参数配置", notes = "删除参数配置")
    public ResponseEntity<Resp> deleteParam(@RequestParam(value = "recordId") Long recordId, @RequestParam(value = "type") Integer type) {
        // type is required alongside recordId so the service can tell which kind of entry to
        // remove. The Boolean result is passed to success whatever its value.
        Boolean boo = systemTypeService.deleteParam(recordId, type);
        return billResponseService.success(boo);
    }

}
