/*
 * Swagger-documented record of one profit-share entry that joins buyer company, seller, central
 * tenant, service provider, order, payment and service-period data. Fields are plain values with
 * no behaviour. Only companyName carries a Jackson @JsonView, so it is written when the active
 * view is View.List, View.Page or one of their subtypes, or when no view is set. Other fields
 * follow Jackson's default view inclusion.
 */
package com.calnelor.xplat.bill.dto;

import com.fasterxml.jackson.annotation.JsonView;

import io.tordenor.core.jackson.view.View;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@Data
@ApiModel("分润表")
public class ProfitShareDto  implements Serializable {

    /**
     * recordId names this entry itself, while orgRecordId and companyRecordId identify the buyer
     * side and serviceOrgRecordId and serviceCompanyRecordId name the provider side.
     */
    @ApiModelProperty("id")
    private Long recordId;

    @ApiModelProperty("买方机构ID")
    private Long orgRecordId;

    @ApiModelProperty("买方公司ID")
    private Long companyRecordId;

    /**
     * 买方公司名称
     */
    @JsonView({View.List.class, View.Page.class})
    @ApiModelProperty("企业名称")
    protected String companyName;

    /**
     * 买方税号
     */
    @ApiModelProperty("税号")
    protected String taxNum;

    /**
     * 卖方机构名称
     */
    @ApiModelProperty("销方集团")
    protected String sellerTenantName;

    /**
     * 供应商类型
     */
    @ApiModelProperty("供应商类型")
    protected String sellerType;

    /**
     * 中心用户ID
     */
    @ApiModelProperty("中心用户租户ID")
    private Long centralId;

    /**
     * 中心用户租户名称
     */
    @ApiModelProperty("中心用户租户名称")
    private String centralName;

    /**
     * 中心客户属性
     */
    @ApiModelProperty("中心客户属性")
    private String centralType;

    /**
     * 服务商组织ID
     */
    @ApiModelProperty("服务商组织ID")
    private Long serviceOrgRecordId;

    /**
     * 服务商公司ID
     */
    @ApiModelProperty("服务商公司ID")
    private Long serviceCompanyRecordId;

    /**
     * orderRoute, orderType and recurringFlag hold integer codes with no mapping given in this
     * class, unlike serviceActiveFlag, whose 0 to 4 values are listed.
     */
    @ApiModelProperty("下单来源")
    private Integer orderRoute;

    @ApiModelProperty("订单类型")
    private Integer orderType;

    @ApiModelProperty("持续性标识")
    private Integer recurringFlag;

    /**
     * 订单业务成交金额
     */
    @ApiModelProperty("下单应付金额")
    private BigDecimal orderNeedPay;

    /**
     * 订单套餐包明细ID
     */
    @ApiModelProperty("订单套餐包明细ID")
    private Long orderPackageDetailId;

    /**
     * 实付金额
     */
    @ApiModelProperty("实付金额")
    private BigDecimal actualAmount;

    /**
     * 订单创建日期
     */
    @ApiModelProperty("订单创建日期")
    private Integer orderCreateTime;

    /**
     * 订单状态
     */
    @ApiModelProperty("订单状态")
    private Integer orderStatus;

    /**
     * 服务商分润比例
     */
    @ApiModelProperty("分润比例")
    private Float profitPercentage;

    /**
     * 分润状态
     */
    @ApiModelProperty("分润状态")
    private Integer profitStatus;

    /**
     * 下单时生成的账单号
     */
    @ApiModelProperty("下单时生成的账单号")
    private String invoiceId;

    /**
     * 支付完成时间
     */
    @ApiModelProperty("支付完成时间")
    private Date paymentTime;

    /**
     * 支付月份
     */
    @ApiModelProperty("支付月份")
    private Integer paymentMonth;

    /**
     * 支付方式
     */
    @ApiModelProperty("支付方式")
    private String paymentMethod;

    /**
     * 支付对象
     */
    @ApiModelProperty("支付对象")
    private String payerType;

    /**
     * 服务激活标识  0：未激活  1：已激活 2：暂停 3：重启 4：已终止
     */
    @ApiModelProperty("服务激活标识  0：未激活  1：已激活 2：暂停 3：重启 4：已终止")
    private Integer serviceActiveFlag;

    /**
     * 服务激活日期
     */
    @ApiModelProperty("服务激活日期")
    private Date startTime;

    /**
     * 服务结束日期
     */
    @ApiModelProperty("服务结束日期")
    private Date endTime;

    /**
     * 已服务天数
     */
    @ApiModelProperty("已服务天数")
    private Integer servedDays;

    /**
     * 备注
     */
    @ApiModelProperty("备注")
    private String memo;

    /**
     * 创建时间
     */
    @ApiModelProperty("创建时间")
    private Date createTime;

    /**
     * 更新者
     */
    @ApiModelProperty("更新者")
    private String updateBy;

    /**
     * 更新时间
     */
    @ApiModelProperty("更新时间")
    private Date updateTime;


    /**
     * ext1 to ext3 are free string slots without any Swagger description, so generated API docs
     * list them by name only.
     */
    private String ext1;


    private String ext2;


    private String ext3;

}
