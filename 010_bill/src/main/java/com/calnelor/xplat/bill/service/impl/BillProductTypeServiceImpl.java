/*
 * Manages a product category table holding both parent categories and sub-categories, told apart
 * by their type code, with sub rows pointing at a parent through parent_record_id. Read methods
 * run the mapper's own queries or MyBatis-Plus wrappers and copy the entities into models. The two
 * save methods insert a row when recordId is empty, giving it the current maximum sort number plus
 * one. Otherwise they update the row by record_id. Deletion is logical, and reordering swaps sort
 * numbers with a neighbouring row. Every write runs in the class-level transaction, which rolls
 * back on any Exception.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplat.bill.constant.CommonConstant;
import com.calnelor.xplat.bill.dto.AdjustSortNoDto;
import com.calnelor.xplat.bill.entity.BillProductType;
import com.calnelor.xplat.bill.enums.AttributeTypeEnum;
import com.calnelor.xplat.bill.enums.CustomizeExceptionEnum;
import com.calnelor.xplat.bill.enums.FlagEnum;
import com.calnelor.xplat.bill.enums.TypeEnum;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.model.BillProductTypeModel;
import com.calnelor.xplat.bill.model.SubBillProductTypeModel;
import com.calnelor.xplat.bill.repository.BillProductTypeMapper;
import com.calnelor.xplat.bill.service.api.IBillProductTypeService;
import com.calnelor.xplat.bill.util.DateUtil;
import com.calnelor.xplat.bill.vo.BillProductTypeVo;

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
 * <p>
 * 产品分类表 服务实现类
 * </p>
 *
 */
@Transactional (rollbackFor = Exception.class)
@Service
public class BillProductTypeServiceImpl extends ServiceImpl<BillProductTypeMapper, BillProductType> implements IBillProductTypeService {

    private static final Logger logger = LoggerFactory.getLogger(BillProductTypeServiceImpl.class);

    // Serves the custom queries and all writes here, while queryProductSubTypeList uses the
    // inherited selectList instead.
    @Autowired
    private BillProductTypeMapper   productTypeMapper;


    /**
     * 查询所有产品分类
     * @return 返回所有产品分类
     */
    @Override
    public List<BillProductTypeModel> queryProductTypeList() {
        logger.info("[执行查询产品大类列表接口]");

        // The whole result comes from selectProductCategory, and this method adds no filtering or
        // mapping.
        List<BillProductTypeModel> billProductTypes
                = productTypeMapper.selectProductCategory();

        return billProductTypes;
    }


    /**
     * 查询指定大类下所有小类列表
     * @param parentTypeId  指定大类id
     * @return  返回符合条件的小类列表
     */
    @Override
    public List<BillProductTypeModel> queryProductSubTypeList(Long parentTypeId) {
        logger.info("[查询指定大类下小类列表] parentTypeId:{}", parentTypeId);

        // Only rows under this parent that are not logically deleted (FlagEnum.NORMAL) and whose
        // status equals CommonConstant.ONE are returned.
        List<BillProductType> billProductTypes = this.selectList(new EntityWrapper<BillProductType>()
                .eq("parent_record_id", parentTypeId)
                .eq("is_delete", FlagEnum.NORMAL.getCode())
                .eq("status", CommonConstant.ONE));
        // BeanUtils copies only properties with matching names, so any model field without a
        // counterpart on the entity stays unset; N rows give N models in the same order.
        List<BillProductTypeModel> list = billProductTypes.stream().map(item -> {
            BillProductTypeModel billProductTypeModel = new BillProductTypeModel();
            BeanUtils.copyProperties(item, billProductTypeModel);
            return billProductTypeModel;
        }).collect(Collectors.toList());

        return list;
    }

    /**
     * 查询产品分类列表
     * @param name 产品分类名称
     * @return 符合条件的产品分类列表
     */
    @Override
    public List<BillProductTypeModel> queryProductTypeInfoList(String name) {
        logger.info("[执行查询产品分类列表接口]name:{}", name);

        // 获取所有的大类信息
        List<BillProductTypeModel> list = productTypeMapper.selectParentProductType(name);

        // 循环查询对应的小类信息
        list.stream().forEach(item -> {
            // Each parent costs two extra queries, its children and its own row, so N parents mean
            // 2N+1 queries in all.
            List<SubBillProductTypeModel> subList = productTypeMapper.selectSubProductType(item.getRecordId());
            BillProductType billProductType = productTypeMapper.selectById(item.getRecordId());
            // Stamps the parent's name onto each child so the caller gets the name without joining
            // the rows itself.
            subList.forEach(data -> data.setParentName(billProductType.getName()));
            item.setSubList(subList);
        });

        return list;
    }


