/*
 * Maintains product attribute items ("keys") and their values, which share one table and are told
 * apart by a type code. Values point to their key through parent_record_id. Saving a key or a
 * value first checks that its code is unique, then stamps the current user's name before inserting
 * or updating. Deleting a key is refused while it still has values listed, and every delete is a
 * soft delete by flag. The product-line lookup walks the line-to-attribute link table, then loads
 * each linked key and its values.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplat.bill.constant.CommonConstant;
import com.calnelor.xplat.bill.entity.BillProductAttribute;
import com.calnelor.xplat.bill.entity.BillProductLineAttributeLink;
import com.calnelor.xplat.bill.enums.AttributeTypeEnum;
import com.calnelor.xplat.bill.enums.CustomizeExceptionEnum;
import com.calnelor.xplat.bill.enums.FlagEnum;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.model.BillProductAttributeModel;
import com.calnelor.xplat.bill.model.SubBillProductAttributeModel;
import com.calnelor.xplat.bill.repository.BillProductAttributeMapper;
import com.calnelor.xplat.bill.repository.BillProductLineAttributeLinkMapper;
import com.calnelor.xplat.bill.service.api.IBillProductAttributeService;
import com.calnelor.xplat.bill.util.DateUtil;
import com.calnelor.xplat.bill.vo.BillProductAttributeVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * <p>
 * 产品属性项 服务实现类
 * </p>
 *
 */
@Transactional(rollbackFor = Exception.class)
@Service
public class BillProductAttributeServiceImpl extends ServiceImpl<BillProductAttributeMapper, BillProductAttribute> implements IBillProductAttributeService {

    @Autowired
    private BillProductAttributeMapper productAttributeMapper;

    @Autowired
    private BillProductLineAttributeLinkMapper productLineAttributeLinkMapper;

    private static final Logger logger = LoggerFactory.getLogger(BillProductAttributeServiceImpl.class);




    /**
     * Returns one map entry per linked key, in link order_no order, but a HashMap does not keep
     * insertion order. For example, a link to attribute 7 loads record 7, then all rows whose
     * parent_record_id is 7 sorted by sort_no, and maps the JSON of record 7 to those values as
     * models.
     */
    @Override
    public Map<String, List<BillProductAttributeModel>> getListByProductLine(Long productLineRecordId) {
        Map<String, List<BillProductAttributeModel>> resultMap = new HashMap<>();
        Wrapper<BillProductLineAttributeLink> wrapper = new EntityWrapper<BillProductLineAttributeLink>()
                .eq("product_line_record_id", productLineRecordId)
                .orderBy("order_no");
        List<BillProductLineAttributeLink> linkList = productLineAttributeLinkMapper.selectList(wrapper);

        linkList.forEach(link -> {
            Wrapper<BillProductAttribute> wrapper1 = new EntityWrapper<BillProductAttribute>()
                    .eq("record_id", link.getAttributeRecordId())
                    .orderBy("sort_no");
            List<BillProductAttribute> attributeList = productAttributeMapper.selectList(wrapper1);

            for(BillProductAttribute attribute : attributeList) {
                // Values are looked up by the link's attribute id, which is the same id the key
                // row was loaded by.
                wrapper1 = new EntityWrapper<BillProductAttribute>()
                        .eq("parent_record_id", link.getAttributeRecordId())
                        .orderBy("sort_no");
                List<BillProductAttribute> attributeDetailList = productAttributeMapper.selectList(wrapper1);
                List<BillProductAttributeModel> attributeDetailModelList = new ArrayList<>();
                attributeDetailList.forEach(detail -> {
                    BillProductAttributeModel billProductAttributeModel = new BillProductAttributeModel();
                    BeanUtils.copyProperties(detail, billProductAttributeModel);
                    attributeDetailModelList.add(billProductAttributeModel);
                });

                // the attribute item, serialized as JSON, is the map key for its values
                resultMap.put(JSON.toJSONString(attribute), attributeDetailModelList);
            }
        });
        return resultMap;
    }

    /**
     * Keys come from the custom selectAttrKeyList query filtered by attrKeyName. Each key then
     * costs two more queries: one for its values and one to reload the key itself for its name.
     */
    @Override
    public List<BillProductAttributeModel> getAttributeInfoList(String attrKeyName) {
        logger.info("[执行查询属性项列表接口]attrKeyName:{}",attrKeyName);
        List<BillProductAttributeModel> list=productAttributeMapper.selectAttrKeyList(attrKeyName);
        list.stream().forEach(item->{
            List<SubBillProductAttributeModel> subList=productAttributeMapper.selectAttrValueList(item.getRecordId());
            BillProductAttribute billProductAttribute=this.productAttributeMapper.selectById(item.getRecordId());
            // Every value is labelled with its key's name, so callers can show value and key
            // together without another lookup.
            subList.forEach(data->{data.setParentName(billProductAttribute.getName()); });
            item.setSubList(subList);
        });
        return list;
    }

