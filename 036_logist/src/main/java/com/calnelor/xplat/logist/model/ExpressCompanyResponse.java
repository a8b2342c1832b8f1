/*
 * Lombok @Data bean describing one express carrier for the API: its name, code and logo plus three
 * capability flags, with position values ordering the Swagger documentation.
 */
package com.calnelor.xplat.logist.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 快递公司
 */
@Data
@ApiModel( value = "ExpressCompanyResponse", description = "快递公司" )
public class ExpressCompanyResponse implements Serializable {

    @ApiModelProperty(value = "快递公司名称", position = 2 , example = "顺丰速运")
    private String expressName;

    @ApiModelProperty(value = "快递公司编码", position = 3 , example = "SF")
    private String expressCode;

    @ApiModelProperty(value = "快递公司logo", position = 3 , example = "http://www.xxx.com/log.png")
    private String expressLogo;

    /**
     * The flags are Boolean wrappers, so each one can be null as well as true or false when a
     * capability was never set.
     */
    @ApiModelProperty(value = "支持轨迹查询", position = 4 , example = "1")
    private Boolean trackable;

    @ApiModelProperty(value = "支持电子面单", position = 5 , example = "1")
    private Boolean eorderable;

    @ApiModelProperty(value = "支持预约取件", position = 6 , example = "1")
    private Boolean orderable;
}
