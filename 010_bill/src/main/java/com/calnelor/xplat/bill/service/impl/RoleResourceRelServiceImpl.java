/*
 * Serves role-to-resource link records through the MyBatis-Plus base mapper, with paged lookup,
 * counting, insert, update-by-id and delete-by-id. queryRels and countRels build the same optional
 * filter on resource_id and role_id, so a count can go with a page of results. Add and update copy
 * the incoming model into a fresh entity by matching property names before writing it. Each method
 * runs in a transaction that rolls back on any exception.
 */
package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.dto.RoleResourceRelDto;
import com.calnelor.xplat.bill.entity.RoleResourceRel;
import com.calnelor.xplat.bill.model.RoleResourceRelModel;
import com.calnelor.xplat.bill.model.ServiceResponse;
import com.calnelor.xplat.bill.repository.RoleResourceRelMapper;
import com.calnelor.xplat.bill.service.api.IRoleResourceRelService;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.ibatis.session.RowBounds;
import org.springframework.beans.BeanUtils;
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
public class RoleResourceRelServiceImpl extends ServiceImpl<RoleResourceRelMapper, RoleResourceRel> implements IRoleResourceRelService {

    @Override
    public List<RoleResourceRelDto> queryRels(Long resourceId, Long roleId, int offset, int limit) {
        // MyBatis RowBounds skips offset rows and returns at most limit of them, so offset 20 and
        // limit 10 gives matching rows 21 to 30.
        RowBounds rowBounds = new RowBounds(offset, limit);

        Wrapper<RoleResourceRel> wrapper = new EntityWrapper<>();
        // A null id adds no condition on that column; with both ids null, every link row is
        // matched.
        if (resourceId != null) {
            wrapper.eq("resource_id", resourceId);
        }

        if (roleId != null) {
            wrapper.eq("role_id", roleId);
        }

        // Each entity is copied into a new DTO by property name, so DTO properties with no
        // matching entity property stay unset.
        return baseMapper.selectPage(rowBounds, wrapper).stream().map(resource -> {
            RoleResourceRelDto dto = new RoleResourceRelDto();
            BeanUtils.copyProperties(resource, dto);
            return dto;
        }).collect(Collectors.toList());
    }

    @Override
    public int countRels(Long resourceId, Long roleId) {
        // These conditions must stay the same as in queryRels, or the total will not match the
        // pages returned.
        Wrapper<RoleResourceRel> wrapper = new EntityWrapper<>();
        if (resourceId != null) {
            wrapper.eq("resource_id", resourceId);
        }

        if (roleId != null) {
            wrapper.eq("role_id", roleId);
        }
        return baseMapper.selectCount(wrapper);
    }

    @Override
    public ServiceResponse addRel(RoleResourceRelModel relModel) {
        RoleResourceRel rel = new RoleResourceRel();
        // Properties are copied by name, so a null in the model is copied as null into the entity.
        BeanUtils.copyProperties(relModel, rel);
        baseMapper.insert(rel);
        return ServiceResponse.success("新增成功");
    }

    @Override
    public ServiceResponse updateRel(RoleResourceRelModel relModel) {
        RoleResourceRel rel = new RoleResourceRel();
        BeanUtils.copyProperties(relModel, rel);
        // The row to change is found by the primary key copied from the model.
        baseMapper.updateById(rel);
        return ServiceResponse.success("更新成功");
    }

    @Override
    public ServiceResponse deleteRel(Long recordId) {
        // The affected-row count is not checked, so this reports success even when no row has that
        // id.
        baseMapper.deleteById(recordId);
        return ServiceResponse.success("删除成功");
    }
}
