/*
 * Sends a seal creation or upload request for one service organisation. serviceOrgId goes into the
 * path, appId and companyId into query pairs, and the SealUploadRequest becomes the JSON body
 * passed to apiClient.invoke, which returns a DefaultResponse.
 */
package com.calnelor.xplat.bill.client.api;

import com.google.gson.reflect.TypeToken;
import com.calnelor.xplat.bill.client.ApiClient;
import com.calnelor.xplat.bill.client.ApiException;
import com.calnelor.xplat.bill.client.Pair;
import com.calnelor.xplat.bill.client.model.DefaultResponse;
import com.calnelor.xplat.bill.client.model.SealUploadRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电子印章
 */
public class ElectronicSealApi {
  private ApiClient apiClient;

  public ElectronicSealApi(ApiClient apiClient) {
    this.apiClient = apiClient;
  }

  /**
   * 生成或上传印章 (POST /electronic-seal/{serviceOrgId}/seals)
   */
  public DefaultResponse uploadSealUsingPOST(Long serviceOrgId, Long appId, Long companyId, SealUploadRequest request, String xAppToken) throws ApiException {
    // A null serviceOrgId throws NullPointerException at toString() before any request is built.
    String localVarPath = "/electronic-seal/" + apiClient.escapeString(serviceOrgId.toString()) + "/seals";
    List<Pair> localVarQueryParams = new ArrayList<Pair>();
    localVarQueryParams.addAll(apiClient.parameterToPair("appId", appId));
    localVarQueryParams.addAll(apiClient.parameterToPair("companyId", companyId));
    Map<String, Object> localVarFormParams = new HashMap<String, Object>();
    Type localVarReturnType = new TypeToken<DefaultResponse>(){}.getType();
    // Any image rides inside the JSON body as a Base64 string field, not as a multipart file as in
    // the contract template upload.
    return apiClient.invoke("POST", localVarPath, localVarQueryParams, request, localVarFormParams, "application/json", xAppToken, localVarReturnType);
  }
}
