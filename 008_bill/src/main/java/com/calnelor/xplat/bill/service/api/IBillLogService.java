/*
 * Reads an order's log entries and appends new ones keyed by order ID.
 */
package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.model.BillLogModel;

import java.util.List;

public interface IBillLogService{

    List<BillLogModel> queryOrderLogList(Long orderId);

    void saveLog(Long orderId, Integer logType,String content, String user);

}
