/*
 * Maintains callback URLs keyed by identification code as soft-deletable rows, where is_active set
 * to ONE marks the current URL. Adding a URL deactivates every existing row for the code and
 * inserts a fresh active row, deleting only deactivates, and querying reads the first active row.
 * The class-level transaction rolls back on any Exception, so the deactivation and the insert in
 * addCallbackUrl commit or fail together.
 */
package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.constant.CommonConstant;
import com.calnelor.xplat.bill.entity.BillCallback;
import com.calnelor.xplat.bill.repository.BillCallbackMapper;
import com.calnelor.xplat.bill.service.api.IBillCallbackService;
import com.calnelor.xplat.bill.vo.AddServiceCallbackVo;

import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Transactional(rollbackFor = Exception.class)
@Service
public class BillCallbackServiceImpl extends ServiceImpl<BillCallbackMapper, BillCallback> implements IBillCallbackService {

    private static final Logger logger = LoggerFactory.getLogger(BillCallbackServiceImpl.class);


    /**
     * @Description 查询回调通知地址
     */
    public String queryCallbackUrl(String identificationCode){
        logger.info("[执行查询回调通知地址方法]identificationCode:{}",identificationCode);
        // Returns null rather than throwing when the code has no active row; if several rows are
        // active, the first one returned wins.
        List<BillCallback> billCallbackList = this.selectList(new EntityWrapper<BillCallback>().eq("identification_code", identificationCode)
                                                                                               .eq("is_active", CommonConstant.ONE));
        if(CollectionUtils.isEmpty(billCallbackList)){
            logger.info("[数据库查询不到对应记录]");
            return null;
        }
        String callbackValue = billCallbackList.get(0).getCallbackValue();
        return callbackValue;
    }

    /**
     * @Description 添加回调通知地址
     */
    public Boolean addCallbackUrl(AddServiceCallbackVo addServiceCallbackVo){
        logger.info("[执行查询回调通知地址方法]addServiceCallbackVo:{}",addServiceCallbackVo);
        String identificationCode = addServiceCallbackVo.getIdentificationCode();
        String callbackUrl = addServiceCallbackVo.getCallbackUrl();
        List<BillCallback> billCallbackList = this.selectList(new EntityWrapper<BillCallback>().eq("identification_code", identificationCode)
                                                                                               .eq("is_active",CommonConstant.ONE));
        // The update entity sets only isActive, so the statement sets is_active to ZERO on every
        // row with this code, inactive ones included, and leaves the other columns unchanged.
        if(!CollectionUtils.isEmpty(billCallbackList)){
            BillCallback billCallback = new BillCallback();
            billCallback.setIsActive(CommonConstant.ZERO);
            Wrapper<BillCallback> ew = new EntityWrapper<BillCallback>().eq("identification_code", identificationCode);
            boolean boo = this.update(billCallback, ew);
            logger.info("[更新完成] result:{}",boo);
        }
        BillCallback billCallback = new BillCallback();
        billCallback.setIsActive(CommonConstant.ONE);
        billCallback.setCallbackValue(callbackUrl);
        billCallback.setIdentificationCode(identificationCode);
        // A random UUID string becomes the primary key, so repeated adds for the same code produce
        // separate rows, with only the newest one active.
        billCallback.setId(UUID.randomUUID().toString());
        boolean boo = this.insert(billCallback);
        logger.info("[插入完成]result:{}",boo);
        return boo;
    }

    /**
     * @Description 删除回调通知地址
     */
    public Boolean delCallbackUrl(String identificationCode){
        logger.info("[执行删除回调通知地址]identificationCode:{}",identificationCode);
        BillCallback billCallback = new BillCallback();
        billCallback.setIsActive(CommonConstant.ZERO);
        // Soft delete: rows are kept and only marked inactive, so queryCallbackUrl returns null
        // for the code afterwards; the method returns the update's boolean outcome.
        Wrapper<BillCallback> ew = new EntityWrapper<BillCallback>().eq("identification_code", identificationCode);
        boolean boo = this.update(billCallback, ew);
        logger.info("[删除完成]result:{}",boo);
        return boo;
    }
}
