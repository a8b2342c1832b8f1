/*
 * Manages user accounts for the billing service: password and single sign-on logins, registration,
 * password change and code-based reset, user listing and role editing, and per-role menu trees.
 * The login paths fill an AuthorizedUser with identity, current organization, organization list
 * and roles, then have TokenService turn it into a token. Calls through the Spring proxy run in
 * one transaction that rolls back on any Exception, so the mapper writes of one call commit or
 * fail together. switchOrg, queryUsers, countUsers, updateUser and getMenus read the current user
 * from UserInfoHolder. Reset takes two calls in order: getVerificationCode sends a code and
 * returns a message id, and resetUserPassword sends that id and code back to the remote validator
 * before it writes the new hash.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.google.common.collect.Lists;
import com.calnelor.xplat.bill.client.ApiClient;
import com.calnelor.xplat.bill.client.ApiException;
import com.calnelor.xplat.bill.client.api.SmsMessageApi;
import com.calnelor.xplat.bill.client.model.EmailValidateReq;
import com.calnelor.xplat.bill.client.model.SmsValidateReq;
import com.calnelor.xplat.bill.client.model.SmsValidateResp;
import com.calnelor.xplat.bill.constant.CommonConstant;
import com.calnelor.xplat.bill.constant.SellerFlag;
import com.calnelor.xplat.bill.dto.ResourceDto;
import com.calnelor.xplat.bill.dto.UserDto;
import com.calnelor.xplat.bill.entity.OrgUserRel;
import com.calnelor.xplat.bill.entity.Organization;
import com.calnelor.xplat.bill.entity.Resource;
import com.calnelor.xplat.bill.entity.Role;
import com.calnelor.xplat.bill.entity.RoleResourceRel;
import com.calnelor.xplat.bill.entity.RoleUserRel;
import com.calnelor.xplat.bill.entity.User;
import com.calnelor.xplat.bill.enums.CustomizeExceptionEnum;
import com.calnelor.xplat.bill.enums.Message;
import com.calnelor.xplat.bill.enums.SmsTemplateTypeEnum;
import com.calnelor.xplat.bill.enums.SmsTypeEnum;
import com.calnelor.xplat.bill.enums.UserCodeEnum;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.model.BillUserModel;
import com.calnelor.xplat.bill.model.BillUserSSoModel;
import com.calnelor.xplat.bill.model.CompanyModel;
import com.calnelor.xplat.bill.model.OrganizationModel;
import com.calnelor.xplat.bill.model.RoleModel;
import com.calnelor.xplat.bill.model.SelectRoleModel;
import com.calnelor.xplat.bill.model.ServiceResponse;
import com.calnelor.xplat.bill.model.UserModel;
import com.calnelor.xplat.bill.repository.OrgUserRelMapper;
import com.calnelor.xplat.bill.repository.OrganizationMapper;
import com.calnelor.xplat.bill.repository.ResourceMapper;
import com.calnelor.xplat.bill.repository.RoleMapper;
import com.calnelor.xplat.bill.repository.RoleResourceRelMapper;
import com.calnelor.xplat.bill.repository.RoleUserRelMapper;
import com.calnelor.xplat.bill.repository.UserMapper;
import com.calnelor.xplat.bill.security.domain.AuthorizedUser;
import com.calnelor.xplat.bill.security.domain.IAuthorizedUser;
import com.calnelor.xplat.bill.security.domain.IRole;
import com.calnelor.xplat.bill.security.domain.UserInfoHolder;
import com.calnelor.xplat.bill.security.domain.UserRole;
import com.calnelor.xplat.bill.security.service.TokenService;
import com.calnelor.xplat.bill.service.api.IAppInfoService;
import com.calnelor.xplat.bill.service.api.ICompanyService;
import com.calnelor.xplat.bill.service.api.ISmsTemplateService;
import com.calnelor.xplat.bill.service.api.IUserService;
import com.calnelor.xplat.bill.service.common.UcenterTokenHelper;
import com.calnelor.xplat.bill.util.DateUtil;
import com.calnelor.xplat.bill.util.PwdUtil;
import com.calnelor.xplat.bill.vo.ChangeUserPasswordVo;
import com.calnelor.xplat.bill.vo.ResetUserPasswordVo;
import com.calnelor.xplat.bill.vo.UserSSoVo;
import com.calnelor.xplat.bill.vo.UserVo;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

/**
 * <p>
  * 用户表 服务实现类
 * </p>
 */
@Transactional(rollbackFor = Exception.class)
@Service
public class UserServiceImpl extends ServiceImpl<UserMapper, User> implements IUserService {
    private static final Logger logger = LoggerFactory.getLogger(UserServiceImpl.class);

    @Autowired
    private UserMapper userMapper;

    @Autowired
    private OrganizationMapper organizationMapper;

    @Autowired
    private RoleMapper roleMapper;

    @Autowired
    private OrgUserRelMapper orgUserRelMapper;

    @Autowired
    private TokenService tokenService;

    @Autowired
    private IAppInfoService appInfoService;

    @Autowired
    private ICompanyService companyService;

    @Autowired
    private ISmsTemplateService smsTemplateService;

    @Autowired
    private UcenterTokenHelper ucenterTokenHelper;

    @Autowired
    private RoleUserRelMapper roleUserRelMapper;

