/*
 * Creates, updates and pages through to-do tasks that belong to orders. addTodoTask decides from
 * the order's status, its activation state, its first package's start-bill flag and the invoice's
 * make state which tasks to insert: WAIT_PAY, WAIT_ACTIVE and/or WAIT_INVOICE. createTaskModel
 * writes each of those rows. updateTodoTask sets the status of an order's task of one type, and
 * the invoice-id overloads fan out over every order carrying that invoice whose status equals the
 * enums package COMPLETED code. queryTaskPage limits results to company ids, turns the page number
 * into an offset and runs a count and a list query with the same condition. It then fills each row
 * with order-specific due dates or package ids.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.tenant.security.core.domain.Org;
import com.calnelor.xplat.bill.constant.CommonConstant;
import com.calnelor.xplat.bill.constant.InvoiceMake;
import com.calnelor.xplat.bill.constant.OrderStatusEnum;
import com.calnelor.xplat.bill.dto.TodoTaskQueryCondition;
import com.calnelor.xplat.bill.entity.BillProductPackage;
import com.calnelor.xplat.bill.entity.Order;
import com.calnelor.xplat.bill.entity.TodoTask;
import com.calnelor.xplat.bill.enums.ServiceActiveFlagEnum;
import com.calnelor.xplat.bill.enums.StartBillFlagEnum;
import com.calnelor.xplat.bill.enums.TodoTaskStatusEnum;
import com.calnelor.xplat.bill.enums.TodoTaskTypeEnum;
import com.calnelor.xplat.bill.exception.ParameterException;
import com.calnelor.xplat.bill.model.BillInvoiceModel;
import com.calnelor.xplat.bill.model.OrderModel;
import com.calnelor.xplat.bill.model.OrderPackageDetailModel;
import com.calnelor.xplat.bill.model.TodoTaskModel;
import com.calnelor.xplat.bill.model.TodoTaskPage;
import com.calnelor.xplat.bill.repository.BillProductPackageMapper;
import com.calnelor.xplat.bill.repository.OrderMapper;
import com.calnelor.xplat.bill.repository.OrderPackageDetailMapper;
import com.calnelor.xplat.bill.repository.TodoTaskMapper;
import com.calnelor.xplat.bill.service.api.IBillInvoiceService;
import com.calnelor.xplat.bill.service.api.ITodoTaskService;
import com.calnelor.xplat.bill.util.DateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * <p>
 * 待办事项 服务实现类
 * </p>
 *
 */
@Service
public class TodoTaskServiceImpl extends ServiceImpl<TodoTaskMapper, TodoTask> implements ITodoTaskService {

    private static final Logger log = LoggerFactory.getLogger(TodoTaskServiceImpl.class);

    @Autowired
    private TodoTaskMapper todoTaskMapper;

    /**
     * Injected as the concrete OrderServiceImpl, used for order and package-detail lookups by id.
     */
    @Autowired
    private OrderServiceImpl orderService;

    @Autowired
    private IBillInvoiceService billInvoiceService;

    @Autowired
    private OrderPackageDetailMapper orderPackageDetailMapper;

    @Autowired
    private BillProductPackageMapper packageMapper;

    @Autowired
    private OrderMapper orderMapper;

    /**
     * Number of days added to an unpaid order's createTime to give the due date shown on its task.
     */
    @Value("${xforce.closeBeforeDays}")
    private Integer closeBeforeDays;

