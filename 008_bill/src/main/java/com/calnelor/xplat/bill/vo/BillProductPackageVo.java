package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * 产品套餐包
 */
@Data
public class BillProductPackageVo {

    private Date startTime;

    private Date endTime;

    private Integer applyRange;

    private String centralCode;

    private String saleCode;

    private String tenantName;

    private String industryTag;

    private Long saleId;

    private Long centralId;

    private List<BillProductPackageLinkVo> billProductPackageLinkVos;

    private Long recordId;

    private String taxNumUrl;

    private String code;
}
