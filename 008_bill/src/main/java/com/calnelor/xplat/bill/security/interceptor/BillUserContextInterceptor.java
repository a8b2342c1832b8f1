/*
 * Authenticates each controller request from a JWT and enforces RequiresResources codes before the
 * handler runs. preHandle lets resource handlers, static pages and WithoutAuth methods through.
 * Otherwise it reads the token from a cookie, then a header, then a request parameter, parses it
 * and checks expiry. It then checks the resource codes on the method and then on the class against
 * the resources of the user's roles, loaded through IRoleService. On success it stores the user
 * from the "userInfo" claim in UserInfoHolder, and afterCompletion clears it when the request
 * finishes.
 */
package com.calnelor.xplat.bill.security.interceptor;

import com.auth0.jwt.exceptions.SignatureVerificationException;
import com.auth0.jwt.exceptions.TokenExpiredException;
import com.calnelor.xplat.bill.enums.Message;
import com.calnelor.xplat.bill.model.ResourceModel;
import com.calnelor.xplat.bill.model.RoleModel;
import com.calnelor.xplat.bill.security.annotation.RequiresResources;
import com.calnelor.xplat.bill.security.annotation.WithoutAuth;
import com.calnelor.xplat.bill.security.config.AuthorityProperties;
import com.calnelor.xplat.bill.security.domain.AuthorizedUser;
import com.calnelor.xplat.bill.security.domain.IAuthorizedUser;
import com.calnelor.xplat.bill.security.domain.UserInfoHolder;
import com.calnelor.xplat.bill.security.domain.UserType;
import com.calnelor.xplat.bill.security.jwt.JsonWebTokenService;
import com.calnelor.xplat.bill.security.jwt.JsonWebTokenSettings;
import com.calnelor.xplat.bill.security.jwt.TokenBody;
import com.calnelor.xplat.bill.util.CompressionUtils;
import com.calnelor.xplat.bill.security.util.JsonUtils;
import com.calnelor.xplat.bill.security.util.RequestUrlUtils;
import com.calnelor.xplat.bill.security.util.RequestUtils;
import com.calnelor.xplat.bill.service.api.IRoleService;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.Jws;
import io.jsonwebtoken.Jwts;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpStatus;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.resource.ResourceHttpRequestHandler;
import org.springframework.web.util.UriComponents;
import org.springframework.web.util.UriComponentsBuilder;
import org.springframework.web.util.WebUtils;

public class BillUserContextInterceptor implements HandlerInterceptor {

    private static final Logger logger = LoggerFactory.getLogger(BillUserContextInterceptor.class);

    /**
     * Read only for a login URL override in the unauthorized response.
     */
    @Autowired
    private Environment environment;

    @Autowired
    private AuthorityProperties authorityProperties;

    /**
     * Queried for the user's roles on every resource-code check; the shown code keeps no cache.
     */
    @Autowired
    private IRoleService roleService;