    /**
     * 查询待办任务
     *
     * @return 待办任务列表
     */
    public TodoTaskPage queryTaskPage(TodoTaskQueryCondition queryCondition) {
        log.info("queryTaskPage.queryCondition:{}", JSON.toJSONString(queryCondition));
        List<Long> companyIds = new ArrayList<>();
        // channelType must be non-null because equals is called on it. Channel 1 takes companies
        // from the logged-in user, channel 2 (admins only) from the request's companyId.
        if (!com.calnelor.xplat.bill.security.domain.UserInfoHolder.get().isAdmin()) {
            // Non-admin callers are always forced to channel 1, so they only ever see their own
            // companies, whatever channelType they sent.
            queryCondition.setChannelType(CommonConstant.ONE);
        }
        if(queryCondition.getChannelType().equals(CommonConstant.ONE)) {
            IAuthorizedUser authorizedUser = UserInfoHolder.get();
            Set<Org> companies = authorizedUser.getCompanies();
            // A user with no companies leaves companyIds empty here, which the channel-1 check
            // further down turns into the -1 placeholder list.
            if(companies.size() > 0) {
                companyIds = companies.stream().map(t -> t.getCompanyId()).collect(Collectors.toList());
            }
        }
        // Channel 2 without a companyId leaves the list empty, so the mapper receives no company
        // ids for an admin query.
        if(queryCondition.getChannelType().equals(CommonConstant.TWO)
                && !ObjectUtils.isEmpty(queryCondition.getCompanyId())) {
            companyIds.add(queryCondition.getCompanyId());
        }
        // Converts the 1-based page number into a row offset in place; page 3 with size 10 becomes
        // 20. The condition object is modified, so reusing it for a second call would convert
        // twice.
        queryCondition.setPage((queryCondition.getPage() -1) * queryCondition.getSize());
        // Channel 1 never passes an empty id list to the mapper; -1 is added so the company filter
        // still has a value.
        if(queryCondition.getChannelType() == 1 && CollectionUtils.isEmpty(companyIds)){
            companyIds.add(-1L);
        }
        queryCondition.setCompanyIds(companyIds);

        // The count and the list run against the same condition, so totalCount reflects all
        // matches, not just this page.
        int count = todoTaskMapper.selectCountByCondition(queryCondition);
        List<TodoTaskModel> taskList = todoTaskMapper.selectListByCondition(queryCondition);
        buildTaskModel(taskList);

        TodoTaskPage taskPage = new TodoTaskPage();
        taskPage.setTodoTaskList(taskList);
        taskPage.setTotalCount(count);

        return taskPage;
    }

    /**
     * Adds order-derived fields to each task in place, with one order lookup per task. Tasks whose
     * order or order status cannot be found are left as the mapper returned them.
     */
    private void buildTaskModel(List<TodoTaskModel> taskList) {
        for(TodoTaskModel taskModel : taskList) {
            OrderModel orderModel = orderService.queryOrderById(taskModel.getOrderId());
            if(ObjectUtils.isEmpty(orderModel) || ObjectUtils.isEmpty(orderModel.getOrderStatus())) {
                continue;
            }
            if(orderModel.getOrderStatus().equals(OrderStatusEnum.TP_PAY.getCode())) {
                // For unpaid orders the due date is createTime plus closeBeforeDays; an order
                // created on day 1 with 7 configured days gets day 8.
                taskModel.setDueDate(DateUtil.addDays(orderModel.getCreateTime(),closeBeforeDays));
                taskModel.setInvoiceRecordId(orderModel.getInvoiceRecordId());
            } else if(orderModel.getOrderStatus().equals(OrderStatusEnum.COMPLATE.getCode())) {
                // Completed orders carry the ids of their package detail rows instead of a due
                // date.
                List<Long> orderPackageIds = orderPackageDetailMapper.queryIdByOrderId(orderModel.getRecordId());
                taskModel.setOrderPackageIds(orderPackageIds);
            }

        }
    }

    /**
     * 添加待办任务
     *
     * @return 待办任务列表
     */
    @Override
    public List<TodoTaskModel> addTodoTask(Long orderId) {
        // Fails with ParameterException when the order id does not resolve, before any task is
        // written.
        log.info("addTodoTask.orderId:{}",orderId);
        OrderModel orderModel = this.orderService.queryOrderById(orderId);
        if(orderModel == null) {
            throw new ParameterException("订单ID:"+orderId+" 对应的订单不存在。");
        }
        return this.addTodoTask(orderModel);
    }

