package com.calnelor.xplat.bill.client.api;

import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Call;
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
    localVarQueryParams.addAll(apiClient.parameterToPair("appId", appId));
    localVarQueryParams.addAll(apiClient.parameterToPair("timestamp", timestamp));
    localVarQueryParams.addAll(apiClient.parameterToPair("expressCode", expressCode));
    localVarQueryParams.addAll(apiClient.parameterToPair("parcelNo", parcelNo));
    Map<String, Object> localVarFormParams = new HashMap<String, Object>();
    Type localVarReturnType = new TypeToken<Resp>(){}.getType();
    return invoke("GET", localVarPath, localVarQueryParams, null, localVarFormParams, "application/json", null, localVarReturnType);
  }

  /**
   * Sends one request: JSON body (or the form fields as multipart), the x-app-token header when
   * given, and reads the JSON answer as the return type.
   */
  private <T> T invoke(String method, String path, List<Pair> queryParams, Object body, Map<String, Object> formParams,
                       String contentType, String xAppToken, Type returnType) throws ApiException {
    Map<String, String> headerParams = new HashMap<String, String>();
    headerParams.put("Accept", apiClient.selectHeaderAccept(new String[] {"*/*"}));
    headerParams.put("Content-Type", apiClient.selectHeaderContentType(new String[] {contentType}));
    if (xAppToken != null)
      headerParams.put("x-app-token", xAppToken);
    Call call = apiClient.buildCall(path, method, queryParams, new ArrayList<Pair>(), body, headerParams, formParams, new String[] {}, null);
    return apiClient.<T>execute(call, returnType).getData();
  }
}