    /**
     * Returning false stops Spring from calling the handler, so every false path first writes its
     * own response.
     */
    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
        throws IOException {

        // 单独处理资源不需要拦截, 直接放过
        if (handler instanceof ResourceHttpRequestHandler) {
            return true;
        }

        boolean isStaticPage = RequestUrlUtils.isStaticPage(request.getRequestURI());
        if (isStaticPage) {
            return true;
        }

        // Any handler that gets this far is treated as a controller method.
        HandlerMethod method = (HandlerMethod) handler;

        //判断是否包含该注解，包含就不进行用户身份校验
        boolean isWithoutAuth = method.hasMethodAnnotation(WithoutAuth.class);
        if (isWithoutAuth) {
            return true;
        }

        String token;
        //token依次从cookie、header、请求参数中获取
        Cookie tokenCookie = WebUtils.getCookie(request, UserType.USER.tokenKey());
        // A cookie that is present wins even if its value is empty; the header and the parameter
        // are read only when there is no cookie at all.
        if (tokenCookie != null) {
            token = tokenCookie.getValue();
        } else {
            logger.warn("Cookie中无token");
            token = request.getHeader(UserType.USER.tokenKey());
            if (StringUtils.isEmpty(token)) {
                logger.warn("Header中无token");
                token = WebUtils.findParameterValue(request, UserType.USER.tokenKey());
            }
        }

        // A blank token is only logged here. It leaves claims null, and the check below turns that
        // into the unauthorized response.
        if (StringUtils.isBlank(token)) {
            String message = "访问失败，没有登录";
            logger.warn("token isBlank, " + message);
        }

        Claims claims = null;
        if (StringUtils.isNotBlank(token)) {
            Jws jwt = null;
            try {
                // Parsing checks the signature with the encoded shared key and rejects expired
                // tokens. Each exception type maps to its own message, and any other failure gets
                // the generic parse message.
                String signingKey = CompressionUtils.encode(JsonWebTokenSettings.signingKey);
                jwt = Jwts.parser().setSigningKey(signingKey).parseClaimsJws(token);
                claims = (Claims) jwt.getBody();
            } catch (TokenExpiredException e) {
                logger.error("token过期异常TokenExpiredException");
                String message = "token过期，请重新登录";
                responseUnauthorized(message, request, response);
                return false;
            } catch (SignatureVerificationException exception) {
                logger.error("token解析异常SignatureVerificationException");
                String message = "token解析异常，请重新登录";
                responseUnauthorized(message, request, response);
                return false;
            } catch (ExpiredJwtException expiredException) {
                String message = "token已过期，请重新登录";
                responseUnauthorized(message, request, response);
                return false;
            } catch (Exception unknownException) {
                String message = "token解析异常，请重新登录";
                responseUnauthorized(message, request, response);
                return false;
            }
        }
        if (claims == null) {
            String message = "访问失败，没有登录";
            logger.warn("claims == null, " + message);
            responseUnauthorized(message, request, response);
            return false;
        } else {
            // 已过期
            if (new Date().after(claims.getExpiration())) {
                String message = "访问失败，没有登录";
                logger.warn("claims == null, " + message);
                responseUnauthorized(message, request, response);
                return false;
            }
        }

        // 先校验方法上的资源码
        RequiresResources requiresResources = method.getMethodAnnotation(RequiresResources.class);
        if (requiresResources != null) {
            boolean status = checkRequiresResources(requiresResources, token, response);
            if (!status) {
                return false;
            }
        }

        // 再校验类上的资源码
        Class<?> actType = method.getBean().getClass();
        RequiresResources requiresResourcesAtClass = actType.getAnnotation(RequiresResources.class);
        if (requiresResourcesAtClass != null) {
            // 校验annotation上的权限码
            boolean status = checkRequiresResources(requiresResourcesAtClass, token, response);
            if (!status) {
                return false;
            }
        }

        // The request still proceeds without a userInfo claim, in which case the holder is left
        // unset.
        Object userInfo = claims.get("userInfo");
        if (userInfo != null) {
            setUserInfoHolder(userInfo.toString());
        }

        return true;
    }


    /**
     * Returns true when there is no annotation or the check passes. A thrown exception or a
     * non-blank message writes the failure JSON and returns false, so preHandle stops the request.
     */
    boolean checkRequiresResources(RequiresResources requiresResources, String token, HttpServletResponse response)
        throws IOException {

        if (requiresResources != null) {

            String resourceCode = requiresResources.value();


            String checkStr;
            try {
                // 校验资源码
                checkStr = checkResourceCode(token, resourceCode);
            } catch (Exception e) {
                String message = "资源码校验发生异常";
                logger.error(message, e);

                responseResourceCheckFailed(message, response);
                return false;
            }

            logger.info("资源码校验结果,msg = {}", checkStr);
            if (StringUtils.isNotBlank(checkStr)) {
                logger.warn("资源码校验没有通过, msg = {}", checkStr);

                responseResourceCheckFailed(checkStr, response);
                return false;
            }
        }
        return true;
    }

