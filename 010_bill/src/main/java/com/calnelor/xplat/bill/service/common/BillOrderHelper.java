/*
 * Thin query helpers over the order and order-detail mappers. The equality lookups return either
 * the full list of matches or, for a subscription id, the first match or null. The usage queries
 * pass their arguments straight to custom mapper methods.
 */
package com.calnelor.xplat.bill.service.common;

import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.calnelor.xplat.bill.dto.UsageOrderDetailDto;
import com.calnelor.xplat.bill.entity.Order;
import com.calnelor.xplat.bill.entity.OrderDetail;
import com.calnelor.xplat.bill.repository.OrderDetailMapper;
import com.calnelor.xplat.bill.repository.OrderMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BillOrderHelper {
    @Autowired
    OrderMapper orderMapper;
    @Autowired
    OrderDetailMapper orderDetailMapper;

    /**
     * Returns every detail row of the order; the list may be empty.
     */
    public List<OrderDetail> getOrderDetailsByOrderId(Long orderRecordId){
        Wrapper<OrderDetail> wrapper = new EntityWrapper()
                .eq("order_record_id",orderRecordId);
        return orderDetailMapper.selectList(wrapper);
    }
    /**
     * Returns the first detail row for the subscription id, or null when there is none. No blank
     * check is made.
     */
    public OrderDetail getOrderDetailsBySubscriptionId(String subscriptionId){
        Wrapper<OrderDetail> wrapper = new EntityWrapper()
                .eq("subscription_id",subscriptionId);
        List<OrderDetail> orderDetails = orderDetailMapper.selectList(wrapper);
        return orderDetails.isEmpty()?null:orderDetails.get(0);
    }
    public List<Order> getOrder(Long companyId) {
        Wrapper<Order> wrapper = new EntityWrapper().eq("company_record_id", companyId);
        return orderMapper.selectList(wrapper);
    }

    public List<UsageOrderDetailDto> queryUsageOrderDetail(Long companyId, Long productId, Integer billType){
        return orderDetailMapper.queryUsageOrderDetail(companyId, productId, billType);
    }

    /**
     * The overload is chosen by argument count. This one narrows to a single detail record id,
     * while the three-argument form filters by company and product.
     */
    public List<UsageOrderDetailDto> queryUsageOrderDetail(Long orderDetailRecordId, Integer billType){
        return orderDetailMapper.queryUsageOrderDetailById(orderDetailRecordId, billType);
    }

    /**
     * Lists every order whose ext1 column equals the given value.
     */
    public List<Order> getOrderByExt1(String ext1) {
        Wrapper<Order> wrapper = new EntityWrapper().eq("ext1", ext1);
        return orderMapper.selectList(wrapper);
    }
}
