package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.TodoTask;

/**
 * TodoTask 表的 Mapper
 */
public interface TodoTaskMapper extends BaseMapper<TodoTask> {
}
