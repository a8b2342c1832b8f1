/*
 * Request body for creating or editing a promotion, checked field by field through Bean Validation
 * and the AllowElement integer whitelist. Jackson reads both dates from yyyy-MM-dd strings, and
 * the nested rule model is validated by cascade. The nested PreCheckResult reports the outcome of
 * a soft check as a pass flag plus a tip.
 */
package com.calnelor.xplat.bill.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.calnelor.xplat.bill.validate.AllowElement;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Positive;

import lombok.Data;

import org.hibernate.validator.constraints.Length;

/**
 * 新增营销活动提交参数对象
 */
@Data
@ApiModel
public class AddPromotionModel {

    /**
     * Null means a new promotion; a value selects the promotion to edit.
     */
    @ApiModelProperty("运营活动主键，修改时有值，新增无值")
    private Long promotionId;

    @ApiModelProperty("活动名称")
    @NotBlank(message = "活动名称不能为空")
    @Length(max = 100)
    private String promotionName;

    @ApiModelProperty("活动描述")
    @Length(max = 100,message = "描述超过100个字符")
    private String promotionDesc;

    /**
     * The whitelist accepts 0 through 4, so a value of 4 passes validation.
     */
    @ApiModelProperty("活动类型，0=满减，1=满赠时间，2=满赠功能包，3=促销")
    @NotNull(message = "活动类型不能为空")
    @AllowElement(values = {0,1,2,3,4},message = "不合法的活动类型值,合法值[0,1,2,3,4]")
    private Integer promotionType;

    @ApiModelProperty("描述是否可见，0=不可见，1=可见")
    @NotNull(message = "描述是否可见不能为空")
    @AllowElement(values = {0,1},message = "不合法的类型值")
    private Integer descriptionVisible;

    @ApiModelProperty("活动生效日期, 格式yyyy-MM-dd")
    @NotNull
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date startDate;

    @ApiModelProperty("活动失效日期,格式yyyy-MM-dd")
    @NotNull
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date endDate;

    @ApiModelProperty("活动适用范围,0=定向，1=全局一次，2=全局无限次")
    @NotNull(message = "活动适用范围不能为空")
    @AllowElement(values = {0,1,2},message = "不合法的类型值,合法值[0,1,2]")
    private Integer applyRange;

    @ApiModelProperty("套餐包id")
    @NotNull(message = "运营活动关联套餐包id不能为空!")
    private Long packageId;

    @ApiModelProperty("满减门槛金额")
    @Positive(message = "门槛金额必须大于零")
    private BigDecimal minAmount;

    @ApiModelProperty("满减优惠价格")
    @Positive(message = "优惠金额必须大于零")
    private BigDecimal discountAmount;

    @ApiModelProperty("促销价格")
    @Positive(message = "促销价格必须大于零")
    private BigDecimal salesPrice;

    @ApiModelProperty("买赠时间值")
    @Positive(message = "赠送值必须大于零")
    private Integer giftValue;

    @ApiModelProperty("买赠时间单位，0=天，1=月，2=季度")
    @AllowElement(values = {0,1,2},message = "不合法的时间单位,合法值[0,1,2]")
    private Integer giftUnit;

    @ApiModelProperty("买赠功能包列表")
    private List<ProductFeatureModel> productFeatures;

    @ApiModelProperty("活动规则列表")
    @Valid
    private PromotionRuleModel promotionRuleModel;

    @ApiModelProperty("定向税号文件key,调用上传文件接口会返回")
    private String taxNumFileKey;

    /**
     * The primitive pass flag defaults to false until it is set.
     */
    @ApiModel
    @Data
    public static class PreCheckResult {
        @ApiModelProperty("弱校验是否通过，true=通过")
        private boolean pass;

        @ApiModelProperty("不通过时提示信息")
        private String tip;
    }
}
