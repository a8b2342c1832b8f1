/*
 * Reads organizations by code and by the users linked to them, using annotated SQL on top of the
 * BaseMapper CRUD.
 */
package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.Organization;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

import java.util.List;

/**
 * Organization 表的 Mapper
 */
public interface OrganizationMapper extends BaseMapper<Organization> {

    /**
     * LIMIT 1 returns a single row when several share a code, and null when none match.
     */
    @Select("SELECT * FROM organization WHERE org_code = #{orgCode} LIMIT 1")
    Organization getOrgByCode(@Param("orgCode") String orgCode);

    /**
     * Joins through org_user_rel, so there is one organization row for each matching link row.
     */
    @Select("SELECT o.* FROM organization o JOIN org_user_rel r ON r.org_record_id = o.record_id WHERE r.user_record_id = #{userId}")
    List<Organization> getOrgListByUserId(@Param("userId") Long userId);
}
