/*
 * Carries the record id, target sort number and operation type for a sort-number change.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

/**
 * 调整排序号参数
 */
@Data
public class AdjustSortNoDto {

    private Integer operateType;

    private Integer sortNo;

    private Long recordId;
}
