package com.calnelor.xplat.bill.service.api;

import com.baomidou.mybatisplus.plugins.Page;
import com.calnelor.xplat.bill.model.BillProductPlanModel;
import com.calnelor.xplat.bill.model.BillPurchasePlanModel;
import com.calnelor.xplat.bill.vo.BillProductPlanVo;

import java.math.BigDecimal;
import java.util.List;

/**
 * <p>
 * 产品套餐计划表 服务类
 * </p>
 *
 */
public interface IBillProductPlanService {

    /**
     * 新增套餐
     * @param billProductPlanVo
     * @return
     */
    BillProductPlanModel addProductPlan(BillProductPlanVo billProductPlanVo);

    /**
     * 删除套餐
     * @param productPlanId
     * @return
     */
    boolean delProductPlan(Long productPlanId);


    /**
     * 套餐分页查询
     * @param productId 产品ID
     * @param currentPage 当前页
     * @param pageSize 每页显示条数
     * @return
     */
    Page queryProductPlanList(Long productId,Integer currentPage,Integer pageSize);


    /**
     * 查询套餐中的计划信息
     * @param planId 产品套餐ID（关联表里的）
     * @return
     */
    BillPurchasePlanModel queryPurchasePlanInfo(Long planId);

    /**
     * 查询套餐信息
     * @param productPlanId 产品套餐ID
     * @return
     */
    BillProductPlanModel queryPlanInfoById(Long productPlanId);

    /**
     * 新增套餐关系
     *
     * @param list
     * @return
     */
    List<BillProductPlanModel> addProductPlanAll(List<BillProductPlanVo>  list);

    /**
     * 查询产品相关套餐
     * @param productId
     * @return
     */
    List<BillProductPlanModel> queryAllProductPlan(Long productId);

    /**
     * 根据产品编号、套餐编号、套餐名字、套餐价格、有效期、计量单位唯一标识一个套餐，以此来查找套餐是否存在
     * 根据套餐名字、价格、有效期、计量单位等唯一确定一个套餐
     *
     * @param productCode
     * @param planCode
     * @param planName
     * @param curr_price
     * @param period
     * @param period_unit
     * @return
     */
    List<BillProductPlanModel> queryUniquePlan(String productCode, String planCode, String planName, BigDecimal curr_price, Integer period, String period_unit);

}