    @Autowired
    private ResourceMapper resourceMapper;

    @Autowired
    private RoleResourceRelMapper roleResourceRelMapper;

    /**
     * Raw default password that thirdRegister hashes when the request has no password; read from
     * the bill.user.defalutPassword setting.
     */
    @Value("${bill.user.defalutPassword}")
    private String defalutPassword;

    /**
     * Base URL of the remote code validation API; both check methods build a new client against it
     * on each call.
     */
    @Value("${ucenter.baseUrl}")
    private String baseUrl;

    /**
     * Matches 11-digit numbers whose first digit is 1 and whose second is 3, 4, 5, 7 or 8, so a
     * number beginning 13 with 11 digits passes, while one beginning 12 or having 10 digits does
     * not; a match sends an account down the SMS path.
     */
    public static final String SMS_PATTERN="^1(3|4|5|7|8)\\d{9}$";

    public static final String EMAIL_PATTERN="^\\w+@[a-z0-9]+\\.[a-z]{2,4}$";

    /**
     * Checks the account against the stored hash, then returns the copied user fields with a token
     * and role list. systemFlag 1 admits only users whose userCode equals the admin code, ignoring
     * case; systemFlag 0 exposes every organization and makes the first one current; any value
     * other than 0 takes the vendor branch.
     */
    @Override
    public BillUserModel login(UserVo userVo) throws BillServiceException {
        logger.debug("login param is :{}", userVo.getUserAccount());
        BillUserModel userModel = new BillUserModel();
        // The plain password is hashed first because the lookup matches the stored encoded value;
        // an unknown account and a wrong password both give null and the same error.
        User user = userMapper.selectByAccountAndPassword(userVo.getUserAccount(), PwdUtil.encodePassword(userVo.getUserPassword()));
        if (null == user || (!UserCodeEnum.ADMIN.getCode().equalsIgnoreCase(user.getUserCode()) && 1 == userVo.getSystemFlag())){
            throw new BillServiceException("login error", "登陆失败，请联系管理员");
        }
        AuthorizedUser  authorizedUser = new AuthorizedUser();
        BeanUtils.copyProperties(user, userModel);

        authorizedUser.setId(user.getRecordId());
        authorizedUser.setEmail(user.getUserEmailAddr());
        authorizedUser.setAccountId(user.getRecordId());
        authorizedUser.setUserAccount(user.getUserAccount());
        authorizedUser.setUserCode(user.getUserCode());
        authorizedUser.setUserName(user.getUserName());

        List<Organization> organizationList = organizationMapper.getOrgListByUserId(user.getRecordId());
        // Must hold at least one organization before either branch reads element 0.
        if(organizationList.isEmpty()){
            logger.info("用户-->{},用户没有组织信息，登陆失败，请联系管理员", userVo.getUserAccount());
            throw new BillServiceException("not find Organization", "用户没有组织信息，登陆失败，请联系管理员");
        }

        // Example: a user in organizations A then B logging in with flag 0 gets A as current and
        // both in the token; with flag 1 only A is checked, and it must be a vendor.
        if(userVo.getSystemFlag() == 0){
            List<OrganizationModel> organizationModels = new ArrayList<>();
            for (Organization organization : organizationList) {
                OrganizationModel organizationModel = new OrganizationModel();
                BeanUtils.copyProperties(organization,organizationModel);
                organizationModels.add(organizationModel);
            }
            userModel.setOrganizationModels(organizationModels);

            authorizedUser.setOrgId(organizationList.get(0).getRecordId());
            authorizedUser.setOrgName(organizationList.get(0).getOrgName());
            authorizedUser.setOrganizationModels(organizationModels);
        }else{
            Organization organization = organizationList.get(0);
            // Only the first organization counts here; if its sellerFlag is not the vendor value
            // the login fails even when a later organization is a vendor.
            if (SellerFlag.VENDOR.value().intValue() != organization.getSellerFlag().intValue()) {
                logger.info("用户-->{},所属组织不是服务商，登陆失败，请联系管理员", userVo.getUserAccount());
                throw new BillServiceException("not find Organization", "用户所属组织不是服务商，登陆失败，请联系管理员");
            }

            authorizedUser.setOrgId(organization.getRecordId());
            authorizedUser.setOrgName(organization.getOrgName());
            // Replaces the user's own code, so the token from this branch always carries the admin
            // code.
            authorizedUser.setUserCode(UserCodeEnum.ADMIN.getCode());
        }


        // 获取角色信息
        List<Role> roles = roleMapper.getRoleListByUserId(user.getRecordId());
        List<RoleModel> roleModels = new ArrayList<>();

        Set<UserRole> roleSet = new HashSet<UserRole>();
        for (Role role : roles) {
            UserRole userRole = new UserRole();
            RoleModel roleModel = new RoleModel();
            userRole.setRecordId(role.getRecordId());
            userRole.setRoleCode(role.getRoleCode());
            userRole.setRoleDesc(role.getRoleDesc());
            userRole.setRoleName(role.getRoleName());
            roleSet.add(userRole);

            BeanUtils.copyProperties(role,roleModel);
            roleModels.add(roleModel);
        }
        authorizedUser.setRoles(roleSet);
        //设置token,返回token信息
        userModel.setToken(tokenService.createNormalToken(authorizedUser));
        userModel.setRoleModels(roleModels);

        return userModel;
    }

