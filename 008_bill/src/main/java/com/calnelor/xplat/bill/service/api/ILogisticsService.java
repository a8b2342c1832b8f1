/*
 * Declares express shipping operations: sending a shipment from sender details, listing express
 * companies, and fetching a shipment's log by express company code plus express number.
 */
package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.client.model.LogistLogResp;
import com.calnelor.xplat.bill.model.ExpressModel;
import com.calnelor.xplat.bill.vo.LogisticsSenderVo;

import java.util.List;

public interface ILogisticsService {

	String sentExpress(LogisticsSenderVo logisticsSenderVo);

	List<ExpressModel> getExpressCompanyList();

	LogistLogResp getExpressDetail(String expressCompanyCode, String expressNo);
}
