package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.entity.BillProductFeatureLink;
import com.calnelor.xplat.bill.repository.BillProductFeatureLinkMapper;
import com.calnelor.xplat.bill.service.api.IBillProductFeatureLinkService;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 产品特征项与产品特征项关联表 服务实现类
 * </p>
 *
 */
@Transactional(rollbackFor = Exception.class)
@Service
public class BillProductFeatureLinkServiceImpl extends ServiceImpl<BillProductFeatureLinkMapper, BillProductFeatureLink> implements IBillProductFeatureLinkService {

}
