/*
 * Declares paged to-do task queries and creation of tasks for an order given by id, by order
 * number or as an OrderModel, plus status updates for existing tasks.
 */
package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.dto.TodoTaskQueryCondition;
import com.calnelor.xplat.bill.model.OrderModel;
import com.calnelor.xplat.bill.model.TodoTaskModel;
import com.calnelor.xplat.bill.model.TodoTaskPage;

import java.util.List;

public interface ITodoTaskService {
    /**
     * 分页查询待办
     * @param condition
     * @return
     */
    TodoTaskPage queryTaskPage(TodoTaskQueryCondition condition);

    /**
     * 根据订单增加待办
     * @param orderId
     * @return
     */
    List<TodoTaskModel> addTodoTask(Long orderId);
    List<TodoTaskModel> addTodoTask(OrderModel orderModel);
    /**
     * The two update overloads select tasks either by a Long related id or by an application
     * number string, each together with a type and a status.
     */
    List<TodoTaskModel> updateTodoTask(Long relId,Integer taskType,Integer taskStatus);
    List<TodoTaskModel> updateTodoTask(String applyNo,Integer todoType,Integer todoStatus);

    /**
     * 增加待办
     * @param orderNo
     * @return
     */
    List<TodoTaskModel> addTodoTask(String orderNo);
}
