/*
 * Request body for buying a package, checked by Bean Validation: company, package, quantity and
 * payment type must be non-null, while promotion, coupon and WeChat form are optional.
 */
package com.calnelor.xplat.bill.vo;

import com.calnelor.xplat.pay.WechatJsPayForm;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
@ApiModel
public class BuyPackageParam {
    @ApiModelProperty(value = "购买公司Id", required = true)
    @NotNull(message = "购买公司Id不能为空")
    private Long companyRecordId;

    @ApiModelProperty(value = "套餐包id", required = true)
    @NotNull(message = "套餐包id不能为空")
    private Long packageId;

    @ApiModelProperty(value = "购物数量", required = true)
    @NotNull(message = "购买数量不能为空")
    private Integer quantity;

    @ApiModelProperty(value = "运营活动id")
    private Long promotionId;

    /**
     * Required only for the coupon of a targeted promotion.
     */
    @ApiModelProperty(value = "优惠卷id,当选择的是定向运营活动的优惠卷需要该id")
    private Long couponId;

    /**
     * 0 means offline and 1 means online Alipay; other values still pass validation.
     */
    @ApiModelProperty(value = "支付类型，0=线下，1=线上支付宝")
    @NotNull(message = "支付类型不能为空")
    private Integer paymentType;

    private WechatJsPayForm wechatJsPayForm;
}
