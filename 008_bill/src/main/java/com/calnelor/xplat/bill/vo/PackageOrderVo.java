/*
 * Request body for ordering a package; Bean Validation rejects it when the company, service
 * provider, package or quantity id is null, and Swagger annotations describe each field in the API
 * docs.
 */
package com.calnelor.xplat.bill.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
@ApiModel(value = "套餐包订单关联实体", description = "套餐包订单关联实体")
public class PackageOrderVo {

    @NotNull(message = "商品使用方公司id不能为空")
    @ApiModelProperty(value = "商品使用方公司id", required = true)
    private Long companyRecordId;

    @ApiModelProperty(value = "购物车id", required = false)
    private Long shoppingCartRecordId;

    @NotNull(message = "服务商id不能为空")
    @ApiModelProperty(value = "服务商id", required = true)
    private Long serviceOrgRecordId;

    @NotNull(message = "套餐包id不能为空")
    @ApiModelProperty(value = "套餐包id", required = true)
    private Long packageRecordId;

    /**
     * NotNull checks only presence, so zero or negative quantities pass this validation.
     */
    @NotNull(message = "购买数量不能为空")
    @ApiModelProperty(value = "购物数量", required = true)
    private Integer quantity;

    @ApiModelProperty(value = "运营活动id", required = false)
    private Long promotionId;

    /**
     * Optional.
     */
    @ApiModelProperty(value = "优惠卷id,当选择的是定向运营活动的优惠卷需要该id", required = false)
    private Long couponId;

}
