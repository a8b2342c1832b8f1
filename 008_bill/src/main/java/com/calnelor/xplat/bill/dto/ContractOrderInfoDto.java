/*
 * Serializable holder for one contract order: its validity dates, buyer code, tax number, order id
 * and product details. Lombok's @Data generates getters, setters, equals, hashCode and toString
 * for every field. Serializing an instance also serializes the productInfoDtos list, so the list
 * and its ProductInfoDto elements must be serializable too.
 */
package com.calnelor.xplat.bill.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.List;

@Data
public class ContractOrderInfoDto implements Serializable {
    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = 6308751211762129649L;

    /**
     * 合同号码
     */
    @ApiModelProperty(value = "合同号码")
    private String contactNo;
    /**
     * 订单开始生效的日期
     */
    @ApiModelProperty(value = "订单开始日期")
    private LocalDate orderStartDate;
    /**
     * 订单失效日期
     */
    @ApiModelProperty(value = "订单失效日期")
    private LocalDate orderEndDate;
    /**
     * 购方编码
     */
    @ApiModelProperty(value = "购方编码")
    private String purchaseCode;

    /**
     * 订单id
     */
    @ApiModelProperty(value = "订单id")
    private Long orderRecordId;

    /**
     * 税号
     *
     */
    @ApiModelProperty(value = "税号")
    private String taxNum;

    /**
     * 产品信息
     */
    @ApiModelProperty(value = "产品信息")
    private List<ProductInfoDto> productInfoDtos;

    /**
     * This field and productName carry no ApiModelProperty, so Swagger lists them without a
     * description; they are separate from the productInfoDtos list.
     */
    private String productCode;

    private String productName;
}
