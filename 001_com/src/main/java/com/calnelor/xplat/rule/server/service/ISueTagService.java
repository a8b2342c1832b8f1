/*
 * Service for tag rows, with only the inherited CRUD methods.
 */
package com.calnelor.xplat.rule.server.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.calnelor.xplat.rule.server.entity.SueTag;

public interface ISueTagService extends IService<SueTag> {
}
