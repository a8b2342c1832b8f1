/*
 * Looks up the products that a given product depends on, passing the product id to the mapper's
 * selectProductList query. The only added behaviour is that a null or empty result is returned as
 * a new empty list, so callers never receive null and can iterate the result directly.
 */
package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.dto.DependentProductInfoDto;
import com.calnelor.xplat.bill.entity.BillDependentProduct;
import com.calnelor.xplat.bill.repository.BillDependentProductMapper;
import com.calnelor.xplat.bill.service.api.IBillDependentProductService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 功能说明：生产功能依赖产品服务实现类
 * </p>
 */
@Transactional(rollbackFor = Exception.class)
@Service
public class BillDependentProductServiceImpl extends ServiceImpl<BillDependentProductMapper, BillDependentProduct>
		implements IBillDependentProductService {

	private static final Logger logger = LoggerFactory.getLogger(BillDependentProductServiceImpl.class);
	/**
	 * Mapper that runs the dependent-product query; it is injected by Spring.
	 */
	@Autowired
	private BillDependentProductMapper dependentProductMapper;

	@Override
	public List<DependentProductInfoDto> queryDependentProduct(Long productRecordId) {
		logger.info("[执行根据产品id查询依赖产品集合]productRecordId:{}", productRecordId);
		List<DependentProductInfoDto> productInfoDtoList = dependentProductMapper.selectProductList(productRecordId);
		// A null or empty result from the mapper both become a new empty ArrayList.
		if (CollectionUtils.isEmpty(productInfoDtoList)) {
			return new ArrayList<>();
		}
		return productInfoDtoList;
	}

}
