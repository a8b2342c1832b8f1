/*
 * Offers only the generic create, read, update and delete operations that the MyBatis-Plus
 * ServiceImpl base supplies for OrgUserRel through its mapper. Every call runs in a transaction
 * that rolls back on any Exception.
 */
package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.entity.OrgUserRel;
import com.calnelor.xplat.bill.repository.OrgUserRelMapper;
import com.calnelor.xplat.bill.service.api.IOrgUserRelService;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional(rollbackFor = Exception.class)
@Service
public class OrgUserRelServiceImpl extends ServiceImpl<OrgUserRelMapper, OrgUserRel> implements IOrgUserRelService {

}
