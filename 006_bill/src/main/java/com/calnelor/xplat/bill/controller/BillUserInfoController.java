/*
 * Exposes the /bill/user HTTP endpoints for tenant and company lookup, login and registration,
 * organisation switching, password change and reset, SMS and email verification, user listing and
 * update, and role and menu queries. Each handler does at most light parameter checking, then
 * delegates to IUserService or IUserCenterService. It wraps the outcome through
 * BillResponseService, so every endpoint returns a ResponseEntity carrying a Resp body. The three
 * injected services are the only shared state; the controller keeps no per-request fields.
 * Handlers marked WithoutAuth are login, registration, password reset, verification-code and
 * account-existence checks.
 */
package com.calnelor.xplat.bill.controller;

import com.baomidou.mybatisplus.plugins.Page;
import com.google.common.collect.Lists;
import com.calnelor.xplat.bill.security.annotation.NeedExtraInfo;
import com.calnelor.xplat.bill.security.annotation.WithoutAuth;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.AuthorizedUser;
import com.calnelor.xplat.bill.client.model.EmailValidateReq;
import com.calnelor.xplat.bill.client.model.SmsValidateReq;
import com.calnelor.xplat.bill.dto.CompanyDto;
import com.calnelor.xplat.bill.dto.ResourceDto;
import com.calnelor.xplat.bill.dto.TenantDto;
import com.calnelor.xplat.bill.dto.UserDto;
import com.calnelor.xplat.bill.enums.Message;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.model.BillUserModel;
import com.calnelor.xplat.bill.model.SelectRoleModel;
import com.calnelor.xplat.bill.model.UserModel;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.api.IUserCenterService;
import com.calnelor.xplat.bill.service.api.IUserService;
import com.calnelor.xplat.bill.vo.ChangeUserPasswordVo;
import com.calnelor.xplat.bill.vo.ResetUserPasswordVo;
import com.calnelor.xplat.bill.vo.UserVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description: 用户管理
 */
@RestController
@RequestMapping("/bill/user")
@Api(value = "BillUserInfo",tags = "用户管理")
public class BillUserInfoController {

    /**
     * Used only for the informational logs in user, login and switchOrg.
     */
    private static final Logger logger = LoggerFactory.getLogger(BillUserInfoController.class);

    /**
     * Builds every Resp-wrapped response, with success, fail, loginfail, checkError or thirdResp
     * chosen by each handler's outcome.
     */
    @Autowired
    BillResponseService billResponseService;

    /**
     * Handles login, registration, password, verification, user-list, role and menu operations.
     */
    @Autowired
    IUserService userService;

    /**
     * Serves the tenant and company lookups by id or code, and KB account creation.
     */
    @Autowired
    private IUserCenterService userCenterService;

    /**
     * 根据租户Code查询租户信息
     *
     * @param tenantCode
     * @return
     */
    @RequestMapping(value = "/tenant", method = RequestMethod.GET)
    @ApiOperation(value = "根据租户Code查询租户信息", notes = "根据租户Code查询租户信息")
    public ResponseEntity<Resp> findTenant(@RequestParam(name = "tenantCode") String tenantCode) {
        // Whatever findTenantByCode returns, including null, is wrapped as success; there is no
        // not-found branch here.
        TenantDto tenantDto = userCenterService.findTenantByCode(tenantCode);
        return billResponseService.success(tenantDto);
    }

    /**
     * 根据公司id获取公司对象
     *
     * @param companyId
     * @return
     */
    @RequestMapping(value = "/company", method = RequestMethod.GET)
    public ResponseEntity<Resp> findCompanyById(@RequestParam(name = "companyId") Long companyId) {
        CompanyDto dto = userCenterService.findCompanyById(companyId);
        return billResponseService.success(dto);
    }

    /**
     * 添加公司kb帐号
     *
     * @param companyId
     * @return
     */
    @RequestMapping(value = "/company/{companyId}/kbAccount", method = RequestMethod.POST)
    public ResponseEntity<Resp> addKbAccount(@PathVariable(name = "companyId") Long companyId) {
        // The account string created by the user-center service becomes the response data.
        String kbAccount = userCenterService.createKbAccount(companyId);
        return billResponseService.success(kbAccount);
    }

    /**
     * 根据租户id查询租户信息
     *
     * @param tenantId
     * @return
     */
    @RequestMapping(value = "/tenantById", method = RequestMethod.GET)
    public ResponseEntity<Resp> findTenantById(@RequestParam(name = "tenantId") Long tenantId) {
        TenantDto dto = userCenterService.findTenantById(tenantId);
        return billResponseService.success(dto);
    }

