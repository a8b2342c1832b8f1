/*
 * MyBatis-Plus service for AppInfo records that adds a credential check; every public method runs
 * in a transaction that is rolled back on any Exception.
 */
package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.entity.AppInfo;
import com.calnelor.xplat.bill.repository.AppInfoMapper;
import com.calnelor.xplat.bill.service.api.IAppInfoService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional(rollbackFor = Exception.class)
@Service
public class AppInfoServiceImpl extends ServiceImpl<AppInfoMapper, AppInfo> implements IAppInfoService {

    @Autowired
    private AppInfoMapper appInfoMapper;

    @Override
    public boolean checkApp(String appId,String appSecrte) {
        // The pair is accepted exactly when the mapper finds a matching record for the given app
        // id and secret.
        return null!=appInfoMapper.getAppInfo(appId,appSecrte);
    }
}
