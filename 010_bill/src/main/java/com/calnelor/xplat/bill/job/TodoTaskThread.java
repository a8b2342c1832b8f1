package com.calnelor.xplat.bill.job;

import com.calnelor.xplat.bill.service.api.ITodoTaskService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TodoTaskThread implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(TodoTaskThread.class);
    private String invoiceId;

    private ITodoTaskService todoTaskService;

    private Long orderId;

    public TodoTaskThread(String invoiceId, ITodoTaskService todoTaskService) {
        this.invoiceId = invoiceId;
        this.todoTaskService = todoTaskService;
    }

    public TodoTaskThread(ITodoTaskService todoTaskService, Long orderId) {
        this.todoTaskService = todoTaskService;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        //休眠4秒
        try {
            Thread.sleep(4000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Here the invoice id is checked before the order id, the reverse of the order in
        // OrderUsageCountThread. If neither is set, run neither logs nor adds anything.
        if (invoiceId != null) {
            log.info("[启动待办线程]invoiceId:{}", invoiceId);
            todoTaskService.addTodoTask(invoiceId);
        } else if (orderId != null) {
            log.info("[启动待办线程]orderId:{}", orderId);
            todoTaskService.addTodoTask(orderId);
        }
    }
}
