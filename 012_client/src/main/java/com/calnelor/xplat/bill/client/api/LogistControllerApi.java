/*
 * Looks up a parcel's tracking record. All four arguments, including the timestamp the caller
 * supplies, become query pairs on a fixed path, and apiClient.invoke returns the raw Resp, whose
 * value field holds the payload.
 */
package com.calnelor.xplat.bill.client.api;

import com.google.gson.reflect.TypeToken;
import com.calnelor.xplat.bill.client.ApiClient;
import com.calnelor.xplat.bill.client.ApiException;
import com.calnelor.xplat.bill.client.Pair;
import com.calnelor.xplat.bill.client.model.Resp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 物流轨迹查询
 */
public class LogistControllerApi {
  private ApiClient apiClient;

  public LogistControllerApi(ApiClient apiClient) {
    this.apiClient = apiClient;
  }

  /**
   * 查询包裹的物流轨迹 (GET /logist/detail)
   */
  public Resp getLogistDetailUsingGET(String appId, String timestamp, String expressCode, String parcelNo) throws ApiException {
    String localVarPath = "/logist/detail";
    List<Pair> localVarQueryParams = new ArrayList<Pair>();
    // The query order is appId, timestamp, expressCode, parcelNo; every value is a String, so the
    // caller formats the timestamp.
    localVarQueryParams.addAll(apiClient.parameterToPair("appId", appId));
    localVarQueryParams.addAll(apiClient.parameterToPair("timestamp", timestamp));
    localVarQueryParams.addAll(apiClient.parameterToPair("expressCode", expressCode));
    localVarQueryParams.addAll(apiClient.parameterToPair("parcelNo", parcelNo));
    Map<String, Object> localVarFormParams = new HashMap<String, Object>();
    Type localVarReturnType = new TypeToken<Resp>(){}.getType();
    // Passes null in the token slot where the other clients pass xAppToken, and sends no body or
    // form data.
    return apiClient.invoke("GET", localVarPath, localVarQueryParams, null, localVarFormParams, "application/json", null, localVarReturnType);
  }
}
