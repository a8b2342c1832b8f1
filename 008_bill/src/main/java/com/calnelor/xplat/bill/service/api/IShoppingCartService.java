/*
 * Declares the shopping cart: paged listing, adding and deleting goods, settling an entry into a
 * pre-order view, and converting promotions into coupon views for a tax number.
 */
package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.entity.BillPromotion;
import com.calnelor.xplat.bill.service.impl.ShoppingCartServiceImpl;
import com.calnelor.xplat.bill.vo.CouponVo;
import com.calnelor.xplat.bill.vo.PreOrderViewVo;
import com.calnelor.xplat.bill.vo.ShoppingCartGoods;
import com.calnelor.xplat.bill.vo.ShoppingCartPage;

import java.util.List;

public interface IShoppingCartService {
    ShoppingCartPage queryShoppingCartList(Integer pageNo, Integer pageSize);

    void add(ShoppingCartGoods model);

    void deleteShoppingGoods(Long id);

    PreOrderViewVo settle(Long id);

    /**
     * Its argument type is nested in ShoppingCartServiceImpl, so this interface depends on that
     * implementation class.
     */
    PreOrderViewVo getPreOrderViewVo(ShoppingCartServiceImpl.GoodsPojo goods);

    List<CouponVo> convert(List<BillPromotion> promotionList, String taxNum);
}
