package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.ShoppingCart;

/**
 * ShoppingCart 表的 Mapper
 */
public interface ShoppingCartMapper extends BaseMapper<ShoppingCart> {
}
