/*
 * Spring row mapper that turns one usage-item result row into a BillUsageItemModel. It reads each
 * column by label and ignores the row index.
 */
package com.calnelor.xplat.bill.mapper;

import com.calnelor.xplat.bill.model.BillUsageItemModel;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * @Description: 使用流水行mapper
 */
public class BillUsageItemMapper implements RowMapper<BillUsageItemModel> {


    @Override
    public BillUsageItemModel mapRow(ResultSet resultSet, int i) throws SQLException {
        BillUsageItemModel deductRecordModel = new BillUsageItemModel();
        deductRecordModel.setSerialNumber(resultSet.getString("serialNumber"));
        deductRecordModel.setOrderDetailRecordId(resultSet.getString("orderDetailId"));//订单细项流水Id
        // getLong returns 0 for SQL NULL, so a missing company, product or pricing id arrives as
        // 0, not null.
        deductRecordModel.setCompanyRecordId(resultSet.getLong("company"));//主体流水Id
        deductRecordModel.setProductRecordId(resultSet.getLong("product"));//产品流水Id
        deductRecordModel.setUnit(resultSet.getString("unit"));//用量单位
        deductRecordModel.setOrderRecordId(resultSet.getString("orderNo"));
        deductRecordModel.setPlanRecordId(resultSet.getLong("pricing"));//计费策略基础数据recordId
        deductRecordModel.setCreateDate(resultSet.getString("createDate"));//创建日期
        // The usage amount is read from the column num with getInt, so a NULL num becomes 0 and
        // the value must fit in an int.
        deductRecordModel.setAmount(resultSet.getInt("num"));//使用量
        return deductRecordModel;
    }
}
