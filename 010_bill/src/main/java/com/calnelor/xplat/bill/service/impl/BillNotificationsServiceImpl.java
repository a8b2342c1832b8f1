/*
 * Transactional Spring service for BillNotifications rows. All its behaviour is the CRUD inherited
 * from MyBatis-Plus ServiceImpl over BillNotificationsMapper, and checked exceptions also roll
 * back.
 */
package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.entity.BillNotifications;
import com.calnelor.xplat.bill.repository.BillNotificationsMapper;
import com.calnelor.xplat.bill.service.api.IBillNotificationsService;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional(rollbackFor = Exception.class)
@Service
public class BillNotificationsServiceImpl extends ServiceImpl<BillNotificationsMapper, BillNotifications> implements IBillNotificationsService {

}