    /**
     * An empty recordId means insert, with both creator and updater set to the current user.
     * Otherwise the row with that recordId is updated and its update time is refreshed. The type
     * is always forced to the key code, whatever the caller sent.
     */
    @Override
    public BillProductAttributeModel updateAttributeKey(BillProductAttributeVo attrVo){
        logger.info("[执行新增/修改属性项配置接口]attrVo:{}",JSON.toJSONString(attrVo));
        // The uniqueness check must run before anything is written, because its exception stops
        // the save.
        verifyAttributeCode(attrVo);
        // The current user is read from UserInfoHolder, so this method needs an authenticated
        // request context.
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        String userAccount = authorizedUser.getUsername();
        BillProductAttribute billProductAttribute=new BillProductAttribute();
        BeanUtils.copyProperties(attrVo,billProductAttribute);
        billProductAttribute.setType(AttributeTypeEnum.ATTRIBUTE_KEY.getCode());
        Integer count=0;
        if(StringUtils.isEmpty(attrVo.getRecordId())){
            billProductAttribute.setCreateBy(userAccount);
            billProductAttribute.setUpdateBy(userAccount);
            count=this.productAttributeMapper.insert(billProductAttribute);
        }else {
            billProductAttribute.setUpdateTime(DateUtil.getLocalDate());
            billProductAttribute.setUpdateBy(userAccount);
            Wrapper<BillProductAttribute> wrapper=new EntityWrapper<BillProductAttribute>()
                    .eq("record_id",attrVo.getRecordId());
            count=this.productAttributeMapper.update(billProductAttribute,wrapper);
        }
        logger.info("[执行完成,影响行数]count:{}",count);

        BillProductAttributeModel model=new BillProductAttributeModel();
        BeanUtils.copyProperties(billProductAttribute,model);

        return model;
    }


    /**
     * Throws EXIST_ATTRIBUTE_CODE when the code is already taken. For a new record, any row with
     * that code counts, whether it is a key or a value. For an existing record, only other rows
     * are counted, so keeping your own code passes.
     */
    private void verifyAttributeCode(BillProductAttributeVo attrVo){
        Integer count=CommonConstant.ZERO;
        if(ObjectUtils.isEmpty(attrVo.getRecordId())){
            Long recordId=productAttributeMapper.queryIdByCode(attrVo.getCode());
            if(!ObjectUtils.isEmpty(recordId)){
                throw new BillServiceException(CustomizeExceptionEnum.EXIST_ATTRIBUTE_CODE.getCode(),
                        CustomizeExceptionEnum.EXIST_ATTRIBUTE_CODE.getMessage());
            }
        }else{
            // When an update sends no code, no check is made: count keeps its CommonConstant.ZERO
            // start value and nothing is thrown.
            if(!ObjectUtils.isEmpty(attrVo.getCode())) {
                Wrapper<BillProductAttribute> wrapper = new EntityWrapper<BillProductAttribute>()
                        .ne("record_id", attrVo.getRecordId())
                        .eq("code", attrVo.getCode());
                count = productAttributeMapper.selectCount(wrapper);
            }
            if(count>0){
                throw new BillServiceException(CustomizeExceptionEnum.EXIST_ATTRIBUTE_CODE.getCode(),
                        CustomizeExceptionEnum.EXIST_ATTRIBUTE_CODE.getMessage());
            }
        }
    }

    /**
     * Works the same way as updateAttributeKey, but stamps the value type code. The parent link
     * comes from the caller's fields copied onto the entity.
     */
    @Override
    public BillProductAttributeModel updateAttributeValue(BillProductAttributeVo attrVo){
        logger.info("[执行新增/修改属性值配置接口]attrVo:{}",JSON.toJSONString(attrVo));
        verifyAttributeCode(attrVo);
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        String userAccount = authorizedUser.getUsername();

        BillProductAttribute billProductAttribute=new BillProductAttribute();
        BeanUtils.copyProperties(attrVo,billProductAttribute);
        billProductAttribute.setType(AttributeTypeEnum.ATTRIBUTE_VALUE.getCode());
        Integer count=0;
        if(StringUtils.isEmpty(attrVo.getRecordId())){
            billProductAttribute.setCreateBy(userAccount);
            billProductAttribute.setUpdateBy(userAccount);
            count=productAttributeMapper.insert(billProductAttribute);
        }else {
            billProductAttribute.setUpdateTime(DateUtil.getLocalDate());
            billProductAttribute.setUpdateBy(userAccount);
            Wrapper<BillProductAttribute> wrapper=new EntityWrapper<BillProductAttribute>()
                    .eq("record_id",attrVo.getRecordId());
            count=this.productAttributeMapper.update(billProductAttribute,wrapper);
        }
        logger.info("[执行完成,影响行数]count:{}",count);
        BillProductAttributeModel model=new BillProductAttributeModel();
        BeanUtils.copyProperties(billProductAttribute,model);
        return model;
    }

    /**
     * Only the key type checks for dependent values. Any other type goes straight to the soft
     * delete. Returns true when at least one row was flagged.
     */
    @Override
    public Boolean deleteAttribute(Long recordId,Integer type){
        logger.info("[执行删除属性配置接口]recordId:{},type:{}", recordId,type);
        if(AttributeTypeEnum.ATTRIBUTE_KEY.getCode().equals(type)){
            // A key with any value listed by selectAttrValueList cannot be deleted, and
            // DELETE_ATTRIBUTE_ERROR is thrown before any write.
            List<SubBillProductAttributeModel> list=productAttributeMapper.selectAttrValueList(recordId);
            if(!CollectionUtils.isEmpty(list) && list.size()>0){
                logger.warn("[该参数项有对应生效参数值,无法删除]");
                throw new BillServiceException(CustomizeExceptionEnum.DELETE_ATTRIBUTE_ERROR.getCode(),
                        CustomizeExceptionEnum.DELETE_ATTRIBUTE_ERROR.getMessage());
            }
        }
        Wrapper<BillProductAttribute> wrapper=new EntityWrapper<BillProductAttribute>().eq("record_id",recordId);
        // The entity carries only the disabled flag, so the row stays in place and is marked
        // deleted.
        BillProductAttribute billProductAttribute=new BillProductAttribute();
        billProductAttribute.setIsDelete(FlagEnum.DISABLE.getCode());
        Integer data=productAttributeMapper.update(billProductAttribute,wrapper);
        return data>0;
    }





}
