/*
 * Exposes management endpoints for common configuration parameters under /bill/commonConfig/v1.
 * They list parameters, add or update a parameter's key or value, delete a parameter, and fetch
 * the details for a config code. Every endpoint delegates straight to IBillCommonConfigService and
 * wraps the result with BillResponseService.success, so any rules on what may change are kept by
 * the service.
 */
package com.calnelor.xplat.bill.controller;

import com.calnelor.xplat.bill.model.BillCommonConfigModel;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.api.IBillCommonConfigService;
import com.calnelor.xplat.bill.vo.BillCommonConfigVo;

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
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 公共参数
 */
@RestController
@RequestMapping("/bill/commonConfig/v1")
@Api(tags = "公共参数管理")
public class BillCommonConfigController {
    @Autowired
    private IBillCommonConfigService billCommonConfigService;

    @Autowired
    private BillResponseService billResponseService;

    /**
     * 公共参数列表读取
     *
     * @param name
     * @return
     */
    @GetMapping("/queryParamList")
    @ApiOperation(value = "查询公共参数列表", notes = "查询公共参数列表")
    public ResponseEntity<Resp> queryParamList( @RequestParam(value = "name",required = false) String name) {
        // name is optional; when omitted it reaches the service as null.
        List<BillCommonConfigModel> list = billCommonConfigService.queryParamList(name);
        return billResponseService.success(list);
    }

    /**
     * 新增和修改参数项
     *
     * @param systemVo
     * @return
     */
    @PostMapping("/updateParamKey")
    @ApiOperation(value = "新增/修改参数项配置", notes = "新增/修改参数项配置")
    public ResponseEntity<Resp> updateParamKey(@RequestBody BillCommonConfigVo systemVo) {
        // The key and value endpoints take the same BillCommonConfigVo; which fields matter is
        // decided by the two service methods.
        BillCommonConfigModel model = billCommonConfigService.updateParamKey(systemVo);
        return billResponseService.success(model);
    }

    /**
     * 新增和修改参数值
     *
     * @param systemVo
     * @return
     */
    @PostMapping("/updateParamValue")
    @ApiOperation(value = "新增/修改参数值配置", notes = "新增/修改参数值配置")
    public ResponseEntity<Resp> updateParamValue(@RequestBody BillCommonConfigVo systemVo) {
        BillCommonConfigModel model = billCommonConfigService.updateParamValue(systemVo);
        return billResponseService.success(model);
    }

    /**
     * 删除参数
     *
     * @param recordId
     * @return
     */
    @DeleteMapping("/deleteParam")
    @ApiOperation(value = "删除参数配置", notes = "删除参数配置")
    public ResponseEntity<Resp> deleteParam(@RequestParam("recordId") Long recordId, @RequestParam("type") Integer type) {
        // Both recordId and type are required parameters, and type is passed along with the id to
        // the service's delete.
        Boolean boo = billCommonConfigService.deleteParam(recordId, type);
        return billResponseService.success(boo);
    }

    /**
     * 根据编码获取配置参数明细
     * @param configCode
     * @return
     */
    @RequestMapping(value = "/getConfigDetail", method = RequestMethod.GET)
    @ApiOperation(value = "根据编码获取配置参数明细", notes = "根据编码获取配置参数明细")
    public ResponseEntity<Resp> getConfigByCode(String configCode) {
        // configCode has no annotation, so Spring binds it from the request parameter of the same
        // name and passes null when it is absent; the method name and path differ, but this calls
        // getConfigList.
        return billResponseService.success(billCommonConfigService.getConfigList(configCode));
    }

}
