/*
 * Spring row mapper that builds one UsageLogRecordDto per result row. Unlike BillUsageItemMapper,
 * it reads the company, product and pricing ids as strings. The query must label its columns
 * orderDetailId, company, product, unit, amount, orderNo, pricing, startDate and endDate.
 */
package com.calnelor.xplat.bill.mapper;

import com.calnelor.xplat.bill.dto.UsageLogRecordDto;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * 使用记录 Mapper
 *
 * */
public class BillUsageMapper implements RowMapper<UsageLogRecordDto> {
    @Override
    public UsageLogRecordDto mapRow(ResultSet resultSet, int i) throws SQLException {
        UsageLogRecordDto billUsage = new UsageLogRecordDto();
        billUsage.setOrderDetailRecordId(resultSet.getString("orderDetailId"));//订单细项流水Id
        billUsage.setCompanyRecordId(resultSet.getString("company"));//主体流水Id
        billUsage.setProductRecordId(resultSet.getString("product"));//产品流水Id
        billUsage.setUnit(resultSet.getString("unit"));//用量单位
        // getInt yields 0 when amount is NULL, so a missing total reads as zero usage.
        billUsage.setQuantity(resultSet.getInt("amount"));//订单使用量总计
        billUsage.setOrderRecordId(resultSet.getString("orderNo"));
        billUsage.setPlanRecordId(resultSet.getString("pricing"));//计费策略Id
        billUsage.setStartDate(resultSet.getString("startDate"));//起始时间
        billUsage.setEndDate(resultSet.getString("endDate"));//截止时间
        return billUsage;
    }
}