    /**
     * Re-issues a token for the current user with another current organization. The holder must
     * hold an AuthorizedUser, which is changed in place: only orgId, orgName and the organization
     * list are replaced, identity and roles stay. If the id is not among the user's organizations,
     * null is returned and no token is made.
     */
    @Override
    public String switchOrg(Long orgRecordId) throws BillServiceException {
        AuthorizedUser authorizedUser = (AuthorizedUser) UserInfoHolder.get();
        List<Organization> organizationList = organizationMapper.getOrgListByUserId(authorizedUser.getAccountId());
        for(Organization organization: organizationList){
            // Compared as long values, since == on two Long objects would compare identity.
            if(orgRecordId.longValue() == organization.getRecordId().longValue()){
                authorizedUser.setOrgId(organization.getRecordId());
                authorizedUser.setOrgName(organization.getOrgName());

                List<OrganizationModel> organizationModels = new ArrayList<>();
                for (Organization data : organizationList) {
                    OrganizationModel organizationModel = new OrganizationModel();
                    BeanUtils.copyProperties(data,organizationModel);
                    organizationModels.add(organizationModel);
                }
                authorizedUser.setOrganizationModels(organizationModels);

                return tokenService.createNormalToken(authorizedUser);
            }
        }
        return null;
    }

    @Override
    public List<BillUserModel> getUseList(Long orgId) throws BillServiceException {
        return null;
    }

    /**
     * Registers by organization code, tax number and account; returns null, not an exception, when
     * the organization or the company is missing. An existing account is reused with its password
     * untouched and the organization link is added only if absent, so repeating a call adds
     * nothing. The customer role is granted only when the account is created here.
     */
    @Override
    public BillUserModel register(UserVo userVo) throws BillServiceException {
        //1、判断组织是否存在
        Organization organization = organizationMapper.getOrgByCode(userVo.getOrgCode());
        if (null == organization) {
            return null;
        }
        //2、判断公司是否存在
        CompanyModel companyModel = companyService.getCompanyByTaxNum(userVo.getTaxNum());
        if (null == companyModel){
            return null;
        }
        //3、判断账号是否存在，如果不存在则添加
        User user = userMapper.selectByUserAccount(userVo.getUserAccount());
        if(null == user){
            user = new User();
            user.setUserAccount(userVo.getUserAccount());
            user.setUserPassword(PwdUtil.encodePassword(userVo.getUserPassword()));
            user.setCreateTime(new Date());
            user.setUpdateTime(new Date());
            userMapper.insert(user);

            // 默认角色customer
            customDefaultRoles(user.getRecordId());
        }
        //组织建立关联关系
        relateOrgUser(organization.getRecordId(), companyModel.getRecordId(), user.getRecordId());

        BillUserModel billUserModel = new BillUserModel();
        billUserModel.setUserAccount(userVo.getUserAccount());
        billUserModel.setRecordId(user.getRecordId());
        return billUserModel;
    }

    /**
     * Same flow as register, but a missing organization or company throws with the THRID codes, an
     * empty password falls back to the configured default, and the customer role is applied on
     * every call, also for existing accounts; customDefaultRoles skips links that already exist.
     */
    @Override
    public BillUserModel thirdRegister(UserVo userVo) throws BillServiceException {
        //1、判断组织是否存在
        Organization organization = organizationMapper.getOrgByCode(userVo.getOrgCode());
        if (null == organization) {
            throw new BillServiceException(Message.THRID_ORG_NOT_EXIST.getCode(),"THRID_ORG_NOT_EXIST");
        }
        //2、判断公司是否存在
        CompanyModel companyModel = companyService.getCompanyByTaxNum(userVo.getTaxNum());
        if (null == companyModel){
            throw new BillServiceException(Message.THRID_COMPANY_NOT_EXIST.getCode(),"THRID_COMPANY_NOT_EXIST");
        }

        //3、判断账号是否存在，如果不存在则添加
        User user = userMapper.selectByUserAccount(userVo.getUserAccount());
        if(null == user){
            user = new User();
            user.setUserAccount(userVo.getUserAccount());
            //3.1 密码加密
            if(StringUtils.isEmpty(userVo.getUserPassword())) {
                user.setUserPassword(PwdUtil.encodePassword(defalutPassword));
            }else{
                user.setUserPassword(PwdUtil.encodePassword(userVo.getUserPassword()));
            }
            user.setCreateTime(new Date());
            user.setUpdateTime(new Date());
            userMapper.insert(user);
        }
        //组织建立关联关系
        relateOrgUser(organization.getRecordId(), companyModel.getRecordId(), user.getRecordId());

        // 默认角色customer
        customDefaultRoles(user.getRecordId());

        //4、完善返回值
        BillUserModel billUserModel = new BillUserModel();
        billUserModel.setUserAccount(userVo.getUserAccount());
        billUserModel.setRecordId(user.getRecordId());
        return billUserModel;
    }


