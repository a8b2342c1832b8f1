package com.calnelor.xplat.logist.express.api;

import com.calnelor.xplat.logist.exception.LogistServiceException;
import com.calnelor.xplat.logist.model.QueryResultModel;

/**
 * 物流查询服务接口
 */
public interface LogistQueryService {

  /**
   * @param companyCode  快递公司编码
   * @param trackingNumber 物流运单号
   */
  QueryResultModel queryLogistStatus(final String companyCode, final String trackingNumber) throws LogistServiceException;
}
