/*
 * Groups five optional sections, each an object of its own type, into one JSON document handled by
 * Jackson. Each section travels under a capitalised JSON key such as CoverInfoObj. Java code
 * reaches a section through its getter and setter, and most sections also have a chaining method
 * named after the field. Null sections are left out of serialized output entirely, so a reader
 * must treat every getter result as possibly null.
 */
package com.calnelor.xplat.logist.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 接收物流原数据对象
 */

@ApiModel(description = "接收物流原数据对象")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ReceiveLgtOrigDataObj {
  /**
   * The explicit name on the field renames the whole property. getCoverInfoObj and setCoverInfoObj
   * therefore also map to the key CoverInfoObj rather than coverInfoObj, and the other four fields
   * follow the same rule.
   */
  @JsonProperty("CoverInfoObj")
  private MsCoverInfoObj coverInfoObj = null;

  @JsonProperty("InvoiceInfoObj")
  private MsInvoiceInfoObj invoiceInfoObj = null;

  @JsonProperty("AttachmentInfoObj")
  private MsAttachmentInfoObj attachmentInfoObj = null;

  @JsonProperty("SalesBillInfoObj")
  private MsSalesBillInfoObj salesBillInfoObj = null;

  @JsonProperty("BillInfoObj")
  private MsBillInfoObj billInfoObj = null;

  /**
   * Chaining form of setCoverInfoObj: it stores the value, null included, and returns this so
   * several sections can be set in one expression. The same pattern repeats for the invoice,
   * attachment and sales bill sections.
   */
  @JsonIgnore
  public ReceiveLgtOrigDataObj coverInfoObj(MsCoverInfoObj coverInfoObj) {
    this.coverInfoObj = coverInfoObj;
    return this;
  }

  /**
   * 封面数据对象
   * @return coverInfoObj
   **/
  @ApiModelProperty(value = "封面数据对象")
  public MsCoverInfoObj getCoverInfoObj() {
    return coverInfoObj;
  }

  public void setCoverInfoObj(MsCoverInfoObj coverInfoObj) {
    this.coverInfoObj = coverInfoObj;
  }

  @JsonIgnore
  public ReceiveLgtOrigDataObj invoiceInfoObj(MsInvoiceInfoObj invoiceInfoObj) {
    this.invoiceInfoObj = invoiceInfoObj;
    return this;
  }

  /**
   * 发票数据对象
   * @return invoiceInfoObj
   **/
  @ApiModelProperty(value = "发票数据对象")
  public MsInvoiceInfoObj getInvoiceInfoObj() {
    return invoiceInfoObj;
  }

  public void setInvoiceInfoObj(MsInvoiceInfoObj invoiceInfoObj) {
    this.invoiceInfoObj = invoiceInfoObj;
  }

  @JsonIgnore
  public ReceiveLgtOrigDataObj attachmentInfoObj(MsAttachmentInfoObj attachmentInfoObj) {
    this.attachmentInfoObj = attachmentInfoObj;
    return this;
  }

  /**
   * 附件数据对象
   * @return attachmentInfoObj
   **/
  @ApiModelProperty(value = "附件数据对象")
  public MsAttachmentInfoObj getAttachmentInfoObj() {
    return attachmentInfoObj;
  }

  public void setAttachmentInfoObj(MsAttachmentInfoObj attachmentInfoObj) {
    this.attachmentInfoObj = attachmentInfoObj;
  }

  @JsonIgnore
  public ReceiveLgtOrigDataObj salesBillInfoObj(MsSalesBillInfoObj salesBillInfoObj) {
    this.salesBillInfoObj = salesBillInfoObj;
    return this;
  }

  /**
   * 销货清单数据对象
   * @return salesBillInfoObj
   **/
  @ApiModelProperty(value = "销货清单数据对象")
  public MsSalesBillInfoObj getSalesBillInfoObj() {
    return salesBillInfoObj;
  }

  public void setSalesBillInfoObj(MsSalesBillInfoObj salesBillInfoObj) {
    this.salesBillInfoObj = salesBillInfoObj;
  }

  /**
   * 业务单数据对象
   * @return billInfoObj
   **/

  @ApiModelProperty(value = "业务单数据对象")
  public MsBillInfoObj getBillInfoObj() {
    return billInfoObj;
  }

  /**
   * Because of NON_NULL inclusion, passing null here removes the BillInfoObj key from serialized
   * output instead of writing it as null.
   */
  public void setBillInfoObj(MsBillInfoObj billInfoObj) {
    this.billInfoObj = billInfoObj;
  }

}