    /**
     * 通过用户中心查询用户信息
     */
    @RequestMapping(value = "/user-info", method = RequestMethod.GET)
    @ApiOperation(value = "查询登陆用户信息", notes = "用户登陆信息")
    @NeedExtraInfo(orgs = true, resources = true, companies = true, currentOrgs = true)
    public ResponseEntity<Resp> user() {

        logger.info("通过用户中心查询登陆用户信息");
        // The holder's value is cast to AuthorizedUser, so whatever was stored there must be of
        // that type or the cast throws.
        AuthorizedUser authorizedUser = (AuthorizedUser) UserInfoHolder.get();
        if (authorizedUser == null) {
            logger.info("查询登陆用户信息为空");
        } else {
            logger.info("查询登陆用户信息:{}", authorizedUser.toString());
        }
        // A missing user is only logged; the response is still success, with null data.
        return billResponseService.success(authorizedUser);
    }

    /**
     * 用户登陆
     */
    @RequestMapping(value = "/login", method = RequestMethod.POST)
    @ApiOperation(value = "用户登陆", notes = "用户登陆")
    @WithoutAuth
    public ResponseEntity<Resp> login(@RequestBody UserVo userVo) {
        logger.info("login param is :{}", userVo.getUserAccount());
        try {

            // There are three outcomes: a model means success, null maps to Message.LOGIN_FAIL,
            // and a BillServiceException maps to loginfail carrying its own message; other
            // exceptions are not caught here.
            BillUserModel billUserModel = userService.login(userVo);
            return null != billUserModel ? billResponseService.success(billUserModel) : billResponseService.loginfail(Message.LOGIN_FAIL);
        } catch (BillServiceException e) {
            return billResponseService.loginfail(e.getMessage());
        }
    }

    /**
     * 用户切换组织
     */
    @GetMapping("/switchOrg")
    @ApiOperation(value = "用户切换组织", notes = "用户切换组织")
    public ResponseEntity<Resp> switchOrg(@RequestParam(name = "orgRecord") Long orgRecord) {
        logger.info("switchOrg param is :{}", orgRecord);
        // A non-null result is the new token returned to the caller, while null yields
        // Message.FAIL.
        String newToken = userService.switchOrg(orgRecord);
        if (null != newToken) {
            return billResponseService.success(newToken);
        }
        return billResponseService.fail(Message.FAIL);
    }

    @RequestMapping(value = "/userRegister", method = RequestMethod.POST)
    @ApiOperation(value = "用户注册", notes = "用户注册")
    @WithoutAuth
    public ResponseEntity<Resp> userRegister(@RequestBody UserVo userVo) {
        // Required fields are checked in the order orgCode, taxNum, userAccount, and the first one
        // that is null or empty stops the request with checkError. For example, a body missing
        // both taxNum and userAccount reports only taxNum.
        if (StringUtils.isEmpty(userVo.getOrgCode())) {
            return billResponseService.checkError("orgCode can not be null");
        }
        if (StringUtils.isEmpty(userVo.getTaxNum())) {
            return billResponseService.checkError("taxNum can not be null");
        }
        if (StringUtils.isEmpty(userVo.getUserAccount())) {
            return billResponseService.checkError("userAccount can not be null");
        }
        try {
            BillUserModel userModel = userService.thirdRegister(userVo);
            return billResponseService.success(userModel);
        } catch (BillServiceException e) {
            // Enum.valueOf looks up the exception message as a Message constant name, so the
            // service must throw with a message exactly equal to one of those names.
            return billResponseService.thirdResp(e.getMessage(), Enum.valueOf(Message.class, e.getMessage()));
        }
    }

    /**
     * 用户修改密码
     */
    @PutMapping("/changeUserPassword")
    @ApiOperation(value = "修改密码", notes = "修改密码")
    public ResponseEntity<Resp> changeUserPassword(@RequestBody @Valid ChangeUserPasswordVo userVo, BindingResult result) {
        // Because BindingResult directly follows the @Valid body, Spring records validation
        // failures here instead of throwing. The messages are then formatted by
        // BillShoppingCartController.getErrors.
        if (result.hasErrors()) {
            String message = BillShoppingCartController.getErrors(result);
            return billResponseService.checkError(message);
        }
        // The Boolean outcome is returned as success data, so a false result still arrives as a
        // success response.
        Boolean boo = userService.changeUserPassword(userVo);
        return billResponseService.success(boo);
    }

    /***
     * 重置密码
     */
    @WithoutAuth
    @PostMapping("/resetUserPassword")
    @ApiOperation(value = "重置密码", notes = "重置密码")
    public ResponseEntity<Resp> resetUserPassword(
            @RequestBody ResetUserPasswordVo userVo,
            @RequestParam(value = "tenantId", required = false) String tenantId) {
        // tenantId is optional and reaches the service as null when the query parameter is absent.
        String result = userService.resetUserPassword(userVo, tenantId);
        return billResponseService.success(result);
    }

