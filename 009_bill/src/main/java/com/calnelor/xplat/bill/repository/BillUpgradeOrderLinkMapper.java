package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BillUpgradeOrderLink;

/**
 * <p>
 * 升级订单关联 Mapper 接口
 * </p>
 */
public interface BillUpgradeOrderLinkMapper extends BaseMapper<BillUpgradeOrderLink> {

}
