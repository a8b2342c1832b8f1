/*
 * Reports one usage event against an order: a message ID, the tax number, the feature package and
 * line/tenant codes, a direction, and the measured usage amounts.
 */
package com.calnelor.xplat.bill.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 订单量度使用信息
 */
@Data
@ApiModel
public class OrderUsageMeasureVo implements Serializable {

    @ApiModelProperty(value = "流水号标识")
    private String msgId;

    @ApiModelProperty(value = "税号")
    private String taxNum;

    @ApiModelProperty(value = "功能包")
    private String productFeatureCode;

    @ApiModelProperty(value = "产线编码")
    private String attributeKeyCode;

    @ApiModelProperty(value = "中心租户")
    private String attributeValueCode;

    /**
     * The annotation names only 1 (forward) and -1 (reverse); nothing in this class checks the
     * value.
     */
    @ApiModelProperty(value = "操作类型: 1: 正向 -1：反向")
    private Integer operationType;

    /**
     * Each MeasureVo entry holds one usage item for this event.
     */
    @ApiModelProperty(value = "业务使用量")
    private List<MeasureVo> measureVoList;

}
