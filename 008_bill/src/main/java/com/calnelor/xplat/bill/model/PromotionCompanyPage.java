/*
 * Holds one page of redistribution company rows plus the overall total count, with Lombok
 * accessors and Swagger model annotations.
 */
package com.calnelor.xplat.bill.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/***
 * 分页获取再分销信息
 *
 */
@ApiModel
@Data
public class PromotionCompanyPage {

    @ApiModelProperty("总条数")
    private int totalCount; //总条数

    @ApiModelProperty("列表数据")
    private List<PromotionCompanyRefModel> promotionCompanyList; //列表信息

}
