/*
 * Converts between invoice input objects, the OrderInvoice entity and the OrderInvoiceModel
 * returned to callers, using property copying around single mapper calls. Lookups go by order id,
 * or by invoice code and number. The two write paths log the incoming object as JSON.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.entity.OrderInvoice;
import com.calnelor.xplat.bill.model.OrderInvoiceModel;
import com.calnelor.xplat.bill.repository.OrderInvoiceMapper;
import com.calnelor.xplat.bill.service.api.IOrderInvoiceService;
import com.calnelor.xplat.bill.vo.OrderInvoiceVo;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderInvoiceServiceImpl extends ServiceImpl<OrderInvoiceMapper, OrderInvoice> implements IOrderInvoiceService {

    private static final Logger log = LoggerFactory.getLogger(OrderInvoiceServiceImpl.class);

    @Autowired
    private OrderInvoiceMapper orderInvoiceMapper;

    @Override
    public OrderInvoiceModel addOrderInvoice(OrderInvoiceVo vo){
        log.info("OrderInvoiceService.addOrderInvoice:{}", JSON.toJSONString(vo));
        OrderInvoice orderInvoice = new OrderInvoice();
        // BeanUtils copies properties whose names and types match, so fields the entity lacks are
        // silently dropped.
        BeanUtils.copyProperties(vo, orderInvoice);
        orderInvoiceMapper.insert(orderInvoice);
        OrderInvoiceModel model  = new OrderInvoiceModel();
        // The model is filled from the entity after insert rather than from the input. This means
        // it carries whatever the insert left on the entity.
        BeanUtils.copyProperties(orderInvoice, model);
        return model;
    }

    @Override
    public OrderInvoiceModel updateOrderInvoice(OrderInvoiceModel vo){
        log.info("OrderInvoiceService.updateOrderInvoice:{}", JSON.toJSONString(vo));
        OrderInvoice orderInvoice = new OrderInvoice();
        BeanUtils.copyProperties(vo, orderInvoice);
        // The update time is set only on the entity sent to the database. The returned vo keeps
        // whatever updateTime the caller passed in.
        orderInvoice.setUpdateTime(new Date());
        orderInvoiceMapper.updateById(orderInvoice);
        return vo;
    }

    @Override
    public OrderInvoiceModel findOrderInvoice(Long orderId) {
        log.info("OrderInvoiceService.findOrderInvoiceByOrderId:{}", orderId);
        // This matches on the order_id column. If several invoices share the order, only the first
        // row in list order is used.
        Wrapper<OrderInvoice> wrapper  = new EntityWrapper().eq("order_id" ,orderId);
        List<OrderInvoice> orderInvoices = orderInvoiceMapper.selectList(wrapper);
        OrderInvoiceModel model = null;
        // The method returns null, not an empty model, when no invoice exists for the order.
        if(orderInvoices!=null && orderInvoices.size()>0){
            OrderInvoice orderInvoice = orderInvoices.get(0);
            model = new OrderInvoiceModel();
            BeanUtils.copyProperties(orderInvoice, model);
        }
        return model;
    }

    @Override
    public List<OrderInvoiceModel> findOrderInvoiceByCodeNo(String invoiceCode, String invoiceNo) {
        // This passes straight through to the mapper query, with no logging or conversion.
        List<OrderInvoiceModel> list = orderInvoiceMapper.findOrderInvoiceByCodeNo(invoiceCode, invoiceNo);
        return list;
    }


}