    /***
     * 获取验证码
     */
    @WithoutAuth
    @GetMapping("/getVerificationCode")
    @ApiOperation(value = "获取验证码", notes = "获取验证码")
    public ResponseEntity<Resp> getVerificationCode(@RequestParam("userAccount") String userAccount, @RequestParam(value = "tenantId", required = false) Long tenantId) {

        // The same optional tenantId rule applies, but here it is bound as a Long, so a
        // non-numeric value fails binding before the service is called.
        String data = userService.getVerificationCode(userAccount, tenantId);
        return billResponseService.success(data);
    }


    /**
     * 校验短信验证码
     */
    @WithoutAuth
    @PostMapping("/checkVerificationCode")
    @ApiOperation(value = "校验短信验证码", notes = "校验短信验证码")
    public ResponseEntity<Resp> checkVerificationCode(@RequestBody SmsValidateReq req,
                                                      @RequestParam(value = "tenantId", required = false) String tenantId) {
        // The string the service returns is passed through unchanged as success data.
        String data = userService.checkVerificationCode(req, tenantId);
        return billResponseService.success(data);
    }


    /***
     * 校验用户账号是否存在
     */
    @WithoutAuth
    @GetMapping("/checkUserAccountExist")
    @ApiOperation(value = "校验用户账号是否存在", notes = "校验用户账号是否存在")
    public ResponseEntity<Resp> checkUserAccountExist(@RequestParam("userAccount") String userAccount) {
        // Both true and false are carried as success data; this endpoint never reports failure for
        // an absent account.
        Boolean boo = userService.checkUserExist(userAccount);
        return billResponseService.success(boo);
    }

    /**
     * 校验邮件验证码
     */
    @WithoutAuth
    @PostMapping("/checkEmailVerificationCode")
    @ApiOperation(value = "校验邮件验证码", notes = "校验邮件验证码")
    public ResponseEntity<Resp> checkEmailVerificationCode(@RequestBody EmailValidateReq req,
                                                           @RequestParam(value = "tenantId", required = false) String tenantId) {
        // This is the email counterpart of checkVerificationCode, with the same optional tenantId
        // handling.
        String data = userService.checkEmailVerificationCode(req, tenantId);
        return billResponseService.success(data);
    }

    @GetMapping
    @ApiOperation(value = "查询用户列表", notes = "查询用户列表")
    public ResponseEntity<Resp> queryUsers(@RequestParam(name = "userAccount", required = false) String userAccount,
                                           @RequestParam(name = "page", required = false, defaultValue = "1") int page,
                                           @RequestParam(name = "size", required = false, defaultValue = "10") int size) {
        // page is 1-based and defaults to 1, with size defaulting to 10.
        Page pageObj = new Page(page, size);
        pageObj.setRecords(Lists.newArrayList());
        pageObj.setTotal(0L);
        // The offset is (page - 1) * size, so page 3 with size 10 skips 20 rows and fetches rows
        // 21 to 30; a page of 0 or below gives a negative offset.
        List<UserDto> users = userService.queryUsers(userAccount, (page - 1) * size, size);
        // The count uses the same userAccount filter without paging, so total reflects all
        // matches, not just the rows on this page.
        int count = userService.countUsers(userAccount);
        pageObj.setRecords(users);
        pageObj.setTotal(count);
        return billResponseService.success(pageObj);
    }

    @PutMapping
    @ApiOperation(value = "更新用户信息", notes = "更新用户信息")
    public ResponseEntity<Resp> updateUser(@RequestBody UserModel userModel) {
        // Only isSuccess on the service's result decides between the fixed success and failure
        // messages; any other detail it carries is discarded.
        return userService.updateUser(userModel).isSuccess() ? billResponseService.success("更新成功") : billResponseService.fail("更新失败");
    }

    /**
     * 查询可选角色列表
     */
    @GetMapping("/select-roles")
    @ApiOperation(value = "查询可选角色列表", notes = "查询可选角色列表")
    public ResponseEntity<Resp> selectRoles() {
        List<SelectRoleModel> selectRoles = userService.selectUserRoles();
        return billResponseService.success(selectRoles);
    }

    /**
     * 查询menu列表
     */
    @GetMapping("/menus")
    @ApiOperation(value = "查询菜单列表", notes = "查询菜单列表")
    public ResponseEntity<Resp> getMenus(@RequestParam("platform") Integer platform) {
        // platform is a required query parameter and is passed straight to the service.
        List<ResourceDto> menus = userService.getMenus(platform);
        return billResponseService.success(menus);
    }




}
