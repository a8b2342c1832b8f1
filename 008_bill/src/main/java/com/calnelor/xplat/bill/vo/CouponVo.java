/*
 * Carries one promotion or coupon offer together with the amounts worked out for it, as a mutable
 * bean that request and response JSON maps onto through the getter and setter pairs. Swagger
 * annotations describe each property. Jackson formats the two dates with different patterns, and
 * three amount fields carry Bean Validation limits that apply only when a validator is run on the
 * object. The equals, hashCode and toString methods each read all thirteen properties through the
 * getters, so any property added later must be added to all three to keep equality and hashing
 * consistent.
 */
package com.calnelor.xplat.bill.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

import javax.validation.constraints.Positive;

/**
 * Since no value is given, the Swagger model takes its name from the class's simple name.
 */
@ApiModel
public class CouponVo {

    /**
     * 运营活动id
     */
    @ApiModelProperty(value = "运营活动id")
    private Long promotionId;

    /**
     * 优惠卷id,当时定向运营活动时才有该id,全局无
     */
    @ApiModelProperty(value = "优惠卷id,当时定向运营活动时才有该id,全局无")
    private Long couponId;

    /**
     * 活动类型，0=满减，1=满赠时间，2=满赠功能包，3=促销
     */
    @ApiModelProperty(value = "活动类型，0=满减，1=满赠时间，2=满赠功能包，3=促销")
    private Integer promotionType;

    /**
     * 活动内容
     */
    @ApiModelProperty(value = "活动内容")
    private String content;

    /**
     * 满减门槛金额
     */
    @ApiModelProperty(value = "满减门槛金额")
    @Positive(message = "门槛金额必须大于零")
    private BigDecimal minAmount;

    /**
     * 满减优惠价格
     */
    @ApiModelProperty(value = "满减优惠价格")
    @Positive(message = "优惠金额必须大于零")
    private BigDecimal discountAmount;

    /**
     * 促销价格
     */
    @ApiModelProperty(value = "促销价格")
    @Positive(message = "促销价格必须大于零")
    private BigDecimal salesPrice;

    /**
     * 优惠卷失效时间
     */
    @ApiModelProperty(value = "优惠卷失效时间")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date endTime;

    /**
     * 是否封顶优惠，true= 是，false=否
     */
    @ApiModelProperty(value = "是否封顶优惠，true= 是，false=否")
    private boolean cappedOffer;

    /**
     * 封顶结束日期
     */
    @ApiModelProperty(value = "封顶结束日期")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date cappedEndDate;

    /**
     * 优惠金额
     */
    @ApiModelProperty(value = "优惠金额")
    private BigDecimal totalDiscountAmount;
    /**
     * 原金额
     */
    @ApiModelProperty(value = "原金额")
    private BigDecimal amount;
    /**
     * 实付金额
     */
    @ApiModelProperty(value = "实付金额")
    private BigDecimal needPayAmount;

    public Long getPromotionId() {
        return promotionId;
    }

    public Long getCouponId() {
        return couponId;
    }

    public Integer getPromotionType() {
        return promotionType;
    }

    public String getContent() {
        return content;
    }

