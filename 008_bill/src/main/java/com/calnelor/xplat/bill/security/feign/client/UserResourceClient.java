/*
 * Declares a POST to /api/v1/user/check-resource that sends the resource-check request as the body
 * and reads the reply into its matching response type.
 */
package com.calnelor.xplat.bill.security.feign.client;

import com.calnelor.xplat.bill.security.feign.model.MsCheckExistsResourceRequest;
import com.calnelor.xplat.bill.security.feign.model.MsCheckExistsResourceResponse;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

public interface UserResourceClient {
    @PostMapping(value = "/api/v1/user/check-resource")
    MsCheckExistsResourceResponse checkExistsResource(@RequestBody MsCheckExistsResourceRequest request);
}
