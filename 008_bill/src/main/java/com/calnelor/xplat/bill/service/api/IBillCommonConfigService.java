package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.model.BillCommonConfigModel;
import com.calnelor.xplat.bill.vo.BillCommonConfigVo;

import java.util.List;

/**
 * Product-line configuration fields. Key and value edits are separate calls, and each returns the
 * updated model. deleteParam needs both the id and a numeric type code.
 */
public interface IBillCommonConfigService {
    /**
     * 根据产品线id获取基础属性字段信息
     * @param type
     * @return
     */
    List<BillCommonConfigModel> getConfigList(String type);

    /**
     * 根据产品线id查询参数字段列表
     * @param id 产品线ID
     * @return
     */
    List<BillCommonConfigModel> queryParamList(String id);

    /**
     * 产品参数的Key修改
     * @param billCommonConfigVo
     * @return
     */
    BillCommonConfigModel updateParamKey(BillCommonConfigVo billCommonConfigVo);

    /**
     * 产品参数的Value修改
     * @param billCommonConfigVo
     * @return
     */
    BillCommonConfigModel updateParamValue(BillCommonConfigVo billCommonConfigVo);

    /**
     * 删除产品参数
     * @param id
     * @param type
     * @return
     */
    Boolean deleteParam(Long id,Integer type);

}