    /**
     * Re-checks the current password by hashed lookup, and a mismatch throws
     * USER_NOT_MATCH_EXCEPTION. The loaded entity is written back with only its password hash
     * changed. Returns true once the update runs; the affected row count is only logged.
     */
    @Override
    public Boolean changeUserPassword(ChangeUserPasswordVo userVo) {
        logger.info("[执行修改密码接口]userAccount：{}",userVo.getUserAccount());
        // 根据 userAccount 和 password 检查用户是否存在
        String password = PwdUtil.encodePassword(userVo.getUserPassword());
        User user = userMapper.selectByAccountAndPassword(userVo.getUserAccount(),password);
        if (ObjectUtils.isEmpty(user)) {
            logger.warn("[账号密码不匹配,不允许执行修改密码]userAccount:{}",userVo.getUserAccount());
            throw new BillServiceException(CustomizeExceptionEnum.USER_NOT_MATCH_EXCEPTION.getCode(),
                    CustomizeExceptionEnum.USER_NOT_MATCH_EXCEPTION.getMessage());
        }
        // 加密新密码
        user.setUserPassword(PwdUtil.encodePassword(userVo.getNewUserPassword()));
        // 更新密码
        Integer result = userMapper.updateById(user);
        logger.info("[更新完成,影响行数]result:{}",result);
        return true;
    }

    /**
     * Second step of the reset flow: the caller passes the msgId returned by getVerificationCode
     * and the code the user received. The account must exist, then its shape picks SMS or email
     * validation; only a "true" answer changes the password, else AUTH_CODE_NOT_CORRECT is thrown.
     * An empty tenantId is replaced by the check methods' default.
     */
    @Override
    public  String resetUserPassword(ResetUserPasswordVo userVo,String tenantId){
        String userAccount = userVo.getUserAccount();
        logger.info("[执行重置密码接口]userAccount:{}",userVo.getUserAccount());
        String result =null;
        //先验证账号是否存在，再验证验证码
        verifyResetPassword(userVo);
        if (userAccount.matches(SMS_PATTERN)) {
            // 如果是手机号
            SmsValidateReq smsValidateReq = new SmsValidateReq();
            smsValidateReq.setMobile(userAccount);
            smsValidateReq.setMsgId(userVo.getMsgId());
            smsValidateReq.setCode(userVo.getVerificationCode());
            // 校验手机验证码
            result = checkVerificationCode(smsValidateReq,tenantId);
        } else if (userAccount.matches(EMAIL_PATTERN)) {
            // 如果是邮箱
            EmailValidateReq emailValidateReq = new EmailValidateReq();
            emailValidateReq.setCode(userVo.getVerificationCode());
            emailValidateReq.setMsgId(userVo.getMsgId());
            emailValidateReq.setEmail(userVo.getUserAccount());
            // 校验邮箱验证码
            result= checkEmailVerificationCode(emailValidateReq,tenantId);
        } else {
            logger.warn("[用户账号格式不正确]");
            throw new BillServiceException(CustomizeExceptionEnum.USER_ACCOUNT_FORMAT_ERROR.getCode(),
                    CustomizeExceptionEnum.USER_ACCOUNT_FORMAT_ERROR.getMessage());
        }
        // 输入的验证码与账号匹配
        if ("true".equals(result)) {
            String newPassword = PwdUtil.encodePassword(userVo.getUserPassword());
            User user = new User();
            user.setUserPassword(newPassword);
            // Update time is midnight of today in the server's default zone, not the current
            // instant.
            ZoneId zoneId = ZoneId.systemDefault();
            user.setUpdateTime(Date.from(LocalDate.now().atStartOfDay(zoneId).toInstant()));
            // Targets rows by account rather than id; the new entity carries only the password
            // hash and update time as values to write.
            Wrapper<User> wrapper = new EntityWrapper<User>()
                    .eq("user_account", userAccount);
            Integer data = userMapper.update(user,wrapper);
            logger.info("[更新密码完成,影响行数]result:{}",data);
            return "true";
        }else{
            logger.warn("[验证码校验不通过,不执行重置密码]");
            throw new BillServiceException(CustomizeExceptionEnum.AUTH_CODE_NOT_CORRECT.getCode(),
                    CustomizeExceptionEnum.AUTH_CODE_NOT_CORRECT.getMessage());
        }
    }

    /**
     * An empty account and an unknown account both throw the same USER_ACCOUNT_NOT_EXIST code.
     */
    private  void verifyResetPassword(ResetUserPasswordVo userVo){
        if(org.springframework.util.StringUtils.isEmpty(userVo.getUserAccount())){
            throw new BillServiceException(CustomizeExceptionEnum.USER_ACCOUNT_NOT_EXIST.
                    getCode(), CustomizeExceptionEnum.USER_ACCOUNT_NOT_EXIST.
                    getMessage());
        }
        User user = userMapper.selectByUserAccount(userVo.getUserAccount());
        if(ObjectUtils.isEmpty(user)){
            throw new BillServiceException(CustomizeExceptionEnum.USER_ACCOUNT_NOT_EXIST.
                    getCode(), CustomizeExceptionEnum.USER_ACCOUNT_NOT_EXIST.
                    getMessage());
        }
    }

