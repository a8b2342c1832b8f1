/*
 * Scheduled handler that starts services whose normal validity period has begun. It fetches the
 * order details that need activation. For each one it builds an OrderDetailVo with its detail id,
 * order id, start and end time and the ACTIVATE_SERVICE type, and passes it to adjustService. The
 * job parameter is ignored.
 */
package com.calnelor.xplat.bill.job;

import com.calnelor.xplat.bill.entity.OrderDetail;
import com.calnelor.xplat.bill.enums.AdjustServiceTypeEnum;
import com.calnelor.xplat.bill.repository.OrderMapper;
import com.calnelor.xplat.bill.service.api.IOrderService;
import com.calnelor.xplat.bill.vo.OrderDetailVo;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 服务已到正常有效期，定时激活服务
 */
@JobHandler("activeServiceJob")
@Component
public class ActiveServiceJob extends IJobHandler {

    @Autowired
    private IOrderService orderService;

    @Autowired
    private OrderMapper orderMapper;

    private Logger logger = LoggerFactory.getLogger(ActiveServiceJob.class);

    @Override
    public ReturnT<String> execute(String s) {
        logger.info("[执行定时激活和重启服务]");

        List<OrderDetail> orderDetails = orderMapper.selectNeedActiveService();

        // Rows are processed one after another on the job thread. An exception from adjustService
        // leaves the loop, so later rows are skipped and the completion log is not written.
        orderDetails.stream().forEach(item ->{
            OrderDetailVo orderDetailVo = new OrderDetailVo();
            orderDetailVo.setOrderDetailRecordId(item.getRecordId());
            orderDetailVo.setOrderRecordId(item.getOrderRecordId());
            // The type code tells adjustService that this is an activation rather than another
            // kind of adjustment.
            orderDetailVo.setType(AdjustServiceTypeEnum.ACTIVATE_SERVICE.getCode());
            orderDetailVo.setStartTime(item.getStartTime());
            orderDetailVo.setEndTime(item.getEndTime());
            orderService.adjustService(orderDetailVo);
        });

        logger.info("[定时激活和重启服务完成]");
        return new ReturnT<>();
    }
}
