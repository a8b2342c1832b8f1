package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BillInvoiceUser;

/**
 * <p>
 * 账单用户 Mapper 接口
 * </p>
 */
public interface BillInvoiceUserMapper extends BaseMapper<BillInvoiceUser> {

}
