package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.CompanyPaymentInfo;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

import java.util.List;

/**
 * CompanyPaymentInfo 表的 Mapper
 */
public interface CompanyPaymentInfoMapper extends BaseMapper<CompanyPaymentInfo> {

    /**
     * 机构当前的收款信息（current_payment_flag = 0）
     */
    @Select("SELECT * FROM company_payment_info WHERE org_record_id = #{orgRecordId} AND current_payment_flag = 0")
    List<CompanyPaymentInfo> getOrgDefaultPaymentInfo(@Param("orgRecordId") Long orgRecordId);
}
