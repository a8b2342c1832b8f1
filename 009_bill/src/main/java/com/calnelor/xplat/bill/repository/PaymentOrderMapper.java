package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.PaymentOrder;

/**
 * PaymentOrder 表的 Mapper
 */
public interface PaymentOrderMapper extends BaseMapper<PaymentOrder> {
}
