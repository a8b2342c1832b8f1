/*
 * Describes one order line item as a mutable bean of nine nullable fields, each with a getter, a
 * void setter and a fluent setter that returns this for chaining. Jackson and Gson share a JSON
 * key equal to each field name, and Swagger annotations mark the getters for API documentation.
 * equals, hashCode and toString cover all nine fields. OrderVo uses them when it compares, hashes
 * or prints its product list.
 */
package com.calnelor.xplat.bill.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

public class ProductOrderModel {
    @JsonProperty("shoppingCartRecordId")
    @SerializedName("shoppingCartRecordId")
    private Long shoppingCartRecordId = null;

    @JsonProperty("productRecordId")
    @SerializedName("productRecordId")
    private Long productRecordId = null;

    @JsonProperty("productPriceId")
    @SerializedName("productPriceId")
    private Long productPriceId = null;

    /**
     * buyDuration and amount are plain strings, not numbers, so equality is textual: "1" and "01"
     * are different values, and no method here parses or checks them.
     */
    @JsonProperty("buyDuration")
    @SerializedName("buyDuration")
    private String buyDuration = null;

    @JsonProperty("buyDurationUnit")
    @SerializedName("buyDurationUnit")
    private String buyDurationUnit = null;

    @JsonProperty("amount")
    @SerializedName("amount")
    private String amount = null;

    /**
     * totalPrice is a BigDecimal whose equals includes scale, so 5.0 and 5.00 make two otherwise
     * identical items unequal.
     */
    @JsonProperty("totalPrice")
    @SerializedName("totalPrice")
    private BigDecimal totalPrice = null;

    /**
     * Both flags are boxed Integer, so null stays distinct from 0 in equals and prints as "null"
     * in toString.
     */
    @JsonProperty("recurringFlag")
    @SerializedName("recurringFlag")
    private Integer recurringFlag = null;

    @JsonProperty("startBillFlag")
    @SerializedName("startBillFlag")
    private Integer startBillFlag = null;

    /**
     * Fluent setter: it assigns the field and returns this, so new
     * ProductOrderModel().productRecordId(7L).amount("2") builds an item in one expression.
     */
    public ProductOrderModel shoppingCartRecordId(Long shoppingCartRecordId) {
        this.shoppingCartRecordId = shoppingCartRecordId;
        return this;
    }

    /**
     * Get shoppingCartRecordId
     *
     * @return shoppingCartRecordId
     **/
    @ApiModelProperty(value = "")
    public Long getShoppingCartRecordId() {
        return shoppingCartRecordId;
    }

    /**
     * Void JavaBeans-style setter for the same field the fluent method sets; the other fields
     * follow this same pair of setters.
     */
    public void setShoppingCartRecordId(Long shoppingCartRecordId) {
        this.shoppingCartRecordId = shoppingCartRecordId;
    }

    public ProductOrderModel productRecordId(Long productRecordId) {
        this.productRecordId = productRecordId;
        return this;
    }

    /**
     * Get productRecordId
     *
     * @return productRecordId
     **/
    @ApiModelProperty(value = "")
    public Long getProductRecordId() {
        return productRecordId;
    }

    public void setProductRecordId(Long productRecordId) {
        this.productRecordId = productRecordId;
    }

    public ProductOrderModel productPriceId(Long productPriceId) {
        this.productPriceId = productPriceId;
        return this;
    }

    /**
     * Get productPriceId
     *
     * @return productPriceId
     **/
    @ApiModelProperty(value = "")
    public Long getProductPriceId() {
        return productPriceId;
    }

    public void setProductPriceId(Long productPriceId) {
        this.productPriceId = productPriceId;
    }

    public ProductOrderModel buyDuration(String buyDuration) {
        this.buyDuration = buyDuration;
        return this;
    }

    /**
     * Get buyDuration
     *
     * @return buyDuration
     **/
    @ApiModelProperty(value = "")
    public String getBuyDuration() {
        return buyDuration;
    }

    public void setBuyDuration(String buyDuration) {
        this.buyDuration = buyDuration;
    }

    public ProductOrderModel buyDurationUnit(String buyDurationUnit) {
        this.buyDurationUnit = buyDurationUnit;
        return this;
    }

