/*
 * Maintains parameter keys and values for system business types, plus deletion and listing.
 */
package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.model.BillSystemBusinessTypeModel;
import com.calnelor.xplat.bill.vo.BillSystemBusinessTypeVo;

import java.util.List;

/**
 * <p>
 * 系统业务类型表 服务类
 * </p>
 *
 */
public interface IBillSystemBusinessTypeService {

    BillSystemBusinessTypeModel updateParamKey(BillSystemBusinessTypeVo billSystemBusinessTypeVo) ;

    BillSystemBusinessTypeModel updateParamValue(BillSystemBusinessTypeVo billSystemBusinessTypeVo);

    Boolean deleteParam(Long id, Integer type);

    /**
     * Takes the parent ID as a String, while deleteParam takes a Long.
     */
    List<BillSystemBusinessTypeModel> queryParamList(String id);
}
