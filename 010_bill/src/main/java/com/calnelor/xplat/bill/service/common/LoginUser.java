/*
 * Static helpers that read the current authenticated user from UserInfoHolder and return its name,
 * id or tenant id; those getters throw a BillServiceException with code 401 when no user is bound,
 * while isLogin only reports whether a user is present.
 */
package com.calnelor.xplat.bill.service.common;

import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplat.bill.exception.BillServiceException;

public class LoginUser {

    public static String getUserName() {
        return getUser().getUsername();
    }

    public static long getUserId() {
        return getUser().getId();
    }

    public static long getTenantId(){
        return getUser().getTenantId();
    }

    private static IAuthorizedUser getUser() {
        IAuthorizedUser user = UserInfoHolder.get();
        if (user == null) {
            throw new BillServiceException("401", "获取登录用户失败! 请先登录");
        }
        return user;
    }

    public static boolean isLogin() {
        return UserInfoHolder.get() != null;
    }
}
