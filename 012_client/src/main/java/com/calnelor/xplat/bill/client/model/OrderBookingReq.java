/*
 * Holds one pickup-booking request as a plain mutable object that Gson maps to and from JSON. The
 * JSON key for each field comes from its @SerializedName annotation, and the Swagger annotations
 * only describe the API. Every field can be written two ways: a fluent method that returns the
 * same instance so calls can be chained, or a void setter. Nothing here validates input, so
 * documented rules such as required fields, allowed payType codes or conditional postcodes must be
 * checked by whoever builds or receives the object. equals, hashCode and toString each cover the
 * same 24 fields and must be kept in step.
 */
package com.calnelor.xplat.bill.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "预约取件请求")
public class OrderBookingReq {
    @SerializedName("expressCode")
    private String expressCode = null;

    @SerializedName("orderCode")
    private String orderCode = null;

    /**
     * Boxed Integer rather than int, so null can mean "not supplied" instead of silently becoming
     * 0; the documented codes are 1, 2 and 3.
     */
    @SerializedName("payType")
    private Integer payType = null;

    /**
     * Documented as required only when payType is 3; the class never reads payType to check this,
     * so a payType of 3 with a null monthCode passes through unchanged.
     */
    @SerializedName("monthCode")
    private String monthCode = null;

    @SerializedName("receiverName")
    private String receiverName = null;

    @SerializedName("receiverTel")
    private String receiverTel = null;

    /**
     * The documented rule makes this postcode required only for certain carrier codes, but
     * expressCode is never consulted here, so any combination of carrier and postcode is accepted.
     */
    @SerializedName("receiverPostCode")
    private String receiverPostCode = null;

    @SerializedName("receiverProvince")
    private String receiverProvince = null;

    @SerializedName("receiverCity")
    private String receiverCity = null;

    @SerializedName("receiverDistrict")
    private String receiverDistrict = null;

    @SerializedName("receiverAddress")
    private String receiverAddress = null;

    @SerializedName("senderName")
    private String senderName = null;

    @SerializedName("senderPostCode")
    private String senderPostCode = null;

    @SerializedName("senderTel")
    private String senderTel = null;

    @SerializedName("senderProvince")
    private String senderProvince = null;

    @SerializedName("senderCity")
    private String senderCity = null;

    @SerializedName("senderDistrict")
    private String senderDistrict = null;

    @SerializedName("senderAddress")
    private String senderAddress = null;

    /**
     * Kept as a String in the documented pattern yyyy-MM-dd HH:mm:ss rather than parsed, so a
     * malformed value or an end time before the start time is not detected by this class.
     */
    @SerializedName("collectStartTime")
    private String collectStartTime = null;

    @SerializedName("collectEndTime")
    private String collectEndTime = null;

    /**
     * Like volume, a nullable Integer; under Gson's default settings a null value is left out of
     * the serialized JSON rather than written as null.
     */
    @SerializedName("quantity")
    private Integer quantity = null;

    @SerializedName("volume")
    private Integer volume = null;

    @SerializedName("goodsName")
    private String goodsName = null;

    @SerializedName("remark")
    private String remark = null;

    /**
     * Fluent form: assigns the field and returns this, so a request can be built in one
     * expression, for example new OrderBookingReq().expressCode(x).orderCode(y).payType(1).
     * Calling it twice keeps only the last value.
     */
    public OrderBookingReq expressCode(String expressCode) {
        this.expressCode = expressCode;
        return this;
    }

    /**
     * 快递公司编码
     *
     * @return expressCode
     **/
    @ApiModelProperty(example = "SF", required = true, value = "快递公司编码")
    public String getExpressCode() {
        return expressCode;
    }

    /**
     * Bean-style counterpart of the fluent method above; it writes the same field, so mixing both
     * styles on one object is allowed and the later call wins.
     */
    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public OrderBookingReq orderCode(String orderCode) {
        this.orderCode = orderCode;
        return this;
    }

