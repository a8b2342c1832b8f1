package com.calnelor.xplat.bill.dto;

import lombok.Data;

@Data
public class AdjustSortNoDto {

    private String operateType;

    private String sortNo;

    private Long recordId;
}
