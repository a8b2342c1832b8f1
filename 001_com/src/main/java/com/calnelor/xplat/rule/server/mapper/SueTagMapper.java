/*
 * Plain MyBatis-Plus mapper for sue_tag rows, with inherited CRUD only.
 */
package com.calnelor.xplat.rule.server.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.calnelor.xplat.rule.server.entity.SueTag;

public interface SueTagMapper extends BaseMapper<SueTag> {
}
