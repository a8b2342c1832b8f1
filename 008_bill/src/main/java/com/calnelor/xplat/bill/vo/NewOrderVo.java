/*
 * Holds a new-order request: the buyer organization and the company using the goods, the order
 * type and source, the package items and optional invoicing details. Bean Validation checks the
 * @NotNull fields only when a caller validates the object. Lombok's @Data supplies the accessors,
 * equals and hashCode.
 */
package com.calnelor.xplat.bill.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

import javax.validation.constraints.NotNull;

@ApiModel(value = "新订单vo", description = "新订单vo")
@Data
public class NewOrderVo {

    /**
     * 买方机构id
     */
    @ApiModelProperty(value = "买方机构id", required = true)
    @NotNull(message = "买方机构id")
    private Long orgRecordId;

    /**
     *  商品使用方公司id
     */
    @ApiModelProperty(value = "商品使用方公司id", required = true)
    @NotNull(message = "商品使用方公司id不能为空")
    private Long companyRecordId;

    /**
     *  购买公司手机号
     */
    @ApiModelProperty(value = "购买公司手机号", required = false)
    private String phoneNumber;

    /**
     *  订单总额
     */
    @ApiModelProperty(value = "订单总额", required = false)
    private BigDecimal orderAmount;

    /**
     *  订单类型
     */
    @ApiModelProperty(value = "订单类型", required = true)
    @NotNull(message = "订单类型不能为空")
    private Integer orderType;

    /**
     *  下单来源
     */
    @ApiModelProperty(value = "下单来源", required = true)
    @NotNull(message = "下单来源不能为空")
    private Integer orderRoute;


    /**
     * 套餐包订单关联实体vo
     */
    @ApiModelProperty(value = "套餐包订单关联实体vo", required = true)
    @NotNull(message = "套餐包订单关联实体vo不能为空")
    private List<PackageOrderVo> packageOrderVos;

    /**
     * 开票信息
     */
    @ApiModelProperty(value = "开票信息", required = false)
    private InvoiceMakeOutInfoVo invoiceMakeOutInfoVo;

    /**
     * 公司名称
     */
    @ApiModelProperty(value = "公司名称", required = true)
    @NotNull(message = "公司名称不能为空")
    private String companyName;

    /**
     * 下单方式
     */
    @ApiModelProperty(value = "下单方式(1=直接购买，2=接口下单，3=导入下单)", required = false)
    private Integer orderWay = 1;

    /**
     * 合同签署状态
     */
    @ApiModelProperty(value = "合同签署状态(0=未签署，1=线上签署，2=线下签署)", required = false)
    private Integer contractStatus = 0;

}
