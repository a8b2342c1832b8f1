package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.util.List;

@Data
public class PageCompanyDto {

    private Integer size;

    private List<CompanyDto> content;
}
