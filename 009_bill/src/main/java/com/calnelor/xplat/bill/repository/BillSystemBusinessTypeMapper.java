package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BillSystemBusinessType;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 系统业务参数 Mapper 接口
 * </p>
 */
public interface BillSystemBusinessTypeMapper extends BaseMapper<BillSystemBusinessType> {

    @Select("SELECT * FROM bill_system_business_type WHERE parent_record_id = #{parentRecordId} AND is_delete = 0")
    List<BillSystemBusinessType> qureyParamValueByParentId(@Param("parentRecordId") Long parentRecordId);
}
