package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.dto.AdjustSortNoDto;
import com.calnelor.xplat.bill.model.BillProductTypeModel;
import com.calnelor.xplat.bill.vo.BillProductTypeVo;

import java.util.List;

/**
 * <p>
 * 产品参数 服务类
 * </p>
 *
 */
public interface IBillProductTypeService {

    /**
     * 查询产品类型列表信息
     * @return
     */
    List<BillProductTypeModel> queryProductTypeList();

    /**
     * 查询产品子类列表信息
     * @return
     */
    List<BillProductTypeModel> queryProductSubTypeList(Long productTypeId);

    /**
     * 查询产品参数列表信息
     * 根据产品大类的id查询产品参数列表信息
     * @param id 产品大类的id
     * @return
     */
    List<BillProductTypeModel> queryProductTypeInfoList(String id);

    /**
     * 根据产品类型的ID更新产品参数列表的Key
     * @param param
     * @return
     */
    BillProductTypeModel updateTypeKey(BillProductTypeVo param);

    /**
     * 根据产品类型的ID更新产品参数列表的Value
     * @param param
     * @return
     */
    BillProductTypeModel updateTypeValue(BillProductTypeVo param);

    /**
     * 删除产品类型参数
     * @param id 产品类型参数ID
     * @param type 产品大类or产品子类
     * @return
     */
    Boolean deleteAttribute(Long id, Integer type);

    /**
     * Adjusts display sort order from an AdjustSortNoDto and reports success as a Boolean. Only
     * this method and deleteAttribute return Boolean; the update methods return the changed model.
     */
    Boolean adjustSortNo(AdjustSortNoDto dto);

}
