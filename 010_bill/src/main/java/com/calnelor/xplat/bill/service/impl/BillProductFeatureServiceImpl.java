/*
 * Reads, creates, updates and soft-deletes feature packages that belong to a product line, turning
 * entity rows into models with Spring BeanUtils. updateFeature is the single write path: it first
 * runs verifyBillProductFeature, then inserts when the request has no record id and updates by
 * record id otherwise. Reads skip soft-deleted rows, and the wrapper-based ones are limited to
 * organisation 1. Every public method runs in a transaction that rolls back on any exception.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.plugins.Page;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplat.bill.constant.CommonConstant;
import com.calnelor.xplat.bill.entity.BillProductFeature;
import com.calnelor.xplat.bill.entity.BillProductLine;
import com.calnelor.xplat.bill.enums.CustomizeExceptionEnum;
import com.calnelor.xplat.bill.enums.FlagEnum;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.model.BillProductFeatureModel;
import com.calnelor.xplat.bill.repository.BillProductFeatureLinkMapper;
import com.calnelor.xplat.bill.repository.BillProductFeatureMapper;
import com.calnelor.xplat.bill.repository.BillProductLineMapper;
import com.calnelor.xplat.bill.service.api.IBillProductFeatureService;
import com.calnelor.xplat.bill.util.DateUtil;
import com.calnelor.xplat.bill.vo.BillProductFeatureVo;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * <p>
 * 产品功能包 服务实现类
 * </p>
 *
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class BillProductFeatureServiceImpl extends ServiceImpl<BillProductFeatureMapper, BillProductFeature> implements IBillProductFeatureService {

    private static final Logger logger = LoggerFactory.getLogger(BillProductFeatureServiceImpl.class);

    @Autowired
    private BillProductFeatureMapper billProductFeatureMapper;

    @Autowired
    private BillProductFeatureLinkMapper billProductFeatureLinkMapper;

    @Autowired
    private BillProductLineMapper productLineMapper;

    /**
     * Returns the non-deleted features of one product line in organisation 1, ordered by sort_no.
     * Each row is copied into a new model, so no matching rows gives an empty list.
     */
    @Override
    public List<BillProductFeatureModel> getFeatureList(Long productLineRecordId) {
        logger.debug("getFeatureList param is :{}",productLineRecordId);
        IAuthorizedUser authorizedUser = UserInfoHolder.get();//用户信息
        Long orgId =1L ;//机构树
        Wrapper<BillProductFeature> wrapper = new EntityWrapper().eq("org_record_id",orgId).eq("product_line_record_id",productLineRecordId).eq("is_delete",0).orderBy("sort_no");
        List<BillProductFeature> productLineList = billProductFeatureMapper.selectList(wrapper);
        //返回结果集构造
        List<BillProductFeatureModel> billProductFeatureModels = new ArrayList<>();
        productLineList.forEach(feature ->{
            BillProductFeatureModel billProductFeatureModel = new BillProductFeatureModel();
            BeanUtils.copyProperties(feature,billProductFeatureModel);
            billProductFeatureModels.add(billProductFeatureModel);
        });
        return billProductFeatureModels;
    }

    /**
     * Uses the same row-to-model copy as getFeatureList, but the rows come from the mapper's
     * custom getFeatureByProductId query keyed by product id rather than product line. That query
     * alone decides filtering and order.
     */
    @Override
    public List<BillProductFeatureModel> getProductFeatureList(Long productRecordId) {
        logger.debug("getProductFeatureList param is :{}",productRecordId);
        List<BillProductFeature> productLineList = billProductFeatureMapper.getFeatureByProductId(productRecordId);

        //返回结果集构造
        List<BillProductFeatureModel> billProductFeatureModels = new ArrayList<>();
        productLineList.forEach(feature ->{
            BillProductFeatureModel billProductFeatureModel = new BillProductFeatureModel();
            BeanUtils.copyProperties(feature,billProductFeatureModel);
            billProductFeatureModels.add(billProductFeatureModel);
        });
        return billProductFeatureModels;

    }

    /**
     * Validation runs before any entity is built, so a duplicate code throws BillServiceException
     * before anything is written. The returned model is copied from the entity that was passed to
     * the mapper, not read back, and the affected-row count is only logged.
     */
    @Override
    public BillProductFeatureModel updateFeature(BillProductFeatureVo featureVo) {
        logger.info("[执行新增/更新产品功能包接口]productLineVo:{}", JSON.toJSONString(featureVo));
        verifyBillProductFeature(featureVo);
        //用户信息
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        //机构树
        long orgId = 1;
        BillProductFeature billProductFeature = new BillProductFeature();
        BeanUtils.copyProperties(featureVo, billProductFeature);
        // This runs after copyProperties, so organisation 1 replaces any organisation id the
        // request carried.
        billProductFeature.setOrgRecordId(orgId);

        Integer count = 0;
        // Spring's StringUtils.isEmpty(Object) is true for null or an empty string. A request
        // without a record id creates a row, and any other value updates the row with that id.
        if (StringUtils.isEmpty(featureVo.getRecordId())) {
            // On create the product line's name is copied onto the feature, so a line with the
            // given id has to exist for getName to be read.
            BillProductLine billProductLine = productLineMapper.selectById(featureVo.getProductLineRecordId());
            billProductFeature.setProductLineName(billProductLine.getName());
            billProductFeature.setCreateBy(authorizedUser.getUsername());
            billProductFeature.setUpdateBy(authorizedUser.getUsername());
            count = billProductFeatureMapper.insert(billProductFeature);
        } else {
            // The update stamps updateTime and updateBy and matches on record_id, so a count of
            // zero means no row had that id.
            billProductFeature.setUpdateTime(DateUtil.getLocalDate());
            billProductFeature.setUpdateBy(authorizedUser.getUsername());
            Wrapper<BillProductFeature> wrapper = new EntityWrapper().eq("record_id", featureVo.getRecordId());
            count = billProductFeatureMapper.update(billProductFeature, wrapper);
        }
        logger.info("[执行完成,影响行数]count:{}", count);
        BillProductFeatureModel model = new BillProductFeatureModel();
        BeanUtils.copyProperties(billProductFeature, model);
        return model;
    }

    private void verifyBillProductFeature(BillProductFeatureVo featureVo){
        Long productLineRecordId = featureVo.getProductLineRecordId();
        String code = featureVo.getCode();
        Integer count = CommonConstant.ZERO;
        if (StringUtils.isEmpty(featureVo.getRecordId())){
            Wrapper<BillProductFeature> wrapper = new EntityWrapper().eq("code", code)
                    .eq("is_delete", FlagEnum.NORMAL.getCode()).eq("product_line_record_id",productLineRecordId);
            count = billProductFeatureMapper.selectCount(wrapper);

        }else {
            Wrapper<BillProductFeature> wrapper = new EntityWrapper().eq("code", code)
                    .ne("record_id", featureVo.getRecordId()).eq("is_delete", FlagEnum.NORMAL.getCode()).eq("product_line_record_id",productLineRecordId);
            count = billProductFeatureMapper.selectCount(wrapper);
        }

        if (count>0){
            throw new BillServiceException(CustomizeExceptionEnum.FEATURE_CODE_EXIST.getCode(),CustomizeExceptionEnum.FEATURE_CODE_EXIST.getMessage());
        }
    }

    /**
     * Soft delete: sets is_delete to FlagEnum.DISABLE and stamps updateTime on the row with this
     * record id instead of removing it. Returns false when no row had that id.
     */
    @Override
    public Boolean deleteProductFeature(Long recordId) {
        logger.info("[执行删除产品功能包接口]recordId:{}", recordId);
        BillProductFeature billProductFeature = new BillProductFeature();
        billProductFeature.setUpdateTime(DateUtil.getLocalDate());
        billProductFeature.setIsDelete(FlagEnum.DISABLE.getCode());
        Wrapper<BillProductFeature> wrapper = new EntityWrapper().eq("record_id", recordId);
        Integer count = billProductFeatureMapper.update(billProductFeature, wrapper);
        logger.info("[执行删除产品功能包接口完成,影响行数]count:{}", count);
        return count > 0 ? true : false;
    }

    /**
     * The total comes from a wrapper count: the code filter is added only when code is non-empty,
     * plus organisation 1 and not deleted. The page rows come from a separate custom mapper query
     * given the same organisation and code. Both must filter alike for total and records to agree.
     */
    @Override
    public Page getFeatureListByPage(String code,Integer current, Integer size) {
        logger.info("[执行分页查询产品功能包列表接口]current:{},size:{}", current,size);
        Long orgId =1L ;//机构树
        Page page = new Page();
        page.setCurrent(current);
        page.setSize(size);
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        Wrapper<BillProductFeature> wrapper = new EntityWrapper()
                .eq(!StringUtils.isEmpty(code), "code", code)
                .eq("org_record_id", orgId)
                .eq("is_delete",0);
        Integer count = billProductFeatureMapper.selectCount(wrapper);
        // Turns the 1-based page number into a row offset after the Page has stored the original
        // value. For example, page 3 with size 10 gives offset 20.
        current = (current-1) * size;
        List<BillProductFeatureModel> list = billProductFeatureMapper.getFeatureListByPage(current, size, orgId, code);
        page.setTotal(count);
        page.setRecords(list);
        return page;
    }

    /**
     * Delegates to the mapper's findFeatureByCode query and returns its model unchanged, with no
     * organisation or is_delete filter added here.
     */
    @Override
    public BillProductFeatureModel findFeatureByCode(String code) {
        logger.info("[根据code:{} 查询对应的功能包]",code);
        BillProductFeatureModel featureModel = billProductFeatureMapper.findFeatureByCode(code);
        return featureModel;
    }
}
