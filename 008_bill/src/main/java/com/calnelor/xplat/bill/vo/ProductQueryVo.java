/*
 * Lombok carrier for product search filters: page number and size, organization, code and name
 * text, line and type ids, status, and feature, industry, billing and measure filters. It also
 * holds an update-time range.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.util.Date;

/**
 * 产品查询条件
 */
@Data
public class ProductQueryVo {

    private Integer current;

    private Integer size;

    private Long orgId;

    private String proCode;

    private String proName;

    private Long productLineId;

    private String typeId;

    private String subTypeId;

    private Integer status;

    private String featureName;

    private String industry;

    private String billType;

    private String measureCode;

    private String billingPeriod;

    private Date updateTimeStart;

    private Date updateTimeEnd;
}
