/*
 * Lombok carrier for service package search filters, with page, size and appId.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

/**
 * 服务包查询条件
 */
@Data
public class ServicePackageQueryVo {

    private Long productLineId;

    private String servicePackageCode;

    private String servicePackageName;

    private Integer status;

    private Integer page;

    private Integer size;

    private Integer appId;
}
