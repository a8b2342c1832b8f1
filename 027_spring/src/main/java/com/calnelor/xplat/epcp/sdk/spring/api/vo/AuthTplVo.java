/*
 * Lombok value holder pairing a template code with an environment; it is built through the
 * builder, since the all-args constructor is package-private.
 */
package com.calnelor.xplat.epcp.sdk.spring.api.vo;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class AuthTplVo {
    String templateCode;
    String env;
}
