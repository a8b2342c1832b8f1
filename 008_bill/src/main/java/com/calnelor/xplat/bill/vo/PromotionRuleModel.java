/*
 * Holds the conditions of a promotion rule: order remaining and expired days, order type, linked
 * package ids and a customer registration day range. Bean Validation limits apply only when the
 * model is validated.
 */
package com.calnelor.xplat.bill.vo;

import com.calnelor.xplat.bill.validate.AllowElement;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.Min;
import javax.validation.constraints.Size;

import lombok.Data;

@ApiModel
@Data
public class PromotionRuleModel {

    @ApiModelProperty(value = "订单剩余天数")
    private Integer orderLeftDays;

    @ApiModelProperty(value = "订单过期天数")
    private Integer orderExpiredDays;

    @ApiModelProperty(value = "规则关联订单类型，0=包含零元订单，1=不包含零元订单")
    @AllowElement(values = {0, 1},message = "规则类型值不合法")
    private Integer ruleOrderType;

    @ApiModelProperty(value = "规则对应套餐包id,多个逗号分隔")
    @Size(max = 10 , message = "规则关联套餐包最多10个")
    private List<Long> packageIds;

    @ApiModelProperty(value = "客户注册开始天数")
    @Min(value = 1 ,message = "客户注册开始天数必须大于1")
    private Integer registeredDaysStart;

    @ApiModelProperty(value = "客户注册结束天数")
    @Min(value = 1 ,message = "客户注册结束天数必须大于1")
    private Integer registeredDaysEnd;
}
