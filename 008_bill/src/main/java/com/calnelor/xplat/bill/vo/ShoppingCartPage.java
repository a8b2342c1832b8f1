/*
 * Holds one page of shopping cart results: a total count and the list of cart entries for the
 * page. The total is set on its own and is not taken from the list size, so the two can differ.
 */
package com.calnelor.xplat.bill.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel
public class ShoppingCartPage {
    /**
     * A primitive int, so an unset total reads as 0 rather than null, and equals compares it with
     * != instead of a null-safe check.
     */
    @ApiModelProperty("总条数")
    private int total;

    /**
     * May be null if never set; the list reference is stored and returned as given, so changes the
     * caller makes to that list show through the page.
     */
    @ApiModelProperty("购物车列表")
    private List<ShoppingCartVo> shoppingCartVoList;

    public int getTotal() {
        return this.total;
    }

    public List<ShoppingCartVo> getShoppingCartVoList() {
        return this.shoppingCartVoList;
    }

    public void setTotal(final int total) {
        this.total = total;
    }

    public void setShoppingCartVoList(final List<ShoppingCartVo> shoppingCartVoList) {
        this.shoppingCartVoList = shoppingCartVoList;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ShoppingCartPage)) return false;
        final ShoppingCartPage other = (ShoppingCartPage) o;
        if (!other.canEqual((Object) this)) return false;
        if (this.getTotal() != other.getTotal()) return false;
        final Object this$shoppingCartVoList = this.getShoppingCartVoList();
        final Object other$shoppingCartVoList = other.getShoppingCartVoList();
        // List equality needs the same entries in the same order, each matched by the entry's own
        // equals.
        if (this$shoppingCartVoList == null ? other$shoppingCartVoList != null : !this$shoppingCartVoList.equals(other$shoppingCartVoList))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ShoppingCartPage;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // The total is added directly as an int; with total 0 and a null list the hash is 1*59+0 =
        // 59, then 59*59+43 = 3524.
        result = result * PRIME + this.getTotal();
        final Object $shoppingCartVoList = this.getShoppingCartVoList();
        result = result * PRIME + ($shoppingCartVoList == null ? 43 : $shoppingCartVoList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ShoppingCartPage(total=" + this.getTotal() + ", shoppingCartVoList=" + this.getShoppingCartVoList() + ")";
    }
}
