/*
 * Empty Jackson body for the resource-existence check response, ignoring unknown JSON properties.
 */
package com.calnelor.xplat.bill.security.feign.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MsCheckExistsResourceResponse {
}
