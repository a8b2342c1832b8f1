package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.util.List;

@Data
public class PromotionModelPage {

    private Integer totalCount;

    private List<String> promotionModeList;
}
