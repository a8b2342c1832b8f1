/*
 * Reads the resources granted to a role by joining through role_resource_rel.
 */
package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.Resource;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

import java.util.List;

/**
 * Resource 表的 Mapper
 */
public interface ResourceMapper extends BaseMapper<Resource> {

    /**
     * Returns one row per link row, and an empty list for a role with no links.
     */
    @Select("SELECT s.* FROM resource s JOIN role_resource_rel r ON r.resource_id = s.record_id WHERE r.role_id = #{roleId}")
    List<Resource> getRoleResource(@Param("roleId") Long roleId);
}
