/*
 * Handles usage messages from SQS. The body must be a JSON array; each element becomes an
 * OrderUsageVo and is recorded through the order-measure service in array order.
 */
package com.calnelor.xplat.bill.sqs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calnelor.xplat.bill.service.api.IOrderDetailMeasureService;
import com.calnelor.xplat.bill.vo.OrderUsageVo;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UsageListener extends BaseSQSListener{
    private static final Logger log = LoggerFactory.getLogger(UsageListener.class);
    @Autowired
    private IOrderDetailMeasureService orderDetailMeasureService;

    @Override
    public boolean onMessage(String messageId, Map headers, String messageBody) {
        log.info("messageId = {} , message = {}", messageId, messageBody);
        JSONArray array = JSON.parseArray(messageBody);
        array.forEach(vo -> {
            // Each element is turned back into text with toString and parsed again. A parse or
            // service exception leaves the loop before true is returned, while an empty array
            // returns true having done nothing.
            OrderUsageVo orderUsageVo = JSON.parseObject(vo.toString(), OrderUsageVo.class);
            orderDetailMeasureService.useOrderMeasure(orderUsageVo);
        });
        return true;
    }
}
