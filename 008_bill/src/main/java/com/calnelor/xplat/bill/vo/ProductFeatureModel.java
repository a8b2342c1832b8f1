/*
 * Describes a bonus feature package given with a product, identified by code and shown by name.
 */
package com.calnelor.xplat.bill.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel
@Data
public class ProductFeatureModel {
    @ApiModelProperty("赠送功能包code")
    private String featureCode;

    @ApiModelProperty("赠送功能包名称")
    private String featureName;
}
