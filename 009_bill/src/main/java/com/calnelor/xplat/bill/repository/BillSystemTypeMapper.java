package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BillSystemType;

/**
 * <p>
 * 系统分类 Mapper 接口
 * </p>
 */
public interface BillSystemTypeMapper extends BaseMapper<BillSystemType> {

}
