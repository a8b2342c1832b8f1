/*
 * Turns each row of a billing query into a new BillingData by reading eight columns by label and
 * passing each to its matching setter.
 */
package com.calnelor.xplat.bill.aliyun.log.model;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class BillingDataMapper implements RowMapper<BillingData>  {
    @Override
    public BillingData mapRow(ResultSet resultSet, int i) throws SQLException {
       BillingData billingData=new BillingData();
       String serialNumber=resultSet.getString("serialNumber"); //序列号
        String orderDetailId=resultSet.getString("orderDetailId"); //费用单号
        String company=resultSet.getString("company");//企业名称
        String product=resultSet.getString("product"); //服务名称
        String unit=resultSet.getString("unit");//服务单位
        // getInt gives 0 for a SQL NULL, so a missing quantity reads as zero, while the string
        // columns come back as null.
        int num=resultSet.getInt("num");//服务数量
        String orderNo=resultSet.getString("orderNo");//订单编号
        String pricing=resultSet.getString("pricing");//计费方式
        billingData.setSerialNumber(serialNumber);
        billingData.setOrderDetailId(orderDetailId);
        billingData.setCompany(company);
        billingData.setProduct(product);
        billingData.setUnit(unit);
        billingData.setNum(num);
        billingData.setOrderNo(orderNo);
        billingData.setPricing(pricing);
        return billingData;
    }
}
