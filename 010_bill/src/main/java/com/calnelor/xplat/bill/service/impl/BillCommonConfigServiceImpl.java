/*
 * Manages configuration records of two kinds, parameter keys and parameter values, stored in one
 * table where a value points at its key through parentRecordId. Keys are created or edited through
 * updateParamKey after a code-uniqueness check. Values are created or edited through
 * updateParamValue, which assigns each new value a code built from its key's code. queryParamList
 * returns the keys with their values nested beneath them, and deleteParam soft-deletes either
 * kind. The class-level transaction rolls back all writes in a public call on any exception, so a
 * key update and the cascade to its values succeed or fail together.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.google.common.base.Preconditions;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplat.bill.constant.CommonConstant;
import com.calnelor.xplat.bill.entity.BillCommonConfig;
import com.calnelor.xplat.bill.enums.CustomizeExceptionEnum;
import com.calnelor.xplat.bill.enums.FlagEnum;
import com.calnelor.xplat.bill.enums.PlatformTypeEnum;
import com.calnelor.xplat.bill.enums.SystemBusinessTypeEnum;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.model.BillCommonConfigModel;
import com.calnelor.xplat.bill.model.SubBillCommonConfigModel;
import com.calnelor.xplat.bill.repository.BillCommonConfigMapper;
import com.calnelor.xplat.bill.service.api.IBillCommonConfigService;
import com.calnelor.xplat.bill.util.DateUtil;
import com.calnelor.xplat.bill.vo.BillCommonConfigVo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * 功能说明：公共配置service实现类
 * 
 */
