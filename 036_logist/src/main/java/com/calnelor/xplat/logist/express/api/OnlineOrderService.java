/*
 * Declares one operation that turns a LogistOrderModel into an OrderResultModel, reporting failure
 * through the checked LogistServiceException.
 */
package com.calnelor.xplat.logist.express.api;

import com.calnelor.xplat.logist.exception.LogistServiceException;
import com.calnelor.xplat.logist.model.LogistOrderModel;
import com.calnelor.xplat.logist.model.OrderResultModel;

public interface OnlineOrderService {

  OrderResultModel onlineOrder(final LogistOrderModel orderModel) throws LogistServiceException;

}
