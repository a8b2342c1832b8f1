/*
 * Pairs an Integer service status with the order details it applies to, each one an
 * OrderDetailWithExtDto.
 */
package com.calnelor.xplat.bill.model;

import com.calnelor.xplat.bill.dto.OrderDetailWithExtDto;
import lombok.Data;

import java.util.List;

/**
 * 服务状态
 */
@Data
public class ServiceStatusModel {

    private Integer status;

    private List<OrderDetailWithExtDto> orderList;
}
