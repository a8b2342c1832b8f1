/*
 * Declares management of role-to-resource links: paged search by role id and resource id, a count
 * over the same two filters, and add, update and delete returning ServiceResponse.
 */
package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.dto.RoleResourceRelDto;
import com.calnelor.xplat.bill.model.RoleResourceRelModel;
import com.calnelor.xplat.bill.model.ServiceResponse;

import java.util.List;

public interface IRoleResourceRelService {

    List<RoleResourceRelDto> queryRels(Long roleId, Long resourceId, int pageNo, int pageSize);

    int countRels(Long roleId, Long resourceId);

    ServiceResponse addRel(RoleResourceRelModel rel);

    ServiceResponse updateRel(RoleResourceRelModel rel);

    ServiceResponse deleteRel(Long id);
}
