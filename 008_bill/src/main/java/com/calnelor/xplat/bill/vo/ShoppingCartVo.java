/*
 * Carries one shopping-cart line to API clients as a plain data object. Lombok @Data generates the
 * getters, setters, equals, hashCode and toString, and the Swagger annotations describe each field
 * in the generated API documentation.
 */
package com.calnelor.xplat.bill.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

@Data
@ApiModel
public class ShoppingCartVo {

    @ApiModelProperty(value = "购物车明细id")
    private Long recordId;

    @ApiModelProperty(value = "套餐包id")
    private Long packageRecordId;

    @ApiModelProperty(value = "套餐包名称")
    private String name;

    @ApiModelProperty(value = "购买数量")
    private Integer purchaseQuantity;

    @ApiModelProperty(value = "计费周期")
    private String billingPeriod;

    @ApiModelProperty(value = "单价")
    private BigDecimal unitPrice;

    /**
     * Jackson writes and reads this Date as year-month-day hour:minute:second text fixed to GMT+8,
     * so the same instant shows the same clock time whatever the server's default zone is.
     */
    @ApiModelProperty(value = "加入购物车时间")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    private Date createTime;

    @ApiModelProperty(value = "套餐包状态")
    private Integer status;

    @ApiModelProperty(value = "购买公司id")
    private Long companyId;

    @ApiModelProperty(value = "购买公司名称")
    private String companyName;

    @ApiModelProperty(value = "销方或者购方租户名称")
    private String tenantName;

    @ApiModelProperty(value = "产品线名称")
    private String productLineName;

    @ApiModelProperty(value = "下单应付金额")
    private BigDecimal payableAmount;

    @ApiModelProperty(value = "产品内容列表")
    private List<ProductContent> productContents;

}
