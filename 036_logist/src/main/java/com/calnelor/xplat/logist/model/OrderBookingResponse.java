/*
 * Holds what a pickup booking returns to the caller: the order number, courier code and tracking
 * number, with accessors from Lombok's @Data.
 */
package com.calnelor.xplat.logist.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;

/**
 * Swagger lists the fields by their position values, so the gaps between 2, 3 and 12 only affect
 * ordering.
 */
@ApiModel(description = "预约下单返回")
@Data
public class OrderBookingResponse implements Serializable {
    /**
     * 订单编号
     */
    @ApiModelProperty(value = "订单编号", position = 2, example = "PYT2019090800001")
    private String orderCode;
    /**
     * 快递公司编码
     */
    @ApiModelProperty(value = "快递公司编码", position = 3, example = "SF")
    private String expressCode;
    /**
     * 快递单号
     */
    @ApiModelProperty(value = "快递单号", position = 12, example = "SF1011327874518")
    private String logisticCode;
}
