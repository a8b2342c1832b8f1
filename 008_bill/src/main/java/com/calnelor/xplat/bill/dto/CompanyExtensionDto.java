/*
 * A key and a comma-separated value that CompanyDto splits into tag codes.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

/**
 * 公司扩展信息
 */
@Data
public class CompanyExtensionDto {

    private String extensionKey;

    private String extensionValue;
}
