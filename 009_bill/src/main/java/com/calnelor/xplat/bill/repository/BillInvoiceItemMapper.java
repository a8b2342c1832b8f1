package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BillInvoiceItem;

/**
 * <p>
 * 账单明细 Mapper 接口
 * </p>
 */
public interface BillInvoiceItemMapper extends BaseMapper<BillInvoiceItem> {

}
