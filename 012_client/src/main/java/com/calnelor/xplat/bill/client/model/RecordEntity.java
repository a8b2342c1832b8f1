/*
 * Describes one stored file as a mutable bean that Gson maps to JSON through @SerializedName keys:
 * its id, original name, size, storage source and class, owning tenant, access URL and expiry.
 * Each field has a chaining method that returns this, a void setter and a getter, and no method
 * validates anything. equals, hashCode and toString cover the same eight fields in the same order.
 */
package com.calnelor.xplat.bill.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.threeten.bp.OffsetDateTime;

/**
 * general FileRecord object
 */
@ApiModel(description = "general FileRecord object")
public class RecordEntity   {
  @SerializedName("expires")
  private OffsetDateTime expires = null;

  @SerializedName("fileId")
  private Long fileId = null;

  @SerializedName("fileOriginName")
  private String fileOriginName = null;

  /**
   * The size is kept as text rather than as a number, so no arithmetic or range check happens here
   * and whatever string arrives is stored unchanged.
   */
  @SerializedName("fileSize")
  private String fileSize = null;

  @SerializedName("storageOrig")
  private String storageOrig = null;

  /**
   * Boxed Integer holding one of the codes listed on its getter; null means the value was absent,
   * which is distinct from code 0.
   */
  @SerializedName("storageType")
  private Integer storageType = null;

  /**
   * tenantId and fileId are boxed Long, so ids beyond the int range fit and an absent id stays
   * null rather than 0.
   */
  @SerializedName("tenantId")
  private Long tenantId = null;

  @SerializedName("url")
  private String url = null;

  /**
   * Assigns and returns this, so a record can be filled in one chain, e.g. new
   * RecordEntity().fileId(id).url(u).
   */
  public RecordEntity expires(OffsetDateTime expires) {
    this.expires = expires;
    return this;
  }

  /**
   * 过期时间 单位:天
   * @return expires
  **/
  @ApiModelProperty(value = "过期时间 单位:天")

  public OffsetDateTime getExpires() {
    // Returns the stored timestamp unchanged; it is null when none was set or present in the JSON.
    return expires;
  }

  public void setExpires(OffsetDateTime expires) {
    this.expires = expires;
  }

  public RecordEntity fileId(Long fileId) {
    this.fileId = fileId;
    return this;
  }

  /**
   * fileId
   * @return fileId
  **/
  @ApiModelProperty(value = "fileId")

  public Long getFileId() {
    return fileId;
  }

  public void setFileId(Long fileId) {
    this.fileId = fileId;
  }

  public RecordEntity fileOriginName(String fileOriginName) {
    this.fileOriginName = fileOriginName;
    return this;
  }

  /**
   * 文件原始名称
   * @return fileOriginName
  **/
  @ApiModelProperty(value = "文件原始名称")

  public String getFileOriginName() {
    return fileOriginName;
  }

  public void setFileOriginName(String fileOriginName) {
    this.fileOriginName = fileOriginName;
  }

  public RecordEntity fileSize(String fileSize) {
    this.fileSize = fileSize;
    return this;
  }

  /**
   * 文件大小，单位M
   * @return fileSize
  **/
  @ApiModelProperty(value = "文件大小，单位M")

  public String getFileSize() {
    return fileSize;
  }

  public void setFileSize(String fileSize) {
    this.fileSize = fileSize;
  }

  public RecordEntity storageOrig(String storageOrig) {
    this.storageOrig = storageOrig;
    return this;
  }

  /**
   * 存储源 oss(public tenant private)
   * @return storageOrig
  **/
  @ApiModelProperty(value = "存储源 oss(public tenant private)")

  public String getStorageOrig() {
    return storageOrig;
  }

  public void setStorageOrig(String storageOrig) {
    this.storageOrig = storageOrig;
  }

  public RecordEntity storageType(Integer storageType) {
    this.storageType = storageType;
    return this;
  }

  /**
   * 文件存储类型  0-标准 ，1-低频访问，2-文件归档
   * @return storageType
  **/
  @ApiModelProperty(value = "文件存储类型  0-标准 ，1-低频访问，2-文件归档")

  public Integer getStorageType() {
    return storageType;
  }

  public void setStorageType(Integer storageType) {
    this.storageType = storageType;
  }

  public RecordEntity tenantId(Long tenantId) {
    this.tenantId = tenantId;
    return this;
  }

  /**
   * tenantId
   * @return tenantId
  **/
  @ApiModelProperty(value = "tenantId")

  public Long getTenantId() {
    return tenantId;
  }

  public void setTenantId(Long tenantId) {
    this.tenantId = tenantId;
  }

  public RecordEntity url(String url) {
    this.url = url;
    return this;
  }

  /**
   * 文件url
   * @return url
  **/
  @ApiModelProperty(value = "文件url")

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // The getClass comparison keeps subclass instances from ever comparing equal to a plain
    // RecordEntity.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RecordEntity recordEntity = (RecordEntity) o;
    // Null-tolerant, field-by-field comparison. An expires value at the same instant but with a
    // different offset still counts as different.
    return Objects.equals(this.expires, recordEntity.expires) &&
        Objects.equals(this.fileId, recordEntity.fileId) &&
        Objects.equals(this.fileOriginName, recordEntity.fileOriginName) &&
        Objects.equals(this.fileSize, recordEntity.fileSize) &&
        Objects.equals(this.storageOrig, recordEntity.storageOrig) &&
        Objects.equals(this.storageType, recordEntity.storageType) &&
        Objects.equals(this.tenantId, recordEntity.tenantId) &&
        Objects.equals(this.url, recordEntity.url);
  }

  @Override
  public int hashCode() {
    // Uses the same eight fields as equals, so equal records hash alike. A field added to one
    // method must also be added to the other.
    return Objects.hash(expires, fileId, fileOriginName, fileSize, storageOrig, storageType, tenantId, url);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class RecordEntity {\n");

    // Values go through toIndentedString, so nulls print as null and multi-line values stay
    // indented under this block.
    sb.append("    expires: ").append(toIndentedString(expires)).append("\n");
    sb.append("    fileId: ").append(toIndentedString(fileId)).append("\n");
    sb.append("    fileOriginName: ").append(toIndentedString(fileOriginName)).append("\n");
    sb.append("    fileSize: ").append(toIndentedString(fileSize)).append("\n");
    sb.append("    storageOrig: ").append(toIndentedString(storageOrig)).append("\n");
    sb.append("    storageType: ").append(toIndentedString(storageType)).append("\n");
    sb.append("    tenantId: ").append(toIndentedString(tenantId)).append("\n");
    sb.append("    url: ").append(toIndentedString(url)).append("\n");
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
    // A value that prints as "x\ny" becomes "x\n    y"; the first line stays unindented because
    // its label is already written.
    return o.toString().replace("\n", "\n    ");
  }

}
