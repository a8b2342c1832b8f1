/*
 * Carries one page of to-do task results for the Swagger-documented API, pairing the task list
 * with a total count.
 */
package com.calnelor.xplat.bill.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@ApiModel
@Data
public class TodoTaskPage {

    @ApiModelProperty(value = "总条数")
    private int totalCount;

    @ApiModelProperty(value = "列表数据")
    private List<TodoTaskModel> todoTaskList;
}
