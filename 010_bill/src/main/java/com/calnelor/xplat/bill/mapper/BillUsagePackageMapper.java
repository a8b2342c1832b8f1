/*
 * Row mapper with the same column-to-field mapping as BillUsageMapper, producing one
 * UsageLogRecordDto per row. It works for queries that label their columns with the same names.
 */
package com.calnelor.xplat.bill.mapper;

import com.calnelor.xplat.bill.dto.UsageLogRecordDto;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class BillUsagePackageMapper implements RowMapper<UsageLogRecordDto> {
    @Override
    public UsageLogRecordDto mapRow(ResultSet resultSet, int i) throws SQLException {
        // Each labelled column is copied into the field of the same meaning. If a label is missing
        // from the result set, the getter throws SQLException and mapRow passes it on.
        UsageLogRecordDto usageLogRecordDto = new UsageLogRecordDto();
        usageLogRecordDto.setOrderDetailRecordId(resultSet.getString("orderDetailId"));//订单细项流水Id
        usageLogRecordDto.setCompanyRecordId(resultSet.getString("company"));//主体流水Id
        usageLogRecordDto.setProductRecordId(resultSet.getString("product"));//产品流水Id
        usageLogRecordDto.setUnit(resultSet.getString("unit"));//用量单位
        usageLogRecordDto.setQuantity(resultSet.getInt("amount"));//订单使用量总计
        usageLogRecordDto.setOrderRecordId(resultSet.getString("orderNo"));
        usageLogRecordDto.setPlanRecordId(resultSet.getString("pricing"));//计费策略Id
        // Start and end dates are read as strings, so their text form depends on how the driver
        // converts the column type.
        usageLogRecordDto.setStartDate(resultSet.getString("startDate"));//起始时间
        usageLogRecordDto.setEndDate(resultSet.getString("endDate"));//截止时间
        return usageLogRecordDto;
    }
}
