package com.calnelor.xplat.bill.controller;

import com.calnelor.xplat.bill.security.annotation.NeedExtraInfo;
import com.calnelor.xplat.bill.dto.TodoTaskQueryCondition;
import com.calnelor.xplat.bill.model.TodoTaskModel;
import com.calnelor.xplat.bill.model.TodoTaskPage;
import com.calnelor.xplat.bill.service.impl.TodoTaskServiceImpl;
import com.calnelor.xplat.bill.vo.BaseResponse;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@SuppressWarnings("Duplicates")
@RestController
@RequestMapping("/bill/v1/todo-task")
public class TodoTaskController {

    private static final Logger log = LoggerFactory.getLogger(TodoTaskController.class);

    @Autowired
    private TodoTaskServiceImpl todoTaskService;

    @GetMapping
    @ApiOperation("查询待办任务列表")
    @NeedExtraInfo(orgs = true, resources = true, companies = true, currentOrgs = true)
    public BaseResponse<TodoTaskPage> queryTodoTaskPage(
            @RequestParam(required = false)
            @ApiParam(value = "订单ID", required = false) Long orderId,

            @RequestParam(required = false)
            @ApiParam(value = "公司ID", required = false) Long companyId,

            @RequestParam(required = false)
            @ApiParam(value = "状态(0=待办，1=已办，-1=已删除)", required = false) Integer status,

            @RequestParam(defaultValue = "1")
            @ApiParam("查询通道(1=用户端，2=运营端)") Integer channelType,

            @RequestParam(defaultValue = "1")
            @ApiParam("页码") Integer page,

            @RequestParam(defaultValue = "10")
            @ApiParam("每页数据条数") Integer size) {

        // Filters that are not sent stay null in the condition. channelType and page default to 1
        // and size defaults to 10, so a bare GET asks for the first ten entries through channel 1.
        TodoTaskQueryCondition queryCondition = TodoTaskQueryCondition.builder()
                .orderId(orderId).companyId(companyId).channelType(channelType).page(page).size(size).status(status).build();

        // The service does the filtering and paging, and its page object is passed straight back
        // to the caller.
        TodoTaskPage companyPage = todoTaskService.queryTaskPage(queryCondition);

        return BaseResponse.Ok(companyPage);
    }

    @PostMapping
    @ApiOperation("添加待办任务")
    public BaseResponse<List<TodoTaskModel>> addTodoTask(
            @RequestParam(required = false)
            @ApiParam(value = "订单ID", required = false) Long orderId,

            @RequestParam(required = false)
            @ApiParam(value = "账单UUID", required = false) String invoiceId) {

        // This stays null when neither identifier is sent, and the response is then still Ok but
        // carries null data.
        List<TodoTaskModel> todoTaskModels = null;

        // orderId is checked first, so a request carrying both IDs only ever acts on the order.
        // The String overload is reached only when orderId is absent.
        if (orderId != null) {
            todoTaskModels = todoTaskService.addTodoTask(orderId);
        } else if(invoiceId != null) {
            todoTaskModels = todoTaskService.addTodoTask(invoiceId);
        }

        return BaseResponse.Ok(todoTaskModels);
    }

    @PutMapping
    @ApiOperation("完成待办任务")
    public BaseResponse<List<TodoTaskModel>> updateTodoTask(
            @RequestParam(required = false)
            @ApiParam(value = "订单ID", required = false) Long orderId,

            @RequestParam(required = false)
            @ApiParam(value = "账单UUID", required = false) String invoiceId,

            @RequestParam(required = true)
            @ApiParam(value = "类型", required = true) Integer type,

            @RequestParam(required = false)
            @ApiParam(value = "更改状态为(1=已办，-1=已删除)", required = false) Integer status) {

        // Spring rejects a request without type before this method runs. status may be null and is
        // passed on to the service as it is.
        List<TodoTaskModel> todoTaskModels = null;

        if (orderId != null) {
            todoTaskModels = todoTaskService.updateTodoTask(orderId, type, status);
        } else if(invoiceId != null) {
            todoTaskModels = todoTaskService.updateTodoTask(invoiceId, type, status);
        }

        return BaseResponse.Ok(todoTaskModels);
    }

}
