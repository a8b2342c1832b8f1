/*
 * Serves the product category tree over REST under /bill/category/v1: top-level types, subtypes
 * under a parent, a name-filtered list, create-or-update of parent and child entries, deletion and
 * reordering. Each handler forwards its bound input to IBillProductTypeService in one call and
 * wraps the result with BillResponseService.success. There is no shared state beyond the two
 * injected services, so no call order is needed.
 */
package com.calnelor.xplat.bill.controller;

import com.calnelor.xplat.bill.security.annotation.WithoutAuth;
import com.calnelor.xplat.bill.dto.AdjustSortNoDto;
import com.calnelor.xplat.bill.model.BillProductTypeModel;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.api.IBillProductTypeService;
import com.calnelor.xplat.bill.vo.BillProductTypeVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/bill/category/v1")
@Api(tags = "产品分类管理")
public class BillProductTypeController {

    /**
     * Builds every response in this class from the service result via success.
     */
    @Autowired
    private BillResponseService billResponseService;

    /**
     * Does all of the category work; this controller only binds parameters and forwards them.
     */
    @Autowired
    private IBillProductTypeService productTypeService;

    /**
     * 查询产品大类列表
     * @return data
     */
    @WithoutAuth
    @GetMapping("/queryProductTypeList")
    @ApiOperation(value = "查询平台产品大类列表", notes = "查询产品大类列表")
    public ResponseEntity<Resp> queryProductTypeList() {
        // Takes no input and returns the service's top-level type list as is.
        List<BillProductTypeModel> resp = productTypeService.queryProductTypeList();
        return billResponseService.success(resp);
    }

    /**
     * 查询产品小类列表
     * @return data
     */
    @WithoutAuth
    @GetMapping("/queryProductSubTypeList")
    @ApiOperation(value = "查询平台产品小类列表", notes = "查询平台产品小类列表")
    public ResponseEntity<Resp> queryProductSubTypeList(@RequestParam(value = "parentTypeId") Long parentTypeId) {
        // parentTypeId is required, so a missing value is rejected by Spring before the service is
        // reached. The list returned holds the subtypes of that parent.
        List<BillProductTypeModel> resp = productTypeService.queryProductSubTypeList(parentTypeId);
        return billResponseService.success(resp);
    }

    /**
     * 查询产品分类列表
     * @return data
     */
    @GetMapping("/queryProductTypeInfoList")
    @ApiOperation(value = "查询平台产品分类列表", notes = "查询产品分类列表")
    public ResponseEntity<Resp> queryProductTypeInfoList(@RequestParam(value = "name", required = false) String name) {
        // name is optional and arrives as null when absent. What a null filter returns is up to
        // the service.
        List<BillProductTypeModel> resp = productTypeService.queryProductTypeInfoList(name);
        return billResponseService.success(resp);
    }

    /**
     * 新增修改父类分类配置
     * @param typeVo vo
     * @return data
     */
    @PostMapping("/updateTypeKey")
    @ApiOperation(value = "新增/修改父类分类配置", notes = "新增/修改父类分类配置")
    public ResponseEntity<Resp> updateTypeKey(@RequestBody BillProductTypeVo typeVo) {
        // Parent entries and child entries share BillProductTypeVo but go to separate service
        // methods; this one handles the parent level.
        BillProductTypeModel model = productTypeService.updateTypeKey(typeVo);
        return billResponseService.success(model);
    }

    /**
     * 新增修改子级分类配置
     * @param attrVo vo
     * @return data
     */
    @PostMapping("/updateTypeValue")
    @ApiOperation(value = "新增/修改子级分类配置", notes = "新增/修改子级分类配置")
    public ResponseEntity<Resp> updateTypeValue(@RequestBody BillProductTypeVo attrVo) {
        // Same body type as updateTypeKey but routed to updateTypeValue, which handles the child
        // level.
        BillProductTypeModel model = productTypeService.updateTypeValue(attrVo);
        return billResponseService.success(model);
    }

    /**
     * 删除分类配置
     * @param recordId id
     * @param type type
     * @return data
     */
    @DeleteMapping("/deleteType")
    @ApiOperation(value = "删除分类配置", notes = "删除分类配置")
    public ResponseEntity<Resp> deleteAttribute(@RequestParam(value = "recordId") Long recordId,
                                                @RequestParam(value = "type") Integer type) {
        // The handler is mapped at /deleteType but named deleteAttribute. type is passed with
        // recordId so the service can tell which kind of entry to delete. Both parameters are
        // required.
        Boolean boo = productTypeService.deleteAttribute(recordId, type);
        return billResponseService.success(boo);
    }

    /**
     * 排序号调整
     * @param sortNoDto dto
     * @return data
     */
    @PutMapping("/adjustSortNo")
    @ApiOperation(value = "排序号调整", notes = "排序号调整")
    public ResponseEntity<Resp> adjustSortNo(@RequestBody AdjustSortNoDto sortNoDto) {
        // The full AdjustSortNoDto is passed through unchanged, and the service's Boolean result
        // is returned with success.
        Boolean boo = productTypeService.adjustSortNo(sortNoDto);
        return billResponseService.success(boo);
    }
}
