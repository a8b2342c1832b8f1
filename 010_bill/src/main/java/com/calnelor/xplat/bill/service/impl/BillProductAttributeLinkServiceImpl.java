package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.entity.BillProductAttributeLink;
import com.calnelor.xplat.bill.repository.BillProductAttributeLinkMapper;
import com.calnelor.xplat.bill.service.api.IBillProductAttributeLinkService;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 产品属性项与产品属性项关联表 服务实现类
 * </p>
 *
 */
@Transactional(rollbackFor = Exception.class)
@Service
public class BillProductAttributeLinkServiceImpl extends ServiceImpl<BillProductAttributeLinkMapper, BillProductAttributeLink> implements IBillProductAttributeLinkService {

}