    /**
     * Inserts a new row for every task it decides on, without checking for existing tasks, so
     * calling it twice for the same order creates duplicates. Statuses other than pending payment
     * and complete produce an empty list.
     */
    public List<TodoTaskModel> addTodoTask(OrderModel orderModel) {

        log.info("addTodoTask.orderModel:{}",JSON.toJSONString(orderModel));

        List<TodoTaskModel> taskModelList = new ArrayList<>();

        // The package details are loaded once and passed to every createTaskModel call, which uses
        // the first detail's name as the task title.
        List<OrderPackageDetailModel> orderPackageDetailModels = this.orderService.queryOrderPackageDetailsByOrderId(orderModel.getRecordId());

        //待付款
        if(OrderStatusEnum.TP_PAY.getCode() == orderModel.getOrderStatus()) {
            TodoTaskModel todoTaskModel = createTaskModel(orderModel.getRecordId(), orderModel, orderPackageDetailModels, TodoTaskTypeEnum.WAIT_PAY);
            taskModelList.add(todoTaskModel);
        } else if(OrderStatusEnum.COMPLATE.getCode() == orderModel.getOrderStatus()) {
            // Only a completed order that is still unactivated can get a WAIT_ACTIVE task. Its
            // first package detail is read with get(0), so an order without details throws here.
            if(orderModel.getActiveStatus() == ServiceActiveFlagEnum.UNACTIVATED.getCode()) {
                BillProductPackage billProductPackage = packageMapper.selectById(orderPackageDetailModels.get(0).getPackageRecordId());
                // Packages whose start-bill flag is PAY_COMPLETE are, per the log message,
                // activated automatically and get no activation task.
                if(!StartBillFlagEnum.PAY_COMPLETE.getCode().equals(billProductPackage.getStartBillFlag())) {
                    //未激活
                    TodoTaskModel todoTaskModel = createTaskModel(orderModel.getRecordId(), orderModel, orderPackageDetailModels, TodoTaskTypeEnum.WAIT_ACTIVE);
                    taskModelList.add(todoTaskModel);
                } else {
                    log.info("addTodoTask.orderId:"+orderModel.getRecordId()+" ,自动激活的订单不需要待办任务。");
                }
            }
            // The invoice check runs whatever the activation outcome, so one completed order can
            // receive both a WAIT_ACTIVE and a WAIT_INVOICE task.
            BillInvoiceModel billInvoiceModel = billInvoiceService.queryByInvoiceId(orderModel.getInvoiceId());
            if(billInvoiceModel != null) {
                //未开票
                if(billInvoiceModel.getInvoiceMake().equals(InvoiceMake.NONE.name())
                        && orderModel.getOrderPendPay().compareTo(BigDecimal.ZERO) > 0) {
                    // An invoice task is created only while the invoice is still InvoiceMake.NONE
                    // and the order has a positive pending amount; a pending pay of 0 produces no
                    // task.
                    TodoTaskModel todoTaskModel = createTaskModel(orderModel.getRecordId(), orderModel, orderPackageDetailModels, TodoTaskTypeEnum.WAIT_INVOICE);
                    taskModelList.add(todoTaskModel);
                }
            } else {
                log.error("addTodoTask.orderId:"+orderModel.getRecordId()+" ,对应的账单不存在");
            }
        }
        return taskModelList;
    }

    /**
     * 更新待办任务
     *
     * @return 待办任务列表
     */
    @Override
    public List<TodoTaskModel> updateTodoTask(Long orderId, Integer type, Integer status) {
        log.info("updateTodoTask.orderId:{}, type:{}, status:{}", orderId, type, status);
        // The same wrapper drives both the select and the update, so the new status is written to
        // every row matching this order and type, not just the first one read.
        Wrapper<TodoTask> wrapper = new EntityWrapper().eq("order_id",orderId).eq("type",type);
        List<TodoTaskModel> todoTaskModelList = new ArrayList<>();
        List<TodoTask> todoTasks = this.todoTaskMapper.selectList(wrapper);
        if(todoTasks != null && todoTasks.size() > 0) {
            TodoTask todoTask = todoTasks.get(0);
            todoTask.setUpdateTime(new Date());
            todoTask.setUpdateBy("system");
            // A null status defaults to COMPLETED. The returned model is copied from the first
            // matching row after its fields are changed.
            todoTask.setStatus((status != null ? status : TodoTaskStatusEnum.COMPLETED.getCode()));
            Integer update = this.todoTaskMapper.update(todoTask, wrapper);
            log.info("updateTodoTask.result:{}, todoTask:{}", update, JSON.toJSONString(todoTask));
            TodoTaskModel taskModel = new TodoTaskModel();
            BeanUtils.copyProperties(todoTask,taskModel);
            todoTaskModelList.add(taskModel);
        }
        return todoTaskModelList;
    }

