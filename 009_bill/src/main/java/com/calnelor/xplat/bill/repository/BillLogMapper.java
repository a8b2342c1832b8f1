package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BillLog;

/**
 * <p>
 * 操作日志 Mapper 接口
 * </p>
 */
public interface BillLogMapper extends BaseMapper<BillLog> {

}
