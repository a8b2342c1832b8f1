/*
 * Describes one shopping cart item: which package record, which buying company and how many units.
 * The Bean Validation constraints on the fields are checked only when a validator runs on the
 * object, while the setters themselves accept any value, null included. equals, hashCode and
 * toString cover all four fields in the same order.
 */
package com.calnelor.xplat.bill.vo;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Positive;

public class ShoppingCartGoods {
    @ApiModelProperty("套餐包id")
    @NotNull
    private Long packageRecordId;
    @ApiModelProperty("购买公司id")
    @NotNull
    private Long companyId;
    @ApiModelProperty("购买公司名称")
    @NotNull
    private String companyName;
    @ApiModelProperty("购买数量")
    @NotNull
    @Positive
    private Integer quantity;

    public Long getPackageRecordId() {
        return this.packageRecordId;
    }

    public Long getCompanyId() {
        return this.companyId;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public Integer getQuantity() {
        return this.quantity;
    }

    public void setPackageRecordId(final Long packageRecordId) {
        this.packageRecordId = packageRecordId;
    }

    public void setCompanyId(final Long companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(final String companyName) {
        this.companyName = companyName;
    }

    public void setQuantity(final Integer quantity) {
        this.quantity = quantity;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ShoppingCartGoods)) return false;
        final ShoppingCartGoods other = (ShoppingCartGoods) o;
        // Checking the other object's canEqual keeps equality symmetric if a subclass narrows what
        // it will equal.
        if (!other.canEqual((Object) this)) return false;
        final Object this$packageRecordId = this.getPackageRecordId();
        final Object other$packageRecordId = other.getPackageRecordId();
        // Null-safe per field: two nulls match, null against a value does not, and the first
        // mismatch ends the comparison.
        if (this$packageRecordId == null ? other$packageRecordId != null : !this$packageRecordId.equals(other$packageRecordId))
            return false;
        final Object this$companyId = this.getCompanyId();
        final Object other$companyId = other.getCompanyId();
        if (this$companyId == null ? other$companyId != null : !this$companyId.equals(other$companyId))
            return false;
        final Object this$companyName = this.getCompanyName();
        final Object other$companyName = other.getCompanyName();
        if (this$companyName == null ? other$companyName != null : !this$companyName.equals(other$companyName))
            return false;
        final Object this$quantity = this.getQuantity();
        final Object other$quantity = other.getQuantity();
        if (this$quantity == null ? other$quantity != null : !this$quantity.equals(other$quantity)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ShoppingCartGoods;
    }

    @Override
    public int hashCode() {
        // With all four fields null the hash runs 1*59+43 = 102, 102*59+43 = 6061, 6061*59+43 =
        // 357642, then 357642*59+43 = 21100921.
        final int PRIME = 59;
        int result = 1;
        final Object $packageRecordId = this.getPackageRecordId();
        result = result * PRIME + ($packageRecordId == null ? 43 : $packageRecordId.hashCode());
        final Object $companyId = this.getCompanyId();
        result = result * PRIME + ($companyId == null ? 43 : $companyId.hashCode());
        final Object $companyName = this.getCompanyName();
        result = result * PRIME + ($companyName == null ? 43 : $companyName.hashCode());
        final Object $quantity = this.getQuantity();
        result = result * PRIME + ($quantity == null ? 43 : $quantity.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ShoppingCartGoods(packageRecordId=" + this.getPackageRecordId() + ", companyId=" + this.getCompanyId() + ", companyName=" + this.getCompanyName() + ", quantity=" + this.getQuantity() + ")";
    }
}
