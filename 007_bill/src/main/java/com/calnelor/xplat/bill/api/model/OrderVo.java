/*
 * Holds one order's data as a mutable bean of thirteen nullable fields. Each field has a getter, a
 * void setter and a fluent setter that returns the same instance, so calls can be chained. Jackson
 * and Gson both map every field to a JSON key equal to its field name, and Swagger annotations
 * mark each getter for API documentation. The line items sit in a list of ProductOrderModel
 * objects, and that list takes part in equality, hashing and the nested, indented text from
 * toString. No method checks values or relates the amount fields to one another.
 */
package com.calnelor.xplat.bill.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Every field starts as null and changes only through its setters, so two freshly built instances
 * are equal and print null for each field.
 */
public class OrderVo {
    @JsonProperty("orgRecordId")
    @SerializedName("orgRecordId")
    private Long orgRecordId = null;

    @JsonProperty("companyId")
    @SerializedName("companyId")
    private Long companyId = null;

    @JsonProperty("serviceOrgId")
    @SerializedName("serviceOrgId")
    private Long serviceOrgId = null;

    @JsonProperty("serviceCompanyId")
    @SerializedName("serviceCompanyId")
    private Long serviceCompanyId = null;

    @JsonProperty("invitationCode")
    @SerializedName("invitationCode")
    private String invitationCode = null;

    /**
     * Amounts are BigDecimal, so equals and hashCode below compare scale as well as value: 10.0
     * and 10.00 make two otherwise identical orders unequal.
     */
    @JsonProperty("orderAmount")
    @SerializedName("orderAmount")
    private BigDecimal orderAmount = null;

    @JsonProperty("invoiceFlag")
    @SerializedName("invoiceFlag")
    private String invoiceFlag = null;

    @JsonProperty("makeOutInfoId")
    @SerializedName("makeOutInfoId")
    private Long makeOutInfoId = null;

    /**
     * Stays null until productList, setProductList or addProductListItem assigns it; null and an
     * empty list are different states for equals and for toString ("null" versus "[]").
     */
    @JsonProperty("productList")
    @SerializedName("productList")
    private List<ProductOrderModel> productList = null;

    @JsonProperty("type")
    @SerializedName("type")
    private Integer type = null;

    @JsonProperty("totalPrice")
    @SerializedName("totalPrice")
    private BigDecimal totalPrice = null;

    @JsonProperty("discountAmount")
    @SerializedName("discountAmount")
    private BigDecimal discountAmount = null;

    @JsonProperty("originalOrderDetailRecordId")
    @SerializedName("originalOrderDetailRecordId")
    private Long originalOrderDetailRecordId = null;

    /**
     * Fluent setter: it assigns the field and returns this, so new OrderVo().companyId(1L).type(2)
     * builds an instance in one expression, with the same effect as the matching void setters.
     */
    public OrderVo orgRecordId(Long orgRecordId) {
        this.orgRecordId = orgRecordId;
        return this;
    }

    /**
     * Get orgRecordId
     *
     * @return orgRecordId
     **/
    @ApiModelProperty(value = "")
    public Long getOrgRecordId() {
        return orgRecordId;
    }

    /**
     * Standard JavaBeans setter with a void return, the form bean-based tools look for; it assigns
     * the same field as the fluent method above.
     */
    public void setOrgRecordId(Long orgRecordId) {
        this.orgRecordId = orgRecordId;
    }

    public OrderVo companyId(Long companyId) {
        this.companyId = companyId;
        return this;
    }

    /**
     * Get companyId
     *
     * @return companyId
     **/
    @ApiModelProperty(value = "")
    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public OrderVo serviceOrgId(Long serviceOrgId) {
        this.serviceOrgId = serviceOrgId;
        return this;
    }

    /**
     * Get serviceOrgId
     *
     * @return serviceOrgId
     **/
    @ApiModelProperty(value = "")
    public Long getServiceOrgId() {
        return serviceOrgId;
    }

    public void setServiceOrgId(Long serviceOrgId) {
        this.serviceOrgId = serviceOrgId;
    }

    public OrderVo serviceCompanyId(Long serviceCompanyId) {
        this.serviceCompanyId = serviceCompanyId;
        return this;
    }

    /**
     * Get serviceCompanyId
     *
     * @return serviceCompanyId
     **/
    @ApiModelProperty(value = "")
    public Long getServiceCompanyId() {
        return serviceCompanyId;
    }

    public void setServiceCompanyId(Long serviceCompanyId) {
        this.serviceCompanyId = serviceCompanyId;
    }

