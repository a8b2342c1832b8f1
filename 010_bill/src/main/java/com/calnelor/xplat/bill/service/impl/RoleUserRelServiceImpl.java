package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.entity.RoleUserRel;
import com.calnelor.xplat.bill.repository.RoleUserRelMapper;
import com.calnelor.xplat.bill.service.api.IRoleUserRelService;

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
public class RoleUserRelServiceImpl extends ServiceImpl<RoleUserRelMapper, RoleUserRel> implements IRoleUserRelService {

}
