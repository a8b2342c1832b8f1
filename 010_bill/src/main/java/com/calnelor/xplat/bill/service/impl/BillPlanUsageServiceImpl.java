/*
 * Pages through usage-unit records of one org, saves a single record, and soft-deletes records by
 * code. The paged query and the count share one filter wrapper, so the total always matches the
 * filter used for the page. Writes start from a view object copied onto the entity, and results
 * are copied back out as models. Each public method runs in a transaction that rolls back on any
 * exception.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.plugins.Page;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.entity.BillPlanUsage;
import com.calnelor.xplat.bill.enums.FlagEnum;
import com.calnelor.xplat.bill.model.BillPlanUsageModel;
import com.calnelor.xplat.bill.repository.BillPlanUsageMapper;
import com.calnelor.xplat.bill.service.api.IBillPlanUsageService;
import com.calnelor.xplat.bill.vo.BillPlanUsageVo;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * <p>
 * 用量单位 服务实现类
 * </p>
 *
 */
@Transactional(rollbackFor = Exception.class)
@Service
public class BillPlanUsageServiceImpl extends ServiceImpl<BillPlanUsageMapper, BillPlanUsage> implements IBillPlanUsageService {

    private static final Logger logger = LoggerFactory.getLogger(BillPlanUsageServiceImpl.class);

    @Override
    public Page queryTaxRateList(Integer orgRecordId, String usageCode, String usageName,
                                                  Integer current, Integer size){
        logger.info("[执行查询税率列表方法]orgRecordId:{},usageCode:{},usageName:{},current:{},size:{}",
                orgRecordId,usageCode,usageName,current,size);
        // The caller's page number and size pass straight through; for example, current 2 and size
        // 10 asks for rows 11 to 20 of the filtered, sorted set.
        Page page=new Page();
        page.setCurrent(current);
        page.setSize(size);
        // Only live rows of the given org match. Code and name become fuzzy filters only when they
        // are non-empty, and the newest create_time comes first.
        Wrapper<BillPlanUsage> ew=new EntityWrapper<BillPlanUsage>()
                .eq("is_delete",FlagEnum.NORMAL.getCode())
                .eq("org_record_id",orgRecordId)
                .like(!StringUtils.isEmpty(usageCode),"code",usageCode)
                .like(!StringUtils.isEmpty(usageName),"name",usageName)
                .orderBy("create_time",false);
        Page billPlanUsagePage=this.selectPage(page,ew);
        // The total comes from a separate count over the same wrapper, and it overwrites the total
        // on the returned page.
        int count=this.selectCount(ew);
        // Entities are turned into models by a JSON round trip, so only fields with matching JSON
        // names carry over.
        List<BillPlanUsageModel> billPlanUsageModels=
                JSON.parseArray(JSON.toJSONString(billPlanUsagePage.getRecords()), BillPlanUsageModel.class);
        page.setRecords(billPlanUsageModels);
        page.setTotal(count);
        logger.info("[返回分页数据] data:{}",JSON.toJSONString(page));
        return page;
    }

    @Override
    public BillPlanUsageModel updatePlanUsage(BillPlanUsageVo billPlanUsageVo){
        logger.info("[执行新增/更新用量单位方法] billPlanUsageVo:{}",billPlanUsageVo);
        BillPlanUsageModel billPlanUsageModel=new BillPlanUsageModel();
        BillPlanUsage billPlanUsage=new BillPlanUsage();
        // MyBatis-Plus insertOrUpdate uses the entity's key to choose between insert and update.
        // The model is copied after the save, so it shows the entity as it stands after saving.
        BeanUtils.copyProperties(billPlanUsageVo,billPlanUsage);
        this.insertOrUpdate(billPlanUsage);
        BeanUtils.copyProperties(billPlanUsage,billPlanUsageModel);
        return billPlanUsageModel;
    }

    @Override
    public boolean deletePlanUsage(String usageCode, Integer orgRecordId){
        logger.info("[执行删除用量单位方法] usageCode:{},orgRecordId:{}",usageCode,orgRecordId);
        // This is a soft delete: every row of the org with this code gets the disabled flag, and
        // the result reports whether the update succeeded.
        Wrapper<BillPlanUsage> ew=new EntityWrapper<BillPlanUsage>()
                .eq("code",usageCode).eq("org_record_id",orgRecordId);
        BillPlanUsage billPlanUsage=new BillPlanUsage();
        billPlanUsage.setIsDelete(FlagEnum.DISABLE.getCode());
        boolean boo=this.update(billPlanUsage,ew);
        logger.info("[删除税率完成] result:{}",boo);
        return boo;
    }
}
