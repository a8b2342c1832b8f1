/*
 * Declares user account operations: login by password or single sign-on, organisation switching,
 * registration, password change and reset, SMS and email verification codes, paged user search
 * with a count, user update, role options, menus and a username existence check.
 * BillServiceException is thrown elsewhere without a throws clause, so it is unchecked and the
 * throws clauses here do not force callers to catch it.
 */
package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.client.model.EmailValidateReq;
import com.calnelor.xplat.bill.client.model.SmsValidateReq;
import com.calnelor.xplat.bill.dto.ResourceDto;
import com.calnelor.xplat.bill.dto.UserDto;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.model.BillUserModel;
import com.calnelor.xplat.bill.model.BillUserSSoModel;
import com.calnelor.xplat.bill.model.SelectRoleModel;
import com.calnelor.xplat.bill.model.ServiceResponse;
import com.calnelor.xplat.bill.model.UserModel;
import com.calnelor.xplat.bill.vo.ChangeUserPasswordVo;
import com.calnelor.xplat.bill.vo.ResetUserPasswordVo;
import com.calnelor.xplat.bill.vo.UserSSoVo;
import com.calnelor.xplat.bill.vo.UserVo;

import java.util.List;

public interface IUserService {


    BillUserModel login(UserVo user) throws BillServiceException;

    String switchOrg(Long userId) throws BillServiceException;

    List<BillUserModel> getUseList(Long userId) throws BillServiceException;

    BillUserModel register(UserVo user) throws BillServiceException;

    BillUserSSoModel sSoLogin(UserSSoVo user) throws BillServiceException;

    /**
     * Interface methods are public either way, so the modifier here changes nothing.
     */
    public String sSoUcenterLogin(String username, String fromSys) throws BillServiceException;

    BillUserModel thirdRegister(UserVo user) throws BillServiceException;

    Boolean changeUserPassword(ChangeUserPasswordVo changeUserPasswordVo);

    String resetUserPassword(ResetUserPasswordVo resetUserPasswordVo, String userName);

    String getVerificationCode(String phoneNumber, Long companyId);

    /**
     * SMS and email checks take the validate request and the phone number or email address as
     * separate arguments.
     */
    String checkVerificationCode(SmsValidateReq smsValidateReq, String phoneNumber);

    String checkEmailVerificationCode(EmailValidateReq emailValidateReq, String email);

    List<UserDto> queryUsers(String keyword, int pageNo, int pageSize);

    /**
     * Counts the users that queryUsers lists for the same keyword, without paging.
     */
    int countUsers(String keyword);

    ServiceResponse updateUser(UserModel user);

    List<SelectRoleModel> selectUserRoles();

    List<ResourceDto> getMenus(Integer tType);

    Boolean checkUserExist(String username);
}
