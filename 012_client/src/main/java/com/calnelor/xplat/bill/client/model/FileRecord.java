/*
 * A data holder for nine JSON fields describing a stored file, and @SerializedName binds each one
 * to its JSON key. @ApiModel and @ApiModelProperty only add API documentation metadata and do not
 * affect serialization or validation. Expiry and size are kept as Strings and passed on without
 * parsing, while storageType and userId are boxed so null means unset. Each field has a fluent
 * method returning this and a setter writing the same field, and equals, hashCode and toString
 * each cover all nine fields.
 */
package com.calnelor.xplat.bill.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "general FileRecord object")
public class FileRecord   {
  
  /**
   * String here, whereas EmailAuthCodeReq holds its appId as Long, so values do not pass between
   * the two without conversion.
   */
  @SerializedName("appId")
  private String appId = null;

  /**
   * Kept as text: no date or number parsing happens in this class, so any string, empty included,
   * is stored as given.
   */
  @SerializedName("expiresDate")
  private String expiresDate = null;

  @SerializedName("fileOriginName")
  private String fileOriginName = null;

  /**
   * Also text, so a size such as "1.5" keeps its exact written form and equals compares it
   * character by character; "1.5" and "1.50" are unequal.
   */
  @SerializedName("fileSize")
  private String fileSize = null;

  @SerializedName("fileType")
  private String fileType = null;

  @SerializedName("storageOrig")
  private String storageOrig = null;

  /**
   * Boxed, so an unset type stays null rather than 0, which is one of the listed codes.
   */
  @SerializedName("storageType")
  private Integer storageType = null;

  @SerializedName("url")
  private String url = null;

  @SerializedName("userId")
  private Long userId = null;

  public FileRecord appId(String appId) {
    this.appId = appId;
    return this;
  }

   /**
   * 系统来源
   * @return appId
  **/
  @ApiModelProperty(value = "系统来源")
  public String getAppId() {
    return appId;
  }

  public void setAppId(String appId) {
    this.appId = appId;
  }

  public FileRecord expiresDate(String expiresDate) {
    this.expiresDate = expiresDate;
    return this;
  }

   /**
   * 过期时间 单位:天
   * @return expiresDate
  **/
  @ApiModelProperty(value = "过期时间 单位:天")
  public String getExpiresDate() {
    return expiresDate;
  }

  public void setExpiresDate(String expiresDate) {
    this.expiresDate = expiresDate;
  }

  public FileRecord fileOriginName(String fileOriginName) {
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

  public FileRecord fileSize(String fileSize) {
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

  public FileRecord fileType(String fileType) {
    this.fileType = fileType;
    return this;
  }

   /**
   * 文件类型
   * @return fileType
  **/
  @ApiModelProperty(value = "文件类型")
  public String getFileType() {
    return fileType;
  }

  public void setFileType(String fileType) {
    this.fileType = fileType;
  }

  public FileRecord storageOrig(String storageOrig) {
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

  public FileRecord storageType(Integer storageType) {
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

  /**
   * Chains like new FileRecord().url(u).fileType(t) build a record in one expression.
   */
  public FileRecord url(String url) {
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

  public FileRecord userId(Long userId) {
    this.userId = userId;
    return this;
  }

   /**
   * 创建人
   * @return userId
  **/
  @ApiModelProperty(value = "创建人")
  public Long getUserId() {
    return userId;
  }

  public void setUserId(Long userId) {
    this.userId = userId;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass equality, so a subclass instance with the same fields still compares unequal,
    // keeping equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FileRecord fileRecord = (FileRecord) o;
    // Field-by-field comparison over all nine fields; storageType and userId are compared by value
    // through Objects.equals, not by reference.
    return Objects.equals(this.appId, fileRecord.appId) &&
        Objects.equals(this.expiresDate, fileRecord.expiresDate) &&
        Objects.equals(this.fileOriginName, fileRecord.fileOriginName) &&
        Objects.equals(this.fileSize, fileRecord.fileSize) &&
        Objects.equals(this.fileType, fileRecord.fileType) &&
        Objects.equals(this.storageOrig, fileRecord.storageOrig) &&
        Objects.equals(this.storageType, fileRecord.storageType) &&
        Objects.equals(this.url, fileRecord.url) &&
        Objects.equals(this.userId, fileRecord.userId);
  }

  @Override
  public int hashCode() {
    // Objects.hash over the same nine fields as equals, so equal records hash equally; a record
    // whose fields change after insertion into a HashSet is no longer found by lookup.
    return Objects.hash(appId, expiresDate, fileOriginName, fileSize, fileType, storageOrig, storageType, url, userId);
  }


  @Override
  public String toString() {

    // Builds a multi-line dump, one labelled line per field, with null fields printed as the word
    // null.
    StringBuilder sb = new StringBuilder();
    sb.append("class FileRecord {\n");
    
    sb.append("    appId: ").append(toIndentedString(appId)).append("\n");
    sb.append("    expiresDate: ").append(toIndentedString(expiresDate)).append("\n");
    sb.append("    fileOriginName: ").append(toIndentedString(fileOriginName)).append("\n");
    sb.append("    fileSize: ").append(toIndentedString(fileSize)).append("\n");
    sb.append("    fileType: ").append(toIndentedString(fileType)).append("\n");
    sb.append("    storageOrig: ").append(toIndentedString(storageOrig)).append("\n");
    sb.append("    storageType: ").append(toIndentedString(storageType)).append("\n");
    sb.append("    url: ").append(toIndentedString(url)).append("\n");
    sb.append("    userId: ").append(toIndentedString(userId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents continuation lines by four spaces, e.g. "a\nb" becomes "a\n    b", so multi-line
    // values stay aligned under their label.
    return o.toString().replace("\n", "\n    ");
  }

}
