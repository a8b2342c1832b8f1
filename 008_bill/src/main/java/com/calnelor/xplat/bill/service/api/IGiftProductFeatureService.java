/*
 * Declares one operation that deletes gift product features tied to a promotion id.
 */
package com.calnelor.xplat.bill.service.api;

/**
 * 服务类
 * 
 *
 */
public interface IGiftProductFeatureService {

    void deleteBy(Long promotionId);
}
