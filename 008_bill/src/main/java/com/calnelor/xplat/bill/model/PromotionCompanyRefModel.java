package com.calnelor.xplat.bill.model;

import lombok.Data;

/**
 * 运营活动再分销信息
 */
@Data
public class PromotionCompanyRefModel {

}
