/*
 * Decides whether the current user may act for a given company, and supplies the current user to
 * other code. isMyCompany takes the user from UserInfoHolder and loads its User row by account id.
 * It grants the "admin" user code at once, and otherwise looks for OrgUserRel rows linking user
 * and company.
 */
package com.calnelor.xplat.bill.util;

import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.AuthorizedUser;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplat.bill.entity.OrgUserRel;
import com.calnelor.xplat.bill.entity.User;
import com.calnelor.xplat.bill.repository.OrgUserRelMapper;
import com.calnelor.xplat.bill.repository.UserMapper;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UserUtil {

    @Autowired
    UserMapper userMapper;

    @Autowired
    OrgUserRelMapper orgUserRelMapper;

    public boolean isMyCompany(Long companyRecordId) {
        /**
         * admin 超级管理员
         * 租户用户
         *
         */
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        // No user in the holder, or no matching User row below, gives false rather than an
        // exception.
        if (authorizedUser == null) {
            return false;
        }
        User user = userMapper.selectById(authorizedUser.getAccountId());
        if (user == null) {
            return false;
        }
        // The admin user code skips the relation check, so it passes for every company id.
        if ("admin".equals(user.getUserCode())) {
            return true;
        }
        Wrapper<OrgUserRel> wrapper = new EntityWrapper<OrgUserRel>().eq("user_record_id", user.getRecordId()).eq("company_record_id", companyRecordId);
        // Any count above zero passes, so duplicate relation rows still give true.
        return orgUserRelMapper.selectCount(wrapper) > 0;
    }

    /**
     * 获取当前用户信息
     */
    public static IAuthorizedUser getUserInfo() {
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        // Never returns null. With no user in the holder, callers get a new empty AuthorizedUser
        // whose fields may be unset.
        return Optional.ofNullable(authorizedUser).orElse(new AuthorizedUser());
    }
}
