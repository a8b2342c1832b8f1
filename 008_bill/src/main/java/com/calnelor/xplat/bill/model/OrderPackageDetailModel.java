/*
 * Holds one package line of an order, with Lombok @Data generating accessors and Jackson writing
 * both dates as yyyy-MM-dd. Served and remaining days are not stored: each is derived on every
 * getter call through CommonUtils, so Jackson also emits them as servedDays and remainDays.
 */
package com.calnelor.xplat.bill.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.calnelor.xplat.bill.dto.ProductPackageLinkDto;
import com.calnelor.xplat.bill.util.CommonUtils;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

@Data
public class OrderPackageDetailModel {
    //订单的包明细id
    private Long orderPackageDetailId;
    //供应商订阅商品包的服务时长记录id
    private Long packageRecordId;

    private String companyName;

    private String packageCode;

    private String packageName;

    private List<ProductPackageLinkDto> productPackageLinkDtoList;

    private Integer purchaseQuantity;

    private String billingPeriod;

    private BigDecimal unitPrice;

    //是否在服务周期内  0-不在  1-在
    private int serviceActiveFlag;

    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date startTime;

    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date endTime;

    private String centralCode;

    //已提供服务天数
    public Integer getServedDays() {
        // Depends only on the start time, so endTime has no effect here.
        return CommonUtils.calcServedDays(getStartTime());
    }
    //剩余天数
    public Integer getRemainDays() {
        return CommonUtils.calcRemainDays(startTime, endTime);
    }
}
