package com.calnelor.xplat.bill.model;

import lombok.Data;

@Data
public class PromotionOrderRefModel {


    private String giftFeatureCode;
}
