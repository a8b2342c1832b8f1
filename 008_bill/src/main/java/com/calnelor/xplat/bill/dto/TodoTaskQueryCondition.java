/*
 * To-do task filter by order, by one or several companies, by channel type and by status, with
 * page and size; it can be built or set.
 */
package com.calnelor.xplat.bill.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * 待办任务查询条件
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class TodoTaskQueryCondition {

    private Long orderId;

    private Long companyId;

    private Integer channelType;

    private Integer page;

    private Integer size;

    private Integer status;

    private List<Long> companyIds;
}
