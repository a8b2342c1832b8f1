package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.model.BillTenantModel;
import com.calnelor.xplat.bill.vo.BillTenantVo;

/**
 * <p>
 * 租户信息表 服务类
 * </p>
 *
 */
public interface IBillTenantService {
    /**
     * 新建租户信息表
     * @param tenantVo
     * @return
     */
    BillTenantModel createTenant(BillTenantVo tenantVo);


    /**
     * 来根据租户ID查询数据
     * @param code
     * @return
     */
    BillTenantModel getTenant(String code);
}
