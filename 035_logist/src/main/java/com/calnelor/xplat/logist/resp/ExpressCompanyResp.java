/*
 * Serializable response model for one express company; Lombok's @Data generates its accessors, and
 * the Swagger annotations give each field's label, display order and sample value in the API docs.
 */
package com.calnelor.xplat.logist.resp;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * @Description: 快递公司信息
 */
@ApiModel("快递公司")
@Data
public class ExpressCompanyResp implements Serializable {

    @ApiModelProperty(value = "ID", position = 1, example = "1")
    private Long id;

    @ApiModelProperty(value = "快递公司名称", position = 2, example = "顺丰速运")
    private String expressName;

    @ApiModelProperty(value = "快递公司编码", position = 3, example = "SF")
    private String expressCode;

    /**
     * The capability flags are Integer rather than Boolean, so each may be null; the documented
     * sample value is 1.
     */
    @ApiModelProperty(value = "支持轨迹查询", position = 4, example = "1")
    private Integer trackable;

    @ApiModelProperty(value = "支持电子面单", position = 5, example = "1")
    private Integer eorderable;

    @ApiModelProperty(value = "支持预约取件", position = 6, example = "1")
    private Integer orderable;
}
