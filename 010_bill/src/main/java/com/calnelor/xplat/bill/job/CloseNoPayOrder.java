/*
 * Scheduled handler that closes upgrade orders still waiting for payment. It fetches their ids
 * from the mapper and calls closeOrder on each in turn. The job parameter is ignored.
 */
package com.calnelor.xplat.bill.job;

import com.calnelor.xplat.bill.repository.OrderMapper;
import com.calnelor.xplat.bill.service.api.IOrderService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 关闭待支付的升级订单定时器
 */
@JobHandler("closeNoPayOrder")
@Component
public class CloseNoPayOrder extends IJobHandler {

    @Autowired
    private IOrderService orderService;

    @Autowired
    private OrderMapper orderMapper;

    private static Logger logger = LoggerFactory.getLogger(CloseNoPayOrder.class);

    @Override
    public ReturnT<String> execute(String s) {
        logger.info("[执行定时关闭未支付的升级订单]");
        List<Long> list = orderMapper.selectNoPayUpgradeOrder();
        // Ids are closed one at a time. If closeOrder throws, the ids after it are not processed
        // and the completion log is skipped.
        list.stream().forEach(item->{
            orderService.closeOrder(item);
        });
        logger.info("[定时关闭升级订单执行完成]");
        return new ReturnT<>();
    }
}
