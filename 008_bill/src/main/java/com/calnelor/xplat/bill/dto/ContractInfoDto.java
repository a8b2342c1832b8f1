/*
 * Describes a contract to be sent: number, validity dates, tax number, product codes, payment
 * type, origin, buyer tenant, quantity, amount and package code, with Lombok-generated accessors.
 */
package com.calnelor.xplat.bill.dto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 发送合同的具体信息
 */
@ToString
@Data
@Getter
@Setter
public class ContractInfoDto implements Serializable {
    private static final long serialVersionUID = 2017195168461821369L;

    @ApiModelProperty("合同号")
    private String contractNo;

    @ApiModelProperty("生效时间")
    private String effectiveDate;

    @ApiModelProperty("失效时间")
    private String disEffectiveDate;

    @ApiModelProperty("税号")
    private String taxNum;

    @ApiModelProperty("产品编码列表")
    private List<String> productList;

    @ApiModelProperty("支付方式")
    private String payType;

    @ApiModelProperty("合同来源")
    private String contractOrigin;

    @ApiModelProperty("购方租户代码")
    private String purchaseCode;

    /**
     * Every new instance starts with orderWay set to 2; it stays 2 unless a caller sets another
     * value, and setting null clears it.
     */
    private Integer orderWay = 2;

    private Integer quantity;

    private BigDecimal amount;

    private String packageCode;

}
