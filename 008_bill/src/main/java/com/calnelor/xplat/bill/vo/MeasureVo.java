/*
 * Carries one usage amount keyed by a measure code; Lombok's @Data generates accessors, and
 * Serializable allows instances to be serialized.
 */
package com.calnelor.xplat.bill.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@ApiModel
@Data
public class MeasureVo implements Serializable {

    @ApiModelProperty(value = "业务Code")
    private String measureCode;

    @ApiModelProperty(value = "使用量")
    private BigDecimal usageAmount;
}
