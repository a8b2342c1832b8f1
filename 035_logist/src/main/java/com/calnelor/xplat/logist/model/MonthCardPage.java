/*
 * Pairs a total count with a list of card detail records. Hand-written equals, hashCode and
 * toString give the pair value semantics, and each of them reads both fields through their
 * getters.
 */
package com.calnelor.xplat.logist.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

@ApiModel(description = "月结卡列表")
public class MonthCardPage implements Serializable {
    @ApiModelProperty("总条数")
    private long total;
    @ApiModelProperty("月结卡记录")
    private List<MonthCardDetail> monthCardDetails;

    public long getTotal() {
        return total;
    }

    public List<MonthCardDetail> getMonthCardDetails() {
        return monthCardDetails;
    }

    public void setTotal(final long total) {
        this.total = total;
    }

    public void setMonthCardDetails(final List<MonthCardDetail> monthCardDetails) {
        this.monthCardDetails = monthCardDetails;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MonthCardPage)) return false;
        final MonthCardPage other = (MonthCardPage) o;
        // canEqual lets a subclass that overrides it refuse equality with this class, which keeps
        // equals symmetric whichever side the comparison starts from.
        if (!other.canEqual((Object) this)) return false;
        if (this.getTotal() != other.getTotal()) return false;
        final Object this$monthCardDetails = this.getMonthCardDetails();
        final Object other$monthCardDetails = other.getMonthCardDetails();
        // Two null lists count as equal; otherwise the comparison is delegated to the list's own
        // equals.
        if (this$monthCardDetails == null ? other$monthCardDetails != null : !this$monthCardDetails.equals(other$monthCardDetails))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MonthCardPage;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final long $total = this.getTotal();
        // Folds the 64-bit total into 32 bits by XORing its high and low halves. For example, a
        // total of 5 with a null list gives 1*59+5=64, then 64*59+43=3819.
        result = result * PRIME + (int) ($total >>> 32 ^ $total);
        final Object $monthCardDetails = this.getMonthCardDetails();
        result = result * PRIME + ($monthCardDetails == null ? 43 : $monthCardDetails.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints the list through its own toString, so a null list appears as "null".
        return "MonthCardPage(total=" + this.getTotal() + ", monthCardDetails=" + this.getMonthCardDetails() + ")";
    }
}
