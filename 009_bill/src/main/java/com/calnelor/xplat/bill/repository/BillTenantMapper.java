package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BillTenant;

/**
 * <p>
 * 租户 Mapper 接口
 * </p>
 */
public interface BillTenantMapper extends BaseMapper<BillTenant> {

}