    /**
     * First step of the reset flow: sends a code to the account and returns the message id that
     * resetUserPassword later sends back. A null tenantId becomes the CommonConstant.ONE value.
     * Existence is checked before the format, so an unknown but well-formed number gets
     * USER_ACCOUNT_NOT_EXIST.
     */
    @Override
    public String getVerificationCode(String userAccount,Long tenantId){
        logger.info("[执行获取验证码接口]userAccount:{}",userAccount);
        if(ObjectUtils.isEmpty(tenantId)){
            tenantId=Long.valueOf(CommonConstant.ONE.toString());
        }
        // Passed to sendSms empty, so the template gets no extra variables from here.
        Map<String,String> map = new HashMap<String,String>(16);
        String msgId =null;
        Boolean boo=checkUserExist(userAccount);
        if(!boo){
            logger.warn("[当前用户账号不存在]");
            throw new BillServiceException(CustomizeExceptionEnum.USER_ACCOUNT_NOT_EXIST.
                    getCode(), CustomizeExceptionEnum.USER_ACCOUNT_NOT_EXIST.
                    getMessage());
        }
        // The phone shape is tested first; the SMS and email branches differ only in the message
        // and template types passed to sendSms.
        if (userAccount.matches(SMS_PATTERN)) {// 如果是手机号
            msgId = smsTemplateService.sendSms(tenantId,userAccount, SmsTypeEnum.AUTH_MESSAGE,
                    SmsTemplateTypeEnum.AUTH_MESSAGE, map);
        } else if (userAccount.matches(EMAIL_PATTERN)) {// 如果是邮箱
            msgId = smsTemplateService.sendSms(tenantId,userAccount,SmsTypeEnum.AUTH_EMAIL_MESSAGE,
                    SmsTemplateTypeEnum.AUTH_EMAIL_MESSAGE, map);
        } else {
            logger.warn("[用户账号格式不正确]");
            throw new BillServiceException(CustomizeExceptionEnum.USER_ACCOUNT_FORMAT_ERROR.getCode(),
                    CustomizeExceptionEnum.USER_ACCOUNT_FORMAT_ERROR.getMessage());
        }
        return msgId;
    }


    /**
     * Asks the remote service whether code and msgId match the mobile number. An empty tenantId
     * becomes the CommonConstant.ONE value. An ApiException or an empty response returns "false"
     * rather than throwing, so a failed call looks like a wrong code to resetUserPassword.
     */
    @Override
    public String checkVerificationCode(SmsValidateReq req,String tenantId){
        logger.info("[执行校验短信验证码接口] req:{}",JSON.toJSONString(req));
        if(StringUtils.isEmpty(tenantId)){
            tenantId= CommonConstant.ONE.toString();
        }
        // Built per call, so each request carries the ucenter token current at that moment in the
        // x-app-token header.
        SmsMessageApi smsMessageApi =new SmsMessageApi(new ApiClient().setBasePath(baseUrl)
                .addDefaultHeader("x-app-token",ucenterTokenHelper.getUcenterToken()));
        SmsValidateResp smsValidateResp = null;
        try {
            smsValidateResp=smsMessageApi.validateUsingPOST1(tenantId, req);
        } catch (ApiException e) {
            logger.warn("[校验短信验证码异常] e:{}",JSON.toJSONString(e));
            return "false";
        }
        if(ObjectUtils.isEmpty(smsValidateResp)){
            return "false";
        }
        Boolean check= smsValidateResp.isCheck();
       return check?"true":"false";
    }


    /**
     * Email counterpart of checkVerificationCode with the same tenant default and failure mapping;
     * it differs only in sending an EmailValidateReq to validateUsingPOST.
     */
    @Override
    public String checkEmailVerificationCode(EmailValidateReq req, String tenantId){
        logger.info("[执行校验邮件验证码接口]req:{}",JSON.toJSONString(req));
        if(StringUtils.isEmpty(tenantId)){
            tenantId= CommonConstant.ONE.toString();
        }
        SmsMessageApi smsMessageApi =new SmsMessageApi(new ApiClient().setBasePath(baseUrl)
                .addDefaultHeader("x-app-token",ucenterTokenHelper.getUcenterToken()));
        SmsValidateResp smsValidateResp = null;
        try {
            smsValidateResp=smsMessageApi.validateUsingPOST(tenantId, req);
        } catch (ApiException e) {
            logger.warn("[校验邮箱验证码异常] e:{}",JSON.toJSONString(e));
            return "false";
        }
        if(ObjectUtils.isEmpty(smsValidateResp)){
            return "false";
        }
        Boolean check= smsValidateResp.isCheck();
        return check?"true":"false";
    }

