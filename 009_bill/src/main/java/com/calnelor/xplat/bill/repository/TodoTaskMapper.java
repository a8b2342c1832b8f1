package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.dto.TodoTaskQueryCondition;
import com.calnelor.xplat.bill.entity.TodoTask;
import com.calnelor.xplat.bill.model.TodoTaskModel;
import org.apache.ibatis.annotations.Select;

import java.util.List;

/**
 * TodoTask 表的 Mapper
 */
public interface TodoTaskMapper extends BaseMapper<TodoTask> {

    /**
     * A null or empty companyIds list adds no company filter, so tasks of every company match.
     */
    String CONDITION = "<where><if test='companyIds != null and companyIds.size > 0'> company_id IN"
            + "<foreach collection='companyIds' item='id' open='(' separator=',' close=')'>#{id}</foreach></if>"
            + "<if test='orderId != null'> AND order_id = #{orderId}</if><if test='status != null'> AND status = #{status}</if></where>";

    @Select("<script>SELECT COUNT(*) FROM todo_task" + CONDITION + "</script>")
    int selectCountByCondition(TodoTaskQueryCondition condition);

    /**
     * record_id breaks ties on create_time, so page boundaries stay stable. page is used as the
     * LIMIT row offset, not a page number.
     */
    @Select("<script>SELECT order_id, company_id, title, content, type, status FROM todo_task" + CONDITION
            + " ORDER BY create_time DESC, record_id DESC LIMIT #{page}, #{size}</script>")
    List<TodoTaskModel> selectListByCondition(TodoTaskQueryCondition condition);
}
