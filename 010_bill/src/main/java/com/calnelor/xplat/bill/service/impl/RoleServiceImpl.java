/*
 * Builds the roles of one user, each with its set of resources, for callers that need a user's
 * roles and resources together. One mapper call fetches the user's roles. Then one more call per
 * role fetches that role's resources, and each result is copied into a model. The class also runs
 * in a transaction that rolls back on any exception.
 */
package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.entity.Resource;
import com.calnelor.xplat.bill.entity.Role;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.model.ResourceModel;
import com.calnelor.xplat.bill.model.RoleModel;
import com.calnelor.xplat.bill.repository.ResourceMapper;
import com.calnelor.xplat.bill.repository.RoleMapper;
import com.calnelor.xplat.bill.service.api.IRoleService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Transactional(rollbackFor = Exception.class)
@Service
public class RoleServiceImpl extends ServiceImpl<RoleMapper, Role> implements IRoleService {
    @Autowired
    private RoleMapper roleMapper;
    @Autowired
    private ResourceMapper resourceMapper;

    @Override
    public List<RoleModel> getUserRoles(Long userRecordId) throws BillServiceException {
        List<RoleModel> models = new ArrayList<>();
        // When the user has no roles, the loop does not run and an empty list is returned.
        List<Role> roles = roleMapper.getRoleListByUserId(userRecordId);
        for (Role role: roles) {
            RoleModel roleModel = new RoleModel();
            BeanUtils.copyProperties(role, roleModel);
            // This runs one resource query per role, so a user with five roles causes six queries
            // in all.
            List<Resource> resources =resourceMapper.getRoleResource(role.getRecordId());
            // A HashSet keeps no order, and whether duplicate resources are merged depends on how
            // ResourceModel defines equals and hashCode.
            Set<ResourceModel> resourceSet = new HashSet<>();
            for (Resource resource: resources) {
                ResourceModel resourceModel = new ResourceModel();
                BeanUtils.copyProperties(resource, resourceModel);
                resourceSet.add(resourceModel);
            }
            roleModel.setResourceSet(resourceSet);
            models.add(roleModel);
        }

        return models;
    }
}
