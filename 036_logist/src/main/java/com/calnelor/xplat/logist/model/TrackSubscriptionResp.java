/*
 * Serializable response carrying two timestamps for a tracking subscription: a last update time
 * and an estimated delivery time. equals, canEqual and hashCode compare and hash both fields in
 * the same order, and toString prints them through Date's own formatting.
 */
package com.calnelor.xplat.logist.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

@ApiModel(description = "轨迹订阅返回")
public class TrackSubscriptionResp implements Serializable {

  @ApiModelProperty(value = "更新时间", position = 13, example = "2019-09-10 10:20:30")
  private Date updateTime;

  @ApiModelProperty(value = "订单预计到货时间yyyy-mm-dd", position = 13, example = "2019-09-12")
  private Date estimatedDeliveryTime;

  public Date getUpdateTime() {
    return updateTime;
  }

  public Date getEstimatedDeliveryTime() {
    return estimatedDeliveryTime;
  }

  public void setUpdateTime(final Date updateTime) {
    this.updateTime = updateTime;
  }

  public void setEstimatedDeliveryTime(final Date estimatedDeliveryTime) {
    this.estimatedDeliveryTime = estimatedDeliveryTime;
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    // instanceof lets subclasses pass here; canEqual below then lets the other side refuse, which
    // keeps equality symmetric.
    if (!(o instanceof TrackSubscriptionResp)) {
      return false;
    }
    final TrackSubscriptionResp other = (TrackSubscriptionResp) o;
    // Calls canEqual on the other object, not on this one, so a subclass that overrides canEqual
    // can reject base instances.
    if (!other.canEqual((Object) this)) {
      return false;
    }
    final Object this$updateTime = this.getUpdateTime();
    final Object other$updateTime = other.getUpdateTime();
    // Two null dates count as equal; a null and a non-null date do not.
    if (this$updateTime == null ? other$updateTime != null
        : !this$updateTime.equals(other$updateTime)) {
      return false;
    }
    final Object this$estimatedDeliveryTime = this.getEstimatedDeliveryTime();
    final Object other$estimatedDeliveryTime = other.getEstimatedDeliveryTime();
    if (this$estimatedDeliveryTime == null ? other$estimatedDeliveryTime != null
        : !this$estimatedDeliveryTime.equals(other$estimatedDeliveryTime)) {
      return false;
    }
    return true;
  }

  /**
   * A subclass that adds fields should override this to accept only its own type, or equals loses
   * symmetry.
   */
  protected boolean canEqual(final Object other) {
    return other instanceof TrackSubscriptionResp;
  }

  @Override
  public int hashCode() {
    // Each field folds in as result * 59 plus its hash, with 43 used for null; with both fields
    // null the result is (1*59+43)*59+43 = 6061.
    final int PRIME = 59;
    int result = 1;
    final Object $updateTime = this.getUpdateTime();
    result = result * PRIME + ($updateTime == null ? 43 : $updateTime.hashCode());
    final Object $estimatedDeliveryTime = this.getEstimatedDeliveryTime();
    result = result * PRIME + ($estimatedDeliveryTime == null ? 43 : $estimatedDeliveryTime.hashCode());
    return result;
  }

  @Override
  public String toString() {
    // Dates print through Date.toString, not in the pattern shown in the annotations.
    return "TrackSubscriptionResp(updateTime=" + this.getUpdateTime() + ", estimatedDeliveryTime=" + this
        .getEstimatedDeliveryTime() + ")";
  }
}
