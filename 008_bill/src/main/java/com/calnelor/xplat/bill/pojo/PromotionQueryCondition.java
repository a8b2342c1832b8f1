/*
 * Bundles the promotion paging filters. @AllArgsConstructor takes them in field order,
 * promotionName through size, and there is no no-argument constructor, so reordering the fields
 * changes every constructor call.
 */
package com.calnelor.xplat.bill.pojo;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.util.Date;

/**
 * 运营活动分页查询条件
 */
@Data
@AllArgsConstructor
public class PromotionQueryCondition {

    private String promotionName;

    private String packageName;

    private Date createStartDate;

    private Date createEndDate;

    private Integer promotionType;

    private Integer promotionStatus;

    private String promotionCode;

    private Integer page;

    private Integer size;
}
