/*
 * Serializable model of one logistics trace entry: when it was received, a station message, and an
 * optional remark. Getters and setters are plain, while equals, canEqual and hashCode compare and
 * hash all three fields in declaration order so that equal entries hash the same.
 */
package com.calnelor.xplat.logist.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

@ApiModel(description = "物流轨迹")
public class TrackVO implements Serializable {

  @ApiModelProperty(value = "接收时间", position = 2, example = "2018-10-26 18:31:38", required = true)
  private Date acceptTime;

  @ApiModelProperty(value = "接收信息", position = 4, example = "【宝山站】的【票易通】已收件", required = true)
  private String acceptStation;

  /**
   * The example value is empty, but equality treats an empty remark and a null remark as different
   * values.
   */
  @ApiModelProperty(value = "备注", position = 5, example = "", required = false)
  private String remark;

  public Date getAcceptTime() {
    return acceptTime;
  }

  public String getAcceptStation() {
    return acceptStation;
  }

  public String getRemark() {
    return remark;
  }

  public void setAcceptTime(final Date acceptTime) {
    this.acceptTime = acceptTime;
  }

  public void setAcceptStation(final String acceptStation) {
    this.acceptStation = acceptStation;
  }

  public void setRemark(final String remark) {
    this.remark = remark;
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    // instanceof admits subclasses; the canEqual check that follows lets a subclass decline, so
    // equality stays symmetric.
    if (!(o instanceof TrackVO)) {
      return false;
    }
    final TrackVO other = (TrackVO) o;
    // Asks the other object, not this one, so an override of canEqual in a subclass takes effect
    // from either side.
    if (!other.canEqual((Object) this)) {
      return false;
    }
    final Object this$acceptTime = this.getAcceptTime();
    final Object other$acceptTime = other.getAcceptTime();
    // Each field is compared in turn and the method returns false at the first one that differs,
    // so a null matches only another null.
    if (this$acceptTime == null ? other$acceptTime != null
        : !this$acceptTime.equals(other$acceptTime)) {
      return false;
    }
    final Object this$acceptStation = this.getAcceptStation();
    final Object other$acceptStation = other.getAcceptStation();
    if (this$acceptStation == null ? other$acceptStation != null
        : !this$acceptStation.equals(other$acceptStation)) {
      return false;
    }
    final Object this$remark = this.getRemark();
    final Object other$remark = other.getRemark();
    if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) {
      return false;
    }
    return true;
  }

  /**
   * Subclasses adding fields should override this to accept only their own type.
   */
  protected boolean canEqual(final Object other) {
    return other instanceof TrackVO;
  }

  @Override
  public int hashCode() {
    // With all three fields null each step adds 43: 1*59+43 = 102, then 102*59+43 = 6061, then
    // 6061*59+43 = 357642.
    final int PRIME = 59;
    int result = 1;
    final Object $acceptTime = this.getAcceptTime();
    result = result * PRIME + ($acceptTime == null ? 43 : $acceptTime.hashCode());
    final Object $acceptStation = this.getAcceptStation();
    result = result * PRIME + ($acceptStation == null ? 43 : $acceptStation.hashCode());
    final Object $remark = this.getRemark();
    result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
    return result;
  }

  @Override
  public String toString() {
    // The date is printed through Date.toString, and a missing remark prints as "null".
    return "TrackVO(acceptTime=" + this.getAcceptTime() + ", acceptStation=" + this
        .getAcceptStation() + ", remark=" + this.getRemark() + ")";
  }
}
