/*
 * Stores parameter items and parameter values as rows of one table, using the injected mapper and
 * BillSystemBusinessType entities copied field by field from the incoming VO. Each save inserts
 * when the VO has no record id. Otherwise it stamps the update time and updates the row matched on
 * record_id. It then returns the entity's properties copied into a model. Deletion sets is_delete
 * instead of removing the row, and an item is refused while the mapper still finds values under
 * it.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.google.common.base.Preconditions;
import com.calnelor.xplat.bill.entity.BillSystemBusinessType;
import com.calnelor.xplat.bill.enums.CustomizeExceptionEnum;
import com.calnelor.xplat.bill.enums.FlagEnum;
import com.calnelor.xplat.bill.enums.PlatformTypeEnum;
import com.calnelor.xplat.bill.enums.SystemBusinessTypeEnum;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.model.BillSystemBusinessTypeModel;
import com.calnelor.xplat.bill.repository.BillSystemBusinessTypeMapper;
import com.calnelor.xplat.bill.service.api.IBillSystemBusinessTypeService;
import com.calnelor.xplat.bill.util.DateUtil;
import com.calnelor.xplat.bill.vo.BillSystemBusinessTypeVo;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * <p>
 *     参数配置 服务实现类
 * </p>
 *
 */
@Service
public class BillSystemBusinessTypeServiceImpl extends ServiceImpl<BillSystemBusinessTypeMapper, BillSystemBusinessType> implements IBillSystemBusinessTypeService {

    @Autowired
    private BillSystemBusinessTypeMapper systemBusinessTypeMapper;

    private static final Logger logger = LoggerFactory.getLogger(BillSystemBusinessTypeServiceImpl.class);

    /**
     * Saves a parameter item. The returned model is copied from the in-memory entity and is not
     * re-read after the write.
     */
    @Override
    public BillSystemBusinessTypeModel updateParamKey(BillSystemBusinessTypeVo systemVo) {
        logger.info("[增/修改参数项配置]systemVo:{}",JSON.toJSONString(systemVo));
        BillSystemBusinessType systemBusinessType = new BillSystemBusinessType();
        BeanUtils.copyProperties(systemVo,systemBusinessType);
        Integer count = 0;
        // Spring's StringUtils.isEmpty treats null or an empty string as a missing id, which
        // selects the insert path.
        if(StringUtils.isEmpty(systemVo.getRecordId())){
            count = systemBusinessTypeMapper.insert(systemBusinessType);
        }else{
            // Only the update path stamps updateTime; an insert keeps whatever the copied VO
            // fields contain.
            systemBusinessType.setUpdateTime(DateUtil.getLocalDate());
            // When no row has this record_id, count is 0, only the log shows the miss, and a model
            // is still returned.
            Wrapper<BillSystemBusinessType> wrapper = new EntityWrapper<BillSystemBusinessType>().eq("record_id",systemVo.getRecordId());
            count = systemBusinessTypeMapper.update(systemBusinessType,wrapper);
        }
        logger.info("[执行完成,影响行数]count:{}",count);
        BillSystemBusinessTypeModel model = new BillSystemBusinessTypeModel();
        BeanUtils.copyProperties(systemBusinessType,model);
        return model;
    }

    /**
     * Uses the same insert-or-update flow as updateParamKey. One rule is checked before any write:
     * when paramType equals the service-provider platform code, the VO must name an organisation.
     */
    @Override
    public BillSystemBusinessTypeModel updateParamValue(BillSystemBusinessTypeVo systemVo) {
        logger.info("[增/修改参数值配置]systemVo:{}",JSON.toJSONString(systemVo));
        BillSystemBusinessType systemBusinessType = new BillSystemBusinessType();
        BeanUtils.copyProperties(systemVo,systemBusinessType);
        if(PlatformTypeEnum.SERVICE_PROVIDER.getCode().equals(systemVo.getParamType())
                && ObjectUtils.isEmpty(systemVo.getOrgRecordId())){
            logger.warn("[平台类型为服务商时,必须指定服务商组织id]");
            // Inside this branch the org id is already known to be empty, so the Guava check
            // always throws IllegalArgumentException and nothing is written.
            Preconditions.checkArgument(!ObjectUtils.isEmpty(systemVo.getOrgRecordId()));
        }
        Integer count = 0;
        if(StringUtils.isEmpty(systemVo.getRecordId())){
            count = systemBusinessTypeMapper.insert(systemBusinessType);
        }else{
            systemBusinessType.setUpdateTime(DateUtil.getLocalDate());
            Wrapper<BillSystemBusinessType> wrapper = new EntityWrapper<BillSystemBusinessType>().eq("record_id",systemVo.getRecordId());
            count = systemBusinessTypeMapper.update(systemBusinessType,wrapper);
        }
        logger.info("[执行完成,影响行数]count:{}",count);
        BillSystemBusinessTypeModel model = new BillSystemBusinessTypeModel();
        BeanUtils.copyProperties(systemBusinessType,model);
        return model;
    }

    /**
     * Only the PARAM_KEY code triggers the look-up of child values. Any other type, including
     * null, goes straight to the soft delete.
     */
    @Override
    public Boolean deleteParam(Long recordId,Integer type) {
        logger.info("[执行删除参数配置接口]recordId:{},type:{}",recordId,type);
        if(SystemBusinessTypeEnum.PARAM_KEY.getCode().equals(type)){
            List<BillSystemBusinessType> list =  systemBusinessTypeMapper.qureyParamValueByParentId(recordId);
            // Any remaining value blocks the delete. For example, one live value under item 7
            // makes deleteParam(7, PARAM_KEY) throw DELETE_PARAM_ERROR.
            if(!CollectionUtils.isEmpty(list) && list.size()>0){
                logger.warn("[该参数项有对应生效参数值,无法删除]");
                throw new BillServiceException(CustomizeExceptionEnum.DELETE_PARAM_ERROR.getCode(), CustomizeExceptionEnum.DELETE_PARAM_ERROR.getMessage());
            }
        }
        Wrapper<BillSystemBusinessType> wrapper = new EntityWrapper<BillSystemBusinessType>().eq("record_id",recordId);
        // The entity carries only the is_delete flag, so the row is marked disabled rather than
        // removed.
        BillSystemBusinessType systemBusinessType = new BillSystemBusinessType();
        systemBusinessType.setIsDelete(FlagEnum.DISABLE.getCode());
        Integer data= systemBusinessTypeMapper.update(systemBusinessType,wrapper);
        // Returns true when at least one row matched record_id; an unknown id returns false
        // instead of throwing.
        return data > 0;
    }

    @Override
    public List<BillSystemBusinessTypeModel> queryParamList(String name) {

        logger.info("[执行查询公共配置列表接口] name:{}",name);
        List<BillSystemBusinessTypeModel> list =  systemBusinessTypeMapper.queryParamList(name);
        return list;
    }
}
