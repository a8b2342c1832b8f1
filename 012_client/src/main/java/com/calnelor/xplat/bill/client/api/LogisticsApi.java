/*
 * Places electronic waybill orders and lists express companies for a tenant. Both methods put
 * tenantId in the first path segment and companyId then appId in the query, and forward xAppToken
 * and the DefaultResponse type to apiClient.invoke. Only the order call sends a body.
 */
package com.calnelor.xplat.bill.client.api;

import com.google.gson.reflect.TypeToken;
import com.calnelor.xplat.bill.client.ApiClient;
import com.calnelor.xplat.bill.client.ApiException;
import com.calnelor.xplat.bill.client.Pair;
import com.calnelor.xplat.bill.client.model.DefaultResponse;
import com.calnelor.xplat.bill.client.model.OrderReq;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 物流：电子面单下单与快递公司查询
 */
public class LogisticsApi {
  private ApiClient apiClient;

  public LogisticsApi(ApiClient apiClient) {
    this.apiClient = apiClient;
  }

  /**
   * 电子面单下单 (POST /{tenantId}/enterprise/v1/logistics/eorders)
   */
  public DefaultResponse addEOrderUsingPOST(OrderReq orderReq, String tenantId, String companyId, String appId, String xAppToken) throws ApiException {
    // tenantId goes to escapeString as is, with no toString() call, unlike the Long ids in the
    // contract and seal clients.
    String localVarPath = "/" + apiClient.escapeString(tenantId) + "/enterprise/v1/logistics/eorders";
    List<Pair> localVarQueryParams = new ArrayList<Pair>();
    // Here companyId precedes appId in the query, the reverse of the contract and seal clients,
    // and both are Strings.
    localVarQueryParams.addAll(apiClient.parameterToPair("companyId", companyId));
    localVarQueryParams.addAll(apiClient.parameterToPair("appId", appId));
    Map<String, Object> localVarFormParams = new HashMap<String, Object>();
    Type localVarReturnType = new TypeToken<DefaultResponse>(){}.getType();
    // The OrderReq becomes the JSON body, even though it is the first parameter of the method
    // rather than the fourth.
    return apiClient.invoke("POST", localVarPath, localVarQueryParams, orderReq, localVarFormParams, "application/json", xAppToken, localVarReturnType);
  }

  /**
   * 查询快递公司 (GET /{tenantId}/enterprise/v1/logistics/express-list)
   */
  public DefaultResponse queryExpressCompanyUsingGET(String tenantId, String companyId, String appId, String xAppToken) throws ApiException {
    String localVarPath = "/" + apiClient.escapeString(tenantId) + "/enterprise/v1/logistics/express-list";
    List<Pair> localVarQueryParams = new ArrayList<Pair>();
    localVarQueryParams.addAll(apiClient.parameterToPair("companyId", companyId));
    localVarQueryParams.addAll(apiClient.parameterToPair("appId", appId));
    Map<String, Object> localVarFormParams = new HashMap<String, Object>();
    Type localVarReturnType = new TypeToken<DefaultResponse>(){}.getType();
    // A read-only lookup: null body, empty form map, and the same token and response type as the
    // order call.
    return apiClient.invoke("GET", localVarPath, localVarQueryParams, null, localVarFormParams, "application/json", xAppToken, localVarReturnType);
  }
}
