/*
 * Looks up an app_info row by app id and secret together; getAppInfo returns null when the pair
 * matches no row, and LIMIT 1 keeps a single row if several match.
 */
package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.AppInfo;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 应用信息 Mapper 接口
 * </p>
 */
public interface AppInfoMapper extends BaseMapper<AppInfo> {

    @Select("SELECT * FROM app_info WHERE app_id = #{appId} AND app_secret = #{appSecret} LIMIT 1")
    AppInfo getAppInfo(@Param("appId") String appId, @Param("appSecret") String appSecret);
}
