/*
 * Serves list, update, create and delete requests for resources under /bill/resource, each handed
 * to the injected resource service, with its outcome turned into a response by the response
 * service. Listing makes two service calls under the same optional code filter, one for a slice of
 * rows and one for the full count, and packs both into a paging object. Each write endpoint maps
 * the service result's isSuccess() flag to a fixed success or failure message, so callers get no
 * detail on why a write failed.
 */
package com.calnelor.xplat.bill.controller;

import com.baomidou.mybatisplus.plugins.Page;
import com.google.common.collect.Lists;
import com.calnelor.xplat.bill.dto.SimpleResourceDto;
import com.calnelor.xplat.bill.model.ResourceModel;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.security.annotation.RequiresResources;
import com.calnelor.xplat.bill.service.api.IResourceService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@RequiresResources("/system")
@Controller
@RequestMapping("/bill/resource")
@Api(tags = "资源管理")
public class ResourceController {
    private static final Logger logger = LoggerFactory.getLogger(ResourceController.class);

    @Autowired
    BillResponseService billResponseService;

    @Autowired
    IResourceService resourceService;

    /**
     * 查询资源列表
     *
     * @param page
     * @param size
     * @return
     */
    @GetMapping
    @ApiOperation(value = "查询资源列表", notes = "查询资源列表")
    public ResponseEntity<Resp> query(
            @RequestParam(name = "resourceCode", required = false) String resourceCode,
            @RequestParam(name = "page", required = false, defaultValue = "1") int page,
            @RequestParam(name = "size", required = false, defaultValue = "10") int size
    ) {
        // The page object keeps the caller's 1-based page number and size; its records and total
        // are replaced once the service calls return.
        Page pageObj = new Page(page, size);
        pageObj.setRecords(Lists.newArrayList());
        pageObj.setTotal(0);
        // The 1-based page is turned into a row offset: page 3 with size 10 gives offset 20, so
        // rows 21 to 30 are requested, and page 1 gives offset 0.
        List<SimpleResourceDto> resourceDtos = resourceService.queryResources(resourceCode, (page - 1) * size, size);
        // Counted with the same resourceCode filter as the query, so the total covers the whole
        // filtered set; 45 matching rows at size 10 lets a client derive 5 pages.
        int count = resourceService.countResources(resourceCode);
        pageObj.setRecords(resourceDtos);
        pageObj.setTotal(count);
        return billResponseService.success(pageObj);
    }

    /**
     * 更新资源信息
     *
     * @param resourceModel
     * @return
     */
    @PutMapping
    @ApiOperation(value = "更新资源信息", notes = "更新资源信息")
    public ResponseEntity<Resp> update(
            @RequestBody ResourceModel resourceModel
    ) {
        return resourceService.updateResource(resourceModel).isSuccess() ? billResponseService.success("更新成功") : billResponseService.fail("更新失败");
    }

    /**
     * 新增资源信息
     *
     * @param resourceModel
     * @return
     */
    @PostMapping
    @ApiOperation(value = "新增资源信息", notes = "新增资源信息")
    public ResponseEntity<Resp> add(
            @RequestBody ResourceModel resourceModel
    ) {

        return resourceService.addResource(resourceModel).isSuccess() ? billResponseService.success("新增成功") : billResponseService.fail("新增失败");
    }

    /**
     * 删除资源信息
     *
     * @param resourceId
     * @return
     */
    @DeleteMapping
    @ApiOperation(value = "删除资源信息", notes = "删除资源信息")
    public ResponseEntity<Resp> delete(
            @RequestParam long resourceId
    ) {

        // resourceId is a required primitive parameter, so a request without it is rejected during
        // Spring's parameter binding before this method runs.
        return resourceService.deleteResource(resourceId).isSuccess() ? billResponseService.success("删除成功") : billResponseService.fail("删除失败");
    }
}
