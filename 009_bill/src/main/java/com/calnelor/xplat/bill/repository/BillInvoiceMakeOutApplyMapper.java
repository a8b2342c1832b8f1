package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BillInvoiceMakeOutApply;

/**
 * <p>
 * 发票开具申请 Mapper 接口
 * </p>
 */
public interface BillInvoiceMakeOutApplyMapper extends BaseMapper<BillInvoiceMakeOutApply> {

}
