/*
 * One page of companies from the user center: the page size and its content.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.util.List;

/**
 * 用户中心公司分页结果
 */
@Data
public class PageCompanyDto {

    private Integer size;

    private List<CompanyDto> content;
}
