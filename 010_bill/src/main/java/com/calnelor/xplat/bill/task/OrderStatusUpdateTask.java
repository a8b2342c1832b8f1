/*
 * Closes stale orders once a day. Orders still in status 0 whose creation time is on or before
 * closeBeforeDays days ago are set to status 2 with system audit fields, and the wait-pay to-do
 * task of each is marked deleted.
 */
package com.calnelor.xplat.bill.task;

import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.calnelor.xplat.bill.entity.Order;
import com.calnelor.xplat.bill.enums.TodoTaskStatusEnum;
import com.calnelor.xplat.bill.enums.TodoTaskTypeEnum;
import com.calnelor.xplat.bill.repository.OrderMapper;
import com.calnelor.xplat.bill.service.impl.TodoTaskServiceImpl;
import com.calnelor.xplat.bill.util.DateUtil;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Profile;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Profile("!local")
@Component
@Transactional(rollbackFor = Exception.class)
public class OrderStatusUpdateTask {
    private static final Logger log = LoggerFactory.getLogger(OrderStatusUpdateTask.class);
    @Autowired
    private OrderMapper orderMapper;
    @Autowired
    private TodoTaskServiceImpl todoTaskService;
    @Value("${xforce.closeBeforeDays}")
    private Integer closeBeforeDays;

    /**
     * Fires daily at 00:04:00, since the fields are second, minute and hour.
     */
    @Scheduled(cron = "0 4 0 * * ?")
    public void updateOrder2close (){
        Wrapper<Order> wrapper = new EntityWrapper();
        wrapper.eq("order_status", 0);
        // The cutoff is a "yyyy-MM-dd" date string. For example, with closeBeforeDays 7 on a run
        // on day D, orders created on or before D-7 are closed.
        wrapper.le("create_time", DateUtil.toLocalDate(DateUtil.addDays(new Date(), -1*closeBeforeDays)).toString());
        List<Order> orderList = orderMapper.selectList(wrapper);
        log.info("updateOrder2close.size:{}", orderList.size());
        orderList.forEach( order -> {
            log.info("updateOrder2close.order.id:{}", order.getRecordId());
            order.setOrderStatus(2);
            order.setUpdateBy("system");
            order.setUpdateTime(new Date());
            orderMapper.updateById(order);
            // 待支付任务关闭
            todoTaskService.updateTodoTask(order.getRecordId(), TodoTaskTypeEnum.WAIT_PAY.getCode(), TodoTaskStatusEnum.DELETED.getCode());
        });
    }
}
