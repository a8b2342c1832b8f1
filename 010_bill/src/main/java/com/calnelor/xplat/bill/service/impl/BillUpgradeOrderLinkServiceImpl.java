package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.entity.BillUpgradeOrderLink;
import com.calnelor.xplat.bill.repository.BillUpgradeOrderLinkMapper;
import com.calnelor.xplat.bill.service.api.IBillUpgradeOrderLinkService;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Transactional(rollbackFor = Exception.class)
@Service
public class BillUpgradeOrderLinkServiceImpl extends ServiceImpl<BillUpgradeOrderLinkMapper, BillUpgradeOrderLink> implements IBillUpgradeOrderLinkService {

}
