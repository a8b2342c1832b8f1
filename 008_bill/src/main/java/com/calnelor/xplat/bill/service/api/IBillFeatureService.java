package com.calnelor.xplat.bill.service.api;

import com.baomidou.mybatisplus.plugins.Page;
import com.calnelor.xplat.bill.model.BillFeatureModel;
import com.calnelor.xplat.bill.vo.BillFeatureVo;

/**
 * Product feature maintenance. Listing is paged by pageNo and pageSize and filtered by name and
 * code. Deletion is keyed by feature code, not by a numeric id.
 */
public interface IBillFeatureService {
    /**
     * 查询全部产品特性信息
     * @param tenant_id 租户ID
     * @param functionName 特性名称
     * @param functionCode 特性编码
     * @param pageNo 当前页
     * @param pageSize 每页显示条数
     * @return
     */
    Page queryProductFunctionList(Integer tenant_id,String functionName,String functionCode,Integer pageNo,Integer pageSize);


    /**
     * 删除特性信息
     * @param functionCode
     * @return
     */
    boolean deleteFunctionDetail(String functionCode);


    /**
     * 编辑特性信息
     * @param billFeatureVo
     * @return
     */
    BillFeatureModel updateFunctionDetail(BillFeatureVo billFeatureVo);

}
