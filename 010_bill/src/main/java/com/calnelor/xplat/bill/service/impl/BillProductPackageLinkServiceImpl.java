/*
 * Spring service for product-package link rows with no methods of its own, exposing only the
 * generic CRUD inherited from MyBatis-Plus ServiceImpl over BillProductPackageLinkMapper.
 */
package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.entity.BillProductPackageLink;
import com.calnelor.xplat.bill.repository.BillProductPackageLinkMapper;
import com.calnelor.xplat.bill.service.api.IBillProductPackageLinkService;

import org.springframework.stereotype.Service;

@Service
public class BillProductPackageLinkServiceImpl extends ServiceImpl<BillProductPackageLinkMapper, BillProductPackageLink> implements IBillProductPackageLinkService {
}
