/*
 * Manages product lines for organisation 1: paged and full listings, create or update with a
 * code-uniqueness check, and soft delete. It also syncs the set of attributes linked to a line and
 * passes service-package queries through to the user centre service. updateProductLine validates
 * before building the entity and picks insert or update by whether a record id is present.
 * Listings hide soft-deleted rows. Each public method runs in one transaction rolled back on any
 * exception, so a failure partway through syncing attribute links undoes the deletes and inserts
 * already made.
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
import com.calnelor.xplat.bill.dto.RelationLineAttrDto;
import com.calnelor.xplat.bill.dto.ServicePackageDto;
import com.calnelor.xplat.bill.entity.BillProductLine;
import com.calnelor.xplat.bill.entity.BillProductLineAttributeLink;
import com.calnelor.xplat.bill.enums.CustomizeExceptionEnum;
import com.calnelor.xplat.bill.enums.FlagEnum;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.exception.ParameterException;
import com.calnelor.xplat.bill.model.BillProductLineModel;
import com.calnelor.xplat.bill.repository.BillProductLineAttributeLinkMapper;
import com.calnelor.xplat.bill.repository.BillProductLineMapper;
import com.calnelor.xplat.bill.service.api.IBillProductLineService;
import com.calnelor.xplat.bill.service.api.IUserCenterService;
import com.calnelor.xplat.bill.util.DateUtil;
import com.calnelor.xplat.bill.vo.BillProductLineVo;
import com.calnelor.xplat.bill.vo.ServicePackagePage;
import com.calnelor.xplat.bill.vo.ServicePackageQueryVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * <p>
 * 产品线 服务实现类
 * </p>
 *
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class BillProductLineServiceImpl extends ServiceImpl<BillProductLineMapper, BillProductLine> implements IBillProductLineService {

    @Autowired
    private BillProductLineMapper billProductLineMapper;

    @Autowired
    private BillProductLineAttributeLinkMapper lineAttributeLinkMapper;

    @Autowired
    private IUserCenterService userCenterService;

    private final static  Logger logger = LoggerFactory.getLogger(BillProductLineServiceImpl.class);

    /**
     * Builds one page of product lines together with each line's attribute ids. The rows come from
     * a custom mapper query given an offset, and the total from a count over non-deleted
     * organisation-1 rows. Each model is then filled by one selectAttrIds query per line.
     */
    @Override
    public Page getList(Integer current,Integer size) {
        Page page = new Page();
        page.setCurrent(current);
        page.setSize(size);
        Long orgId = 1L ;//机构树
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        Wrapper<BillProductLine> wrapper = new EntityWrapper().eq("org_record_id", orgId).eq("is_delete",0);
        // Converts the 1-based page number to a row offset after the Page already holds the
        // original value. For example, page 2 of size 15 starts at row 15.
        current = (current-1) * size;
        List<BillProductLine> productLineList = billProductLineMapper.selectProductLineList(current,size,orgId);
        Integer count = billProductLineMapper.selectCount(wrapper);
        // Every model is added here, before the parallel pass. That pass only calls setAttrIds on
        // its own element and never adds or removes, so no two threads write the same object.
        List<BillProductLineModel> productLineModelList = new CopyOnWriteArrayList<>();

        for (BillProductLine productLine : productLineList){
            BillProductLineModel productLineModel = new BillProductLineModel();
            BeanUtils.copyProperties(productLine,productLineModel);
            productLineModelList.add(productLineModel);
        }

        page.setTotal(count);
        // The per-line lookups run in parallel, but forEach over the list does not reorder it, so
        // the records keep the mapper's row order.
        productLineModelList.parallelStream().forEach(item->{
            Long recordId = item.getRecordId();
            List<Long> list = lineAttributeLinkMapper.selectAttrIds(recordId);
            item.setAttrIds(list);
        });

        page.setRecords(productLineModelList);
        return page;
    }

    /**
     * Reads the current user's name and validates before building the entity. A create sets
     * createBy and updateBy. An update stamps updateTime and updateBy and matches on record_id.
     * The returned model mirrors the written entity, and the affected-row count is only logged.
     */
    @Override
    public BillProductLineModel updateProductLine(BillProductLineVo productLineVo) {
        logger.info("[执行新增/更新产品线接口]productLineVo:{}", JSON.toJSONString(productLineVo));
        //用户信息
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        //机构树
        long orgId = 1;
        String userAccount = authorizedUser.getUsername();
        verifyProductLine(productLineVo);
        BillProductLine billProductLine = new BillProductLine();
        BeanUtils.copyProperties(productLineVo,billProductLine);
        // Set after copyProperties, so organisation 1 overrides any value from the request.
        billProductLine.setOrgRecordId(orgId);

        Integer count = 0;
        // A null or empty record id means insert; otherwise the row with that id is updated.
        if(StringUtils.isEmpty(productLineVo.getRecordId())){
            billProductLine.setCreateBy(userAccount);
            billProductLine.setUpdateBy(userAccount);
            count = billProductLineMapper.insert(billProductLine);
        }else {
            billProductLine.setUpdateTime(DateUtil.getLocalDate());
            billProductLine.setUpdateBy(userAccount);
            Wrapper<BillProductLine> wrapper = new EntityWrapper().eq("record_id",productLineVo.getRecordId());
            count =  billProductLineMapper.update(billProductLine,wrapper);
        }
        logger.info("[执行完成,影响行数]count:{}", count);
        BillProductLineModel model = new BillProductLineModel();
        BeanUtils.copyProperties(billProductLine,model);
        return model;
    }
    /**
     * Unlike the feature check, product-line codes are unique across all non-deleted lines,
     * whatever their organisation. A null record id counts every match. For an existing line its
     * own row is excluded, so saving a line with its unchanged code passes, while another line
     * already holding that code throws PRODUCT_LINE_CODE_EXIST.
     */
    private void verifyProductLine(BillProductLineVo productLineVo){
        String code = productLineVo.getCode();
        Integer count = CommonConstant.ZERO;
        if(ObjectUtils.isEmpty(productLineVo.getRecordId())){
            Wrapper<BillProductLine> wrapper = new EntityWrapper().eq("code",code).eq("is_delete",FlagEnum.NORMAL.getCode());
            count = billProductLineMapper.selectCount(wrapper);
        }else {
            Wrapper<BillProductLine> wrapper = new EntityWrapper().eq("code",code).ne("record_id",productLineVo.getRecordId()).eq("is_delete",FlagEnum.NORMAL.getCode());
            count = billProductLineMapper.selectCount(wrapper);
        }
        if (count>0){
            throw new BillServiceException(CustomizeExceptionEnum.PRODUCT_LINE_CODE_EXIST.getCode(),
                    CustomizeExceptionEnum.PRODUCT_LINE_CODE_EXIST.getMessage());
        }

    }

    /**
     * Soft delete: flags the row with FlagEnum.DISABLE and stamps updateTime. Returns false when
     * no row had that record id.
     */
    @Override
    public Boolean deleteProductLine(Long recordId) {
        logger.info("[执行删除产品线接口]recordId:{}", recordId);
        BillProductLine billProductLine = new BillProductLine();
        billProductLine.setUpdateTime(DateUtil.getLocalDate());
        billProductLine.setIsDelete(FlagEnum.DISABLE.getCode());
        Wrapper<BillProductLine> wrapper = new EntityWrapper().eq("record_id",recordId);
        Integer count =  billProductLineMapper.update(billProductLine,wrapper);
        logger.info("[执行删除产品线接口完成,影响行数]count:{}", count);
        return count>0?true:false;
    }

    /**
     * Unpaged list of non-deleted organisation-1 lines ordered by create_time ascending. Unlike
     * getList, it does not fill in attribute ids.
     */
    @Override
    public List<BillProductLineModel> getProductLineList() {
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        long orgId = 1;
        Wrapper<BillProductLine> wrapper = new EntityWrapper().eq("is_delete",0).eq("org_record_id",orgId).orderBy("create_time");
        List<BillProductLine> billProductLines = billProductLineMapper.selectList(wrapper);
        List<BillProductLineModel> productLineModelList = new ArrayList<>();
        for (BillProductLine productLine : billProductLines){
            BillProductLineModel productLineModel = new BillProductLineModel();
            BeanUtils.copyProperties(productLine,productLineModel);
            productLineModelList.add(productLineModel);
        }
        return productLineModelList;
    }

    /**
     * Makes the line's links match the requested attribute ids using two set differences against
     * the ids linked now. For example, with {1,2,3} linked and {2,3,4} requested, the link to 1 is
     * deleted, the link to 4 is inserted, and 2 and 3 are left alone. Duplicates in the request
     * collapse in the set, an empty request removes every link, and the result is always true.
     */
    @Override
    public Boolean saveLineAttrRelation(RelationLineAttrDto relationLineAttrDto) {
        logger.info("[执行关联产品线与产品属性接口]relationLineAttrDto:{}",JSON.toJSONString(relationLineAttrDto));
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        String userAccount = authorizedUser.getUsername();

        Long productLineId = relationLineAttrDto.getProductLineId();

        List<Long> allAttrIds = relationLineAttrDto.getAttrIds();
        List<Long> attrIds = lineAttributeLinkMapper.selectAttrIds(productLineId);

        // removeAll changes the set it is called on, which is why fresh copies of both id lists
        // are built for the second difference.
        HashSet <Long> sets = new HashSet<>(attrIds);
        HashSet <Long> allSets = new HashSet<>(allAttrIds);

        //求差集 删除
        sets.removeAll(allSets);

        List<Long> removeList = new ArrayList<>(sets);
        removeList.forEach(item->{
            // Each stale link is deleted by its line and attribute pair, one statement per
            // attribute.
            Wrapper<BillProductLineAttributeLink> wrapper  = new EntityWrapper().eq("product_line_record_id",productLineId).eq("attribute_record_id",item);
            Integer size = lineAttributeLinkMapper.delete(wrapper);
            logger.info("[删除产品线与产品属性关联记录]size:{}",size);
        });

        //反向求差集 新增
        HashSet <Long> attrSetIds = new HashSet<>(attrIds);
        HashSet <Long> allAttrSetIds = new HashSet<>(allAttrIds);
        allAttrSetIds.removeAll(attrSetIds);

        List<Long> list = new ArrayList<>(allAttrSetIds);
        list.forEach(item->{
            // New links carry the current user and time as creator fields only.
            BillProductLineAttributeLink lineAttributeLink = new BillProductLineAttributeLink();
            lineAttributeLink.setAttributeRecordId(item);
            lineAttributeLink.setCreateBy(userAccount);
            lineAttributeLink.setCreateTime(new Date());
            lineAttributeLink.setProductLineRecordId(productLineId);
            Integer count = lineAttributeLinkMapper.insert(lineAttributeLink);
            logger.info("[插入产品线与产品属性关联记录]count:{}",count);
        });
        return true;
    }

    /**
     * Looks up the product line first and throws ParameterException when the id has no row.
     * Otherwise the line's sortNo is sent as the query's app id to the user centre service.
     */
    @Override
    public ServicePackagePage queryServicePackages(ServicePackageQueryVo queryVo) {
        BillProductLine billProductLine = billProductLineMapper.selectById(queryVo.getProductLineId());
        if (billProductLine == null) {
            throw new ParameterException("产品线id:" + queryVo.getProductLineId() + " 对应的数据不存在");
        }
        queryVo.setAppId(billProductLine.getSortNo());
        ServicePackageDto packageDto = userCenterService.findServicePackages(queryVo);
        // Maps the service's content and total elements onto the page; when the service returns
        // null, so does this method.
        if (packageDto != null) {
            ServicePackagePage page = new ServicePackagePage();
            page.setDataList(packageDto.getContent());
            page.setTotalCount(packageDto.getTotalElements());
            return page;
        }
        return null;
    }
}