    public BigDecimal getMinAmount() {
        return minAmount;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public BigDecimal getSalesPrice() {
        return salesPrice;
    }

    /**
     * Returns the stored Date itself rather than a copy, so a caller that changes it also changes
     * this object's equals and hashCode results. Because the JSON pattern is date-only, a value
     * holding a time of day serializes to its date alone and reads back as midnight in the
     * mapper's time zone, while cappedEndDate keeps seconds and is fixed to GMT+8.
     */
    public Date getEndTime() {
        return endTime;
    }

    /**
     * The primitive boolean uses the is prefix, so the bean property is still named cappedOffer;
     * when the JSON leaves it out, it stays false.
     */
    public boolean isCappedOffer() {
        return cappedOffer;
    }

    public Date getCappedEndDate() {
        return cappedEndDate;
    }

    public BigDecimal getTotalDiscountAmount() {
        return totalDiscountAmount;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public BigDecimal getNeedPayAmount() {
        return needPayAmount;
    }

    public void setPromotionId(final Long promotionId) {
        this.promotionId = promotionId;
    }

    public void setCouponId(final Long couponId) {
        this.couponId = couponId;
    }

    public void setPromotionType(final Integer promotionType) {
        this.promotionType = promotionType;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setMinAmount(final BigDecimal minAmount) {
        this.minAmount = minAmount;
    }

    public void setDiscountAmount(final BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setSalesPrice(final BigDecimal salesPrice) {
        this.salesPrice = salesPrice;
    }

    /**
     * Keeps the caller's Date instance, so later changes to that Date show through this object.
     */
    public void setEndTime(final Date endTime) {
        this.endTime = endTime;
    }

    public void setCappedOffer(final boolean cappedOffer) {
        this.cappedOffer = cappedOffer;
    }

    public void setCappedEndDate(final Date cappedEndDate) {
        this.cappedEndDate = cappedEndDate;
    }

    public void setTotalDiscountAmount(final BigDecimal totalDiscountAmount) {
        this.totalDiscountAmount = totalDiscountAmount;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setNeedPayAmount(final BigDecimal needPayAmount) {
        this.needPayAmount = needPayAmount;
    }

    /**
     * Two coupons are equal only when all thirteen properties match; a subclass that overrides
     * canEqual can refuse equality with a plain CouponVo, and asking the other object keeps the
     * result the same in both directions.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CouponVo)) {
            return false;
        }
        final CouponVo other = (CouponVo) o;
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$promotionId = this.getPromotionId();
        final Object other$promotionId = other.getPromotionId();
        if (this$promotionId == null ? other$promotionId != null : !this$promotionId.equals(other$promotionId)) {
            return false;
        }
        final Object this$couponId = this.getCouponId();
        final Object other$couponId = other.getCouponId();
        if (this$couponId == null ? other$couponId != null : !this$couponId.equals(other$couponId)) {
            return false;
        }
        final Object this$promotionType = this.getPromotionType();
        final Object other$promotionType = other.getPromotionType();
        if (this$promotionType == null ? other$promotionType != null : !this$promotionType.equals(other$promotionType)) {
            return false;
        }
        final Object this$content = this.getContent();
        final Object other$content = other.getContent();
        if (this$content == null ? other$content != null : !this$content.equals(other$content)) {
            return false;
        }
        final Object this$minAmount = this.getMinAmount();
        final Object other$minAmount = other.getMinAmount();
        // BigDecimal equality counts scale, so a minAmount of 100.0 does not equal 100.00 even
        // though they compare as the same number; the amount fields below follow the same rule.
        if (this$minAmount == null ? other$minAmount != null : !this$minAmount.equals(other$minAmount)) {
            return false;
        }
        final Object this$discountAmount = this.getDiscountAmount();
        final Object other$discountAmount = other.getDiscountAmount();
        if (this$discountAmount == null ? other$discountAmount != null
                : !this$discountAmount.equals(other$discountAmount)) {
            return false;
        }
        final Object this$salesPrice = this.getSalesPrice();
        final Object other$salesPrice = other.getSalesPrice();
        if (this$salesPrice == null ? other$salesPrice != null : !this$salesPrice.equals(other$salesPrice)) {
            return false;
        }
        final Object this$endTime = this.getEndTime();
        final Object other$endTime = other.getEndTime();
        // Dates are equal when they hold the same millisecond, regardless of which JSON pattern
        // produced them.
        if (this$endTime == null ? other$endTime != null : !this$endTime.equals(other$endTime)) {
            return false;
        }
        // The primitive flag is compared directly because it can never be null.
        if (this.isCappedOffer() != other.isCappedOffer()) {
            return false;
        }
        final Object this$cappedEndDate = this.getCappedEndDate();
        final Object other$cappedEndDate = other.getCappedEndDate();
        if (this$cappedEndDate == null ? other$cappedEndDate != null : !this$cappedEndDate.equals(other$cappedEndDate)) {
            return false;
        }
        final Object this$totalDiscountAmount = this.getTotalDiscountAmount();
        final Object other$totalDiscountAmount = other.getTotalDiscountAmount();
        if (this$totalDiscountAmount == null ? other$totalDiscountAmount != null
                : !this$totalDiscountAmount.equals(other$totalDiscountAmount)) {
            return false;
        }
        final Object this$amount = this.getAmount();
        final Object other$amount = other.getAmount();
        if (this$amount == null ? other$amount != null : !this$amount.equals(other$amount)) {
            return false;
        }
        final Object this$needPayAmount = this.getNeedPayAmount();
        final Object other$needPayAmount = other.getNeedPayAmount();
        if (this$needPayAmount == null ? other$needPayAmount != null : !this$needPayAmount.equals(other$needPayAmount)) {
            return false;
        }
        return true;
    }

    /**
     * Returns true for CouponVo and any subclass; a subclass that adds state should override this
     * so equals stays symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof CouponVo;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and folds in each property in the same order equals checks them, multiplying
        // by 59 and adding the property's hash, or 43 for a null.
        final int PRIME = 59;
        int result = 1;
        final Object $promotionId = this.getPromotionId();
        // For example, with promotionId and couponId both null, the result goes 1 * 59 + 43 = 102,
        // then 102 * 59 + 43 = 6061 before promotionType is added.
        result = result * PRIME + ($promotionId == null ? 43 : $promotionId.hashCode());
        final Object $couponId = this.getCouponId();
        result = result * PRIME + ($couponId == null ? 43 : $couponId.hashCode());
        final Object $promotionType = this.getPromotionType();
        result = result * PRIME + ($promotionType == null ? 43 : $promotionType.hashCode());
        final Object $content = this.getContent();
        result = result * PRIME + ($content == null ? 43 : $content.hashCode());
        final Object $minAmount = this.getMinAmount();
        result = result * PRIME + ($minAmount == null ? 43 : $minAmount.hashCode());
        final Object $discountAmount = this.getDiscountAmount();
        result = result * PRIME + ($discountAmount == null ? 43 : $discountAmount.hashCode());
        final Object $salesPrice = this.getSalesPrice();
        result = result * PRIME + ($salesPrice == null ? 43 : $salesPrice.hashCode());
        final Object $endTime = this.getEndTime();
        result = result * PRIME + ($endTime == null ? 43 : $endTime.hashCode());
        // The flag adds 79 when true and 97 when false, so two coupons differing only in
        // cappedOffer hash differently.
        result = result * PRIME + (this.isCappedOffer() ? 79 : 97);
        final Object $cappedEndDate = this.getCappedEndDate();
        result = result * PRIME + ($cappedEndDate == null ? 43 : $cappedEndDate.hashCode());
        final Object $totalDiscountAmount = this.getTotalDiscountAmount();
        result = result * PRIME + ($totalDiscountAmount == null ? 43 : $totalDiscountAmount.hashCode());
        final Object $amount = this.getAmount();
        result = result * PRIME + ($amount == null ? 43 : $amount.hashCode());
        final Object $needPayAmount = this.getNeedPayAmount();
        result = result * PRIME + ($needPayAmount == null ? 43 : $needPayAmount.hashCode());
        // The repeated multiplication overflows int and wraps silently, which hashing tolerates; a
        // coupon held in a hash set must not have its properties changed while it is there, or
        // lookups will miss it.
        return result;
    }

    @Override
    public String toString() {
        // Prints each value with its own toString, so dates appear in Date's default text form
        // rather than the JSON patterns, and a BigDecimal may show an exponent such as 1E+3.
        return "CouponVo(promotionId=" + this.getPromotionId() + ", couponId=" + this.getCouponId() +
                ", promotionType=" + this.getPromotionType() + ", content=" + this.getContent() +
                ", minAmount=" + this.getMinAmount() + ", discountAmount=" + this.getDiscountAmount() +
                ", salesPrice=" + this.getSalesPrice() + ", endTime=" + this.getEndTime() +
                ", cappedOffer=" + this.isCappedOffer() + ", cappedEndDate=" + this.getCappedEndDate() +
                ", totalDiscountAmount=" + this.getTotalDiscountAmount() +
                ", amount=" + this.getAmount() + ", needPayAmount=" + this.getNeedPayAmount() + ")";
    }


}
