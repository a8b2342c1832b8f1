/*
 * Scheduled handler that closes completed contract orders whose ineffective date was yesterday. It
 * loads completed orders that have ext3 set and keeps those whose ext3 JSON holds that date. For
 * each kept order it calls closeContactOrder, and only when that returns true does it send an
 * expiry notice. Each order is handled in its own try block, so one failure does not stop the
 * rest.
 */
package com.calnelor.xplat.bill.job;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.calnelor.xplat.bill.dto.OrderDetailExtDto;
import com.calnelor.xplat.bill.entity.Order;
import com.calnelor.xplat.bill.enums.OrderStatusEnum;
import com.calnelor.xplat.bill.repository.OrderMapper;
import com.calnelor.xplat.bill.service.api.IBillOrderExpireNoticeService;
import com.calnelor.xplat.bill.service.api.IOrderService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
@JobHandler(value = "closeContractExpireOrderJob")
public class CloseContractExpireOrder extends IJobHandler {

    @Autowired
    private OrderMapper orderMapper;

    @Autowired
    private IOrderService orderService;

    @Autowired
    private IBillOrderExpireNoticeService billOrderExpireNoticeService;


    private static final Logger logger = LoggerFactory.getLogger(CloseContractExpireOrder.class);
    /**
     * 关闭过期订单
     * @param s
     * @return
     * @throws Exception
     */
    @Override
    public ReturnT<String> execute(String s) throws Exception {
        logger.info("[开始执行关闭合同订单定时任务]");
        // Only record_id and ext3 are selected, so every other field of these Order objects stays
        // null.
        Wrapper<Order> wrapper = new EntityWrapper().eq("order_status", OrderStatusEnum.COMPLETED.getCode())
                .isNotNull("ext3").setSqlSelect("record_id", "ext3");
        List<Order> orders = orderMapper.selectList(wrapper);
        // With no candidate orders the job ends at once, reporting success.
        if (CollectionUtils.isEmpty(orders)) {
            logger.info("[无匹配合同订单,定时任务结束]");
            return ReturnT.SUCCESS;
        }

        // Only exact date matches pass. An order whose date was two days ago is dropped, so a
        // skipped run does not catch it up later.
        orders = orders.stream().filter(order -> filterExpireOrder(order)).collect(Collectors.toList());
        logger.info("[定时关闭合同订单] orders:{}", JSON.toJSONString(orders));
        orders.stream().forEach(order -> {
            try {
                Boolean boo = orderService.closeContactOrder(order.getRecordId());
                // A null return would throw on unboxing. That case falls into the catch below, as
                // do service exceptions.
                if (boo) {
                    billOrderExpireNoticeService.orderExpireNotice(order.getRecordId());
                }else {
                    logger.warn("[关闭合同订单失败]");
                }
            } catch (Exception e) {
                logger.error("[关闭合同订单异常]e:{}",e);
            }
        });
        logger.info("[执行关闭合同订单定时任务完成]");
        return ReturnT.SUCCESS;
    }

    /**
     * Returns true only when ext3 parses and its disEffectiveDate, as yyyy-MM-dd, equals
     * yesterday. Run on day D, a value of D-1 passes, while D or D-2 does not.
     */
    private boolean filterExpireOrder(Order order) {
        String ext3 = order.getExt3();
        try {
            // A malformed ext3 or a missing date throws here or in the parse below. The catch then
            // logs it and rejects the order.
            OrderDetailExtDto orderDetailExtDto = JSON.parseObject(ext3, OrderDetailExtDto.class);
            String disEffectiveDate = orderDetailExtDto.getDisEffectiveDate();
            LocalDate now = LocalDate.now().minusDays(1l);
            if (!now.equals(LocalDate.parse(disEffectiveDate, DateTimeFormatter.ofPattern("yyyy-MM-dd")))) {
                return false;
            }
        } catch (Exception e) {
            logger.warn("[解析异常]e:{}",e);
            return false;
        }
        return true;
    }
}
