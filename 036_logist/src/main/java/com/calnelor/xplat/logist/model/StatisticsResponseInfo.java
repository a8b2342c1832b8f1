/*
 * Holds parcel counters for a statistics response, each an Integer that Jackson maps by its
 * @JsonProperty name. Every counter starts at 0, so a new object reports zeros and, under NON_NULL
 * inclusion, still writes each count unless it is set to null. Values go in through chaining
 * methods that return this or through plain setters, and come out through getters documented for
 * Swagger. equals, hashCode and toString each work over the same six counters: waitSendNum,
 * sendingNum, exceptionNum, signedNum, senderNum and receiverNum.
 */
package com.calnelor.xplat.logist.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 统计数据信息
 */
@ApiModel(description = "统计数据信息")
@JsonInclude(JsonInclude.Include.NON_NULL)

public class StatisticsResponseInfo   {

    /**
     * A default of 0 instead of null keeps these keys in the JSON output even when nothing was
     * counted.
     */
    @JsonProperty("waitSendNum")
    private Integer waitSendNum = 0;

    @JsonProperty("sendingNum")
    private Integer sendingNum = 0;

    @JsonProperty("exceptionNum")
    private Integer exceptionNum = 0;

    @JsonProperty("signedNum")
    private Integer signedNum = 0;
    /**
     * 寄件总数
     */
    @JsonProperty("senderNum")
    private Integer senderNum = 0;
    /**
     * 收件总数
     */
    @JsonProperty("receiverNum")
    private Integer receiverNum = 0;

    /**
     * Also starts at 0; it is written and read only through setSigningNum and getSigningNum.
     */
    @JsonProperty("signingNum")
    private Integer signingNum = 0;

    /**
     * 待寄送总数
    **/
    @JsonIgnore
    
    public StatisticsResponseInfo waitSendNum(Integer waitSendNum) {
        // Fluent setters store the value as given, null included; a null count is then left out of
        // the JSON because of NON_NULL.
        this.waitSendNum = waitSendNum;
        return this;
    }

    @ApiModelProperty("待寄送总数")
    public Integer getWaitSendNum() {
        return waitSendNum;
    }

    public void setWaitSendNum(Integer waitSendNum) {
        this.waitSendNum = waitSendNum;
    }


    /**
     * 寄送中总数
    **/
    @JsonIgnore
    
    public StatisticsResponseInfo sendingNum(Integer sendingNum) {
        this.sendingNum = sendingNum;
        return this;
    }

    @ApiModelProperty("寄送中总数")
    public Integer getSendingNum() {
        return sendingNum;
    }

    public void setSendingNum(Integer sendingNum) {
        this.sendingNum = sendingNum;
    }


    /**
     * 异常总数
    **/
    @JsonIgnore
    
    public StatisticsResponseInfo exceptionNum(Integer exceptionNum) {
        this.exceptionNum = exceptionNum;
        return this;
    }

    @ApiModelProperty("异常总数")
    public Integer getExceptionNum() {
        return exceptionNum;
    }

    public void setExceptionNum(Integer exceptionNum) {
        this.exceptionNum = exceptionNum;
    }


    /**
     * 已签收总数
    **/
    @JsonIgnore
    
    public StatisticsResponseInfo signedNum(Integer signedNum) {
        this.signedNum = signedNum;
        return this;
    }

    @ApiModelProperty("已签收总数")
    public Integer getSignedNum() {
        return signedNum;
    }

    public void setSignedNum(Integer signedNum) {
        this.signedNum = signedNum;
    }


    /**
     * 寄件总数
    **/
    @JsonIgnore
    
    public StatisticsResponseInfo senderNum(Integer senderNum) {
        this.senderNum = senderNum;
        return this;
    }

    @ApiModelProperty("寄件总数")
    public Integer getSenderNum() {
        return senderNum;
    }

    public void setSenderNum(Integer senderNum) {
        this.senderNum = senderNum;
    }


    /**
     * 收件总数
    **/
    @JsonIgnore
    
    public StatisticsResponseInfo receiverNum(Integer receiverNum) {
        this.receiverNum = receiverNum;
        return this;
    }

    @ApiModelProperty("收件总数")
    public Integer getReceiverNum() {
        return receiverNum;
    }

    public void setReceiverNum(Integer receiverNum) {
        this.receiverNum = receiverNum;
    }


    @ApiModelProperty("部分签收总数")
    public Integer getSigningNum() {
        return signingNum;
    }

    public void setSigningNum(Integer signingNum) {
        this.signingNum = signingNum;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // The getClass check means a subclass instance is never equal to a plain
        // StatisticsResponseInfo.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StatisticsResponseInfo statisticsResponseInfo = (StatisticsResponseInfo) o;
        // Objects.equals compares boxed Integers by value, so two separately boxed counts of 1000
        // still match, which == on Integer would not guarantee.
        return Objects.equals(this.waitSendNum, statisticsResponseInfo.waitSendNum) &&
                Objects.equals(this.sendingNum, statisticsResponseInfo.sendingNum) &&
                Objects.equals(this.exceptionNum, statisticsResponseInfo.exceptionNum) &&
                Objects.equals(this.signedNum, statisticsResponseInfo.signedNum) &&
                Objects.equals(this.senderNum, statisticsResponseInfo.senderNum) &&
                Objects.equals(this.receiverNum, statisticsResponseInfo.receiverNum);
    }

    @Override
    public int hashCode() {
        // Uses the same six counters as equals, so equal objects hash alike; every default
        // instance, being all zeros, gets the same hash.
        return Objects.hash(waitSendNum, sendingNum, exceptionNum, signedNum, senderNum, receiverNum);
    }

    @Override
    public String toString() {

        // Builds one "name: value" line per counter inside "class StatisticsResponseInfo { ... }";
        // a default object prints "waitSendNum: 0" and likewise for the rest.
        StringBuilder sb = new StringBuilder();
        sb.append("class StatisticsResponseInfo {\n");
        
        sb.append("    waitSendNum: ").append(toIndentedString(waitSendNum)).append("\n");
        sb.append("    sendingNum: ").append(toIndentedString(sendingNum)).append("\n");
        sb.append("    exceptionNum: ").append(toIndentedString(exceptionNum)).append("\n");
        sb.append("    signedNum: ").append(toIndentedString(signedNum)).append("\n");
        sb.append("    senderNum: ").append(toIndentedString(senderNum)).append("\n");
        sb.append("    receiverNum: ").append(toIndentedString(receiverNum)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // An Integer's text never holds a newline, so here the replace changes nothing and only
        // the null case, printed as "null", differs from plain toString.
        return o.toString().replace("\n", "\n    ");
    }

}
