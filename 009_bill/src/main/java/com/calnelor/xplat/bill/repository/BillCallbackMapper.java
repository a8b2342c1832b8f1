package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BillCallback;

/**
 * <p>
 * 回调配置 Mapper 接口
 * </p>
 */
public interface BillCallbackMapper extends BaseMapper<BillCallback> {

}
