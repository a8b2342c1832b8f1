/*
 * Declares a POST to /api/v1/user/extra-info that sends the request object as the body and reads
 * the reply into the extra-info response type.
 */
package com.calnelor.xplat.bill.security.feign.client;

import com.calnelor.xplat.bill.security.feign.model.MsGetUserExtraInfoRequest;
import com.calnelor.xplat.bill.security.feign.model.MsGetUserExtraInfoResponse;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

public interface UserExtraInfoClient {
    @PostMapping(value = "/api/v1/user/extra-info")
    MsGetUserExtraInfoResponse extraInfo(@RequestBody MsGetUserExtraInfoRequest request);
}
