package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.vo.PreOrderViewVo;
import com.calnelor.xplat.bill.vo.ShoppingCartGoods;
import com.calnelor.xplat.bill.vo.ShoppingCartPage;

public interface IShoppingCartService {
    /**
     * No user or owner argument is passed in by callers.
     */
    ShoppingCartPage queryShoppingCartList(Integer pageNo, Integer pageSize);

    void add(ShoppingCartGoods model);

    void deleteShoppingGoods(Long id);

    PreOrderViewVo settle(Long id);

}