@Transactional(rollbackFor = Exception.class)
@Service
@SuppressWarnings("uncheck")
public class BillCommonConfigServiceImpl extends ServiceImpl<BillCommonConfigMapper, BillCommonConfig>
		implements IBillCommonConfigService {

	@Autowired
	private BillCommonConfigMapper billCommonConfigMapper;

	private static final Logger logger = LoggerFactory.getLogger(BillCommonConfigServiceImpl.class);

	@Override
	public List<BillCommonConfigModel> getConfigList(String code) {

		// Each entity is copied field by field into a model, keeping the mapper's order; the
		// mapper's result is iterated directly, so it must not be null.
		List<BillCommonConfig> commonConfigs = billCommonConfigMapper.getConfigByCode(code);
		List<BillCommonConfigModel> commonConfigModels = new ArrayList<>();
		commonConfigs.forEach(config -> {
			BillCommonConfigModel model = new BillCommonConfigModel();
			BeanUtils.copyProperties(config, model);
			commonConfigModels.add(model);
		});

		return commonConfigModels;
	}

	@Override
	public List<BillCommonConfigModel> queryParamList(String name) {
		logger.info("[执行查询公共配置列表接口] name:{}", name);
		List<BillCommonConfigModel> list = billCommonConfigMapper.queryParamList(name);

		// Rows without a parent are the keys; only these are returned, and every other row can
		// appear only inside a key's subList.
		List<BillCommonConfigModel> keyList = list.stream().filter(item -> ObjectUtils.isEmpty(item.getParentRecordId()))
				.collect(Collectors.toList());
		keyList.stream().forEach(item -> {
			List<SubBillCommonConfigModel> subList = new ArrayList<>();
			// For each key the whole list is scanned again, so the work grows with keys times
			// rows. For example, rows A(id 1, no parent), B(parent 1) and C(parent 9) give [A with
			// subList [B]]; C is dropped because its parent is not among the keys.
			list.stream().forEach(data -> {
				if (item.getRecordId().equals(data.getParentRecordId())) {
					SubBillCommonConfigModel subModel = new SubBillCommonConfigModel();
					BeanUtils.copyProperties(data, subModel);
					// The parent name is read from the database for every child, one lookup per
					// child row.
					BillCommonConfig billCommonConfig = billCommonConfigMapper.selectById(subModel.getParentRecordId());
					subModel.setParentName(billCommonConfig.getName());
					subList.add(subModel);
				}

			});
			item.setSubList(subList);
		});
		return keyList;
	}

	@Override
	public BillCommonConfigModel updateParamKey(BillCommonConfigVo systemVo) {

		logger.info("[执行新增/修改参数项配置接口]systemVo:{}", JSON.toJSONString(systemVo));
		// The current user's name is recorded as creator and updater, so a user must be present in
		// UserInfoHolder before this is called.
		IAuthorizedUser authorizedUser = UserInfoHolder.get();
		String userAccount = authorizedUser.getUsername();
		this.verifyParamConfig(systemVo);
		BillCommonConfig billCommonConfig = new BillCommonConfig();
		BeanUtils.copyProperties(systemVo, billCommonConfig);
		// The type is forced to PARAM_KEY whatever the caller sent.
		billCommonConfig.setType(SystemBusinessTypeEnum.PARAM_KEY.getCode());
		Integer count = 0;
		// An empty recordId means a new key, and a non-empty one means an update to that record.
		if (StringUtils.isEmpty(systemVo.getRecordId())) {
			billCommonConfig.setCreateBy(userAccount);
			billCommonConfig.setUpdateBy(userAccount);
			count = billCommonConfigMapper.insert(billCommonConfig);
		} else {
			billCommonConfig.setUpdateBy(userAccount);
			billCommonConfig.setUpdateTime(DateUtil.getLocalDate());
			Wrapper<BillCommonConfig> wrapper = new EntityWrapper().eq("record_id", systemVo.getRecordId());
			count = billCommonConfigMapper.update(billCommonConfig, wrapper);
			// When the update carries a parameter type, the same type and a fresh update time are
			// written to every row whose parent is this key, keeping values in line with their
			// key.
			if (!ObjectUtils.isEmpty(billCommonConfig.getParameterType())) {
				BillCommonConfig config = new BillCommonConfig();
				config.setParameterType(billCommonConfig.getParameterType());
				config.setUpdateTime(DateUtil.getLocalDate());
				Wrapper<BillCommonConfig> wp = new EntityWrapper().eq("parent_record_id", systemVo.getRecordId());
				Integer total = billCommonConfigMapper.update(config, wp);
				logger.info("[更新参数值类型完成]total:{}", total);
			}
		}
		logger.info("[执行完成,影响行数]count:{}", count);

		BillCommonConfigModel model = new BillCommonConfigModel();
		BeanUtils.copyProperties(billCommonConfig, model);

		return model;
	}

	/**
	 * Rejects the call with PARAM_CODE_EXIST if another row that is not deleted already uses the
	 * same code. On update the record's own row is excluded, so saving a key without changing its
	 * code passes.
	 */
	private void verifyParamConfig(BillCommonConfigVo systemVo) {

		String code = systemVo.getCode();
		Integer count = CommonConstant.ZERO;
		if (StringUtils.isEmpty(systemVo.getRecordId())) {
			Wrapper<BillCommonConfig> wrapper = new EntityWrapper().eq("code", code).eq("is_delete",
					FlagEnum.NORMAL.getCode());
			count = billCommonConfigMapper.selectCount(wrapper);
		} else {
			Wrapper<BillCommonConfig> wrapper = new EntityWrapper().eq("code", code)
					.ne("record_id", systemVo.getRecordId()).eq("is_delete", FlagEnum.NORMAL.getCode());
			count = billCommonConfigMapper.selectCount(wrapper);
		}
		if (count > 0) {
			throw new BillServiceException(CustomizeExceptionEnum.PARAM_CODE_EXIST.getCode(),
					CustomizeExceptionEnum.PARAM_CODE_EXIST.getMessage());
		}
	}

	/**
	 * 生成参数名下参数值code
	 * 
	 * @param parentRecordId
	 * @return
	 */
	private String generateCode(Long parentRecordId) {
		// Fails with NOT_EXIST_PARAM_KEY_EXCEPTION if the parent key is missing or has no code,
		// because there would be nothing to build a value code from.
		BillCommonConfig billCommonConfig = billCommonConfigMapper.selectById(parentRecordId);
		if (ObjectUtils.isEmpty(billCommonConfig) || ObjectUtils.isEmpty(billCommonConfig.getCode())) {
			logger.info("[未查询到对应属性项编码]");
			throw new BillServiceException(CustomizeExceptionEnum.NOT_EXIST_PARAM_KEY_EXCEPTION.getCode(),
					CustomizeExceptionEnum.NOT_EXIST_PARAM_KEY_EXCEPTION.getMessage());
		}
		String code = billCommonConfig.getCode();
		// Math.random() is in [0,1), so the first value tried runs from 1 to 1000. For example, key code "TAX"
		// with a draw of 0.036 starts at "TAX37"; a code already in use moves on to the next value, wrapping after 1000.
		int start = (int) (Math.random() * 1000);
		for (int i = 0; i < 1000; i++) {
			String candidate = code + ((start + i) % 1000 + 1);
			// The check counts rows whatever their is_delete flag, so a code still held by a
			// deleted row is not handed out again.
			Wrapper<BillCommonConfig> wrapper = new EntityWrapper().eq("code", candidate);
			if (billCommonConfigMapper.selectCount(wrapper) == 0) {
				return candidate;
			}
		}
		// Reached only after all 1000 suffixes of this key's code are taken.
		throw new BillServiceException(CustomizeExceptionEnum.PARAM_CODE_EXIST.getCode(),
				CustomizeExceptionEnum.PARAM_CODE_EXIST.getMessage());
	}

	@Override
	public BillCommonConfigModel updateParamValue(BillCommonConfigVo systemVo) {

		logger.info("[执行新增/修改参数值配置]systemVo:{}", JSON.toJSONString(systemVo));
		BillCommonConfig billCommonConfig = new BillCommonConfig();
		BeanUtils.copyProperties(systemVo, billCommonConfig);
		// The type is forced to PARAM_VALUE whatever the caller sent.
		billCommonConfig.setType(SystemBusinessTypeEnum.PARAM_VALUE.getCode());
		// 当平台属性为服务商时,必须指定服务商机构ID
		if (PlatformTypeEnum.SERVICE_PROVIDER.getCode().equals(systemVo.getParameterLevel())) {
			if (ObjectUtils.isEmpty(systemVo.getOrgRecordId())) {
				logger.warn("[平台类型为服务商时,必须指定服务商组织id]");
				// This branch runs only when orgRecordId is empty, so the check always fails here
				// and throws Guava's IllegalArgumentException, rolling back the transaction.
				Preconditions.checkArgument(!ObjectUtils.isEmpty(systemVo.getOrgRecordId()));
			}
		}
		Integer count = 0;
		if (StringUtils.isEmpty(systemVo.getRecordId())) {
			// New values get a generated code and ignore any code the caller supplied.
			String code = this.generateCode(systemVo.getParentRecordId());
			billCommonConfig.setCode(code);
			count = billCommonConfigMapper.insert(billCommonConfig);
		} else {
			billCommonConfig.setUpdateTime(DateUtil.getLocalDate());
			// The code is cleared before the update so that a code sent by the caller is not
			// written over the generated one.
			billCommonConfig.setCode(null);
			Wrapper<BillCommonConfig> wrapper = new EntityWrapper().eq("record_id", systemVo.getRecordId());
			count = billCommonConfigMapper.update(billCommonConfig, wrapper);
		}
		logger.info("[执行完成,影响行数]count:{}", count);

		BillCommonConfigModel model = new BillCommonConfigModel();
		BeanUtils.copyProperties(billCommonConfig, model);

		return model;
	}

	@Override
	public Boolean deleteParam(Long recordId, Integer type) {

		logger.info("[执行删除参数配置接口]recordId:{},parameterLevel:{}", recordId, type);

		// 删除参数项时,如果此参数项名下还有参数值则提示不可删除
		if (SystemBusinessTypeEnum.PARAM_KEY.getCode().equals(type)) {

			// Only keys are checked for values that still refer to them; deleting a value skips
			// this check.
			List<BillCommonConfig> list = billCommonConfigMapper.qureyParamValueByParentId(recordId);

			if (!CollectionUtils.isEmpty(list) && list.size() > 0) {
				logger.warn("[该参数项有对应生效参数值,无法删除]");
				throw new BillServiceException(CustomizeExceptionEnum.DELETE_PARAM_ERROR.getCode(),
						CustomizeExceptionEnum.DELETE_PARAM_ERROR.getMessage());

			}
		}

		// The delete is soft: it only sets is_delete to DISABLE on the matched row, and returns
		// true when at least one row was changed.
		Wrapper<BillCommonConfig> wrapper = new EntityWrapper().eq("record_id", recordId);
		BillCommonConfig billCommonConfig = new BillCommonConfig();
		billCommonConfig.setIsDelete(FlagEnum.DISABLE.getCode());
		Integer data = billCommonConfigMapper.update(billCommonConfig, wrapper);
		return data > 0;
	}

}
