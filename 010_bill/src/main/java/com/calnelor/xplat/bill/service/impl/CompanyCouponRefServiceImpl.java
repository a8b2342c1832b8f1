package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.entity.CompanyCouponRef;
import com.calnelor.xplat.bill.repository.CompanyCouponRefMapper;
import com.calnelor.xplat.bill.service.api.ICompanyCouponRefService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 公司和优惠券关联表 服务实现类
 * </p>

 */
@Service
public class CompanyCouponRefServiceImpl extends ServiceImpl<CompanyCouponRefMapper, CompanyCouponRef> implements ICompanyCouponRefService {

}
