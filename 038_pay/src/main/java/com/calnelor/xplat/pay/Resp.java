/*
 * Base response that holds a code and a message, and gives callers a success check and the two
 * joined as one text.
 */
package com.calnelor.xplat.pay;

import lombok.Data;
import org.apache.commons.lang.StringUtils;

@Data
public class Resp {
  private String respCode;
  private String respMsg;

  /**
   * True when both fields are blank, when the message equals the fixed success text ignoring case,
   * or when the code is 000000. Any one check is enough, so code 000000 with any message still
   * counts as success.
   */
  public boolean isSuccess(){
    if(StringUtils.isBlank(this.respMsg) && StringUtils.isBlank(this.respCode)){
      return true;
    }
    if("交易成功".equalsIgnoreCase(this.respMsg)){
      return true;
    }
     if("000000".equalsIgnoreCase(this.respCode)){
       return true;
     }
    return false;
  }

  /**
   * Joins the non-blank parts with no separator, so code E01 and message bad give E01bad, and two
   * blank fields give an empty string.
   */
  public String getCodeAndMsg(){
    StringBuffer sb = new StringBuffer();
    if(StringUtils.isNotBlank(this.respCode)){
      sb.append(this.respCode);
    }
    if(StringUtils.isNotBlank(this.respMsg)){
      sb.append(this.respMsg);
    }
    return sb.toString();
  }
}
