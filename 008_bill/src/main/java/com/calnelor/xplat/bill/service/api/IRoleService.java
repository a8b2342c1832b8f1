package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.model.RoleModel;

import java.util.List;

/**
 * <p>
 *  角色服务类
 * </p>
 *
 */
public interface IRoleService {


    /**
     * 根据用户ID获取角色列表
     * @param userId
     * @return
     * @throws BillServiceException
     */
    List<RoleModel> getUserRoles(Long userId)throws BillServiceException;
}
