/*
 * Loads an authenticated user's organisation and permission data from the user service through a
 * Feign client. The caller passes a user that already holds an id, and userInfo copies the
 * response's companies, current orgs, parent companies and resource codes onto that same object.
 */
package com.calnelor.tenant.security.server.service;

import com.calnelor.api.common.response.ResponseEntity;
import com.calnelor.domain.account.AccountDto;
import com.calnelor.domain.org.OrgDto;
import com.calnelor.domain.tenant.RoleDto;
import com.calnelor.domain.user.UserDto;
import com.calnelor.feign.global.user.UserFeignClient;
import com.calnelor.tenant.security.core.domain.AuthorizedUser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 授权用户
 */
public class AuthorizedService {

    private static final Logger logger = LoggerFactory.getLogger(AuthorizedService.class);

    private final UserFeignClient userFeignClient;

    public AuthorizedService(UserFeignClient userFeignClient) {
        this.userFeignClient = userFeignClient;
        logger.info("AuthorizedUserService initialized");
    }

    /**
     * Changes and returns the object it was given. The dimension value is passed through unchanged
     * to the remote info call.
     */
    public <U extends UserDto<O, R, A>, O extends OrgDto<O>, R extends RoleDto, A extends AccountDto> AuthorizedUser<O, R> userInfo(AuthorizedUser<O, R> authorizedUser, int dimension) {
        final ResponseEntity<U> responseEntity = userFeignClient.info(authorizedUser.getId(), dimension);
        final U userDto = responseEntity.getResult();
        // Each setter replaces the stored value outright instead of merging with it.
        authorizedUser.setCompanies(userDto.getCompanies());
        authorizedUser.setCurrentOrgs(userDto.getCurrentOrgs());
        authorizedUser.setParentCompanies(userDto.getParentCompanies());
        authorizedUser.setResourceCodes(userDto.getResourceCodes());
        return authorizedUser;
    }

}