    public OrderVo invitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
        return this;
    }

    /**
     * Get invitationCode
     *
     * @return invitationCode
     **/
    @ApiModelProperty(value = "")
    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public OrderVo orderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
        return this;
    }

    /**
     * Get orderAmount
     *
     * @return orderAmount
     **/
    @ApiModelProperty(value = "")
    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public OrderVo invoiceFlag(String invoiceFlag) {
        this.invoiceFlag = invoiceFlag;
        return this;
    }

    /**
     * Get invoiceFlag
     *
     * @return invoiceFlag
     **/
    @ApiModelProperty(value = "")
    public String getInvoiceFlag() {
        return invoiceFlag;
    }

    public void setInvoiceFlag(String invoiceFlag) {
        this.invoiceFlag = invoiceFlag;
    }

    public OrderVo makeOutInfoId(Long makeOutInfoId) {
        this.makeOutInfoId = makeOutInfoId;
        return this;
    }

    /**
     * Get makeOutInfoId
     *
     * @return makeOutInfoId
     **/
    @ApiModelProperty(value = "")
    public Long getMakeOutInfoId() {
        return makeOutInfoId;
    }

    public void setMakeOutInfoId(Long makeOutInfoId) {
        this.makeOutInfoId = makeOutInfoId;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up in this
     * order; a list from List.of would make addProductListItem throw
     * UnsupportedOperationException.
     */
    public OrderVo productList(List<ProductOrderModel> productList) {
        this.productList = productList;
        return this;
    }

    /**
     * Appends one line item, first creating an ArrayList when the field is still null; the item is
     * not checked, so a null element is stored as is.
     */
    public OrderVo addProductListItem(ProductOrderModel productListItem) {
        if (this.productList == null) {
            this.productList = new ArrayList<>();
        }
        this.productList.add(productListItem);
        return this;
    }

    /**
     * Get productList
     *
     * @return productList
     **/
    @ApiModelProperty(value = "")
    public List<ProductOrderModel> getProductList() {
        // Returns the live list (or null), so callers that add or remove items change this order
        // and its hashCode.
        return productList;
    }

    public void setProductList(List<ProductOrderModel> productList) {
        this.productList = productList;
    }

    public OrderVo type(Integer type) {
        this.type = type;
        return this;
    }

    /**
     * Get type
     *
     * @return type
     **/
    @ApiModelProperty(value = "")
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public OrderVo totalPrice(BigDecimal totalPrice) {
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

    public OrderVo discountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
        return this;
    }

    /**
     * Get discountAmount
     *
     * @return discountAmount
     **/
    @ApiModelProperty(value = "")
    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public OrderVo originalOrderDetailRecordId(Long originalOrderDetailRecordId) {
        this.originalOrderDetailRecordId = originalOrderDetailRecordId;
        return this;
    }

    /**
     * Get originalOrderDetailRecordId
     *
     * @return originalOrderDetailRecordId
     **/
    @ApiModelProperty(value = "")
    public Long getOriginalOrderDetailRecordId() {
        return originalOrderDetailRecordId;
    }

    public void setOriginalOrderDetailRecordId(Long originalOrderDetailRecordId) {
        this.originalOrderDetailRecordId = originalOrderDetailRecordId;
    }


    /**
     * Value equality over all thirteen fields; the getClass test means a subclass instance is
     * never equal to a plain OrderVo, even with the same field values.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OrderVo orderVo = (OrderVo) o;
        // Objects.equals treats two nulls as equal; productList is compared element by element in
        // order through ProductOrderModel.equals, so the same items in a different order make the
        // orders unequal.
        return Objects.equals(this.orgRecordId, orderVo.orgRecordId) &&
                Objects.equals(this.companyId, orderVo.companyId) &&
                Objects.equals(this.serviceOrgId, orderVo.serviceOrgId) &&
                Objects.equals(this.serviceCompanyId, orderVo.serviceCompanyId) &&
                Objects.equals(this.invitationCode, orderVo.invitationCode) &&
                Objects.equals(this.orderAmount, orderVo.orderAmount) &&
                Objects.equals(this.invoiceFlag, orderVo.invoiceFlag) &&
                Objects.equals(this.makeOutInfoId, orderVo.makeOutInfoId) &&
                Objects.equals(this.productList, orderVo.productList) &&
                Objects.equals(this.type, orderVo.type) &&
                Objects.equals(this.totalPrice, orderVo.totalPrice) &&
                Objects.equals(this.discountAmount, orderVo.discountAmount) &&
                Objects.equals(this.originalOrderDetailRecordId, orderVo.originalOrderDetailRecordId);
    }

    @Override
    public int hashCode() {
        // Hashes the same thirteen fields that equals compares, keeping the two consistent;
        // because every field is mutable, changing one after the instance goes into a HashSet or
        // becomes a HashMap key leaves it filed under the old hash.
        return Objects.hash(orgRecordId, companyId, serviceOrgId, serviceCompanyId, invitationCode, orderAmount, invoiceFlag, makeOutInfoId, productList, type, totalPrice, discountAmount, originalOrderDetailRecordId);
    }


    @Override
    public String toString() {

        // Builds one line per field in declaration order, each indented four spaces, between a
        // "class OrderVo {" header and a closing brace.
        StringBuilder sb = new StringBuilder();
        sb.append("class OrderVo {\n");

        sb.append("    orgRecordId: ").append(toIndentedString(orgRecordId)).append("\n");
        sb.append("    companyId: ").append(toIndentedString(companyId)).append("\n");
        sb.append("    serviceOrgId: ").append(toIndentedString(serviceOrgId)).append("\n");
        sb.append("    serviceCompanyId: ").append(toIndentedString(serviceCompanyId)).append("\n");
        sb.append("    invitationCode: ").append(toIndentedString(invitationCode)).append("\n");
        sb.append("    orderAmount: ").append(toIndentedString(orderAmount)).append("\n");
        sb.append("    invoiceFlag: ").append(toIndentedString(invoiceFlag)).append("\n");
        sb.append("    makeOutInfoId: ").append(toIndentedString(makeOutInfoId)).append("\n");
        // The list's own toString wraps each ProductOrderModel's multi-line text in brackets;
        // toIndentedString then shifts those inner lines four more spaces right, so the nested
        // fields sit beneath productList.
        sb.append("    productList: ").append(toIndentedString(productList)).append("\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    totalPrice: ").append(toIndentedString(totalPrice)).append("\n");
        sb.append("    discountAmount: ").append(toIndentedString(discountAmount)).append("\n");
        sb.append("    originalOrderDetailRecordId: ").append(toIndentedString(originalOrderDetailRecordId)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field prints as the text null instead of failing on toString.
        if (o == null) {
            return "null";
        }
        // Example: "a\nb" becomes "a\n    b", so a nested item line "    amount: 1" ends up eight
        // spaces in inside the outer block.
        return o.toString().replace("\n", "\n    ");
    }
}
