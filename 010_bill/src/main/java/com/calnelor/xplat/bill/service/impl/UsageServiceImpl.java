/*
 * Spring service bean that gives generic MyBatis-Plus CRUD for Usage records through UsageMapper,
 * and runs each public method in a transaction that rolls back on any Exception.
 */
package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.entity.Usage;
import com.calnelor.xplat.bill.repository.UsageMapper;
import com.calnelor.xplat.bill.service.api.IUsageService;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional(rollbackFor = Exception.class)
@Service
public class UsageServiceImpl extends ServiceImpl<UsageMapper, Usage> implements IUsageService {

}
