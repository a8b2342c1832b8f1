package com.calnelor.xplat.bill.security.interceptor;

import com.calnelor.xplat.bill.security.domain.AuthorizedUser;
import com.calnelor.xplat.bill.security.domain.IAuthorizedUser;
import com.calnelor.xplat.bill.security.domain.OperatorInfoHolder;
import com.calnelor.xplat.bill.security.domain.UserInfoHolder;
import com.calnelor.xplat.bill.security.domain.UserType;
import com.calnelor.xplat.bill.security.jwt.JsonWebTokenService;
import com.calnelor.xplat.bill.security.jwt.TokenBody;
import com.calnelor.xplat.bill.security.service.TokenService;
import com.calnelor.xplat.bill.security.util.CookieUtils;
import com.calnelor.xplat.bill.security.util.JsonUtils;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 解析用户请求上下文
 */
public class OperatorContextInterceptor implements HandlerInterceptor {

    private static final Logger logger = LoggerFactory.getLogger(OperatorContextInterceptor.class);
    @Autowired
    private TokenService tokenService;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {

        String token = request.getHeader(UserType.USER.tokenKey());
        if (StringUtils.isEmpty(token)) {
            return true;
        }

        try {

            TokenBody tokenBody = JsonWebTokenService.validateToken(token);
            String user = tokenBody.getAdditionalProperties().get("userInfo").toString();
            IAuthorizedUser userInfo = JsonUtils.fromJson(user, AuthorizedUser.class);
            UserInfoHolder.put(userInfo);

            // token过期前一小时就要重新生成
            if (tokenBody.getExpireDate().getTime() - new Date().getTime() < 3600000L) {
                String newToken = tokenService.createNormalToken(userInfo);
                CookieUtils.addCookie(UserType.USER.tokenKey(), newToken, 600 * 60, request, response);
            }

        } catch (Exception e) {
            logger.error("解析用户上下文发生异常", e);
        }

        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler,
            Exception ex) {
        OperatorInfoHolder.clearContext();
    }
}