    /**
     * Token login for a third-party app. The company must exist for the tax number before the app
     * is checked. When appId and appSecret fail checkApp, the result holds only the fields copied
     * from the request and no token, and no exception is thrown.
     */
    @Override
    public BillUserSSoModel sSoLogin(UserSSoVo userSSoVo) throws BillServiceException{
        BillUserSSoModel billUserSSoModel = new BillUserSSoModel();
        BeanUtils.copyProperties(userSSoVo,billUserSSoModel);

        //验证公司信息
        CompanyModel companyModel = companyService.getCompanyByTaxNum(userSSoVo.getTaxNum());
        if(null == companyModel) {
            throw new BillServiceException(Message.THRID_COMPANY_NOT_EXIST.getName(), "THRID_COMPANY_NOT_EXIST");
        }

        //1、校验应用信息
        if(appInfoService.checkApp(userSSoVo.getAppId(),userSSoVo.getAppSecret())){
            //2、判断账号是否存在
            User user = userMapper.selectByUserAccount(userSSoVo.getUserAccount());
            if(null == user){
                // Reached only after the app check passed; an unknown account then throws instead
                // of returning a token-less result.
                throw new BillServiceException(Message.THRID_USER_NOT_EXIST.getName(), "THRID_USER_NOT_EXIST");
            }

            //根据公司信息获取组织信息
            Organization organization = organizationMapper.selectById(companyModel.getOrgRecordId());

            //设置AuthorizedUser对象，用于生成token
            AuthorizedUser  authorizedUser = new AuthorizedUser();
            authorizedUser.setEmail(user.getUserEmailAddr());
            authorizedUser.setAccountId(user.getRecordId());
            authorizedUser.setUserAccount(user.getUserAccount());
            authorizedUser.setOrgId(organization.getRecordId());
            authorizedUser.setOrgName(organization.getOrgName());
            authorizedUser.setUserCode(user.getUserCode());
            // The token's display name is the account, not the stored user name.
            authorizedUser.setUserName(user.getUserAccount());
            authorizedUser.setAccountId(user.getRecordId());
            authorizedUser.setId(user.getRecordId());

            // 获取角色信息
            authorizedUser.setRoles(userRoles(user.getRecordId()));

            List<Organization> organizationList = organizationMapper.getOrgListByUserId(user.getRecordId());
            List<OrganizationModel> organizationModels = new ArrayList<>();
            for (Organization data : organizationList) {
                OrganizationModel organizationModel = new OrganizationModel();
                BeanUtils.copyProperties(data,organizationModel);
                organizationModels.add(organizationModel);
            }
            authorizedUser.setOrganizationModels(organizationModels);
            logger.info("[设置组织信息]organizationModels:{}", JSON.toJSONString(organizationModels));
            // 生成token
            String token =tokenService.createNormalToken(authorizedUser);
            //3、设置token
            billUserSSoModel.setToken(token);
        }

        return billUserSSoModel;
    }

    /**
     * Issues a token for an account named by the user center, with the organization picked by
     * orgCode as current. An unknown code throws THRID_ORG_NOT_EXIST before the account is looked
     * up; an unknown account then throws THRID_USER_NOT_EXIST. No password or app check runs in
     * this method.
     */
    @Override
    public String sSoUcenterLogin(String userAccount, String orgCode) throws BillServiceException{
        Organization organization = organizationMapper.getOrgByCode(orgCode);
        if(null == organization) {
            throw new BillServiceException(Message.THRID_ORG_NOT_EXIST.getName(), "THRID_ORG_NOT_EXIST");
        }

        //1、判断账号是否存在
        User user = userMapper.selectByUserAccount(userAccount);
        if(null != user){
            AuthorizedUser  authorizedUser = new AuthorizedUser();
            authorizedUser.setEmail(user.getUserEmailAddr());
            authorizedUser.setAccountId(user.getRecordId());
            authorizedUser.setUserAccount(user.getUserAccount());
            authorizedUser.setOrgId(organization.getRecordId());
            authorizedUser.setOrgName(organization.getOrgName());
            authorizedUser.setUserCode(user.getUserCode());
            authorizedUser.setId(user.getRecordId());
            authorizedUser.setRoles(userRoles(user.getRecordId()));

            long id = user.getRecordId();
            List<Organization> organizationList = organizationMapper.getOrgListByUserId(id);
            List<OrganizationModel> organizationModels = new ArrayList<>();
            for (Organization data : organizationList) {
                OrganizationModel organizationModel = new OrganizationModel();
                BeanUtils.copyProperties(data,organizationModel);
                organizationModels.add(organizationModel);
            }
            authorizedUser.setOrganizationModels(organizationModels);

            return tokenService.createNormalToken(authorizedUser);
        }

        throw new BillServiceException(Message.THRID_USER_NOT_EXIST.getName(), "THRID_USER_NOT_EXIST");
    }

    /** 用户的角色 */
    private Set<UserRole> userRoles(Long userId) {
        // Copies id, code, description and name of each role into a UserRole; the HashSet merges
        // entries only as far as UserRole's equality allows.
        List<Role> roles = roleMapper.getRoleListByUserId(userId);
        Set<UserRole> roleSet = new HashSet<>();
        roles.forEach(role -> {
            UserRole userRole = new UserRole();
            userRole.setRecordId(role.getRecordId());
            userRole.setRoleCode(role.getRoleCode());
            userRole.setRoleDesc(role.getRoleDesc());
            userRole.setRoleName(role.getRoleName());
            roleSet.add(userRole);
        });
        return roleSet;
    }

    /**
     * Pages the users of the current user's organizations and attaches each one's roles minus
     * customer. Organization ids come from the current user's organization links; offset and limit
     * go straight to the mapper query. One extra role query runs for each returned user.
     */
    @Override
    public List<UserDto> queryUsers(String userAccount, int offset, int limit) {
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        // 获取机构关系
        Wrapper<OrgUserRel> orgUserRelWrapper = new EntityWrapper<OrgUserRel>()
                .eq("user_record_id",
                        ((authorizedUser !=null) ? authorizedUser.getId() : null));
        List<Long> orgIds = orgUserRelMapper.selectList(orgUserRelWrapper).stream()
                .distinct().map(masterRel -> masterRel.getOrgRecordId())
                .collect(Collectors.toList());
        // 获取用户信息
        return userMapper.queryUsers(orgIds, userAccount, offset, limit)
                .stream()
                .map(userDto -> {
                    // 查询用户角色
                    List<SelectRoleModel> userRoles = userMapper.getUserRoles(userDto.getUserId());
                    // 不展示customer角色
                    List<SelectRoleModel> userRolesFiltered = userRoles.stream()
                            .filter(userRole -> {
                                return !"customer".equals(userRole.getRoleCode());
                            }).collect(Collectors.toList());
                    userDto.setUserRoles(userRolesFiltered);
                    return userDto;
                }).collect(Collectors.toList());
    }

