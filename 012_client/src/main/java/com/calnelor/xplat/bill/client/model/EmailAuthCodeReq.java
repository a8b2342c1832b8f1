/*
 * A data holder for seven JSON fields (app and tenant ids, email address, subject, template code,
 * expiry and extno), and @SerializedName binds each one to its JSON key. Numeric fields use boxed
 * types so null can mean a value that was never set. Each field has a fluent method returning this
 * and a plain setter that write the same field. equals, hashCode and toString each cover all seven
 * fields.
 */
package com.calnelor.xplat.bill.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class EmailAuthCodeReq   {
  
  /**
   * Long rather than long: an unset id stays null instead of defaulting to 0, and equals can tell
   * the two apart.
   */
  @SerializedName("appId")
  private Long appId = null;

  @SerializedName("email")
  private String email = null;

  /**
   * No range check is made here; any Integer, including null, zero or negative values, is stored
   * and serialized as given.
   */
  @SerializedName("expireTime")
  private Integer expireTime = null;

  @SerializedName("extno")
  private String extno = null;

  @SerializedName("subject")
  private String subject = null;

  @SerializedName("templateCode")
  private String templateCode = null;

  @SerializedName("tenantId")
  private Long tenantId = null;

  public EmailAuthCodeReq appId(Long appId) {
    this.appId = appId;
    return this;
  }

   /**
   * 产品线Id
   * @return appId
  **/
  @ApiModelProperty(value = "产品线Id")
  public Long getAppId() {
    return appId;
  }

  public void setAppId(Long appId) {
    this.appId = appId;
  }

  public EmailAuthCodeReq email(String email) {
    this.email = email;
    return this;
  }

   /**
   * 邮箱账号
   * @return email
  **/
  @ApiModelProperty(example = "user@mail.example", value = "邮箱账号")
  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  /**
   * Autoboxing lets callers pass an int literal, e.g. expireTime(3), which is stored as
   * Integer.valueOf(3).
   */
  public EmailAuthCodeReq expireTime(Integer expireTime) {
    this.expireTime = expireTime;
    return this;
  }

   /**
   * 过期时间(分)，传值范围是1-30
   * @return expireTime
  **/
  @ApiModelProperty(example = "3", value = "过期时间(分)，传值范围是1-30")
  public Integer getExpireTime() {
    return expireTime;
  }

  public void setExpireTime(Integer expireTime) {
    this.expireTime = expireTime;
  }

  public EmailAuthCodeReq extno(String extno) {
    this.extno = extno;
    return this;
  }

   /**
   * 扩展参数
   * @return extno
  **/
  @ApiModelProperty(example = "extno", value = "扩展参数")
  public String getExtno() {
    return extno;
  }

  public void setExtno(String extno) {
    this.extno = extno;
  }

  public EmailAuthCodeReq subject(String subject) {
    this.subject = subject;
    return this;
  }

   /**
   * 主题
   * @return subject
  **/
  @ApiModelProperty(value = "主题")
  public String getSubject() {
    return subject;
  }

  public void setSubject(String subject) {
    this.subject = subject;
  }

  public EmailAuthCodeReq templateCode(String templateCode) {
    this.templateCode = templateCode;
    return this;
  }

   /**
   * 模板code
   * @return templateCode
  **/
  @ApiModelProperty(value = "模板code")
  public String getTemplateCode() {
    return templateCode;
  }

  public void setTemplateCode(String templateCode) {
    this.templateCode = templateCode;
  }

  public EmailAuthCodeReq tenantId(Long tenantId) {
    this.tenantId = tenantId;
    return this;
  }

   /**
   * 租户ID
   * @return tenantId
  **/
  @ApiModelProperty(example = "11112222", value = "租户ID")
  public Long getTenantId() {
    return tenantId;
  }

  public void setTenantId(Long tenantId) {
    this.tenantId = tenantId;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // A null, or an object of any other class including a subclass, compares unequal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EmailAuthCodeReq emailAuthCodeReq = (EmailAuthCodeReq) o;
    // Compares all seven fields; Objects.equals treats two nulls as equal and compares Long and
    // Integer by value, not identity.
    return Objects.equals(this.appId, emailAuthCodeReq.appId) &&
        Objects.equals(this.email, emailAuthCodeReq.email) &&
        Objects.equals(this.expireTime, emailAuthCodeReq.expireTime) &&
        Objects.equals(this.extno, emailAuthCodeReq.extno) &&
        Objects.equals(this.subject, emailAuthCodeReq.subject) &&
        Objects.equals(this.templateCode, emailAuthCodeReq.templateCode) &&
        Objects.equals(this.tenantId, emailAuthCodeReq.tenantId);
  }

  @Override
  public int hashCode() {
    // Combines the same seven fields as equals, keeping hash codes equal for equal objects;
    // mutating a field afterwards changes the hash.
    return Objects.hash(appId, email, expireTime, extno, subject, templateCode, tenantId);
  }


  @Override
  public String toString() {

    // Prints one labelled line per field inside braces, e.g. "    appId: null" for an unset id.
    StringBuilder sb = new StringBuilder();
    sb.append("class EmailAuthCodeReq {\n");
    
    sb.append("    appId: ").append(toIndentedString(appId)).append("\n");
    sb.append("    email: ").append(toIndentedString(email)).append("\n");
    sb.append("    expireTime: ").append(toIndentedString(expireTime)).append("\n");
    sb.append("    extno: ").append(toIndentedString(extno)).append("\n");
    sb.append("    subject: ").append(toIndentedString(subject)).append("\n");
    sb.append("    templateCode: ").append(toIndentedString(templateCode)).append("\n");
    sb.append("    tenantId: ").append(toIndentedString(tenantId)).append("\n");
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
    // Adds four spaces after each newline in a nested value so that its later lines sit under the
    // field label.
    return o.toString().replace("\n", "\n    ");
  }

}
