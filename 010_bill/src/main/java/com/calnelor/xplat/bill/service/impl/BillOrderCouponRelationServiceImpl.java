/*
 * Releases the coupon tied to an order when the order is closed, and passes through a
 * promotion-order query. handCloseOrder finds the order's PromotionOrderRef, clears the lock on
 * the PromotionCompanyRef it points to when that id is usable, and then deletes the link row.
 * queryPromotionOrderBy hands its three filters straight to the mapper.
 */
package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.entity.BillOrderCouponRelation;
import com.calnelor.xplat.bill.entity.PromotionCompanyRef;
import com.calnelor.xplat.bill.entity.PromotionOrderRef;
import com.calnelor.xplat.bill.model.PromotionOrderRefModel;
import com.calnelor.xplat.bill.repository.BillOrderCouponRelationMapper;
import com.calnelor.xplat.bill.repository.PromotionCompanyRefMapper;
import com.calnelor.xplat.bill.repository.PromotionOrderRefMapper;
import com.calnelor.xplat.bill.service.api.IBillOrderCouponRelationService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BillOrderCouponRelationServiceImpl extends ServiceImpl<BillOrderCouponRelationMapper, BillOrderCouponRelation> implements IBillOrderCouponRelationService {

    @Autowired
    private PromotionOrderRefMapper promotionOrderRefMapper;

    @Autowired
    private PromotionCompanyRefMapper companyRefMapper;

    private static final Logger logger = LoggerFactory.getLogger(BillOrderCouponRelationServiceImpl.class);

    /**
     * Returns true on every path. An order with no promotion link needs nothing released.
     */
    @Override
    public Boolean handCloseOrder(Long orderRecordId) {
        logger.info("[执行关闭订单处理优惠券接口]orderRecordId:{}",orderRecordId);
        PromotionOrderRef condition = new PromotionOrderRef();
        condition.setOrderId(orderRecordId);
        PromotionOrderRef promotionOrderRef = promotionOrderRefMapper.selectOne(condition);
        if(promotionOrderRef == null){
            return true;
        }
        Long disId = promotionOrderRef.getDisRecordId();
        // A null or -1 coupon record id is skipped, so only other ids reach the unlock update.
        if(disId!=null && (-1L != disId)){
            //解除优惠券锁定
            PromotionCompanyRef updateEntity = new PromotionCompanyRef();
            updateEntity.setLockStatus(0);
            updateEntity.setId(disId);
            companyRefMapper.updateById(updateEntity);
        }

        // The link is deleted whether or not a coupon was unlocked, so calling again finds no link
        // and returns true.
        promotionOrderRefMapper.deleteById(promotionOrderRef.getId());

        return true;
    }

    /**
     * The filtering rules for company, order and feature code live in the mapper's SQL, and the
     * list is returned unchanged.
     */
    public List<PromotionOrderRefModel> queryPromotionOrderBy(Long companyId, Long orderId, String featureCode) {

        List<PromotionOrderRefModel> list = promotionOrderRefMapper.queryPromotionOrderBy(companyId, orderId, featureCode);

        return list;
    }
}
