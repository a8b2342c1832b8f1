/*
 * Builds a token string for an authenticated user: it copies the user's identity, contact,
 * organization and role details into a session object, serializes that object to JSON, and hands
 * it to the token service with the account id, account name and the configured timeout.
 */
package com.calnelor.xplat.bill.security.service;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.xplat.bill.security.domain.IAuthorizedUser;
import com.calnelor.xplat.bill.security.jwt.JsonWebTokenService;
import com.calnelor.xplat.bill.security.jwt.TokenBody;
import com.calnelor.xplat.bill.security.jwt.UserSessionInfo;

import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class TokenService {

    /**
     * Falls back to 36000 when the property is not set.
     */
    @Value("${bill.user.tokenTimeout:36000}")
    private long tokenTimeout;

    public String createNormalToken(IAuthorizedUser authorizedUser) {
        Map<String, Object> additionalProperties = Maps.newHashMap();

        UserSessionInfo userSessionInfo = new UserSessionInfo();

        // BASIC INFO
        userSessionInfo.setAccountId(authorizedUser.getAccountId());
        userSessionInfo.setEmail(authorizedUser.getEmail());
        userSessionInfo.setMobile(authorizedUser.getMobile());
        // The system user id reuses the account id, so both fields carry the same value.
        userSessionInfo.setSysUserId(authorizedUser.getAccountId());
        userSessionInfo.setUserAccount(authorizedUser.getUserAccount());
        userSessionInfo.setOrgId(authorizedUser.getOrgId());
        userSessionInfo.setId(authorizedUser.getId());
        userSessionInfo.setOrgName(authorizedUser.getOrgName());
        userSessionInfo.setUserName(authorizedUser.getUserName());
        // Roles are copied into a new list rather than shared with the user object.
        userSessionInfo.setRoles(Lists.newArrayList(authorizedUser.getRoles()));
        userSessionInfo.setOrganizationModels(authorizedUser.getOrganizationModels());

        // The whole session travels as a single JSON string value under the "userInfo" key.
        additionalProperties.put("userInfo", JSON.toJSONString(userSessionInfo));

        // Appending an empty string turns the account id into text, so a null id becomes "null".
        return JsonWebTokenService.createToken(new TokenBody(authorizedUser.getAccountId() + "", authorizedUser.getUserAccount(), "0", tokenTimeout, additionalProperties));
    }

}
