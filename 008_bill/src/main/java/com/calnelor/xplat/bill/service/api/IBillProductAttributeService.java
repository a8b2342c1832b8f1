package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.model.BillProductAttributeModel;
import com.calnelor.xplat.bill.vo.BillProductAttributeVo;

import java.util.List;
import java.util.Map;

/**
 * 产品参数
 */
public interface IBillProductAttributeService {

    /**
     * 根据产品线查询产品参数列表
     * @param id 产品线ID
     * @return
     */
    Map<String,List<BillProductAttributeModel>> getListByProductLine(Long id);

    /**
     * Attribute list keyed by a String id. By contrast, getListByProductLine takes a Long
     * product-line id and groups its results into a map keyed by string.
     */
    List<BillProductAttributeModel> getAttributeInfoList(String id);

    /**
     * 属性类型修改
     * @param billProductAttributeVo
     * @return
     */
    BillProductAttributeModel updateAttributeKey(BillProductAttributeVo billProductAttributeVo);

    /**
     * 属性键值修改
     * @param billProductAttributeVo
     * @return
     */
    BillProductAttributeModel updateAttributeValue(BillProductAttributeVo billProductAttributeVo);

    /**
     * 删除产品属性
     * @param id
     * @param type
     * @return
     */
    Boolean deleteAttribute(Long id,Integer type);

}
