/*
 * Reads the roles assigned to a user through role_user_rel.
 */
package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.Role;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

import java.util.List;

/**
 * Role 表的 Mapper
 */
public interface RoleMapper extends BaseMapper<Role> {

    /**
     * Returns one row per link row, and an empty list for a user with no links.
     */
    @Select("SELECT r.* FROM role r JOIN role_user_rel u ON u.role_id = r.record_id WHERE u.user_id = #{userId}")
    List<Role> getRoleListByUserId(@Param("userId") Long userId);
}
