/*
 * Declares resource management: keyword search returning one page of SimpleResourceDto, a count
 * for the same keyword to drive paging, and add, update and delete reporting through
 * ServiceResponse.
 */
package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.dto.SimpleResourceDto;
import com.calnelor.xplat.bill.model.ResourceModel;
import com.calnelor.xplat.bill.model.ServiceResponse;

import java.util.List;

/**
 * 资源服务类
 *
 */
public interface IResourceService {

    List<SimpleResourceDto> queryResources(String keyword, int pageNo, int pageSize);

    int countResources(String keyword);

    ServiceResponse addResource(ResourceModel resource);

    ServiceResponse updateResource(ResourceModel resource);

    ServiceResponse deleteResource(Long id);
}