    /**
     * 新增/更新 产品分类名称标签
     * @param typeVo 新增/更新参数
     * @return 返回新增/更新对象
     */
    @Override
    public BillProductTypeModel updateTypeKey(BillProductTypeVo typeVo) {

        logger.info("[执行新增/修改父类分类配置接口]typeVo:{}", JSON.toJSONString(typeVo));

        // 获取当前登录用户
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        // The username fills the createBy and updateBy audit fields below.
        String userAccount = authorizedUser.getUsername();

        BillProductType billProductType = new BillProductType();
        // Copies every matching property from the request, recordId included, before the type is
        // forced to parent.
        BeanUtils.copyProperties(typeVo, billProductType);
        // 父类分类
        billProductType.setType(TypeEnum.PARENT_TYPE.getCode());
        // The affected-row count is only logged and never changes the result.
        Integer count = 0;
        // 当recordId为空时，新增
        if (StringUtils.isEmpty(typeVo.getRecordId())){
            // 查询最大的sortNo，+1，之后新增
            Integer sortNo = productTypeMapper.selectMaxSortNo();

            // selectMaxSortNo takes no argument, so parents and sub-categories draw from one
            // sequence; with a current maximum of 7 the new row gets 8.
            billProductType.setSortNo(sortNo + CommonConstant.ONE);
            billProductType.setCreateBy(userAccount);
            billProductType.setUpdateBy(userAccount);
            // 进行新增
            count = productTypeMapper.insert(billProductType);

        } else{
            // Updates set updateTime and updateBy but leave createBy unset, so the creator
            // recorded at insert stays as it is.
            billProductType.setUpdateTime(DateUtil.getLocalDate());
            billProductType.setUpdateBy(userAccount);
            // 进行修改
            Wrapper<BillProductType> wrapper = new EntityWrapper<BillProductType>()
                    .eq("record_id", typeVo.getRecordId());
            // The record_id condition targets a single row, and the row's type is rewritten to
            // parent from the value set above.
            count = productTypeMapper.update(billProductType, wrapper);
        }
        logger.info("[执行完成,影响行数]count:{}", count);

        BillProductTypeModel model = new BillProductTypeModel();
        // The returned model is built from the in-memory entity and is not read back from the
        // database.
        BeanUtils.copyProperties(billProductType, model);
        return model;
    }


    /**
     * 新增/ 更新 子级key值
     * @param typeVo 新增/更新参数
     * @return 返回新增/更新对象
     */
    @Override
    public BillProductTypeModel updateTypeValue(BillProductTypeVo typeVo) {
        logger.info("[执行新增/修改子级分类配置接口]typeVo:{}", JSON.toJSONString(typeVo));

        // 获取当前登录用户
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        String userAccount = authorizedUser.getUsername();

        BillProductType billProductType = new BillProductType();
        // Same flow as updateTypeKey except the type code is forced to sub-category, so the caller
        // must supply parentRecordId in the request.
        BeanUtils.copyProperties(typeVo, billProductType);

        // 子级分类
        billProductType.setType(TypeEnum.SUB_TYPE.getCode());

        Integer count = 0;
        // 当recordId为空时，新增
        if (StringUtils.isEmpty(typeVo.getRecordId())){
            // 查询最大的sortNo，+1
            Integer sortNo = productTypeMapper.selectMaxSortNo();

            // Draws from the same global maximum as parent rows, so parent and sub sort numbers
            // interleave in one sequence.
            billProductType.setSortNo(sortNo + CommonConstant.ONE);
            billProductType.setCreateBy(userAccount);
            billProductType.setUpdateBy(userAccount);
            // 进行新增
            count = productTypeMapper.insert(billProductType);

        } else{
            // 进行更新
            billProductType.setUpdateTime(DateUtil.getLocalDate());
            billProductType.setUpdateBy(userAccount);
            // 进行修改
            Wrapper<BillProductType> wrapper = new EntityWrapper<BillProductType>()
                    .eq("record_id", typeVo.getRecordId());
            // An update whose recordId matches no row changes nothing, and the model is still
            // returned.
            count = productTypeMapper.update(billProductType, wrapper);
        }
        logger.info("[执行完成,影响行数]count:{}", count);

        BillProductTypeModel model = new BillProductTypeModel();
        BeanUtils.copyProperties(billProductType, model);
        return model;
    }

