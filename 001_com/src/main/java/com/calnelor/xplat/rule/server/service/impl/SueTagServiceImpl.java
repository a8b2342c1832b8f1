/*
 * Tag service whose CRUD comes wholly from the MyBatis-Plus base class, backed by SueTagMapper; it
 * adds no methods of its own.
 */
package com.calnelor.xplat.rule.server.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.calnelor.xplat.rule.server.entity.SueTag;
import com.calnelor.xplat.rule.server.mapper.SueTagMapper;
import com.calnelor.xplat.rule.server.service.ISueTagService;

import org.springframework.stereotype.Service;

@Service
public class SueTagServiceImpl extends ServiceImpl<SueTagMapper, SueTag> implements ISueTagService {
}