    /**
     * Counts the users whose org_record_id is one of the current user's organizations, with an
     * optional LIKE on the account. An empty organization list returns 0 at once, which also keeps
     * an empty IN clause out of the query.
     */
    @Override
    public int countUsers(String userAccount) {
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        // 获取机构关系
        Wrapper<OrgUserRel> orgUserRelWrapper = new EntityWrapper<OrgUserRel>()
                .eq("user_record_id",
                        ((authorizedUser !=null) ? authorizedUser.getId() : null));
        List<Long> orgIds = orgUserRelMapper.selectList(orgUserRelWrapper).stream()
                .distinct().map(masterRel -> masterRel.getOrgRecordId())
                .collect(Collectors.toList());
        if (orgIds.isEmpty()) {
            return 0;
        }
        // 获取用户信息
        Wrapper<User> userWrapper = new EntityWrapper<User>().in("org_record_id", orgIds)
                .like(StringUtils.isNotEmpty(userAccount), "user_account", userAccount);
        return userMapper.selectCount(userWrapper);
    }

    /**
     * Updates the user's name and, when a role list is given, replaces all of the user's role
     * links. Example: requested [admin, finance] for a non-admin becomes [finance, customer]; for
     * a user who already has admin it becomes [finance, admin, customer]. Codes with no matching
     * Role are dropped without error, and a null list leaves existing links as they are. The
     * collection from getUserRoles is edited in place.
     */
    @Override
    public ServiceResponse updateUser(UserModel userModel) {
        if (userModel.getUserId() == null) {
            return ServiceResponse.fail("用户不存在");
        }
        User user = new User();
        user.setRecordId(userModel.getUserId());
        user.setUserName(userModel.getUserName());
        // Without a current user the update author falls back to "sys".
        user.setUpdateBy(UserInfoHolder.get() == null ? "sys" : UserInfoHolder.get().getUserAccount());
        user.setUpdateTime(DateUtil.curDate());
        userMapper.updateById(user);

        List<RoleUserRel> roleUserRels = Lists.newArrayList();
        if (userModel.getUserRoles() != null) {
            // 先移除admin角色
            if (userModel.getUserRoles().contains("admin")) {
                userModel.getUserRoles().remove("admin");
            }

            // 保留用户已有的admin角色
            boolean hasAdmin = userMapper.getUserRoles(userModel.getUserId()).stream()
                    .anyMatch(role -> "admin".equals(role.getRoleCode()));
            if (hasAdmin) {
                userModel.getUserRoles().add("admin");
            }

            // 添加customer角色
            if (!userModel.getUserRoles().contains("customer")) {
                userModel.getUserRoles().add("customer");
            }

            // Codes are resolved before the delete so the full new link list exists first; when
            // several roles share a code, only the first found is linked.
            userModel.getUserRoles().stream().forEach(userRole-> {
                Wrapper<Role> roleWrapper = new EntityWrapper<Role>().eq("role_code", userRole);
                List<Role> roleList = roleMapper.selectList(roleWrapper);
                if (!roleList.isEmpty()) {
                    RoleUserRel roleUserRel = new RoleUserRel();
                    roleUserRel.setRoleId(roleList.get(0).getRecordId());
                    roleUserRel.setUserId(userModel.getUserId());
                    roleUserRels.add(roleUserRel);
                }
            });
            Wrapper<RoleUserRel> roleUserRelWrapper = new EntityWrapper<RoleUserRel>()
                    .eq("user_id", userModel.getUserId());
            // Delete and inserts share the class transaction, so a failing insert rolls back the
            // delete as well.
            roleUserRelMapper.delete(roleUserRelWrapper);
            roleUserRels.forEach(roleUserRel-> roleUserRelMapper.insert(roleUserRel));
        }
        return ServiceResponse.success("更新成功");
    }

    /**
     * Lists roles offered in the user editor; admin and customer are left out because updateUser
     * handles those two itself.
     */
    @Override
    public List<SelectRoleModel> selectUserRoles() {
        Wrapper<Role> roleWrapper = new EntityWrapper<Role>()
                .notIn("role_code", Lists.newArrayList("admin", "customer"));
        return roleMapper.selectList(roleWrapper)
                .stream().map(role -> {
                    SelectRoleModel userRoleModel = new SelectRoleModel();
                    userRoleModel.setRoleCode(role.getRoleCode());
                    userRoleModel.setRoleName(role.getRoleName());
                    return userRoleModel;
                }).collect(Collectors.toList());
    }

