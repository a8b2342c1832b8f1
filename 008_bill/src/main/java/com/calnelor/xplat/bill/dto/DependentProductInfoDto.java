package com.calnelor.xplat.bill.dto;

import lombok.Data;

/**
 * 依赖产品信息
 */
@Data
public class DependentProductInfoDto {

}
