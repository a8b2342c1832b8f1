package com.calnelor.feign.global.user;

import com.calnelor.api.common.response.ResponseEntity;

/**
 * Stand-in for the maker's user-center client (feign global): reads a user, with as much detail as
 * the dimension asks for.
 */
public interface UserFeignClient {
    <U> ResponseEntity<U> info(Long userId, int dimension);
}