    /**
     * 订单编号
     *
     * @return orderCode
     **/
    @ApiModelProperty(example = "201909050001", required = true, value = "订单编号")
    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * Accepts any Integer, including null, 0 or values outside 1 to 3; no range check is made at
     * this point.
     */
    public OrderBookingReq payType(Integer payType) {
        this.payType = payType;
        return this;
    }

    /**
     * 运费支付方式(1.现付 2.到付 3.月结)
     *
     * @return payType
     **/
    @ApiModelProperty(example = "1", required = true, value = "运费支付方式(1.现付 2.到付 3.月结)")
    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    /**
     * Stores the card number as given, whatever payType holds; the two fields are set
     * independently and in any order.
     */
    public OrderBookingReq monthCode(String monthCode) {
        this.monthCode = monthCode;
        return this;
    }

    /**
     * 月结卡号(payType=3 时必填)
     *
     * @return monthCode
     **/
    @ApiModelProperty(example = "SF8866998", value = "月结卡号(payType=3 时必填)")
    public String getMonthCode() {
        return monthCode;
    }

    public void setMonthCode(String monthCode) {
        this.monthCode = monthCode;
    }

    public OrderBookingReq receiverName(String receiverName) {
        this.receiverName = receiverName;
        return this;
    }

    /**
     * 收件人姓名
     *
     * @return receiverName
     **/
    @ApiModelProperty(example = "赵明", required = true, value = "收件人姓名")
    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public OrderBookingReq receiverTel(String receiverTel) {
        this.receiverTel = receiverTel;
        return this;
    }

    /**
     * 收件人电话
     *
     * @return receiverTel
     **/
    @ApiModelProperty(example = "13800000000", required = true, value = "收件人电话")
    public String getReceiverTel() {
        return receiverTel;
    }

    public void setReceiverTel(String receiverTel) {
        this.receiverTel = receiverTel;
    }

    public OrderBookingReq receiverPostCode(String receiverPostCode) {
        this.receiverPostCode = receiverPostCode;
        return this;
    }

    /**
     * 收件人邮编(ShipperCode 为EMS、YZPY、YZBK 时必填)
     *
     * @return receiverPostCode
     **/
    @ApiModelProperty(example = "450003", value = "收件人邮编(ShipperCode 为EMS、YZPY、YZBK 时必填)")
    public String getReceiverPostCode() {
        return receiverPostCode;
    }

    public void setReceiverPostCode(String receiverPostCode) {
        this.receiverPostCode = receiverPostCode;
    }

    public OrderBookingReq receiverProvince(String receiverProvince) {
        this.receiverProvince = receiverProvince;
        return this;
    }

    /**
     * 收件省
     *
     * @return receiverProvince
     **/
    @ApiModelProperty(example = "河南省", required = true, value = "收件省")
    public String getReceiverProvince() {
        return receiverProvince;
    }

    public void setReceiverProvince(String receiverProvince) {
        this.receiverProvince = receiverProvince;
    }

    public OrderBookingReq receiverCity(String receiverCity) {
        this.receiverCity = receiverCity;
        return this;
    }

    /**
     * 收件市
     *
     * @return receiverCity
     **/
    @ApiModelProperty(example = "郑州市", required = true, value = "收件市")
    public String getReceiverCity() {
        return receiverCity;
    }

    public void setReceiverCity(String receiverCity) {
        this.receiverCity = receiverCity;
    }

    public OrderBookingReq receiverDistrict(String receiverDistrict) {
        this.receiverDistrict = receiverDistrict;
        return this;
    }

    /**
     * 收件区/县
     *
     * @return receiverDistrict
     **/
    @ApiModelProperty(example = "金水区", required = true, value = "收件区/县")
    public String getReceiverDistrict() {
        return receiverDistrict;
    }

    public void setReceiverDistrict(String receiverDistrict) {
        this.receiverDistrict = receiverDistrict;
    }

