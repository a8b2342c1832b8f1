/*
 * Calls the electronic-contract endpoints through one shared ApiClient. Each method builds a path
 * from serviceOrgId (and contractId where present), turns appId, companyId and any downloadFlag
 * into query pairs, and passes path, pairs, an optional body or form map, a content type,
 * xAppToken and the DefaultResponse type to apiClient.invoke. The class keeps no state besides the
 * ApiClient. The endpoints run from template upload to contract creation to signing and lookup,
 * but nothing here enforces that order.
 */
package com.calnelor.xplat.bill.client.api;

import com.google.gson.reflect.TypeToken;
import com.calnelor.xplat.bill.client.ApiClient;
import com.calnelor.xplat.bill.client.ApiException;
import com.calnelor.xplat.bill.client.Pair;
import com.calnelor.xplat.bill.client.model.ContractCreationRequest;
import com.calnelor.xplat.bill.client.model.ContractSignRequest;
import com.calnelor.xplat.bill.client.model.DefaultResponse;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电子合同：模板上传、合同创建、签署与查询
 */
public class ElectronicContractApi {
  /**
   * Shared transport used by every method; the class holds no other state.
   */
  private ApiClient apiClient;

  public ElectronicContractApi(ApiClient apiClient) {
    this.apiClient = apiClient;
  }

  /**
   * 上传合同模板 (POST /electronic-contract/{serviceOrgId}/templates)
   */
  public DefaultResponse uploadTemplateUsingPOST(Long serviceOrgId, Long appId, Long companyId, File file, String xAppToken) throws ApiException {
    // serviceOrgId.toString() throws NullPointerException when the id is null, before any request
    // is built; the id then passes through escapeString before it is spliced into the path.
    String localVarPath = "/electronic-contract/" + apiClient.escapeString(serviceOrgId.toString()) + "/templates";
    List<Pair> localVarQueryParams = new ArrayList<Pair>();
    // Each parameterToPair result is appended in turn, so the query keeps the order appId, then
    // companyId.
    localVarQueryParams.addAll(apiClient.parameterToPair("appId", appId));
    localVarQueryParams.addAll(apiClient.parameterToPair("companyId", companyId));
    Map<String, Object> localVarFormParams = new HashMap<String, Object>();
    // A null file leaves the form map empty, so no "file" entry reaches invoke at all.
    if (file != null)
      localVarFormParams.put("file", file);
    // The anonymous TypeToken subclass yields the Type handed to invoke as the expected result,
    // here plain DefaultResponse.
    Type localVarReturnType = new TypeToken<DefaultResponse>(){}.getType();
    // The upload passes null as the body object and declares multipart/form-data; the File travels
    // only in the form map.
    return apiClient.invoke("POST", localVarPath, localVarQueryParams, null, localVarFormParams, "multipart/form-data", xAppToken, localVarReturnType);
  }

  /**
   * 按模板创建合同 (POST /electronic-contract/{serviceOrgId}/contracts)
   */
  public DefaultResponse createContractUsingPOST(Long serviceOrgId, Long appId, Long companyId, ContractCreationRequest request, String xAppToken) throws ApiException {
    String localVarPath = "/electronic-contract/" + apiClient.escapeString(serviceOrgId.toString()) + "/contracts";
    List<Pair> localVarQueryParams = new ArrayList<Pair>();
    localVarQueryParams.addAll(apiClient.parameterToPair("appId", appId));
    localVarQueryParams.addAll(apiClient.parameterToPair("companyId", companyId));
    Map<String, Object> localVarFormParams = new HashMap<String, Object>();
    Type localVarReturnType = new TypeToken<DefaultResponse>(){}.getType();
    return apiClient.invoke("POST", localVarPath, localVarQueryParams, request, localVarFormParams, "application/json", xAppToken, localVarReturnType);
  }

  /**
   * 签署合同 (POST /electronic-contract/{serviceOrgId}/contracts/{contractId}/sign)
   */
  public DefaultResponse signContractUsingPOST(Long serviceOrgId, String contractId, Long appId, Long companyId, Boolean downloadFlag, ContractSignRequest request, String xAppToken) throws ApiException {
    // contractId is already a String, so toString() only adds the null check: a null id throws
    // NullPointerException. Both ids pass through escapeString separately.
    String localVarPath = "/electronic-contract/" + apiClient.escapeString(serviceOrgId.toString()) + "/contracts/" + apiClient.escapeString(contractId.toString()) + "/sign";
    List<Pair> localVarQueryParams = new ArrayList<Pair>();
    localVarQueryParams.addAll(apiClient.parameterToPair("appId", appId));
    localVarQueryParams.addAll(apiClient.parameterToPair("companyId", companyId));
    // downloadFlag becomes a third query pair after appId and companyId, sent alongside the JSON
    // body.
    localVarQueryParams.addAll(apiClient.parameterToPair("downloadFlag", downloadFlag));
    Map<String, Object> localVarFormParams = new HashMap<String, Object>();
    Type localVarReturnType = new TypeToken<DefaultResponse>(){}.getType();
    return apiClient.invoke("POST", localVarPath, localVarQueryParams, request, localVarFormParams, "application/json", xAppToken, localVarReturnType);
  }

  /**
   * 查询合同的下载与查看地址 (GET /electronic-contract/{serviceOrgId}/contracts/{contractId})
   */
  public DefaultResponse obtainContractUsingGET(Long serviceOrgId, String contractId, Long appId, Long companyId, Boolean downloadFlag, String xAppToken) throws ApiException {
    // Uses the same path as the sign call without the /sign suffix; the HTTP method tells the
    // lookup apart from the signing.
    String localVarPath = "/electronic-contract/" + apiClient.escapeString(serviceOrgId.toString()) + "/contracts/" + apiClient.escapeString(contractId.toString()) + "";
    List<Pair> localVarQueryParams = new ArrayList<Pair>();
    localVarQueryParams.addAll(apiClient.parameterToPair("appId", appId));
    localVarQueryParams.addAll(apiClient.parameterToPair("companyId", companyId));
    localVarQueryParams.addAll(apiClient.parameterToPair("downloadFlag", downloadFlag));
    Map<String, Object> localVarFormParams = new HashMap<String, Object>();
    Type localVarReturnType = new TypeToken<DefaultResponse>(){}.getType();
    // A GET with a null body and an empty form map; application/json is still passed as the
    // content type.
    return apiClient.invoke("GET", localVarPath, localVarQueryParams, null, localVarFormParams, "application/json", xAppToken, localVarReturnType);
  }
}
