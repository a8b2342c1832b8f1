/*
 * Service packages from the user center: one page of items plus the total element count.
 */
package com.calnelor.xplat.bill.dto;

import com.calnelor.xplat.bill.vo.ServicePackageVo;
import lombok.Data;

import java.util.List;

/**
 * 用户中心服务包分页结果
 */
@Data
public class ServicePackageDto {

    private List<ServicePackageVo> content;

    private Integer totalElements;
}
