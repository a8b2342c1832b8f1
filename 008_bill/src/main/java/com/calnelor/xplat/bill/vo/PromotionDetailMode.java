/*
 * Carries the details of an operations promotion between client and server: Lombok @Data generates
 * accessors, equals, hashCode and toString, Jackson reads and writes both dates as yyyy-MM-dd
 * strings, and Swagger documents each field. Per the field descriptions, which amount, gift and
 * feature-package fields matter depends on promotionType. The three amount fields use Bean
 * Validation @Positive, which rejects 0 or -5 but lets null pass, and only when a validator runs
 * on the object. Targeting criteria sit in the nested PromotionRuleVo held by promotionRuleVo.
 */
package com.calnelor.xplat.bill.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.validation.constraints.Positive;

import lombok.Data;

/**
 * @Desc 运营活动详情
 */
@Data
@ApiModel
public class PromotionDetailMode {

    /**
     * 活动主键
     */
    @ApiModelProperty("运营活动主键，修改时有值，新增无值")
    private Long promotionId;

    /**
     * 活动名称
     */
    @ApiModelProperty("活动名称")
	private String promotionName;

    /**
     * 活动描述
     */
	@ApiModelProperty("活动描述")
	private String promotionDesc;

    /**
     * 活动类型
     */
	@ApiModelProperty("活动类型，0=满减，1=满赠时间，2=满赠功能包，3=促销")
	private Integer promotionType;

    /**
     * 描述是否可见
     */
	@ApiModelProperty("描述是否可见，0=不可见，1=可见")
	private Integer descriptionVisible;

    /**
     * 活动生效日期
     */
	@ApiModelProperty("活动生效日期")
	@JsonFormat(pattern="yyyy-MM-dd")
	private Date startDate;

    /**
     * 活动失效日期
     */
    @ApiModelProperty("活动失效日期")
    @JsonFormat(pattern="yyyy-MM-dd")
	private Date endDate;

    /**
     * 活动适用范围，0=定向，1=全局一次，2=全局无限次
     */
	@ApiModelProperty("活动适用范围,0=定向，1=全局一次，2=全局无限次")
	private Integer applyRange;

    /**
     * 满减门槛金额
     */
    @ApiModelProperty("满减门槛金额")
    @Positive(message="门槛金额必须大于零")
	private BigDecimal minAmount;

    /**
     * 满减优惠金额
     */
    @ApiModelProperty("满减优惠价格")
    @Positive(message="优惠金额必须大于零")
	private BigDecimal discountAmount;

    /**
     * 促销价格
     */
	@ApiModelProperty("促销价格")
	@Positive(message="促销价格必须大于零")
	private BigDecimal salesPrice;

    /**
     * 买赠时间值
     */
	@ApiModelProperty("买赠时间值")
	private Integer giftValue;

    /**
     * 买赠时间单位，0=天，1=月，2=季度
     */
    @ApiModelProperty("买赠时间单位，0=天，1=月，2=季度")
	private Integer giftUnit;

    /**
     * 买赠功能包列表
     */
	@ApiModelProperty("买赠功能包列表")
	private List<ProductFeatureModel> productFeatures;

    /**
     * 运营活动关联套餐包
     */
    @ApiModelProperty("运营活动关联套餐包")
    private ProductPackagePageVo.PackageVo linkPackage;

    /**
     * 运营活动绑定规则
     */
    @ApiModelProperty("运营活动关联规则")
    private PromotionRuleVo promotionRuleVo;

    /**
     * 是否关联订单，false=没有，true=有
     */
    @ApiModelProperty("是否关联订单，false=没有，true=有")
    private boolean linkOrder;

    /**
     * 是否上传过公司
     */
    @ApiModelProperty("是否上传过公司")
    private boolean hasDis;

    /**
     * Rule criteria for binding a promotion; it has no validation annotations, so every field may
     * be null and no range or code is checked here.
     */
    @ApiModel
    @Data
    public static class PromotionRuleVo {
        @ApiModelProperty("订单剩余天数")
        private Integer orderLeftDays;

        @ApiModelProperty("订单过期天数")
        private Integer orderExpiredDays;

        /**
         * Only 0 and 1 are described, but as an Integer this field accepts any value, so callers
         * must reject other codes.
         */
        @ApiModelProperty("规则关联订单类型，0=包含零元订单，1=不包含零元订单")
        private Integer ruleOrderType;

        /**
         * Together with registeredDaysEnd it forms a day range; nothing here enforces start not
         * exceeding end.
         */
        @ApiModelProperty("客户注册开始天数")
        private Integer registeredDaysStart;

        @ApiModelProperty("客户注册结束天数")
        private Integer registeredDaysEnd;

        /**
         * Uses the same package type as linkPackage in the outer class, and may be null or empty.
         */
        @ApiModelProperty("规则关联套餐包")
        private List<ProductPackagePageVo.PackageVo> ruleLinkPackages;
    }

}
