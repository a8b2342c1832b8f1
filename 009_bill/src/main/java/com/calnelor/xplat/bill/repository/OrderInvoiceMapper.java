package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.OrderInvoice;

/**
 * OrderInvoice 表的 Mapper
 */
public interface OrderInvoiceMapper extends BaseMapper<OrderInvoice> {
}
