package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.dto.ShoppingCartDto;
import com.calnelor.xplat.bill.vo.BillShoppingCartVo;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 购物车 服务类
 * </p>
 *
 */
public interface IBillShoppingCartService {

    /**
     * 新增购物车
     * @param billShoppingCartVo
     * @return
     */
    Boolean addShoppingCart(BillShoppingCartVo billShoppingCartVo);

    /**
     * 查询购物车列表
     * @param tenantId 租户ID
     * @return
     */
    Map queryShoppingCartList(Long tenantId);

    /**
     * 删除购物车
     * @param id 购物车ID
     * @return
     */
    Boolean deleteShoppingCart(Long id);

    /**
     * 新增时属性校验
     *
     * @param id
     * @return
     */
    Boolean addShoppingCartVerify(Long id);

    /**
     * 购物车结算时的校验
     * @param ids
     * @return List<String> 返回校验未通过的提示
     */
    List<String> settleTrialVerify(List<Long> ids,Long tenantId);
    /**
     * 购物车新增返回产品列表接口
     * @param billShoppingCartVo
     * @return
     */
    ShoppingCartDto addShoppingCartReturn(BillShoppingCartVo billShoppingCartVo);


    /**
     * 获取结算页深拷贝的商品列表和服务包
     *
     * @param ids 选中的卡片的id
     * @param tenantId
     * @return
     */
    List<ShoppingCartDto> querySettlingPage(List<Long> ids, Long tenantId);

    /**
     * Variant of querySettlingPage that takes cart DTOs instead of selected card ids, for carts
     * without a card id. Both scope the result by tenant id.
     */
    List<ShoppingCartDto> querySettlingPageNoCardId(List<ShoppingCartDto> carts, Long tenantId);

}