    /**
     * Get buyDurationUnit
     *
     * @return buyDurationUnit
     **/
    @ApiModelProperty(value = "")
    public String getBuyDurationUnit() {
        return buyDurationUnit;
    }

    public void setBuyDurationUnit(String buyDurationUnit) {
        this.buyDurationUnit = buyDurationUnit;
    }

    public ProductOrderModel amount(String amount) {
        this.amount = amount;
        return this;
    }

    /**
     * Get amount
     *
     * @return amount
     **/
    @ApiModelProperty(value = "")
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public ProductOrderModel totalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
        return this;
    }

    /**
     * Get totalPrice
     *
     * @return totalPrice
     **/
    @ApiModelProperty(value = "")
    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public ProductOrderModel recurringFlag(Integer recurringFlag) {
        this.recurringFlag = recurringFlag;
        return this;
    }

    /**
     * Get recurringFlag
     *
     * @return recurringFlag
     **/
    @ApiModelProperty(value = "")
    public Integer getRecurringFlag() {
        return recurringFlag;
    }

    public void setRecurringFlag(Integer recurringFlag) {
        this.recurringFlag = recurringFlag;
    }

    public ProductOrderModel startBillFlag(Integer startBillFlag) {
        this.startBillFlag = startBillFlag;
        return this;
    }

    /**
     * Get startBillFlag
     *
     * @return startBillFlag
     **/
    @ApiModelProperty(value = "")
    public Integer getStartBillFlag() {
        return startBillFlag;
    }

    public void setStartBillFlag(Integer startBillFlag) {
        this.startBillFlag = startBillFlag;
    }


    /**
     * Checks identity first, then an exact class match, so a subclass instance never equals a
     * ProductOrderModel; after that each field is compared with Objects.equals, where two nulls
     * count as equal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ProductOrderModel productOrderModel = (ProductOrderModel) o;
        return Objects.equals(this.shoppingCartRecordId, productOrderModel.shoppingCartRecordId) &&
                Objects.equals(this.productRecordId, productOrderModel.productRecordId) &&
                Objects.equals(this.productPriceId, productOrderModel.productPriceId) &&
                Objects.equals(this.buyDuration, productOrderModel.buyDuration) &&
                Objects.equals(this.buyDurationUnit, productOrderModel.buyDurationUnit) &&
                Objects.equals(this.amount, productOrderModel.amount) &&
                Objects.equals(this.totalPrice, productOrderModel.totalPrice) &&
                Objects.equals(this.recurringFlag, productOrderModel.recurringFlag) &&
                Objects.equals(this.startBillFlag, productOrderModel.startBillFlag);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares; since all of them are mutable, an item
        // changed while inside a hashed collection, or inside an OrderVo used as a key, stays
        // filed under a stale hash.
        return Objects.hash(shoppingCartRecordId, productRecordId, productPriceId, buyDuration, buyDurationUnit, amount, totalPrice, recurringFlag, startBillFlag);
    }


    @Override
    public String toString() {

        // Emits a "class ProductOrderModel {" header, one four-space-indented line per field in
        // declaration order, then a closing brace; OrderVo's toString adds further indentation
        // when the item appears in its list.
        StringBuilder sb = new StringBuilder();
        sb.append("class ProductOrderModel {\n");

        sb.append("    shoppingCartRecordId: ").append(toIndentedString(shoppingCartRecordId)).append("\n");
        sb.append("    productRecordId: ").append(toIndentedString(productRecordId)).append("\n");
        sb.append("    productPriceId: ").append(toIndentedString(productPriceId)).append("\n");
        sb.append("    buyDuration: ").append(toIndentedString(buyDuration)).append("\n");
        sb.append("    buyDurationUnit: ").append(toIndentedString(buyDurationUnit)).append("\n");
        sb.append("    amount: ").append(toIndentedString(amount)).append("\n");
        sb.append("    totalPrice: ").append(toIndentedString(totalPrice)).append("\n");
        sb.append("    recurringFlag: ").append(toIndentedString(recurringFlag)).append("\n");
        sb.append("    startBillFlag: ").append(toIndentedString(startBillFlag)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // Null fields print as "null" instead of failing.
        if (o == null) {
            return "null";
        }
        // Indents continuation lines only: "x\ny" becomes "x\n    y", which matters only when a
        // field's own toString spans several lines.
        return o.toString().replace("\n", "\n    ");
    }
}
