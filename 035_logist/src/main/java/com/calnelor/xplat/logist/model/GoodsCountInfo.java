/*
 * A mutable data holder of Long counts and String sender, receiver and label fields. Jackson maps
 * it to JSON under the exact keys named in each @JsonProperty, and Swagger describes it through
 * @ApiModel and @ApiModelProperty. Values come in through the plain setters, which pair with the
 * getters by bean naming, or through chained methods that set a field and return the same
 * instance. Because the class carries @JsonInclude(NON_NULL), every field still null is left out
 * of written JSON. equals, hashCode and toString all read the same twenty-one fields and leave out
 * receiptCount and both group ids.
 */
package com.calnelor.xplat.logist.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 物品统计信息
 */
@ApiModel(description = "物品统计信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GoodsCountInfo {
    /**
     * Counts are boxed Long values starting at null, so an instance built with no calls writes an
     * object with no count keys at all; a caller that wants an explicit zero must set 0L.
     */
    @JsonProperty("coverCount")
    private Long coverCount = null;

    @JsonProperty("invoiceSheet1Count")
    private Long invoiceSheet1Count = null;

    @JsonProperty("invoiceSheet2Count")
    private Long invoiceSheet2Count = null;

    @JsonProperty("attachmentCount")
    private Long attachmentCount = null;

    @JsonProperty("salesBillCount")
    private Long salesBillCount = null;

    @JsonProperty("billCount")
    private Long billCount = null;

    @JsonProperty("receiptCount")
    private Long receiptCount = null;

    /**
     * The sender and receiver text fields also start at null, so each one is omitted from output
     * until a value is assigned.
     */
    @JsonProperty("senderName")
    private String senderName = null;

    /**
     * The JSON key is sendertel, spelled exactly that way rather than in the camel case of
     * receiverTel, so clients must send and read that spelling.
     */
    @JsonProperty("sendertel")
    private String sendertel = null;

    @JsonProperty("senderProvince")
    private String senderProvince = null;

    @JsonProperty("senderCity")
    private String senderCity = null;

    @JsonProperty("senderDistrict")
    private String senderDistrict = null;

    @JsonProperty("senderAddr")
    private String senderAddr = null;

    @JsonProperty("printOrder")
    private String printOrder = null;

    @JsonProperty("receiverProvince")
    private String receiverProvince = null;

    @JsonProperty("receiverCity")
    private String receiverCity = null;

    @JsonProperty("receiverDistrict")
    private String receiverDistrict = null;

    @JsonProperty("receiverAddr")
    private String receiverAddr = null;

    @JsonProperty("receiverName")
    private String receiverName = null;

    @JsonProperty("receiverTel")
    private String receiverTel = null;

    /**
     * These two fields have no initializer, but Java's default still makes them null, so they are
     * dropped from JSON until set, just like the fields above.
     */
    @JsonProperty("senderCompanyName")
    private String senderCompanyName;

    @JsonProperty("receiverCompanyName")
    private String receiverCompanyName;

    /**
     * This field starts as the empty string, while every other field starts at null, and NON_NULL
     * excludes only nulls, so a fresh instance still writes senderGroupId with an empty value;
     * only setting it to null removes the key.
     */
    @JsonProperty("senderGroupId")
    private String senderGroupId = "";

    /**
     * This has the same empty-string default as senderGroupId and the same effect on output, so
     * the key is present unless it is explicitly nulled.
     */
    @JsonProperty("receiverGroupId")
    private String receiverGroupId = "";

    /**
     * Chained setter: it assigns the field and returns this, so new
     * GoodsCountInfo().coverCount(2L).attachmentCount(1L) builds an instance in one expression. It
     * writes the same field as setCoverCount, so whichever of the two runs last wins.
     */
    @JsonIgnore
    public GoodsCountInfo coverCount(Long coverCount) {
        this.coverCount = coverCount;
        return this;
    }

    /**
     * 批次封面数
     * @return coverCount
     */
    @ApiModelProperty(value = "批次封面数")

    public Long getCoverCount() {
        // This returns null when the count was never set, so unboxing it straight into a long
        // would throw NullPointerException; check it for null first.
        return coverCount;
    }

    /**
     * Passing null returns the count to its unset state and takes the key out of serialized
     * output.
     */
    public void setCoverCount(Long coverCount) {
        this.coverCount = coverCount;
    }

    /**
     * This is the chained form for invoiceSheet1Count; it writes the same field as
     * setInvoiceSheet1Count and returns this for further calls.
     */
    @JsonIgnore
    public GoodsCountInfo invoiceSheet1Count(Long invoiceSheet1Count) {
        this.invoiceSheet1Count = invoiceSheet1Count;
        return this;
    }

    /**
     * 发票联数
     * @return invoiceSheet1Count
     */
    @ApiModelProperty(value = "发票联数")

    public Long getInvoiceSheet1Count() {
        return invoiceSheet1Count;
    }

    public void setInvoiceSheet1Count(Long invoiceSheet1Count) {
        this.invoiceSheet1Count = invoiceSheet1Count;
    }

    @JsonIgnore
    public GoodsCountInfo invoiceSheet2Count(Long invoiceSheet2Count) {
        this.invoiceSheet2Count = invoiceSheet2Count;
        return this;
    }

    /**
     * 抵扣联数
     * @return invoiceSheet2Count
     */
    @ApiModelProperty(value = "抵扣联数")

    public Long getInvoiceSheet2Count() {
        return invoiceSheet2Count;
    }

    public void setInvoiceSheet2Count(Long invoiceSheet2Count) {
        this.invoiceSheet2Count = invoiceSheet2Count;
    }

    /**
     * This chained method for the attachment count behaves like the other chained methods and can
     * be mixed freely with the plain setters on one instance.
     */
    @JsonIgnore
    public GoodsCountInfo attachmentCount(Long attachmentCount) {
        this.attachmentCount = attachmentCount;
        return this;
    }

    /**
     * 附件数
     * @return attachmentCount
     */
    @ApiModelProperty(value = "附件数")

    public Long getAttachmentCount() {
        return attachmentCount;
    }

    public void setAttachmentCount(Long attachmentCount) {
        this.attachmentCount = attachmentCount;
    }

    @JsonIgnore
    public GoodsCountInfo salesBillCount(Long salesBillCount) {
        this.salesBillCount = salesBillCount;
        return this;
    }

    /**
     * 销货清单数
     * @return salesBillCount
     */
    @ApiModelProperty(value = "销货清单数")

    public Long getSalesBillCount() {
        return salesBillCount;
    }

    public void setSalesBillCount(Long salesBillCount) {
        this.salesBillCount = salesBillCount;
    }

    /**
     * 业务单数
     * @return billCount
     */
    @ApiModelProperty(value = "业务单数")

    public Long getBillCount() {
        // billCount and receiptCount have no chained method, so a chained build must stop and call
        // setBillCount or setReceiptCount for them.
        return billCount;
    }

    public void setBillCount(Long billCount) {
        this.billCount = billCount;
    }

    /**
     * 收据单数
     * @return receiptCount
     */
    @ApiModelProperty(value = "收据单数")

    public Long getReceiptCount() {
        return receiptCount;
    }

    /**
     * receiptCount is serialized and readable through its getter, but equals, hashCode and
     * toString do not read it, so changing only this count changes none of their results.
     */
    public void setReceiptCount(Long receiptCount) {
        this.receiptCount = receiptCount;
    }

    /**
     * The chained sender methods return the same object, so a sender block can be filled in one
     * chain, for example senderName then sendertel then senderAddr.
     */
    @JsonIgnore
    public GoodsCountInfo senderName(String senderName) {
        this.senderName = senderName;
        return this;
    }

    /**
     * 寄件人
     * @return senderName
     */
    @ApiModelProperty(value = "寄件人")

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    @JsonIgnore
    public GoodsCountInfo sendertel(String sendertel) {
        this.sendertel = sendertel;
        return this;
    }

    /**
     * 寄件电话
     * @return sendertel
     */
    @ApiModelProperty(value = "寄件电话")

    public String getSendertel() {
        return sendertel;
    }

    public void setSendertel(String sendertel) {
        this.sendertel = sendertel;
    }

    @JsonIgnore
    public GoodsCountInfo senderProvince(String senderProvince) {
        this.senderProvince = senderProvince;
        return this;
    }

    /**
     * 寄件省
     * @return senderProvince
     */
    @ApiModelProperty(value = "寄件省")

    public String getSenderProvince() {
        return senderProvince;
    }

    public void setSenderProvince(String senderProvince) {
        this.senderProvince = senderProvince;
    }

    @JsonIgnore
    public GoodsCountInfo senderCity(String senderCity) {
        this.senderCity = senderCity;
        return this;
    }

    /**
     * 寄件城市
     * @return senderCity
     */
    @ApiModelProperty(value = "寄件城市")

    public String getSenderCity() {
        return senderCity;
    }

    public void setSenderCity(String senderCity) {
        this.senderCity = senderCity;
    }

    @JsonIgnore
    public GoodsCountInfo senderDistrict(String senderDistrict) {
        this.senderDistrict = senderDistrict;
        return this;
    }

    /**
     * 寄件街道
     * @return senderDistrict
     */
    @ApiModelProperty(value = "寄件街道")

    public String getSenderDistrict() {
        return senderDistrict;
    }

    public void setSenderDistrict(String senderDistrict) {
        this.senderDistrict = senderDistrict;
    }

    @JsonIgnore
    public GoodsCountInfo senderAddr(String senderAddr) {
        this.senderAddr = senderAddr;
        return this;
    }

    /**
     * 详细地址
     * @return senderAddr
     */
    @ApiModelProperty(value = "详细地址")

    public String getSenderAddr() {
        return senderAddr;
    }

    public void setSenderAddr(String senderAddr) {
        this.senderAddr = senderAddr;
    }

    /**
     * printOrder is stored as a single opaque String; nothing here parses or checks it, so
     * whatever text is set is written back unchanged.
     */
    @JsonIgnore
    public GoodsCountInfo printOrder(String printOrder) {
        this.printOrder = printOrder;
        return this;
    }

    /**
     * 电子面单信息
     * @return printOrder
     */
    @ApiModelProperty(value = "电子面单信息")

    public String getPrintOrder() {
        return printOrder;
    }

    public void setPrintOrder(String printOrder) {
        this.printOrder = printOrder;
    }

    @JsonIgnore
    public GoodsCountInfo receiverProvince(String receiverProvince) {
        this.receiverProvince = receiverProvince;
        return this;
    }

    /**
     * 收件方省
     * @return receiverProvince
     */
    @ApiModelProperty(value = "收件方省")

    public String getReceiverProvince() {
        return receiverProvince;
    }

    public void setReceiverProvince(String receiverProvince) {
        this.receiverProvince = receiverProvince;
    }

    @JsonIgnore
    public GoodsCountInfo receiverCity(String receiverCity) {
        this.receiverCity = receiverCity;
        return this;
    }

    /**
     * 收件方市
     * @return receiverCity
     */
    @ApiModelProperty(value = "收件方市")

    public String getReceiverCity() {
        return receiverCity;
    }

    public void setReceiverCity(String receiverCity) {
        this.receiverCity = receiverCity;
    }

    @JsonIgnore
    public GoodsCountInfo receiverDistrict(String receiverDistrict) {
        this.receiverDistrict = receiverDistrict;
        return this;
    }

    /**
     * 收件方城区
     * @return receiverDistrict
     */
    @ApiModelProperty(value = "收件方城区")

    public String getReceiverDistrict() {
        return receiverDistrict;
    }

    public void setReceiverDistrict(String receiverDistrict) {
        this.receiverDistrict = receiverDistrict;
    }

    @JsonIgnore
    public GoodsCountInfo receiverAddr(String receiverAddr) {
        this.receiverAddr = receiverAddr;
        return this;
    }

    /**
     * 收件方详细地址
     * @return receiverAddr
     */
    @ApiModelProperty(value = "收件方详细地址")

    public String getReceiverAddr() {
        return receiverAddr;
    }

    public void setReceiverAddr(String receiverAddr) {
        this.receiverAddr = receiverAddr;
    }

    @JsonIgnore
    public GoodsCountInfo receiverName(String receiverName) {
        this.receiverName = receiverName;
        return this;
    }

    /**
     * 收件方名字
     * @return receiverName
     */
    @ApiModelProperty(value = "收件方名字")

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    @JsonIgnore
    public GoodsCountInfo receiverTel(String receiverTel) {
        this.receiverTel = receiverTel;
        return this;
    }

    /**
     * 收件方电话
     * @return receiverTel
     */
    @ApiModelProperty(value = "收件方电话")

    public String getReceiverTel() {
        return receiverTel;
    }

    public void setReceiverTel(String receiverTel) {
        this.receiverTel = receiverTel;
    }

    /**
     * The company-name chained methods work like the others; before any call the field is null and
     * absent from output.
     */
    @JsonIgnore
    public GoodsCountInfo senderCompanyName(String senderCompanyName) {
        this.senderCompanyName = senderCompanyName;
        return this;
    }

    /**
     * 寄件方公司名称
     * @return senderCompanyName
     */
    @ApiModelProperty(value = "寄件方公司名称")
    public String getSenderCompanyName() {
        return senderCompanyName;
    }

    public void setSenderCompanyName(String senderCompanyName) {
        this.senderCompanyName = senderCompanyName;
    }

    @JsonIgnore
    public GoodsCountInfo receiverCompanyName(String receiverCompanyName) {
        this.receiverCompanyName = receiverCompanyName;
        return this;
    }

    /**
     * 收件方公司名称
     * @return receiverCompanyName
     */
    @ApiModelProperty(value = "收件方公司名称")
    public String getReceiverCompanyName() {
        return receiverCompanyName;
    }

    public void setReceiverCompanyName(String receiverCompanyName) {
        this.receiverCompanyName = receiverCompanyName;
    }

    public String getSenderGroupId() {
        return senderGroupId;
    }

    /**
     * Passing null here is the only way to make this key disappear from NON_NULL output, because
     * its starting value is not null.
     */
    public void setSenderGroupId(String senderGroupId) {
        this.senderGroupId = senderGroupId;
    }

    public String getReceiverGroupId() {
        return receiverGroupId;
    }

    public void setReceiverGroupId(String receiverGroupId) {
        this.receiverGroupId = receiverGroupId;
    }

    @Override
    public boolean equals(Object o) {
        // The identity check returns true at once and skips the field-by-field comparison when an
        // object is compared with itself.
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // GoodsCountInfo, even when every field matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GoodsCountInfo that = (GoodsCountInfo) o;
        // Objects.equals treats two nulls as equal, so two fresh instances are equal.
        // receiptCount, senderGroupId and receiverGroupId are not compared, so instances that
        // differ only in those fields are still equal.
        return Objects.equals(this.coverCount, that.coverCount) &&
                Objects.equals(this.invoiceSheet1Count, that.invoiceSheet1Count) &&
                Objects.equals(this.invoiceSheet2Count, that.invoiceSheet2Count) &&
                Objects.equals(this.attachmentCount, that.attachmentCount) &&
                Objects.equals(this.salesBillCount, that.salesBillCount) &&
                Objects.equals(this.billCount, that.billCount) &&
                Objects.equals(this.senderName, that.senderName) &&
                Objects.equals(this.sendertel, that.sendertel) &&
                Objects.equals(this.senderProvince, that.senderProvince) &&
                Objects.equals(this.senderCity, that.senderCity) &&
                Objects.equals(this.senderDistrict, that.senderDistrict) &&
                Objects.equals(this.senderAddr, that.senderAddr) &&
                Objects.equals(this.printOrder, that.printOrder) &&
                Objects.equals(this.receiverProvince, that.receiverProvince) &&
                Objects.equals(this.receiverCity, that.receiverCity) &&
                Objects.equals(this.receiverDistrict, that.receiverDistrict) &&
                Objects.equals(this.receiverAddr, that.receiverAddr) &&
                Objects.equals(this.receiverName, that.receiverName) &&
                Objects.equals(this.receiverTel, that.receiverTel) &&
                Objects.equals(this.senderCompanyName, that.senderCompanyName) &&
                Objects.equals(this.receiverCompanyName, that.receiverCompanyName);
    }

    @Override
    public int hashCode() {
        // This hashes exactly the fields that equals compares, which keeps equal instances at
        // equal hashes. Any field added to equals must be added here too, or that contract breaks.
        return Objects.hash(coverCount, invoiceSheet1Count, invoiceSheet2Count, attachmentCount, salesBillCount, billCount, senderName, sendertel, senderProvince, senderCity, senderDistrict, senderAddr, printOrder, receiverProvince, receiverCity, receiverDistrict, receiverAddr, receiverName, receiverTel, senderCompanyName, receiverCompanyName);
    }

    @Override
    public String toString() {

        // The string is built field by field in declaration order, with the same twenty-one fields
        // as equals, so receiptCount and the group ids never appear in it.
        StringBuilder sb = new StringBuilder();
        // Counts are appended bare and strings inside single quotes. With only coverCount 2 and
        // senderName A set, the result starts GoodsCountInfo{coverCount=2, invoiceSheet1Count=null
        // and later contains senderName='A'.
        sb.append("GoodsCountInfo{coverCount=").append(coverCount);
        sb.append(", invoiceSheet1Count=").append(invoiceSheet1Count);
        sb.append(", invoiceSheet2Count=").append(invoiceSheet2Count);
        sb.append(", attachmentCount=").append(attachmentCount);
        sb.append(", salesBillCount=").append(salesBillCount);
        sb.append(", billCount=").append(billCount);
        // A null string prints as 'null' inside the quotes, because StringBuilder.append writes
        // the text null; in this output it cannot be told apart from a real value spelled null.
        sb.append(", senderName='").append(senderName).append('\'');
        sb.append(", sendertel='").append(sendertel).append('\'');
        sb.append(", senderProvince='").append(senderProvince).append('\'');
        sb.append(", senderCity='").append(senderCity).append('\'');
        sb.append(", senderDistrict='").append(senderDistrict).append('\'');
        sb.append(", senderAddr='").append(senderAddr).append('\'');
        sb.append(", printOrder='").append(printOrder).append('\'');
        sb.append(", receiverProvince='").append(receiverProvince).append('\'');
        sb.append(", receiverCity='").append(receiverCity).append('\'');
        sb.append(", receiverDistrict='").append(receiverDistrict).append('\'');
        sb.append(", receiverAddr='").append(receiverAddr).append('\'');
        sb.append(", receiverName='").append(receiverName).append('\'');
        sb.append(", receiverTel='").append(receiverTel).append('\'');
        sb.append(", senderCompanyName='").append(senderCompanyName).append('\'');
        sb.append(", receiverCompanyName='").append(receiverCompanyName).append('\'');
        // The closing brace is appended once, after the last field; a new field shows up only if
        // it gets its own append line above this one.
        sb.append('}');
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null argument gives the four-letter text null instead of throwing on the toString call
        // below.
        if (o == null) {
            return "null";
        }
        // Four spaces are inserted after every newline, so "a\nb" becomes "a\n    b"; the first
        // line gets no indent because no newline comes before it.
        return o.toString().replace("\n", "\n    ");
    }
}
