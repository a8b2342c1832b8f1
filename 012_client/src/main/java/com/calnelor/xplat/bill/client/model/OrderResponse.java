/*
 * Carries what comes back after a waybill order is placed: the order number, carrier code,
 * tracking number, printable template content and an estimated delivery time. Gson fills it by the
 * @SerializedName keys. It has the same fluent-setter, setter and getter pattern as OrderReq, and
 * its equals, hashCode and toString cover all five fields.
 */
package com.calnelor.xplat.bill.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.threeten.bp.OffsetDateTime;

/**
 * 电子面单下单返回
 */
@ApiModel(description = "电子面单下单返回")

public class OrderResponse {
  @SerializedName("orderCode")
  private String orderCode = null;

  @SerializedName("expressCode")
  private String expressCode = null;

  @SerializedName("logisticCode")
  private String logisticCode = null;

  @SerializedName("printTemplate")
  private String printTemplate = null;

  /**
   * Unlike the other fields, this one is a typed OffsetDateTime from the ThreeTen backport rather
   * than a String, so it carries a UTC offset. Mapping it to and from JSON depends on how the Gson
   * instance in use handles that type.
   */
  @SerializedName("estimatedDeliveryTime")
  private OffsetDateTime estimatedDeliveryTime = null;

  /**
   * Returns this so a response can be built in one chained expression, which is handy in tests.
   * Each call overwrites only its own field.
   */
  public OrderResponse orderCode(String orderCode) {
    this.orderCode = orderCode;
    return this;
  }

   /**
   * 订单编号
   * @return orderCode
  **/
  @ApiModelProperty(example = "PYT2019090800001", value = "订单编号")
  public String getOrderCode() {
    return orderCode;
  }

  public void setOrderCode(String orderCode) {
    this.orderCode = orderCode;
  }

  public OrderResponse expressCode(String expressCode) {
    this.expressCode = expressCode;
    return this;
  }

   /**
   * 快递公司编码
   * @return expressCode
  **/
  @ApiModelProperty(example = "SF", value = "快递公司编码")
  public String getExpressCode() {
    return expressCode;
  }

  public void setExpressCode(String expressCode) {
    this.expressCode = expressCode;
  }

  public OrderResponse logisticCode(String logisticCode) {
    this.logisticCode = logisticCode;
    return this;
  }

   /**
   * 快递单号
   * @return logisticCode
  **/
  @ApiModelProperty(example = "SF1011327874518", value = "快递单号")
  public String getLogisticCode() {
    return logisticCode;
  }

  public void setLogisticCode(String logisticCode) {
    this.logisticCode = logisticCode;
  }

  /**
   * The template content is held as one String exactly as received. No escaping or parsing happens
   * here.
   */
  public OrderResponse printTemplate(String printTemplate) {
    this.printTemplate = printTemplate;
    return this;
  }

   /**
   * 面单打印模板内容(html格式)
   * @return printTemplate
  **/
  @ApiModelProperty(value = "面单打印模板内容(html格式)")
  public String getPrintTemplate() {
    return printTemplate;
  }

  public void setPrintTemplate(String printTemplate) {
    this.printTemplate = printTemplate;
  }

  /**
   * Accepts null, which clears a time set earlier.
   */
  public OrderResponse estimatedDeliveryTime(OffsetDateTime estimatedDeliveryTime) {
    this.estimatedDeliveryTime = estimatedDeliveryTime;
    return this;
  }

   /**
   * 订单预计到货时间yyyy-mm-dd
   * @return estimatedDeliveryTime
  **/
  @ApiModelProperty(example = "2019-09-10", value = "订单预计到货时间yyyy-mm-dd")
  public OffsetDateTime getEstimatedDeliveryTime() {
    return estimatedDeliveryTime;
  }

  public void setEstimatedDeliveryTime(OffsetDateTime estimatedDeliveryTime) {
    this.estimatedDeliveryTime = estimatedDeliveryTime;
  }


  /**
   * Value equality over the five fields. getClass() excludes subclasses, and a null argument
   * returns false.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OrderResponse orderResponse = (OrderResponse) o;
    return Objects.equals(this.orderCode, orderResponse.orderCode) &&
        Objects.equals(this.expressCode, orderResponse.expressCode) &&
        Objects.equals(this.logisticCode, orderResponse.logisticCode) &&
        Objects.equals(this.printTemplate, orderResponse.printTemplate) &&
        Objects.equals(this.estimatedDeliveryTime, orderResponse.estimatedDeliveryTime);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, so equal responses always produce equal
    // hash codes.
    return Objects.hash(orderCode, expressCode, logisticCode, printTemplate, estimatedDeliveryTime);
  }


  /**
   * Emits one labeled line per field. A multi-line printTemplate is indented under its label by
   * toIndentedString, so the HTML stays readable inside the dump.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class OrderResponse {\n");
    
    sb.append("    orderCode: ").append(toIndentedString(orderCode)).append("\n");
    sb.append("    expressCode: ").append(toIndentedString(expressCode)).append("\n");
    sb.append("    logisticCode: ").append(toIndentedString(logisticCode)).append("\n");
    sb.append("    printTemplate: ").append(toIndentedString(printTemplate)).append("\n");
    sb.append("    estimatedDeliveryTime: ").append(toIndentedString(estimatedDeliveryTime)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // For example, "<p>\n</p>" becomes "<p>\n    </p>". The first line is left as is because it
    // follows the label.
    return o.toString().replace("\n", "\n    ");
  }

}
