/*
 * One page of tenants from the user center: the page size and the TenantDto content.
 */
package com.calnelor.xplat.bill.dto;

import java.util.List;

import lombok.Data;

import java.util.List;

/**
 * 用户中心租户分页结果
 */
@Data
public class PageDto {

    private Integer size;

    private List<TenantDto> content;

}
