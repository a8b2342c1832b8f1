/*
 * Builds the per-request user context from the token header and clears it when the request ends.
 * preHandle parses the token's userInfo claim into the billing user, derives a tenant-side user
 * from it and stores both in thread holders. It then optionally asks the user center for extra
 * data and renews a token that is near expiry. Failures are only logged and the request always
 * continues, so handlers must cope with an absent or partial context.
 */
package com.calnelor.xplat.bill.security.interceptor;

import com.calnelor.tenant.security.core.domain.Org;
import com.calnelor.tenant.security.server.service.AuthorizedService;
import com.calnelor.xplat.bill.security.annotation.NeedExtraInfo;
import com.calnelor.tenant.security.token.domain.TokenRole;
import com.calnelor.xplat.bill.security.domain.AuthorizedUser;
import com.calnelor.xplat.bill.security.domain.ICompany;
import com.calnelor.xplat.bill.security.domain.IRole;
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
import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 解析用户请求上下文
 */
public class OperatorContextInterceptor implements HandlerInterceptor {

    private static final Logger logger = LoggerFactory.getLogger(OperatorContextInterceptor.class);
    @Autowired
    private TokenService tokenService;

    @Autowired
    private AuthorizedService authorizedService;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {

        // Requests without the header pass straight through with no user context set.
        String token = request.getHeader(UserType.USER.tokenKey());
        if (StringUtils.isEmpty(token)) {
            return true;
        }

        try {

            TokenBody tokenBody = JsonWebTokenService.validateToken(token);
            // The userInfo claim is itself a JSON string. A missing claim makes toString throw,
            // and that lands in the catch below.
            String user = tokenBody.getAdditionalProperties().get("userInfo").toString();
            IAuthorizedUser userInfo = JsonUtils.fromJson(user, AuthorizedUser.class);
            // The billing holder is filled before the tenant one. If a later step throws, the
            // holders already filled stay set until afterCompletion clears them.
            UserInfoHolder.put(userInfo);
            // 用户中心(租户)的登录用户：同一身份，租户即所在组织
            com.calnelor.tenant.security.core.domain.AuthorizedUser<Org, TokenRole> tenantUser = tenantUser(userInfo);
            com.calnelor.tenant.security.core.context.UserInfoHolder.put(tenantUser);
            needExtraInfo(handler, tenantUser);

            // token过期前一小时就要重新生成
            if (tokenBody.getExpireDate().getTime() - new Date().getTime() < 3600000L) {
                String newToken = tokenService.createNormalToken(userInfo);
                CookieUtils.addCookie(UserType.USER.tokenKey(), newToken, 600 * 60, request, response);
            }

        } catch (Exception e) {
            // Any failure is only logged. The request still proceeds, possibly with a partly
            // filled or empty context.
            logger.error("解析用户上下文发生异常", e);
        }

        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler,
            Exception ex) {
        // Spring calls this even when the handler threw, because preHandle always returns true.
        // That keeps thread-bound holders from leaking into the next request on a pooled thread.
        OperatorInfoHolder.clearContext();
        UserInfoHolder.clearContext();
        com.calnelor.tenant.security.core.context.UserInfoHolder.clear();
    }

    /**
     * 方法上有 @NeedExtraInfo 时，由用户中心补充公司、组织、资源；用户中心不可用时记录日志，用户保持原样
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void needExtraInfo(Object handler, com.calnelor.tenant.security.core.domain.AuthorizedUser tenantUser) {
        // Only the handler method's own annotation is read. Non-method handlers, such as static
        // resource handlers, get no extra info.
        NeedExtraInfo extra = handler instanceof HandlerMethod ? ((HandlerMethod) handler).getMethodAnnotation(NeedExtraInfo.class) : null;
        if (extra == null) {
            return;
        }
        // Packs the requested kinds into bit flags: companies 1, orgs 2, resources 4,
        // parentCompanies 8, currentOrgs 16. For example, companies and resources give 1 | 4 = 5.
        int dimension = (extra.companies() ? 1 : 0) | (extra.orgs() ? 2 : 0) | (extra.resources() ? 4 : 0)
                | (extra.parentCompanies() ? 8 : 0) | (extra.currentOrgs() ? 16 : 0);
        try {
            authorizedService.userInfo(tenantUser, dimension);
        } catch (Exception e) {
            // Only the message is logged, and the tenant user keeps what the token gave it.
            logger.warn("用户中心补充用户信息失败: {}", e.getMessage());
        }
    }

    /**
     * Copies the token's user into the tenant library's user type. Null organization, company or
     * role lists leave the tenant code unset or give empty sets, rather than throwing.
     */
    private static com.calnelor.tenant.security.core.domain.AuthorizedUser<Org, TokenRole> tenantUser(IAuthorizedUser userInfo) {
        com.calnelor.tenant.security.core.domain.AuthorizedUser<Org, TokenRole> user = new com.calnelor.tenant.security.core.domain.AuthorizedUser<>();
        user.setId(userInfo.getId());
        user.setAccountId(userInfo.getAccountId());
        user.setUsername(userInfo.getUserName());
        // 计费的账号即手机号
        user.setMobile(userInfo.getUserAccount());
        user.setTenantId(userInfo.getOrgId());
        user.setTenantName(userInfo.getOrgName());
        if (userInfo.getOrganizationModels() != null) {
            // The tenant code comes from the organization whose record id equals the org id. If
            // none matches, the code stays unset; if several match, the last one's code wins.
            userInfo.getOrganizationModels().stream().filter(org -> Long.valueOf(userInfo.getOrgId()).equals(org.getRecordId()))
                    .forEach(org -> user.setTenantCode(org.getOrgCode()));
        }
        Set<Org> companies = new HashSet<>();
        if (userInfo.getCompanies() != null) {
            for (ICompany company : userInfo.getCompanies()) {
                Org org = new Org();
                org.setCompanyId(company.getCompanyId());
                org.setCompanyName(company.getCompanyName());
                org.setTaxNum(company.getTaxNum());
                companies.add(org);
            }
        }
        user.setCompanies(companies);
        Set<TokenRole> roles = new HashSet<>();
        if (userInfo.getRoles() != null) {
            for (IRole role : userInfo.getRoles()) {
                // Only the role's record id is carried over.
                TokenRole tokenRole = new TokenRole();
                tokenRole.setId(role.getRecordId());
                roles.add(tokenRole);
            }
        }
        user.setRoles(roles);
        user.setResourceCodes(userInfo.getResourceCodes());
        return user;
    }
}
