/*
 * Removes every gift-product-feature row whose promotion_id equals the given id, using the
 * inherited MyBatis-Plus delete with an equality condition; when no row matches, nothing is
 * deleted.
 */
package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.entity.GiftProductFeature;
import com.calnelor.xplat.bill.repository.GiftProductFeatureMapper;
import com.calnelor.xplat.bill.service.api.IGiftProductFeatureService;

import org.springframework.stereotype.Service;

@Service
public class GiftProductFeatureServiceImpl extends ServiceImpl<GiftProductFeatureMapper, GiftProductFeature>
        implements IGiftProductFeatureService {

  @Override
  public void deleteBy(Long promotionId) {
    Wrapper<GiftProductFeature> ew = new EntityWrapper<GiftProductFeature>();
    ew.eq("promotion_id", promotionId);
    this.delete(ew);
  }
}
