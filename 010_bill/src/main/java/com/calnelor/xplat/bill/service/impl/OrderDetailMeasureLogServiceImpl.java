package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.entity.OrderDetailMeasureLog;
import com.calnelor.xplat.bill.repository.OrderDetailMeasureLogMapper;
import com.calnelor.xplat.bill.service.api.IOrderDetailMeasureLogService;

import org.springframework.stereotype.Service;

/**
 * <p>
 *  订单明细计量日志 服务实现类
 * </p>
 *
 */
@Service
public class OrderDetailMeasureLogServiceImpl extends ServiceImpl<OrderDetailMeasureLogMapper, OrderDetailMeasureLog> implements IOrderDetailMeasureLogService {

}
