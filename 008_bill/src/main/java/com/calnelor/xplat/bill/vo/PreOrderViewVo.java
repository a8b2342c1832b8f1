/*
 * Holds what a buyer sees before placing an order: the package, tenant, product line and goods,
 * the buying company, unit price, quantity and billing unit, capped-offer terms, product contents,
 * coupons, invoice details and whether a verification code is needed. Lombok's @Data generates the
 * accessors, while Swagger and Jackson annotations shape the documented and serialized form.
 */
package com.calnelor.xplat.bill.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Jackson writes companyRecordId as a JSON string so large long ids keep full precision in
 * JavaScript clients, and writes cappedEndDate as yyyy-MM-dd HH:mm:ss text in GMT+8 rather than as
 * a timestamp. The primitive booleans cappedOffer and hasVerifyCode read false when unset, while
 * isElecInvoice is a nullable Integer that takes 0 or 1.
 */
@Data
@ApiModel
public class PreOrderViewVo {

    /**
     * 套餐Id
     */
    @ApiModelProperty("套餐包id")
    private Long packageRecordId;

    /**
     * 销方/购方租户名称
     */
    @ApiModelProperty("销方/购方租户名称")
    private String tenantName;

    /**
     * 产品线名称
     */
    @ApiModelProperty("产品线名称")
    private String productLineName;

    /**
     * 商品名称
     */
    @ApiModelProperty("商品内容")
    private String goodsName;

    /**
     * 购买公司名称
     */
    @ApiModelProperty("公司名称")
    private String companyName;

    /**
     * 单价
     */
    @ApiModelProperty("单价")
    private BigDecimal unitPrice;

    /**
     * 购买数量
     */
    @ApiModelProperty("数量")
    private Integer purchaseQuantity;

    /**
     * 计费单位
     */
    @ApiModelProperty("计费单位")
    private String billingPeriod;

    /**
     * 是否封顶优惠
     */
    @ApiModelProperty("是否封顶优惠，true= 是，false=否")
    private boolean cappedOffer;

    /**
     * 封顶结束日期
     */
    @ApiModelProperty("封顶结束日期")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date cappedEndDate;

    /**
     * 产品内容列表
     */
    @ApiModelProperty("产品内容列表")
    private List<ProductContent> productContents;

    /**
     * 优惠卷内容
     */
    @ApiModelProperty("优惠卷内容")
    private List<CouponVo> coupons;

    /** 购买公司id */
    @JsonSerialize(using = ToStringSerializer.class)
    @ApiModelProperty("购买公司ID")
    private Long companyRecordId;

    /** 开具发票信息 */
    @ApiModelProperty("开具发票信息")
    private InvoiceMakeOutInfoVo invoiceMakeOutInfoVo;

    /** 是否包含电票 */
    @ApiModelProperty("是否包含电票 0-不包含 1-包含")
    private Integer isElecInvoice;

    /** 是否需要验证码验证购买 */
    @ApiModelProperty("是否需要验证码验证购买")
    private boolean hasVerifyCode;
}
