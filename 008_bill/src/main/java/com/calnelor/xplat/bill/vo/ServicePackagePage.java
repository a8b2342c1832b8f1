/*
 * Lombok carrier for one page of service packages plus the total count.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.util.List;

/**
 * 服务包分页
 */
@Data
public class ServicePackagePage {

    private List<ServicePackageVo> dataList;

    private Integer totalCount;
}
