package com.calnelor.xplat.bill.dto;

import com.calnelor.xplat.bill.vo.ServicePackageVo;
import lombok.Data;

import java.util.List;

@Data
public class ServicePackageDto {

    private List<ServicePackageVo> content;

    private Integer totalElements;
}
