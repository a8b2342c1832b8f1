package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.util.List;

@Data
public class ServiceStatusModel {

    private Integer status;

    private List<OrderModel> orderList;
}