    /**
     * 删除对应的分类
     * @param recordId 分类主键Id
     * @param type 分类类型（父级/子级）
     * @return 返回操作状态
     */
    @Override
    public Boolean deleteAttribute(Long recordId, Integer type) {
        logger.info("[执行删除分类配置接口]recordId:{},type:{}", recordId, type);

        // Only a parent-level delete (ATTRIBUTE_KEY) checks for children, and any other type goes
        // straight to the logical delete.
        if(AttributeTypeEnum.ATTRIBUTE_KEY.getCode().equals(type)){
            // 删除父级时，先判断父级下是否存在生效状态的子级
            List<SubBillProductTypeModel> list
                    = productTypeMapper.selectSubProductType(recordId);
            // Any active child found by selectSubProductType blocks the delete with
            // DELETE_TYPE_ERROR before any write.
            if(!CollectionUtils.isEmpty(list) && list.size() > 0){
                logger.warn("[该分类下有对应生效子级分类,无法删除]");
                throw new BillServiceException(CustomizeExceptionEnum.DELETE_TYPE_ERROR.getCode(),
                        CustomizeExceptionEnum.DELETE_TYPE_ERROR.getMessage());
            }
        }

        // 执行删除操作(逻辑删除)
        Wrapper<BillProductType> wrapper = new EntityWrapper<BillProductType>()
                .eq("record_id", recordId);

        // Only isDelete is set on this entity, and the row is marked with FlagEnum.DISABLE rather
        // than removed.
        BillProductType billProductType = new BillProductType();
        billProductType.setIsDelete(FlagEnum.DISABLE.getCode());
        Integer data = productTypeMapper.update(billProductType, wrapper);

        // Gives true when at least one row matched, so an unknown recordId yields false.
        return data > 0 ? true : false;
    }


    /**
     * 排序号上下调整
     * @param sortNoDto 调整参数
     * @return 返回是否完成调整
     */
    @Override
    @Transactional (rollbackFor = Exception.class)
    public Boolean adjustSortNo(AdjustSortNoDto sortNoDto) {
        logger.info("[执行排序号调整接口]sortNoDto:{}", JSON.toJSONString(sortNoDto));

        // Operation type 0 fetches the neighbour above, 1 the neighbour below, and any other value
        // returns false with no writes.
        BillProductType billProductType = new BillProductType();
        // 上移
        if(CommonConstant.ZERO.equals(sortNoDto.getOperateType())) {
            // 查询上一级信息
            billProductType = productTypeMapper.selectUpObjType(sortNoDto);
        }else if(CommonConstant.ONE.equals(sortNoDto.getOperateType())){
            // 查询下一级信息
            billProductType = productTypeMapper.selectShiftDownObjType(sortNoDto);
        }else{
            logger.warn("[无效操作,不做处理]");
            return false;
        }

        // 判断是否存在上一/下级
        if(ObjectUtils.isEmpty(billProductType)){
            logger.warn("[无效操作,不做处理]");
            return false;
        }

        // 进行顺序调整
        // 上一/下级替换
        Integer sortNo = billProductType.getSortNo();
        billProductType.setSortNo(sortNoDto.getSortNo());
        billProductType.setUpdateTime(DateUtil.getLocalDate());
        Integer count = productTypeMapper.updateById(billProductType);

        // 当前行数据替换
        BillProductType productType = new BillProductType();
        // A fresh entity carrying only recordId, sortNo and updateTime gives the current row the
        // neighbour's old number.
        productType.setUpdateTime(DateUtil.getLocalDate());
        productType.setSortNo(sortNo);
        productType.setRecordId(sortNoDto.getRecordId());
        Integer num = productTypeMapper.updateById(productType);

        logger.info("[调整顺序完成]count:{},num:{}", count, num);
        // True is returned whatever the two update counts are, which are only logged.
        return true;
    }

}
