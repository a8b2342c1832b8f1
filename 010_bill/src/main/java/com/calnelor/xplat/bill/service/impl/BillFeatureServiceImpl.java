/*
 * Lists, soft-deletes and saves product feature records through the MyBatis-Plus base service. The
 * list query pages rows that are not deleted, newest first, with optional partial-match filters on
 * code and name. Deleting refuses any feature still linked to a product through the
 * product-feature link table, which is read through the second mapper. Saving copies the incoming
 * view object onto an entity and lets the base service choose between insert and update.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.plugins.Page;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.entity.BillFeature;
import com.calnelor.xplat.bill.entity.BillProductFeatureLink;
import com.calnelor.xplat.bill.enums.CustomizeExceptionEnum;
import com.calnelor.xplat.bill.enums.FlagEnum;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.model.BillFeatureModel;
import com.calnelor.xplat.bill.repository.BillFeatureMapper;
import com.calnelor.xplat.bill.repository.BillProductFeatureLinkMapper;
import com.calnelor.xplat.bill.service.api.IBillFeatureService;
import com.calnelor.xplat.bill.vo.BillFeatureVo;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * 功能说明：生产功能明细实现类
 * </p>
 */
@Transactional(rollbackFor = Exception.class)
@Service
public class BillFeatureServiceImpl extends ServiceImpl<BillFeatureMapper, BillFeature> implements IBillFeatureService {

	private static Logger logger = LoggerFactory.getLogger(BillFeatureServiceImpl.class);
	/**
	 * Used only by deleteFunctionDetail to count links that still refer to a feature.
	 */
	@Autowired
	private BillProductFeatureLinkMapper productFunctionLinkMapper;

	@Override
	public Page queryProductFunctionList(Integer orgRecordId, String functionCode, String functionName, Integer current,
			Integer size) {

		// orgRecordId is logged but takes no part in the filter below.
		logger.info(
				"[执行查询产品功能列表方法]orgRecordId:{},functionCode:{},functionName:{},current:{},size:{}",
				orgRecordId, functionCode, functionName, current, size);
		Page page = new Page();
		page.setCurrent(current);
		page.setSize(size);
		// Each like filter is added only when its text is non-empty, so with both empty every
		// non-deleted row is listed.
		Wrapper<BillFeature> ew = new EntityWrapper<BillFeature>().eq("delete_flag", FlagEnum.NORMAL.getCode())
				.like(!StringUtils.isEmpty(functionCode), "function_code", functionCode)
				.like(!StringUtils.isEmpty(functionName), "function_name", functionName).orderBy("create_time", false);
		Page billFunctionDetailPage = this.selectPage(page, ew);
		// The total is counted separately with the same wrapper and written onto the page after
		// the records.
		int count = this.selectCount(ew);
		// Records are converted to BillFeatureModel by serialising them to JSON and parsing back,
		// so fields are matched by their JSON names.
		List<BillFeatureModel> billFeatureModels = JSON.parseArray(JSON.toJSONString(billFunctionDetailPage.getRecords()),
				BillFeatureModel.class);
		page.setRecords(billFeatureModels);
		page.setTotal(count);
		logger.info("[返回分页数据] data:{}", JSON.toJSONString(page));
		return page;
	}

	@Override
	public boolean deleteFunctionDetail(String recordId) {

		logger.info("[执行删除产品功能方法] recordId:{}", recordId);
		Wrapper<BillProductFeatureLink> ewFunctionLink = new EntityWrapper<BillProductFeatureLink>()
				.eq("function_record_id", recordId);
		Integer count = productFunctionLinkMapper.selectCount(ewFunctionLink);
		// Any link row, even one, blocks the delete with EXIST_PRODUCT_FUCTION_DETAIL.
		if (count > 0) {
			throw new BillServiceException(CustomizeExceptionEnum.EXIST_PRODUCT_FUCTION_DETAIL.getCode(),
					CustomizeExceptionEnum.EXIST_PRODUCT_FUCTION_DETAIL.getMessage());
		}
		Wrapper<BillFeature> ew = new EntityWrapper<BillFeature>().eq("record_id", recordId);
		BillFeature billFunctionDetail = new BillFeature();
		// The delete is soft: only the isDelete flag is set on the entity used for the update.
		billFunctionDetail.setIsDelete(FlagEnum.DISABLE.getCode());
		boolean boo = this.update(billFunctionDetail, ew);
		logger.info("[删除产品功能完成] result:{}", boo);
		return boo;
	}

	@Override
	public BillFeatureModel updateFunctionDetail(BillFeatureVo functionDetailVo) {

		logger.info("[执行新增/更新产品功能方法] functionDetailVo:{}", functionDetailVo);
		BillFeatureModel billFeatureModel = new BillFeatureModel();
		BillFeature billFunctionDetail = new BillFeature();
		BeanUtils.copyProperties(functionDetailVo, billFunctionDetail);
		// insertOrUpdate decides between insert and update from the entity's primary key, so a
		// view object without a record id creates a new feature.
		boolean boo = this.insertOrUpdate(billFunctionDetail);
		logger.info("[新增/更新产品功能方法完成]boo:{}", boo);
		// The returned model is copied from the saved entity.
		BeanUtils.copyProperties(billFunctionDetail, billFeatureModel);

		return billFeatureModel;
	}

}
