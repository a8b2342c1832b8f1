/*
 * Writes and reads the operation log kept for each order. saveLog fills a BillLog from its
 * arguments, takes the creator from the user bound to UserInfoHolder, and inserts the row through
 * the injected mapper. queryOrderLogList reads every row for one order through the inherited
 * selectList and turns them into BillLogModel objects by a JSON round trip. Because of the
 * class-level annotation, each public method runs in a transaction.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplat.bill.entity.BillLog;
import com.calnelor.xplat.bill.enums.OperationTypeEnum;
import com.calnelor.xplat.bill.model.BillLogModel;
import com.calnelor.xplat.bill.repository.BillLogMapper;
import com.calnelor.xplat.bill.service.api.IBillLogService;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

/**
 * rollbackFor = Exception.class makes checked exceptions roll back too, not only RuntimeException
 * and Error as in Spring's default.
 */
@Transactional(rollbackFor = Exception.class)
@Service
public class BillLogServiceImpl extends ServiceImpl<BillLogMapper, BillLog> implements IBillLogService{

    private static final Logger logger = LoggerFactory.getLogger(BillLogServiceImpl.class);

    @Autowired
    private BillLogMapper logMapper;

    public List<BillLogModel> queryOrderLogList(Long orderRecordId) {
        logger.info("[查询订单对应日志列表]orderRecordId:{}",orderRecordId);
        // orderBy with false sorts descending, so the row with the highest record_id comes first;
        // an order with no logs yields an empty list.
        List<BillLog> billLogs = selectList(new EntityWrapper<BillLog>()
                                            .eq("associate_order_id", orderRecordId)
                                            .orderBy("record_id", false));
        // Serialising to JSON and parsing as BillLogModel copies only properties whose JSON names
        // match in both classes; the others stay unset.
        String s = JSON.toJSONString(billLogs);
        List<BillLogModel> billLogModels = JSON.parseArray(s, BillLogModel.class);
        return billLogModels;
    }

    @Override
    public void saveLog(Long orderRecordId,Integer type,String reason,String operateContent) {

        logger.info("[执行保存日志接口] orderRecordId:{},type:{},reason:{},operateContent:{}",orderRecordId,type,reason,operateContent);
        BillLog billLog = new BillLog();
        Date date = new Date();
        billLog.setAssociateOrderId(orderRecordId);
        billLog.setType(type);
        billLog.setOperateContent(operateContent);
        billLog.setOperateRemark(reason);
        // With no bound user the holder value is null, ObjectUtils.isEmpty(null) is true, and
        // createBy stays unset.
        IAuthorizedUser iAuthorizedUser = UserInfoHolder.get();

        if(!ObjectUtils.isEmpty(iAuthorizedUser)){
            logger.info("[当前登录用户信息]iAuthorizedUser:"+iAuthorizedUser);
            String userAccount =iAuthorizedUser.getUsername();
            billLog.setCreateBy(userAccount);
        }

        // This must run after the user block: an automatic activation is stored under the
        // ACTIVATE_SERVICE code with the creator "系统", overwriting any user set above. A null type
        // never matches because equals is called on the enum code.
        if(OperationTypeEnum.AUTO_ACTIVATE_SERVICE.getCode().equals(type)){
            billLog.setType(OperationTypeEnum.ACTIVATE_SERVICE.getCode());
            billLog.setCreateBy("系统");
        }

        // The same Date instance is used for both, so a new row's create and update times are
        // equal.
        billLog.setCreateTime(date);
        billLog.setUpdateTime(date);
        // The affected-row count is only logged, and nothing here acts on its value.
        Integer result = logMapper.insert(billLog);

        logger.info("[插入日志完成,影响记录数]result:{}",result);
    }
}