    /**
     * Returns null to mean pass and a message to mean fail, and an empty code counts as no
     * requirement. The user is read from the token's userInfo claim, and the roles of that account
     * are searched for the code; a missing claim throws, which the caller reports as a check
     * error.
     */
    private String checkResourceCode(String token, String resourceCodes) {
        if(resourceCodes==null || resourceCodes.length()==0 ){
            return null;
        }
        TokenBody tokenBody = JsonWebTokenService.validateToken(token);
        String user = tokenBody.getAdditionalProperties().get("userInfo").toString();
        IAuthorizedUser userInfo = JsonUtils.fromJson(user, AuthorizedUser.class);
        List<RoleModel> roleModelList = roleService.getUserRoles(userInfo.getAccountId());
        boolean checkResult = false;
        for (RoleModel roleModel : roleModelList) {
            Set<ResourceModel> resourceModelSet = roleModel.getResourceSet();
            for (Iterator<ResourceModel> iterator = resourceModelSet.iterator(); iterator.hasNext(); ) {
                ResourceModel resourceModel = iterator.next();
                // Codes are compared ignoring case: a required "bill:view" matches a resource
                // "BILL:VIEW". A match anywhere in any role is enough, and the scan simply
                // continues after it.
                if (resourceCodes.equalsIgnoreCase(resourceModel.getResourceCode())) {
                    checkResult = true;
                }
            }
        }
        if (!checkResult) {
            return "资源码校验失败";
        }
        return null;
    }

    /**
     * Turns the claim's JSON into an AuthorizedUser so handlers can read the user later in the
     * same request.
     */
    private void setUserInfoHolder(String userinfo) {
        IAuthorizedUser userInfo = JsonUtils.fromJson(userinfo, AuthorizedUser.class);
        UserInfoHolder.put(userInfo);
    }


    /**
     * AJAX callers get a 401 JSON body with a respCode, the message and the login URL; other
     * callers are redirected to the login page. The URL comes from the bill.center.login.url
     * property, falling back to the configured default.
     */
    private void responseUnauthorized(String message, HttpServletRequest request, HttpServletResponse response)
        throws IOException {
        boolean isAjaxRequest = RequestUtils.isAjaxRequest(request);
        // 使用环境配置优先，使用配置的默认地址兜底
        String loginUrl = environment.getProperty("bill.center.login.url", authorityProperties.getLoginUrl());
        // 解析登录页url地址
        UriComponents uriComponents = UriComponentsBuilder.fromUriString(loginUrl).build();
        // The JSON body and the redirect both use this same string.
        String loginURI = uriComponents.toUriString();

        if (isAjaxRequest) {
            response.setCharacterEncoding(StandardCharsets.UTF_8.name());
            response.setContentType("application/json;charset=UTF-8");
            response.setStatus(HttpStatus.UNAUTHORIZED.value());
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("respCode", Message.TOKEN_TIMEOUT.getCode());
            error.put("message", message);
            error.put("loginUrl", loginURI);
            response.getWriter().write(JsonUtils.toJson(error));
        } else {
            response.sendRedirect(loginURI);
        }
    }


    /**
     * Resource failures keep status 200 and put the text under "respMsg" rather than "message", so
     * clients must read respCode in the body to detect the denial.
     */
    private void responseResourceCheckFailed(String message, HttpServletResponse response)
        throws IOException {

        response.setCharacterEncoding(StandardCharsets.UTF_8.name());
        response.setContentType("application/json;charset=UTF-8");
        response.setStatus(HttpStatus.OK.value());
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("respCode", Message.RESOURCE_CHECK_FAIL.getCode());
        error.put("respMsg", message);
        response.getWriter().write(JsonUtils.toJson(error));
    }


    /**
     * Spring calls this only when preHandle returned true, and that is the only path that puts a
     * user in the holder, so a rejected request has nothing to clear.
     */
    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        UserInfoHolder.clearContext();
    }

}
