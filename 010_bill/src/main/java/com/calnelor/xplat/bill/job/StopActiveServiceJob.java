/*
 * Scheduled handler registered with XXL-JOB as stopActiveServiceJob. It loads the order details
 * that the mapper's expiry query returns and asks the order service to close each one. Each detail
 * becomes an OrderDetailVo holding its order id, detail id, end time and the close-service type
 * code. The value objects are passed to adjustService one at a time, on the scheduler's calling
 * thread and in list order.
 */
package com.calnelor.xplat.bill.job;

import com.calnelor.xplat.bill.entity.OrderDetail;
import com.calnelor.xplat.bill.enums.AdjustServiceTypeEnum;
import com.calnelor.xplat.bill.repository.OrderDetailMapper;
import com.calnelor.xplat.bill.service.api.IOrderService;
import com.calnelor.xplat.bill.service.api.IProfitShareService;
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
 * 定时关闭激活到期的服务
 */
@JobHandler(value = "stopActiveServiceJob")
@Component
public class StopActiveServiceJob extends IJobHandler {
    private static final Logger logger = LoggerFactory.getLogger(StopActiveServiceJob.class);

    @Autowired
    private OrderDetailMapper detailMapper;

    @Autowired
    private IOrderService orderService;

    @Autowired
    private IProfitShareService profitShareService;

    @Override
    public ReturnT<String> execute(String s) throws Exception {
        logger.info("[执行定时关闭激活到期服务]");
        List<OrderDetail> detailList = detailMapper.selectExpireOrderDetail();
        detailList.stream().forEach(detail -> {
            OrderDetailVo orderDetailVo = new OrderDetailVo();
            orderDetailVo.setOrderRecordId(detail.getOrderRecordId());
            orderDetailVo.setOrderDetailRecordId(detail.getRecordId());
            orderDetailVo.setEndTime(detail.getEndTime());
            // The CLOSE_SERVICE code tells adjustService to close the service rather than make
            // another kind of adjustment.
            orderDetailVo.setType(AdjustServiceTypeEnum.CLOSE_SERVICE.getCode());
            orderService.adjustService(orderDetailVo);
        });
        logger.info("[定时关闭激活到期服务完成]");
        return new ReturnT<>();
    }
}
