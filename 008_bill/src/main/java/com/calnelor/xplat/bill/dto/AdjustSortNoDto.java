package com.calnelor.xplat.bill.dto;

import lombok.Data;

@Data
public class AdjustSortNoDto {

    private Integer operateType;

    private Integer sortNo;

    private Long recordId;
}
