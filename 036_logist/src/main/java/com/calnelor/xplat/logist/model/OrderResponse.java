/*
 * Holds what placing an electronic waybill order returns to API callers. Lombok @Data generates
 * the accessors, equals, hashCode and toString, and the Swagger annotations describe each field
 * for the API docs.
 */
package com.calnelor.xplat.logist.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@ApiModel(description = "电子面单下单返回")
@Data
public class OrderResponse implements Serializable {

    /**
     * Swagger's position values only order the fields in the docs, so gaps such as 4 to 12 change
     * nothing.
     */
    @ApiModelProperty(value = "订单编号", position = 2, example = "PYT2019090800001")
    private String orderCode;

    @ApiModelProperty(value = "快递公司编码", position = 3, example = "SF")
    private String expressCode;

    @ApiModelProperty(value = "快递单号", position = 4, example = "SF1011327874518")
    private String logisticCode;

    /**
     * Holds the waybill print template as HTML.
     */
    @ApiModelProperty(value = "面单打印模板内容(html格式)", position = 12, example = "")
    private String printTemplate;

    @ApiModelProperty(value = "订单预计到货时间yyyy-mm-dd", position = 13, example = "2019-09-10")
    private Date estimatedDeliveryTime;
}
