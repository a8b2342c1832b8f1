package com.calnelor.xplat.bill.dto;

import lombok.Data;

@Data
public class CompanyExtensionDto {

    private String extensionKey;

    private String extensionValue;
}
