/*
 * Exposes HTTP endpoints for product lines. They list lines page by page or all at once, create or
 * update a line, delete one, link a line to product attributes, and run a filtered, paged query of
 * the service packages under one line. Each handler calls the product line service and wraps what
 * it returns through the shared response service. The class is marked @Controller, not
 * @RestController. Because every handler returns ResponseEntity, Spring still writes each body
 * straight to the response without resolving a view. Only the service package query builds an
 * object of its own before calling the service.
 */
package com.calnelor.xplat.bill.controller;

import com.baomidou.mybatisplus.plugins.Page;
import com.calnelor.xplat.bill.dto.RelationLineAttrDto;
import com.calnelor.xplat.bill.model.BillProductLineModel;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.api.IBillProductLineService;
import com.calnelor.xplat.bill.vo.BillProductLineVo;
import com.calnelor.xplat.bill.vo.ServicePackagePage;
import com.calnelor.xplat.bill.vo.ServicePackageQueryVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @Description: 产品线
 */
@Controller
@RequestMapping("/bill/productLine/v1")
@Api(tags = {"产品线管理"})
public class BillProductLineController {

    @Autowired
    private IBillProductLineService billProductLineService;
    @Autowired
    private BillResponseService billResponseService;

    @GetMapping("/getProductLineListByPage")
    @ApiOperation(value = "分页查询产品线列表", notes = "分页查询产品线列表")
    public ResponseEntity<Resp> getProductLineListByPage(@RequestParam(value = "page", required = false, defaultValue = "1") Integer page,
                                              @RequestParam(value = "size", required = false, defaultValue = "10") Integer size){
        // Page defaults to 1 and size to 10. A request with neither parameter asks the service for
        // the first page of ten lines.
        Page resp = billProductLineService.getList(page, size);
        return billResponseService.success(resp);
    }


    @GetMapping("/getProductLineList")
    @ApiOperation(value = "查询产品线列表", notes = "查询产品线列表")
    public ResponseEntity<Resp> getList(){
        // Unlike the paged endpoint, this returns every line the service gives back, with no page
        // or size.
        List<BillProductLineModel> productLineList = billProductLineService.getProductLineList();
        return billResponseService.success(productLineList);
    }



    @PostMapping("/updateProductLine")
    @ApiOperation(value = "新增/更新产品线", notes = "新增/更新产品线")
    public ResponseEntity<Resp> updateProductLine(@RequestBody BillProductLineVo productLineVo){
        // The service decides from the body whether to insert or update. The model it returns is
        // sent back as the payload.
        BillProductLineModel model = billProductLineService.updateProductLine(productLineVo);
        return billResponseService.success(model);
    }




    @DeleteMapping("/deleteProductLine")
    @ApiOperation(value = "删除产品线", notes = "删除产品线")
    public ResponseEntity<Resp> deleteProductLine(@RequestParam("recordId")Long recordId){
        // The service's Boolean is sent through success whether it is true or false, so callers
        // read the outcome from the payload.
        Boolean boo = billProductLineService.deleteProductLine(recordId);
        return billResponseService.success(boo);
    }

    @ApiOperation(value = "关联产品线与产品属性", notes = "关联产品线与产品属性")
    @PostMapping("/saveLineAttrRelation")
    public ResponseEntity<Resp> saveLineAttrRelation(@RequestBody RelationLineAttrDto relationLineAttrDto) {

        // The relation DTO goes to the service as it arrived, and the Boolean result is wrapped as
        // the payload.
        Boolean res = billProductLineService.saveLineAttrRelation(relationLineAttrDto);
        return billResponseService.success(res);
    }


    @ApiOperation(value = "分页查询产品线对应的服务包列表", notes = "分页查询产品线对应的服务包列表")
    @GetMapping("/{productLineId}/service-packages")
    public ResponseEntity<Resp> queryServicePackages(@PathVariable( name = "productLineId") Long productLineId,
                                               @RequestParam( name = "servicePackageCode", required = false) String servicePackageCode,
                                               @RequestParam( name = "servicePackageName", required = false) String servicePackageName,
                                               @RequestParam( name = "status", required = false) Integer status,
                                               @RequestParam(name = "page", required = false, defaultValue = "1") Integer page,
                                               @RequestParam(name = "size", required = false, defaultValue = "10") Integer size) {
        // The path id and the optional filters go into one query object, so the service takes a
        // single argument. Code, name and status stay null when left out, while page and size fall
        // back to 1 and 10.
        ServicePackageQueryVo queryVo = new ServicePackageQueryVo();
        queryVo.setProductLineId(productLineId);
        queryVo.setServicePackageCode(servicePackageCode);
        queryVo.setServicePackageName(servicePackageName);
        queryVo.setStatus(status);
        queryVo.setPage(page);
        queryVo.setSize(size);

        // The result is a ServicePackagePage, not the MyBatis-Plus Page used by the other paged
        // endpoint, so its response shape can differ.
        ServicePackagePage servicePackagePage = billProductLineService.queryServicePackages(queryVo);
        return billResponseService.success(servicePackagePage);
    }





}
