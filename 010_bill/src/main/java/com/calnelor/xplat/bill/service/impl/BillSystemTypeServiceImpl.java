/*
 * Manages a two-level code table in which top-level codes have parent_record_id equal to
 * CommonConstant.ZERO and detail codes point at their parent's record id. Each call runs in a
 * transaction that rolls back on any exception and uses the inherited ServiceImpl queries. A row
 * counts as live only while is_delete holds the normal flag. Both list methods page by current and
 * size, newest first, and convert entities to models through a JSON round trip. Deleting only sets
 * is_delete, and it is refused while live details remain under the code.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.plugins.Page;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.constant.CommonConstant;
import com.calnelor.xplat.bill.entity.BillSystemType;
import com.calnelor.xplat.bill.enums.CustomizeExceptionEnum;
import com.calnelor.xplat.bill.enums.FlagEnum;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.model.BillSystemTypeModel;
import com.calnelor.xplat.bill.repository.BillSystemTypeMapper;
import com.calnelor.xplat.bill.service.api.IBillSystemTypeService;
import com.calnelor.xplat.bill.vo.BillSystemTypeVo;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * <p>
 *     小代码管理表 服务实现类
 * </p>
 *
 */
@Transactional(rollbackFor = Exception.class)
@Service
public class BillSystemTypeServiceImpl extends ServiceImpl<BillSystemTypeMapper, BillSystemType> implements IBillSystemTypeService {

    private static final Logger logger = LoggerFactory.getLogger(BillSystemTypeServiceImpl.class);

    @Override
    public Page querySystemTypeList(String businessCode, String businessName, Integer current, Integer size) {
        logger.info("[执行查询小代码管理列表方法]businessCode:{},businessName:{},current:{},size:{}",businessCode,businessName,current,size);
        // The raw Page drives the query and is then returned with its records replaced by models.
        // With current 2 and size 10, the result holds rows 11 to 20 of the ordered result.
        Page page = new Page();
        page.setCurrent(current);
        page.setSize(size);
        // Each like clause is added only when its text is non-empty, so blank filters list all
        // live top-level codes. The default like does a contains match.
        Wrapper<BillSystemType> ew = new EntityWrapper<BillSystemType>().eq("is_delete", FlagEnum.NORMAL.getCode())
                .eq("parent_record_id", CommonConstant.ZERO)
                .like(!(StringUtils.isEmpty(businessName)),"name",businessName)
                .like(!(StringUtils.isEmpty(businessCode)),"code",businessCode)
                .orderBy("create_time",false);
        Page<BillSystemType> systemTypePage = selectPage(page, ew);
        // The total is counted separately with the same wrapper and written over the page's own
        // total.
        int count = selectCount(ew);
        // The JSON round trip copies fields into BillSystemTypeModel by matching names; fields the
        // model lacks are dropped.
        List<BillSystemTypeModel> billProductDetailModels = JSON.parseArray(JSON.toJSONString(systemTypePage.getRecords()), BillSystemTypeModel.class);
        page.setTotal(count);
        page.setRecords(billProductDetailModels);
        return page;
    }

    @Override
    public BillSystemTypeModel updateSystemType(BillSystemTypeVo billSystemTypeVo) {

        logger.info("[执行更新小代码管理方法]billSystemTypeVo:{}",billSystemTypeVo);
        BillSystemTypeModel billSystemTypeModel = new BillSystemTypeModel();
        BillSystemType billSystemType = new BillSystemType();
        BeanUtils.copyProperties(billSystemTypeVo,billSystemType);
        Date date = new Date();
        // A missing record id marks a new row, which gets equal create and update times; an
        // existing row only gets a new update time.
        if(ObjectUtils.isEmpty(billSystemType.getRecordId())){
            billSystemType.setCreateTime(date);
            billSystemType.setUpdateTime(date);
        }else{
            billSystemType.setUpdateTime(date);
        }
        // The base class chooses between insert and update from the entity's key. The boolean
        // result is only logged, and the model is copied from the entity as built here.
        boolean boo = insertOrUpdate(billSystemType);
        logger.info("[新增/更新小程序管理方法完成]boo:{}",boo);
        BeanUtils.copyProperties(billSystemType,billSystemTypeModel);
        return billSystemTypeModel;
    }

    @Override
    public boolean deleteSystemType(Long recordId) {

        logger.info("[进入删除指定小代码方法] recordId:{}",recordId);
        // Live rows whose parent_record_id equals this id are the code's details. Any such row
        // makes the method throw EXIST_SYSTEM_TYPE_DETAIL before anything changes.
        Wrapper<BillSystemType> ew = new EntityWrapper<BillSystemType>().eq("parent_record_id", recordId).
                eq("is_delete", FlagEnum.NORMAL.getCode());
        List<BillSystemType> billSystemTypes = selectList(ew);
        if(!CollectionUtils.isEmpty(billSystemTypes)){
            throw new BillServiceException(CustomizeExceptionEnum.EXIST_SYSTEM_TYPE_DETAIL.getCode(), CustomizeExceptionEnum.EXIST_SYSTEM_TYPE_DETAIL.getMessage());
        }
        Wrapper<BillSystemType> ewData = new EntityWrapper<BillSystemType>().eq("record_id", recordId);
        // Only is_delete is set, so the row is marked disabled. The result is false when no row
        // has this record id.
        BillSystemType billSystemType = new BillSystemType();
        billSystemType.setIsDelete(FlagEnum.DISABLE.getCode());
        boolean boo = update(billSystemType, ewData);
        logger.info("[删除指定小代码完成] result:{}",boo);
        return boo;
    }

    @Override
    public Page querySystemTypeDetailList(String parentRecordId, Integer current, Integer size) {
        logger.info("[进入查询小代码管理详情列表方法] parentRecordId:{},current:{},size:{}",parentRecordId,current,size);
        Page page = new Page();
        page.setCurrent(current);
        page.setSize(size);
        // Lists one code's live details with the same paging, separate count and JSON conversion
        // as querySystemTypeList.
        Wrapper<BillSystemType> ew = new EntityWrapper<BillSystemType>().eq("parent_record_id", parentRecordId)
                .eq("is_delete", FlagEnum.NORMAL.getCode())
                .orderBy("create_time",false);
        Page<BillSystemType> systemTypePage = selectPage(page, ew);
        int count = selectCount(ew);
        List<BillSystemTypeModel> billProductDetailModels = JSON.parseArray(JSON.toJSONString(systemTypePage.getRecords()), BillSystemTypeModel.class);

        page.setTotal(count);
        page.setRecords(billProductDetailModels);
        return page;
    }
}
