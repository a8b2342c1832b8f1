/*
 * Tenant extension key, value and status; the fields are protected so that subclasses can reach
 * them directly.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

/**
 * 租户扩展信息
 */
@Data
public class TenantExtensionDto {

    protected String extensionKey;

    protected String extensionValue;

    protected Integer status;
}