    /**
     * Builds the current user's menu tree for the given platform. Role ids from the token select
     * the granted resource ids; top-level entries are granted resources with no parent, and
     * getChildList adds their descendants. Empty role or resource lists return an empty list
     * before an IN query is built. A current user must be present in UserInfoHolder.
     */
    @Override
    public List<ResourceDto> getMenus(Integer platform) {
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        List<Long> roles = authorizedUser.getRoles()
                .stream().map(IRole::getRecordId)
                .collect(Collectors.toList());
        if (roles.isEmpty()) return Lists.newArrayList();
        Wrapper<RoleResourceRel> rrsWrapper = new EntityWrapper<RoleResourceRel>().in("role_id", roles);
        List<Long> resourceIds = roleResourceRelMapper.selectList(rrsWrapper)
                .stream().map(RoleResourceRel::getResourceId).collect(Collectors.toList());
        if (resourceIds.isEmpty()) return Lists.newArrayList();

        // Only resources with the fixed type and status values, on this platform and granted to
        // the user, take part.
        Wrapper<Resource> wrapper = new EntityWrapper<Resource>()
                .eq("resource_platform", platform)
                .eq("resource_type", 5)
                .eq("status", 1)
                .isNull("parent_id")
                .in("record_id", resourceIds);
        // Siblings are sorted by platform, type and then sequence.
        wrapper.orderBy("resourcePlatform, resourceType, resourceSeq");
        return resourceMapper.selectList(wrapper).stream().map(resource -> {
            ResourceDto dto = new ResourceDto();
            dto.setResourceCode(resource.getResourceCode());
            dto.setResourceName(resource.getResourceName());
            dto.setResourceIcon(resource.getResourceIcon());
            dto.setChildList(getChildList(resource.getRecordId(), resourceIds, platform));
            return dto;
        }).collect(Collectors.toList());
    }

    /**
     * ObjectUtils.isEmpty is true for a null entity, so the result is false exactly when no user
     * has the account.
     */
    @Override
    public Boolean checkUserExist(String userAccount) {
        logger.info("[执行校验用户账号是否存在接口]userAccount:{}",userAccount);
        User user = userMapper.selectByUserAccount(userAccount);
        if(ObjectUtils.isEmpty(user)){
            return false;
        }
        return true;
    }

    /**
     * Recursively collects granted children of parentId with the same platform, type and status
     * filters as getMenus. A node is listed only if its own id is in resourceIds, so an ungranted
     * node hides its whole subtree even when descendants are granted. Recursion stops where a
     * query finds no children, and one query runs per node.
     */
    List<ResourceDto> getChildList(Long parentId, List<Long> resourceIds, Integer platform) {
        Wrapper<Resource> tempWrapper = new EntityWrapper<Resource>()
                .eq("resource_platform", platform)
                .eq("resource_type", 5)
                .eq("status", 1)
                .eq("parent_id", parentId)
                .in("record_id", resourceIds);
        tempWrapper.orderBy("resourcePlatform, resourceType, resourceSeq");
        List<Resource> resources = resourceMapper.selectList(tempWrapper);
        if (resources.isEmpty()) return Lists.newArrayList();
        return resources.stream().map(resource -> {
            ResourceDto dto = new ResourceDto();
            dto.setResourceCode(resource.getResourceCode());
            dto.setResourceName(resource.getResourceName());
            dto.setResourceIcon(resource.getResourceIcon());
            dto.setChildList(getChildList(resource.getRecordId(), resourceIds, platform));
            return dto;
        }).collect(Collectors.toList());
    }

    /**
     * Relates the user to the organisation and company once; a repeated registration adds no row.
     */
    private void relateOrgUser(Long orgRecordId, Long companyRecordId, Long userRecordId) {
        // All three ids form the match, so the same user linked through another company in the
        // same organization still gets a new row.
        Wrapper<OrgUserRel> orgUserRelWrapper = new EntityWrapper<OrgUserRel>()
                .eq("org_record_id", orgRecordId)
                .eq("company_record_id", companyRecordId)
                .eq("user_record_id", userRecordId);
        if (orgUserRelMapper.selectCount(orgUserRelWrapper) == 0) {
            orgUserRelMapper.insert(new OrgUserRel(orgRecordId, companyRecordId, userRecordId));
        }
    }

    /**
     * 创建用户默认添加普通用户customer角色
     * @param userId
     */
    void customDefaultRoles(Long userId) {
        // Links every role whose code is customer; if none exists, nothing is inserted and no
        // error is raised. Existing links are looked up per role, so repeated calls add nothing.
        Wrapper<Role> wrapper = new EntityWrapper<Role>().eq("role_code", "customer");
        List<Role> roles = roleMapper.selectList(wrapper);
        for (Role role : roles) {
            Wrapper<RoleUserRel> relWrapper = new EntityWrapper<RoleUserRel>().eq("role_id", role.getRecordId())
                    .eq("user_id", userId);
            List<RoleUserRel> rels = roleUserRelMapper.selectList(relWrapper);
            if (rels.isEmpty()) {
                RoleUserRel rel = new RoleUserRel();
                rel.setRoleId(role.getRecordId());
                rel.setUserId(userId);
                // createBy is an empty string when no user is logged in.
                rel.setCreateBy(UserInfoHolder.get() != null ? UserInfoHolder.get().getUserAccount() : "");
                rel.setCreateTime(Calendar.getInstance().getTime());
                roleUserRelMapper.insert(rel);
            }
        }
    }
}
