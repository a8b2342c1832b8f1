/*
 * Manages resource records: paged and counted lookups filtered by a keyword on the resource code,
 * plus add, update and delete. queryResources and countResources build their condition with the
 * same keywordWrapper, so a page and its total cover the same rows. Deleting a resource also
 * removes its role links. The class-level transaction rolls every method back on any exception.
 */
package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.calnelor.xplat.bill.dto.SimpleResourceDto;
import com.calnelor.xplat.bill.entity.Resource;
import com.calnelor.xplat.bill.entity.RoleResourceRel;
import com.calnelor.xplat.bill.model.ResourceModel;
import com.calnelor.xplat.bill.model.ServiceResponse;
import com.calnelor.xplat.bill.repository.ResourceMapper;
import com.calnelor.xplat.bill.repository.RoleResourceRelMapper;
import com.calnelor.xplat.bill.service.api.IResourceService;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.ibatis.session.RowBounds;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * <p>
 * 资源服务实现类
 * </p>
 */
@Transactional(rollbackFor = Exception.class)
@Service
public class ResourceServiceImpl implements IResourceService {
    @Autowired
    private ResourceMapper resourceMapper;
    @Autowired
    private RoleResourceRelMapper roleResourceRelMapper;

    /**
     * A blank or null keyword adds no condition, so every resource matches.
     */
    private Wrapper<Resource> keywordWrapper(String keyword) {
        Wrapper<Resource> wrapper = new EntityWrapper<>();
        if (StringUtils.hasText(keyword)) {
            wrapper.like("resource_code", keyword);
        }
        return wrapper;
    }

    /**
     * pageNo 为跳过的行数
     */
    @Override
    public List<SimpleResourceDto> queryResources(String keyword, int pageNo, int pageSize) {
        // RowBounds takes pageNo as an offset, so pageNo 20 with pageSize 10 returns rows 21 to
        // 30. Sorting by resource_seq keeps pages stable from call to call.
        return resourceMapper.selectPage(new RowBounds(pageNo, pageSize), keywordWrapper(keyword).orderBy("resource_seq"))
                .stream().map(resource -> {
                    SimpleResourceDto dto = new SimpleResourceDto();
                    // Fields are copied by matching property names; fields the DTO lacks are
                    // dropped.
                    BeanUtils.copyProperties(resource, dto);
                    return dto;
                }).collect(Collectors.toList());
    }

    @Override
    public int countResources(String keyword) {
        return resourceMapper.selectCount(keywordWrapper(keyword));
    }

    @Override
    public ServiceResponse addResource(ResourceModel resourceModel) {
        Resource resource = new Resource();
        // The id, if the model carries one, is copied along with the other fields.
        BeanUtils.copyProperties(resourceModel, resource);
        return resourceMapper.insert(resource) > 0 ? ServiceResponse.success("新增成功") : ServiceResponse.fail("新增失败");
    }

    @Override
    public ServiceResponse updateResource(ResourceModel resourceModel) {
        Resource resource = new Resource();
        BeanUtils.copyProperties(resourceModel, resource);
        // updateById matches on the copied id; when no row has that id nothing changes and the
        // call reports failure.
        return resourceMapper.updateById(resource) > 0 ? ServiceResponse.success("更新成功") : ServiceResponse.fail("更新失败");
    }

    @Override
    public ServiceResponse deleteResource(Long id) {
        // The link rows are only touched after the resource delete removed a row.
        if (resourceMapper.deleteById(id) < 1) {
            return ServiceResponse.fail("资源不存在");
        }
        // Because the class is transactional, this delete and the resource delete commit or roll
        // back together.
        roleResourceRelMapper.delete(new EntityWrapper<RoleResourceRel>().eq("resource_id", id));
        return ServiceResponse.success("删除成功");
    }
}
