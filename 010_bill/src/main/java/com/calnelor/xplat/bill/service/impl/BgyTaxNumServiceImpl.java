/*
 * Exposes the generic MyBatis-Plus CRUD operations for BgyTaxNum records through its mapper and
 * adds no behaviour of its own.
 */
package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.service.IService;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.entity.BgyTaxNum;
import com.calnelor.xplat.bill.repository.BgyTaxNumMapper;

import org.springframework.stereotype.Service;

@Service
public class BgyTaxNumServiceImpl extends ServiceImpl<BgyTaxNumMapper, BgyTaxNum> implements IService<BgyTaxNum> {


}
