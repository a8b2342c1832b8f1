/*
 * Scheduled XXL-Job handler named activeOrderJob that activates order package items paid long ago
 * but still inactive. It computes a cutoff, has the mapper query qualifying rows, logs them, and
 * hands the whole list to the service in one call. The job parameter is ignored.
 */
package com.calnelor.xplat.bill.job;

import com.alibaba.fastjson.JSON;
import com.calnelor.xplat.bill.entity.OrderPackageDetail;
import com.calnelor.xplat.bill.repository.OrderPackageDetailMapper;
import com.calnelor.xplat.bill.service.impl.OrderPackageDetailServiceImpl;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 【定时器】定时激活订单套餐包
 */
@JobHandler("activeOrderJob")
@Component
public class ActiveOrderJob extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(ActiveOrderJob.class);

    @Autowired
    private OrderPackageDetailMapper orderPackageDetailMapper;

    @Autowired
    private OrderPackageDetailServiceImpl orderPackageDetailService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {

        // 查询已支付180天未激活的订单套餐包
        Date before180Days = DateTime.now().minusDays(180).withTime(23, 59, 59, 0).toDate();
        // The cutoff is the end of the day 180 days back. Run on day D, it becomes D minus 180 at
        // 23:59:59.000, so anything paid during that whole day already qualifies.
        List<OrderPackageDetail> toBeActiveOrderPackageItems = orderPackageDetailMapper.query180DaysNotActiveOrderPackage(before180Days);

        log.info("[查询到已支付180天未激活的订单套餐包信息], toBeActiveOrderPackageItems = {}", JSON.toJSONString(toBeActiveOrderPackageItems));

        // The list is passed on even when empty, and the service decides what that means.
        orderPackageDetailService.activeOrderPackageItem(toBeActiveOrderPackageItems, 0);

        return ReturnT.SUCCESS;
    }
}
