package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BillInvoiceMakeOutInfo;

/**
 * <p>
 * 发票开具信息 Mapper 接口
 * </p>
 */
public interface BillInvoiceMakeOutInfoMapper extends BaseMapper<BillInvoiceMakeOutInfo> {

}
