/*
 * Handles single sign-on into the billing service in three ways. The root GET stores a supplied
 * token in the user token cookie and then redirects, falling back to / unless the target is a
 * local path or points at this server's host. getToken checks the app credentials and the account
 * parameters, asks IUserService for an SSO login, and maps a BillServiceException to a third-party
 * response. userTokenToBillToken takes the user-center identity from UserInfoHolder, registers
 * each of its companies, and then logs in by mobile and tenant code.
 */
package com.calnelor.xplat.bill.controller;

import com.alibaba.fastjson.JSON;
import com.calnelor.xplat.bill.security.annotation.NeedExtraInfo;
import com.calnelor.xplat.bill.security.annotation.WithoutAuth;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplat.bill.security.domain.UserType;
import com.calnelor.xplat.bill.enums.Message;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.api.ICompanyService;
import com.calnelor.xplat.bill.service.api.IUserService;
import com.calnelor.xplat.bill.vo.CompanyCreateVo;
import com.calnelor.xplat.bill.vo.UserSSoVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Nullable;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jodd.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * 单点登录 */
@Controller
@RequestMapping("/security/sso")
@Api(tags = "SSO单点登录")
public class SSOController {

    private static Logger logger= LoggerFactory.getLogger(SSOController.class);


    @Autowired
    private BillResponseService billResponseService;

    @Autowired
    private IUserService userService;
    @Autowired
    private ICompanyService companyService;

    @WithoutAuth
    @GetMapping
    @ApiOperation("SSO跳转")
    public String redirectBss(@RequestParam("token") String token, @RequestParam("redirect") String redirect, HttpServletRequest request, HttpServletResponse response){
        // The cookie is set before the redirect target is checked, so it is stored even when the
        // target gets replaced; path / makes the browser send it with every request to this host.
        Cookie cookie = new Cookie(UserType.USER.tokenKey(), token);
        cookie.setPath("/");
        response.addCookie(cookie);
        // A path on this site, or an address on this host, which the cookie is sent to.
        String host = UriComponentsBuilder.fromUriString(redirect).build().getHost();
        // Without a host, redirect must consist wholly of one slash followed by characters other
        // than whitespace or backslash, with no second slash or backslash right after the first.
        // So /orders?page=2 stays, while //x, /\x or a bare orders becomes /. With a host, the
        // target is kept only when that host equals the request's server name, ignoring case.
        if (host == null ? !redirect.matches("/(?![/\\\\])[^\\s\\\\]*") : !host.equalsIgnoreCase(request.getServerName())) {
            redirect = "/";
        }
        // The redirect: prefix makes Spring send an HTTP redirect instead of rendering a view.
        return "redirect:" + redirect;
    }

    @WithoutAuth
    @GetMapping("/getToken")
    @ApiOperation("SSO获取token")
    public ResponseEntity<Resp> getToken(
            @RequestHeader("appId") String appId,
            @RequestHeader("appSecret") String appSecret,
            @RequestParam("taxNum") String taxNum,
            @RequestParam("useAccount") String useAccount,
            @Nullable @RequestParam("redirect") String redirect,
            HttpServletResponse response){

        // The checks run in this order, and only the first empty value is reported; if both appId
        // and taxNum are empty, only appId is named.
        if (StringUtil.isEmpty(appId)) return billResponseService.checkError("appId can not be null");
        if (StringUtil.isEmpty(appSecret)) return billResponseService.checkError("appSecret can not be null");
        if (StringUtil.isEmpty(taxNum)) return billResponseService.checkError("taxNum can not be null");
        if (StringUtil.isEmpty(useAccount)) return billResponseService.checkError("useAccount can not be null");

        UserSSoVo sSoVo = new UserSSoVo();
        sSoVo.setAppId(appId);
        sSoVo.setAppSecret(appSecret);
        sSoVo.setRedirect(redirect);
        sSoVo.setTaxNum(taxNum);
        sSoVo.setUserAccount(useAccount);

        try {
            return billResponseService.success(userService.sSoLogin(sSoVo));
        } catch (BillServiceException e) {
            // The exception message must be the name of a Message constant, since Message.valueOf
            // otherwise throws IllegalArgumentException.
            return billResponseService.thirdResp(e.getCode(), Message.valueOf(e.getMessage()));
        }
    }

    @GetMapping("/userTokenToBillToken")
    @WithoutAuth
    @ApiOperation("用户中心Token转换计费中心Token")
    @NeedExtraInfo(
            orgs = true,
            resources = true,
            parentCompanies =  true,
            currentOrgs = true
    )
    public ResponseEntity<Resp> userTokenToBillToken(){
        // The identity comes from UserInfoHolder, not from request parameters; this handler takes
        // none.
        final IAuthorizedUser ucenterAuthorizedUser = UserInfoHolder.get();
        logger.debug("{}", JSON.toJSON(ucenterAuthorizedUser));

        // Each of the user's companies is registered before login, using the tenant code, mobile,
        // company name and tax number, with the tenant name as the org name; an exception from a
        // registration ends the loop and skips the login.
        ucenterAuthorizedUser.getCompanies().forEach(iCompany -> {

            CompanyCreateVo companyCreateVo = new CompanyCreateVo(
                    ucenterAuthorizedUser.getTenantCode(),
                    ucenterAuthorizedUser.getMobile(),
                    iCompany.getCompanyName(),
                    iCompany.getTaxNum());
            companyCreateVo.setOrgName(ucenterAuthorizedUser.getTenantName());
            companyService.companyRegister(companyCreateVo);
        });

        // Login takes only the mobile and the tenant code; the reply wraps the service's result.
        return billResponseService.success( userService.sSoUcenterLogin(ucenterAuthorizedUser.getMobile(), ucenterAuthorizedUser.getTenantCode()));
    }
}