    @Override
    public List<TodoTaskModel> updateTodoTask(String invoiceId, Integer type, Integer status) {
        log.info("updateTodoTask.invoiceId:{}, type:{}, status:{}", invoiceId, type, status);
        List<TodoTaskModel> taskModelList = new ArrayList<>();

        /**
         * 查询订单信息
         */
        List<Order> orders = orderMapper.selectList(new EntityWrapper().eq("invoice_id", invoiceId));
        // Only orders whose status equals the COMPLETED code of the enums package OrderStatusEnum
        // are updated; that is a different enum from the one addTodoTask(OrderModel) compares
        // against.
        orders.stream().forEach(order -> {
            if(com.calnelor.xplat.bill.enums.OrderStatusEnum.COMPLETED.getCode().equals(order.getOrderStatus())) {
                List<TodoTaskModel> todoTaskModelList = updateTodoTask(order.getRecordId(), type, status);
                taskModelList.addAll(todoTaskModelList);
            }
        });
        return taskModelList;
    }

    @Override
    public List<TodoTaskModel> addTodoTask(String invoiceId) {
        log.info("addTodoTask.invoiceId:{}",invoiceId);
        List<TodoTaskModel> taskModelList = new ArrayList<>();

        /**
         * 查询订单信息
         */
        List<Order> orders = orderMapper.selectList(new EntityWrapper().eq("invoice_id", invoiceId));
        orders.stream().forEach(order -> {
            if(com.calnelor.xplat.bill.enums.OrderStatusEnum.COMPLETED.getCode().equals(order.getOrderStatus())) {
                log.info("[开始添加待办任务]orderId:{}",order.getRecordId());
                OrderModel orderModel = new OrderModel();
                // Order fields are copied into an OrderModel by matching property names, so only
                // fields with the same name and a compatible type reach addTodoTask.
                BeanUtils.copyProperties(order,orderModel);
                List<TodoTaskModel> list = addTodoTask(orderModel);
                taskModelList.addAll(list);
                // After the new tasks are inserted, the order's WAIT_PAY task is marked COMPLETED;
                // if none exists the update does nothing and returns an empty list.
                updateTodoTask(order.getRecordId(), TodoTaskTypeEnum.WAIT_PAY.getCode(), TodoTaskStatusEnum.COMPLETED.getCode());
            }
        });
        return taskModelList;
    }

    private TodoTaskModel createTaskModel(Long orderId, OrderModel orderModel, List<OrderPackageDetailModel> orderPackageDetailModels, TodoTaskTypeEnum waitPay) {
        TodoTask todoTask = new TodoTask();
        todoTask.setCompanyId(orderModel.getCompanyRecordId());
        todoTask.setOrderId(orderId);
        // With no package details the title and content are left unset.
        if(orderPackageDetailModels != null && orderPackageDetailModels.size() > 0) {
            todoTask.setTitle(orderPackageDetailModels.get(0).getPackageName());
            todoTask.setContent(orderPackageDetailModels.get(0).getPackageName());
        }
        todoTask.setType(waitPay.getCode());
        todoTask.setStatus(TodoTaskStatusEnum.WAIT.getCode());
        todoTask.setCreateBy(orderModel.getCreateBy());
        todoTask.setCreateTime(new Date());
        todoTask.setUpdateBy(orderModel.getUpdateBy());
        todoTask.setUpdateTime(new Date());
        todoTaskMapper.insert(todoTask);
        log.info("addTodoTask.insert:{}",JSON.toJSONString(todoTask));
        TodoTaskModel todoTaskModel = new TodoTaskModel();
        BeanUtils.copyProperties(todoTask,todoTaskModel);
        return todoTaskModel;
    }
}