    public OrderBookingReq receiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
        return this;
    }

    /**
     * 收件详细地址
     *
     * @return receiverAddress
     **/
    @ApiModelProperty(example = "示例路1号101室", required = true, value = "收件详细地址")
    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public OrderBookingReq senderName(String senderName) {
        this.senderName = senderName;
        return this;
    }

    /**
     * 发件人姓名
     *
     * @return senderName
     **/
    @ApiModelProperty(example = "钱伟", required = true, value = "发件人姓名")
    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public OrderBookingReq senderPostCode(String senderPostCode) {
        this.senderPostCode = senderPostCode;
        return this;
    }

    /**
     * 发件人邮编(ShipperCode 为EMS、YZPY、YZBK 时必填)
     *
     * @return senderPostCode
     **/
    @ApiModelProperty(example = "201908", value = "发件人邮编(ShipperCode 为EMS、YZPY、YZBK 时必填)")
    public String getSenderPostCode() {
        return senderPostCode;
    }

    public void setSenderPostCode(String senderPostCode) {
        this.senderPostCode = senderPostCode;
    }

    public OrderBookingReq senderTel(String senderTel) {
        this.senderTel = senderTel;
        return this;
    }

    /**
     * 发件人电话
     *
     * @return senderTel
     **/
    @ApiModelProperty(example = "13512345678", required = true, value = "发件人电话")
    public String getSenderTel() {
        return senderTel;
    }

    public void setSenderTel(String senderTel) {
        this.senderTel = senderTel;
    }

    public OrderBookingReq senderProvince(String senderProvince) {
        this.senderProvince = senderProvince;
        return this;
    }

    /**
     * 发件省
     *
     * @return senderProvince
     **/
    @ApiModelProperty(example = "上海", required = true, value = "发件省")
    public String getSenderProvince() {
        return senderProvince;
    }

    public void setSenderProvince(String senderProvince) {
        this.senderProvince = senderProvince;
    }

    public OrderBookingReq senderCity(String senderCity) {
        this.senderCity = senderCity;
        return this;
    }

    /**
     * 发件市
     *
     * @return senderCity
     **/
    @ApiModelProperty(example = "上海市", required = true, value = "发件市")
    public String getSenderCity() {
        return senderCity;
    }

    public void setSenderCity(String senderCity) {
        this.senderCity = senderCity;
    }

    public OrderBookingReq senderDistrict(String senderDistrict) {
        this.senderDistrict = senderDistrict;
        return this;
    }

    /**
     * 发件区/县
     *
     * @return senderDistrict
     **/
    @ApiModelProperty(example = "宝山区", required = true, value = "发件区/县")
    public String getSenderDistrict() {
        return senderDistrict;
    }

    public void setSenderDistrict(String senderDistrict) {
        this.senderDistrict = senderDistrict;
    }

    public OrderBookingReq senderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
        return this;
    }

    /**
     * 发件详细地址
     *
     * @return senderAddress
     **/
    @ApiModelProperty(example = "示例路2弄202室", required = true, value = "发件详细地址")
    public String getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    /**
     * No format or ordering check is made against collectEndTime, so the two time fields can be
     * set in either order.
     */
    public OrderBookingReq collectStartTime(String collectStartTime) {
        this.collectStartTime = collectStartTime;
        return this;
    }

    /**
     * 揽件开始时间(yyyy-MM-dd HH:mm:ss)
     *
     * @return collectStartTime
     **/
    @ApiModelProperty(example = "2019-09-26 15:18:07", value = "揽件开始时间(yyyy-MM-dd HH:mm:ss)")
    public String getCollectStartTime() {
        return collectStartTime;
    }

    public void setCollectStartTime(String collectStartTime) {
        this.collectStartTime = collectStartTime;
    }

    public OrderBookingReq collectEndTime(String collectEndTime) {
        this.collectEndTime = collectEndTime;
        return this;
    }

    /**
     * 揽件结束时间(yyyy-MM-dd HH:mm:ss)
     *
     * @return collectEndTime
     **/
    @ApiModelProperty(example = "2019-09-26 19:18:07", value = "揽件结束时间(yyyy-MM-dd HH:mm:ss)")
    public String getCollectEndTime() {
        return collectEndTime;
    }

    public void setCollectEndTime(String collectEndTime) {
        this.collectEndTime = collectEndTime;
    }

    /**
     * Accepts any Integer, including zero, negatives or null, since no bounds are enforced.
     */
    public OrderBookingReq quantity(Integer quantity) {
        this.quantity = quantity;
        return this;
    }

    /**
     * 数量
     *
     * @return quantity
     **/
    @ApiModelProperty(example = "1", value = "数量")
    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    /**
     * The documented example value is 0, so zero is an expected input here and must not be treated
     * as "missing"; only null means absent.
     */
    public OrderBookingReq volume(Integer volume) {
        this.volume = volume;
        return this;
    }

    /**
     * 体积
     *
     * @return volume
     **/
    @ApiModelProperty(example = "0", value = "体积")
    public Integer getVolume() {
        return volume;
    }

    public void setVolume(Integer volume) {
        this.volume = volume;
    }

    public OrderBookingReq goodsName(String goodsName) {
        this.goodsName = goodsName;
        return this;
    }

    /**
     * 商品名称
     *
     * @return goodsName
     **/
    @ApiModelProperty(example = "发票", value = "商品名称")
    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public OrderBookingReq remark(String remark) {
        this.remark = remark;
        return this;
    }

    /**
     * 备注
     *
     * @return remark
     **/
    @ApiModelProperty(value = "备注")
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    /**
     * Value equality over all 24 fields, so two separately built requests with identical contents
     * are equal, which lets them serve as map keys or be compared in tests.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass() rather than instanceof, so an instance of any subclass is never equal to
        // a plain OrderBookingReq even with identical fields, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OrderBookingReq orderBookingReq = (OrderBookingReq) o;
        // Objects.equals treats two nulls as equal and never throws on null, so unset fields
        // compare safely; the chain stops at the first mismatching field.
        return Objects.equals(this.expressCode, orderBookingReq.expressCode)
                && Objects.equals(this.orderCode, orderBookingReq.orderCode)
                && Objects.equals(this.payType, orderBookingReq.payType)
                && Objects.equals(this.monthCode, orderBookingReq.monthCode)
                && Objects.equals(this.receiverName, orderBookingReq.receiverName)
                && Objects.equals(this.receiverTel, orderBookingReq.receiverTel)
                && Objects.equals(this.receiverPostCode, orderBookingReq.receiverPostCode)
                && Objects.equals(this.receiverProvince, orderBookingReq.receiverProvince)
                && Objects.equals(this.receiverCity, orderBookingReq.receiverCity)
                && Objects.equals(this.receiverDistrict, orderBookingReq.receiverDistrict)
                && Objects.equals(this.receiverAddress, orderBookingReq.receiverAddress)
                && Objects.equals(this.senderName, orderBookingReq.senderName)
                && Objects.equals(this.senderPostCode, orderBookingReq.senderPostCode)
                && Objects.equals(this.senderTel, orderBookingReq.senderTel)
                && Objects.equals(this.senderProvince, orderBookingReq.senderProvince)
                && Objects.equals(this.senderCity, orderBookingReq.senderCity)
                && Objects.equals(this.senderDistrict, orderBookingReq.senderDistrict)
                && Objects.equals(this.senderAddress, orderBookingReq.senderAddress)
                && Objects.equals(this.collectStartTime, orderBookingReq.collectStartTime)
                && Objects.equals(this.collectEndTime, orderBookingReq.collectEndTime)
                && Objects.equals(this.quantity, orderBookingReq.quantity)
                && Objects.equals(this.volume, orderBookingReq.volume)
                && Objects.equals(this.goodsName, orderBookingReq.goodsName)
                && Objects.equals(this.remark, orderBookingReq.remark);
    }

    /**
     * Hashes exactly the fields that equals compares, so equal objects always produce equal hash
     * codes; a field added to equals must also be added here, or hash-based collections will
     * misplace instances.
     */
    @Override
    public int hashCode() {
        // Objects.hash builds an array of the 24 values and combines them in order, with null
        // contributing 0, so swapping two field values generally changes the result.
        return Objects.hash(expressCode, orderCode, payType, monthCode, receiverName, receiverTel, receiverPostCode, receiverProvince, receiverCity, receiverDistrict, receiverAddress, senderName, senderPostCode, senderTel, senderProvince, senderCity, senderDistrict, senderAddress, collectStartTime, collectEndTime, quantity, volume, goodsName, remark);
    }


    /**
     * Builds a multi-line, human-readable dump with one field per line, for logging and debugging
     * rather than parsing; the output is not JSON.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The header names the class literally, so the text stays the same for a subclass instance
        // even though getClass() would report the subclass.
        sb.append("class OrderBookingReq {\n");

        // Each line is four spaces, the field name, a colon and the value run through
        // toIndentedString, so a null field prints as "    expressCode: null" instead of throwing.
        sb.append("    expressCode: ").append(toIndentedString(expressCode)).append("\n");
        sb.append("    orderCode: ").append(toIndentedString(orderCode)).append("\n");
        // Integer fields go through the same helper; a payType of 3 prints as "    payType: 3".
        sb.append("    payType: ").append(toIndentedString(payType)).append("\n");
        sb.append("    monthCode: ").append(toIndentedString(monthCode)).append("\n");
        sb.append("    receiverName: ").append(toIndentedString(receiverName)).append("\n");
        sb.append("    receiverTel: ").append(toIndentedString(receiverTel)).append("\n");
        sb.append("    receiverPostCode: ").append(toIndentedString(receiverPostCode)).append("\n");
        sb.append("    receiverProvince: ").append(toIndentedString(receiverProvince)).append("\n");
        sb.append("    receiverCity: ").append(toIndentedString(receiverCity)).append("\n");
        sb.append("    receiverDistrict: ").append(toIndentedString(receiverDistrict)).append("\n");
        sb.append("    receiverAddress: ").append(toIndentedString(receiverAddress)).append("\n");
        sb.append("    senderName: ").append(toIndentedString(senderName)).append("\n");
        sb.append("    senderPostCode: ").append(toIndentedString(senderPostCode)).append("\n");
        sb.append("    senderTel: ").append(toIndentedString(senderTel)).append("\n");
        sb.append("    senderProvince: ").append(toIndentedString(senderProvince)).append("\n");
        sb.append("    senderCity: ").append(toIndentedString(senderCity)).append("\n");
        sb.append("    senderDistrict: ").append(toIndentedString(senderDistrict)).append("\n");
        sb.append("    senderAddress: ").append(toIndentedString(senderAddress)).append("\n");
        sb.append("    collectStartTime: ").append(toIndentedString(collectStartTime)).append("\n");
        sb.append("    collectEndTime: ").append(toIndentedString(collectEndTime)).append("\n");
        sb.append("    quantity: ").append(toIndentedString(quantity)).append("\n");
        sb.append("    volume: ").append(toIndentedString(volume)).append("\n");
        sb.append("    goodsName: ").append(toIndentedString(goodsName)).append("\n");
        sb.append("    remark: ").append(toIndentedString(remark)).append("\n");
        // The closing brace is not followed by a newline, so the result ends exactly at "}".
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null value becomes the literal text "null", so calling toString on it is avoided and
        // unset fields still print.
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four more spaces so multi-line values stay nested
        // under their field name; for example "a\nb" becomes "a\n    b". A value with no newline
        // is returned unchanged.
        return o.toString().replace("\n", "\n    ");
    }
}
