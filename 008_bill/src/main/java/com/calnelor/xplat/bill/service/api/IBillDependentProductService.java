/*
 * Contract for listing a product's dependent products as DTOs, looked up by product ID.
 */
package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.dto.DependentProductInfoDto;

import java.util.List;

/**
 * <p>
 * 产品依赖表 服务类
 * </p>
 *
 */
public interface IBillDependentProductService {

    List<DependentProductInfoDto> queryDependentProduct(Long productId);
}
