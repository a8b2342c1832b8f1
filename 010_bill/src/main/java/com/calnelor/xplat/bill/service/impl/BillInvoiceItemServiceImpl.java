package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.entity.BillInvoiceItem;
import com.calnelor.xplat.bill.repository.BillInvoiceItemMapper;
import com.calnelor.xplat.bill.service.api.IBillInvoiceItemService;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 功能说明：开票明细service
 * </p>
 */
@Transactional(rollbackFor = Exception.class)
@Service
public class BillInvoiceItemServiceImpl extends ServiceImpl<BillInvoiceItemMapper, BillInvoiceItem>
		implements IBillInvoiceItemService {

}
