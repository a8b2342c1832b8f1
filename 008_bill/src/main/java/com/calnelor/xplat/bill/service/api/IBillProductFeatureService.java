package com.calnelor.xplat.bill.service.api;

import com.baomidou.mybatisplus.plugins.Page;
import com.calnelor.xplat.bill.model.BillProductFeatureModel;
import com.calnelor.xplat.bill.vo.BillProductFeatureVo;

import java.util.List;

public interface IBillProductFeatureService {

    /**
     * Features of one product line, unpaged. Use getFeatureListByPage for a paged view; it takes
     * the line id as a String.
     */
    List<BillProductFeatureModel> getFeatureList(Long lineId);

    /**
     * Same Long line id and model type as getFeatureList.
     */
    List<BillProductFeatureModel> getProductFeatureList(Long lineId);

    /**
     * 特性新增以及修改接口
     * @param billProductFeatureVo
     * @return
     */
    BillProductFeatureModel updateFeature(BillProductFeatureVo billProductFeatureVo);

    /**
     * 删除特性
     * @param id
     * @return
     */
    Boolean deleteProductFeature(Long id);


    /**
     * 分页查询特性
     * @param productLineId 产品线ID
     * @param currentPage 当前页
     * @param pageSize 每页显示条数
     * @return
     */
    Page getFeatureListByPage(String productLineId,Integer currentPage,Integer pageSize);

    /**
     * 共享特性
     *
     * @param code 共享特性code
     * @return
     */
    BillProductFeatureModel findFeatureByCode(String code);
}
