package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.util.List;

@Data
public class ServicePackagePage {

    private List<ServicePackageVo> dataList;

    private Integer totalCount;
}
