package com.calnelor.feign.global.user;

import com.calnelor.api.common.response.ResponseEntity;
import com.calnelor.domain.account.AccountDto;
import com.calnelor.domain.org.OrgDto;
import com.calnelor.domain.tenant.RoleDto;
import com.calnelor.domain.user.UserDto;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the maker's user-center client (feign global): reads the user from the user center
 * at ucenter.baseUrl, GET /api/global/v2/users/{id}?dimension=..., a reply {"result": user}.
 */
@Component
public class HttpUserFeignClient implements UserFeignClient {

    private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @Value("${ucenter.baseUrl}")
    private String baseUrl;

    @Override
    public <U> ResponseEntity<U> info(Long userId, int dimension) {
        JavaType user = MAPPER.getTypeFactory().constructParametricType(UserDto.class, OrgDto.class, RoleDto.class, AccountDto.class);
        JavaType reply = MAPPER.getTypeFactory().constructParametricType(ResponseEntity.class, user);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "/api/global/v2/users/" + userId + "?dimension=" + dimension).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return MAPPER.readValue(in, reply);
            }
        } catch (IOException e) {
            throw new IllegalStateException("user center: " + e.getMessage(), e);
        }
    }
}
