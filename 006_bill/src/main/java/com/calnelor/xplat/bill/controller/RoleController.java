/*
 * Manages role-to-resource relations under /bill/role/resource: GET lists them, PUT updates, POST
 * creates and DELETE removes by relation id, each through the injected relation service. The list
 * endpoint takes optional resourceId and roleId filters, fetches one page of rows plus a separate
 * count under the same filters, and returns both in a paging object. Write endpoints reduce the
 * service result to its isSuccess() flag and reply with a fixed success or failure message.
 */
package com.calnelor.xplat.bill.controller;

import com.baomidou.mybatisplus.plugins.Page;
import com.google.common.collect.Lists;
import com.calnelor.xplat.bill.dto.RoleResourceRelDto;
import com.calnelor.xplat.bill.model.RoleResourceRelModel;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.security.annotation.RequiresResources;
import com.calnelor.xplat.bill.service.api.IRoleResourceRelService;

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
@RequestMapping("/bill/role")
@Api(tags = "角色管理")
public class RoleController {
    private static final Logger logger = LoggerFactory.getLogger(BillUserInfoController.class);

    @Autowired
    BillResponseService billResponseService;

    @Autowired
    IRoleResourceRelService resourceRelService;

    /**
     * 查询角色对应资源关系列表
     *
     * @param resourceId
     * @param roleId
     * @param page
     * @param size
     * @return
     */
    @GetMapping("/resource")
    @ApiOperation(value = "查询角色资源列表", notes = "查询角色资源列表")
    public ResponseEntity<Resp> query(
            @RequestParam(name = "resourceId", required = false) Long resourceId,
            @RequestParam(name = "roleId", required = false) Long roleId,
            @RequestParam(name = "page", required = false, defaultValue = "1") int page,
            @RequestParam(name = "size", required = false, defaultValue = "10") int size
    ) {
        // The page object carries the 1-based page and size; its empty record list and zero total
        // are overwritten after the service calls.
        Page pageObj = new Page(page, size);
        pageObj.setRecords(Lists.newArrayList());
        pageObj.setTotal(0);
        // Both filters are nullable Long values passed straight through, so either, both or
        // neither may narrow the list; page 2 with size 10 becomes offset 10 and limit 10.
        List<RoleResourceRelDto> resourceDtos = resourceRelService.queryRels(resourceId, roleId, (page - 1) * size, size);
        // Uses the same two filters as the query, so the total describes the whole filtered set
        // rather than the current page.
        int count = resourceRelService.countRels(resourceId, roleId);
        pageObj.setRecords(resourceDtos);
        pageObj.setTotal(count);
        return billResponseService.success(pageObj);
    }

    /**
     * 更新角色资源关系信息
     *
     * @param relModel
     * @return
     */
    @PutMapping("/resource")
    @ApiOperation(value = "更新角色资源信息", notes = "更新角色资源信息")
    public ResponseEntity<Resp> update(
            @RequestBody RoleResourceRelModel relModel
    ) {
        // The relation model is bound from the request body, and success or failure is decided
        // only by the returned result's isSuccess().
        return resourceRelService.updateRel(relModel).isSuccess() ? billResponseService.success("更新成功") : billResponseService.fail("更新失败");
    }

    /**
     * 新增角色资源关系信息
     *
     * @param relModel
     * @return
     */
    @PostMapping("/resource")
    @ApiOperation(value = "新增角色资源信息", notes = "新增角色资源信息")
    public ResponseEntity<Resp> add(
            @RequestBody RoleResourceRelModel relModel
    ) {
        return resourceRelService.addRel(relModel).isSuccess() ? billResponseService.success("新增成功") : billResponseService.fail("新增失败");
    }

    /**
     * 删除角色资源关系信息
     *
     * @return
     */
    @DeleteMapping("/resource")
    @ApiOperation(value = "删除角色资源信息", notes = "删除角色资源信息")
    public ResponseEntity<Resp> delete(
            @RequestParam long relId
    ) {
        // relId is required; a DELETE without it fails parameter binding before the service is
        // reached.
        return resourceRelService.deleteRel(relId).isSuccess() ? billResponseService.success("删除成功") : billResponseService.fail("删除失败");
    }


}
