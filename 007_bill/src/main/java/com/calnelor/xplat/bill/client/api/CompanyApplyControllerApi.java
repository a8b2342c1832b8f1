package com.calnelor.xplat.bill.client.api;

import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;
import com.calnelor.xplat.bill.client.ApiCallback;
import com.calnelor.xplat.bill.client.ApiClient;
import com.calnelor.xplat.bill.client.ApiException;
import com.calnelor.xplat.bill.client.ApiResponse;
import com.calnelor.xplat.bill.client.Configuration;
import com.calnelor.xplat.bill.client.Pair;
import com.calnelor.xplat.bill.client.ProgressRequestBody;
import com.calnelor.xplat.bill.client.ProgressResponseBody;
import com.calnelor.xplat.bill.client.model.Resp;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.threeten.bp.OffsetDateTime;

/**
 * Client for the single operation GET /companyApply. It comes in three forms: a blocking one that
 * returns the body, a blocking one that also returns status and headers, and an asynchronous one.
 * All three reach the wire through createOrderUsingGETCall, so any change to how the request is
 * built belongs there only.
 */
public class CompanyApplyControllerApi {
  /**
   * Not final, so setApiClient can swap it. All request building and execution read it from here.
   */
  private ApiClient apiClient;

  /**
   * The client is fetched from Configuration.getDefaultApiClient() once, here, and then kept in
   * the field.
   */
  public CompanyApplyControllerApi() {
    this(Configuration.getDefaultApiClient());
  }

  /**
   * The given client is stored as is and used for every request this instance builds.
   */
  public CompanyApplyControllerApi(ApiClient apiClient) {
    this.apiClient = apiClient;
  }

  public ApiClient getApiClient() {
    return apiClient;
  }

  /**
   * Affects only calls built after the change. A Call already returned is not rebuilt.
   */
  public void setApiClient(ApiClient apiClient) {
    this.apiClient = apiClient;
  }

  /**
   * Build call for createOrderUsingGET (GET /companyApply); null parameters are left out of the query.
   * @param accountNum accountNum
   * @param bankArea bankArea
   * @param bankBranchName bankBranchName
   * @param bankCity bankCity
   * @param bankName bankName
   * @param bankNo bankNo
   * @param businessEndTime businessEndTime
   * @param businessLicense businessLicense
   * @param businessScope businessScope
   * @param businessStartTime businessStartTime
   * @param businessTimeLong businessTimeLong
   * @param ceQuota ceQuota
   * @param companyLogo companyLogo
   * @param companyName companyName
   * @param companyRecordId companyRecordId
   * @param cquota cquota
   * @param customerType customerType
   * @param juQuota juQuota
   * @param locationAddr locationAddr
   * @param locationArea locationArea
   * @param locationCity locationCity
   * @param managerCardType managerCardType
   * @param managerIdCard managerIdCard
   * @param managerIdCardBackPhoto managerIdCardBackPhoto
   * @param managerIdCardEndTime managerIdCardEndTime
   * @param managerIdCardFrontPhoto managerIdCardFrontPhoto
   * @param managerIdCardStartTime managerIdCardStartTime
   * @param managerIdCardTimeLong managerIdCardTimeLong
   * @param managerLocation managerLocation
   * @param managerName managerName
   * @param managerPhone managerPhone
   * @param orgRecordId orgRecordId
   * @param password password
   * @param platManagerStatus platManagerStatus
   * @param proxyManagerCardType proxyManagerCardType
   * @param proxyManagerIdCard proxyManagerIdCard
   * @param proxyManagerIdCardBackPhoto proxyManagerIdCardBackPhoto
   * @param proxyManagerIdCardEndTime proxyManagerIdCardEndTime
   * @param proxyManagerIdCardFrontPhoto proxyManagerIdCardFrontPhoto
   * @param proxyManagerIdCardStartTime proxyManagerIdCardStartTime
   * @param proxyManagerIdCardTimeLong proxyManagerIdCardTimeLong
   * @param proxyManagerName proxyManagerName
   * @param proxyManagerPhone proxyManagerPhone
   * @param recordId recordId
   * @param registLocationAddr registLocationAddr
   * @param registLocationArea registLocationArea
   * @param registLocationCity registLocationCity
   * @param squota squota
   * @param status status
   * @param statusTime statusTime
   * @param taxNum taxNum
   * @param taxpayerQualification taxpayerQualification
   * @param taxpayerQualificationType taxpayerQualificationType
   * @param progressListener Progress listener
   * @param progressRequestListener Progress request listener
   * @return Call to execute
   * @throws ApiException If fail to serialize the request body object
   */
  public Call createOrderUsingGETCall(String accountNum, String bankArea, String bankBranchName, String bankCity, String bankName, String bankNo, OffsetDateTime businessEndTime, String businessLicense, String businessScope, OffsetDateTime businessStartTime, Integer businessTimeLong, BigDecimal ceQuota, String companyLogo, String companyName, Long companyRecordId, BigDecimal cquota, Integer customerType, BigDecimal juQuota, String locationAddr, String locationArea, String locationCity, String managerCardType, String managerIdCard, String managerIdCardBackPhoto, OffsetDateTime managerIdCardEndTime, String managerIdCardFrontPhoto, OffsetDateTime managerIdCardStartTime, Integer managerIdCardTimeLong, String managerLocation, String managerName, String managerPhone, Long orgRecordId, String password, Integer platManagerStatus, Integer proxyManagerCardType, String proxyManagerIdCard, String proxyManagerIdCardBackPhoto, OffsetDateTime proxyManagerIdCardEndTime, String proxyManagerIdCardFrontPhoto, OffsetDateTime proxyManagerIdCardStartTime, Integer proxyManagerIdCardTimeLong, String proxyManagerName, String proxyManagerPhone, Long recordId, String registLocationAddr, String registLocationArea, String registLocationCity, BigDecimal squota, Integer status, OffsetDateTime statusTime, String taxNum, String taxpayerQualification, Integer taxpayerQualificationType, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) throws ApiException {
    // A GET carries no body here, so this stays null and every value travels in the query string.
    Object localVarPostBody = null;
    
    // create path and map variables
    String localVarPath = "/companyApply";

    // Pairs enter this list in the order of the checks below, which run alphabetically by
    // parameter name. For example, companyName "A" and status 1, with every other argument null,
    // yield just companyName=A followed by status=1.
    List<Pair> localVarQueryParams = new ArrayList<Pair>();
    // No parameter of this operation is a collection, so this list always stays empty. It is still
    // passed because buildCall takes both lists.
    List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
    // Each argument is tested on its own. Nothing on this side ties one field to another, such as
    // a start time to its end time or a card type to its card number.
    if (accountNum != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("accountNum", accountNum));
    if (bankArea != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("bankArea", bankArea));
    if (bankBranchName != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("bankBranchName", bankBranchName));
    if (bankCity != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("bankCity", bankCity));
    if (bankName != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("bankName", bankName));
    if (bankNo != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("bankNo", bankNo));
    if (businessEndTime != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("businessEndTime", businessEndTime));
    if (businessLicense != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("businessLicense", businessLicense));
    if (businessScope != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("businessScope", businessScope));
    if (businessStartTime != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("businessStartTime", businessStartTime));
    if (businessTimeLong != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("businessTimeLong", businessTimeLong));
    if (ceQuota != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("ceQuota", ceQuota));
    if (companyLogo != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("companyLogo", companyLogo));
    if (companyName != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("companyName", companyName));
    if (companyRecordId != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("companyRecordId", companyRecordId));
    if (cquota != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("cquota", cquota));
    if (customerType != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("customerType", customerType));
    if (juQuota != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("juQuota", juQuota));
    if (locationAddr != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("locationAddr", locationAddr));
    if (locationArea != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("locationArea", locationArea));
    if (locationCity != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("locationCity", locationCity));
    if (managerCardType != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("managerCardType", managerCardType));
    if (managerIdCard != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("managerIdCard", managerIdCard));
    if (managerIdCardBackPhoto != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("managerIdCardBackPhoto", managerIdCardBackPhoto));
    if (managerIdCardEndTime != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("managerIdCardEndTime", managerIdCardEndTime));
    if (managerIdCardFrontPhoto != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("managerIdCardFrontPhoto", managerIdCardFrontPhoto));
    if (managerIdCardStartTime != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("managerIdCardStartTime", managerIdCardStartTime));
    if (managerIdCardTimeLong != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("managerIdCardTimeLong", managerIdCardTimeLong));
    if (managerLocation != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("managerLocation", managerLocation));
    if (managerName != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("managerName", managerName));
    if (managerPhone != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("managerPhone", managerPhone));
    if (orgRecordId != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("orgRecordId", orgRecordId));
    if (password != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("password", password));
    if (platManagerStatus != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("platManagerStatus", platManagerStatus));
    if (proxyManagerCardType != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("proxyManagerCardType", proxyManagerCardType));
    if (proxyManagerIdCard != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("proxyManagerIdCard", proxyManagerIdCard));
    if (proxyManagerIdCardBackPhoto != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("proxyManagerIdCardBackPhoto", proxyManagerIdCardBackPhoto));
    if (proxyManagerIdCardEndTime != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("proxyManagerIdCardEndTime", proxyManagerIdCardEndTime));
    if (proxyManagerIdCardFrontPhoto != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("proxyManagerIdCardFrontPhoto", proxyManagerIdCardFrontPhoto));
    if (proxyManagerIdCardStartTime != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("proxyManagerIdCardStartTime", proxyManagerIdCardStartTime));
    if (proxyManagerIdCardTimeLong != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("proxyManagerIdCardTimeLong", proxyManagerIdCardTimeLong));
    if (proxyManagerName != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("proxyManagerName", proxyManagerName));
    if (proxyManagerPhone != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("proxyManagerPhone", proxyManagerPhone));
    if (recordId != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("recordId", recordId));
    if (registLocationAddr != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("registLocationAddr", registLocationAddr));
    if (registLocationArea != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("registLocationArea", registLocationArea));
    if (registLocationCity != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("registLocationCity", registLocationCity));
    if (squota != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("squota", squota));
    if (status != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("status", status));
    if (statusTime != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("statusTime", statusTime));
    if (taxNum != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("taxNum", taxNum));
    if (taxpayerQualification != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("taxpayerQualification", taxpayerQualification));
    if (taxpayerQualificationType != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("taxpayerQualificationType", taxpayerQualificationType));

    // Only Accept and, below, Content-Type are put here. No parameter of this operation maps to a
    // header.
    Map<String, String> localVarHeaderParams = new HashMap<String, String>();

    // Stays empty because no parameter is sent as a form field.
    Map<String, Object> localVarFormParams = new HashMap<String, Object>();

    final String[] localVarAccepts = {
      "*/*"
    };
    final String localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
    if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

    // No content type is declared, matching the request having no body.
    final String[] localVarContentTypes = {
      
    };
    final String localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);
    // Unlike Accept, this is stored without a null check. HashMap accepts a null value, so
    // whatever selectHeaderContentType returns for an empty array reaches buildCall as is.
    localVarHeaderParams.put("Content-Type", localVarContentType);

    // Download progress is wired in only when a listener is given. Both blocking methods pass
    // null, so only createOrderUsingGETAsync with a non-null callback ever reaches this branch.
    Interceptor progressInterceptor = null;
    if(progressListener != null) {
      // As a network interceptor it sees the response as it comes off the connection, so the byte
      // counts reported match what is actually read from the network.
      progressInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
          // The request is passed on unchanged. The response has to exist before its body can be
          // wrapped, so proceed must come first.
          Response originalResponse = chain.proceed(chain.request());
          // Only the body is replaced; newBuilder carries over status, headers and the rest of the
          // response. The listener hears about bytes as the caller reads the wrapped body, not
          // when the headers arrive.
          return originalResponse.newBuilder()
          .body(new ProgressResponseBody(originalResponse.body(), progressListener))
          .build();
        }
      };
      apiClient.getHttpClient().networkInterceptors().add(progressInterceptor);
    }

    // Empty, so no authentication scheme is named for this request.
    String[] localVarAuthNames = new String[] {  };
    // Upload progress is handed to buildCall here, while download progress is handled by the
    // interceptor above. The query, headers and listener all meet in this one call.
    Call call = apiClient.buildCall(localVarPath, "GET", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, localVarAuthNames, progressRequestListener);
    // The Call keeps its own copy of the client's interceptors, so the shared client drops this one.
    apiClient.getHttpClient().networkInterceptors().remove(progressInterceptor);
    return call;
  }
  
  /**
   * No argument is required, so every one may be null and nothing is checked before the Call is
   * built. Both the blocking and the asynchronous paths pass through here, so a check added in
   * this method would cover all three public methods.
   */
  private Call createOrderUsingGETValidateBeforeCall(String accountNum, String bankArea, String bankBranchName, String bankCity, String bankName, String bankNo, OffsetDateTime businessEndTime, String businessLicense, String businessScope, OffsetDateTime businessStartTime, Integer businessTimeLong, BigDecimal ceQuota, String companyLogo, String companyName, Long companyRecordId, BigDecimal cquota, Integer customerType, BigDecimal juQuota, String locationAddr, String locationArea, String locationCity, String managerCardType, String managerIdCard, String managerIdCardBackPhoto, OffsetDateTime managerIdCardEndTime, String managerIdCardFrontPhoto, OffsetDateTime managerIdCardStartTime, Integer managerIdCardTimeLong, String managerLocation, String managerName, String managerPhone, Long orgRecordId, String password, Integer platManagerStatus, Integer proxyManagerCardType, String proxyManagerIdCard, String proxyManagerIdCardBackPhoto, OffsetDateTime proxyManagerIdCardEndTime, String proxyManagerIdCardFrontPhoto, OffsetDateTime proxyManagerIdCardStartTime, Integer proxyManagerIdCardTimeLong, String proxyManagerName, String proxyManagerPhone, Long recordId, String registLocationAddr, String registLocationArea, String registLocationCity, BigDecimal squota, Integer status, OffsetDateTime statusTime, String taxNum, String taxpayerQualification, Integer taxpayerQualificationType, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener)
      throws ApiException {
    
    
    // Listeners are forwarded exactly as received. Null means that kind of progress is not
    // reported.
    Call call = createOrderUsingGETCall(accountNum, bankArea, bankBranchName, bankCity, bankName, bankNo, businessEndTime, businessLicense, businessScope, businessStartTime, businessTimeLong, ceQuota, companyLogo, companyName, companyRecordId, cquota, customerType, juQuota, locationAddr, locationArea, locationCity, managerCardType, managerIdCard, managerIdCardBackPhoto, managerIdCardEndTime, managerIdCardFrontPhoto, managerIdCardStartTime, managerIdCardTimeLong, managerLocation, managerName, managerPhone, orgRecordId, password, platManagerStatus, proxyManagerCardType, proxyManagerIdCard, proxyManagerIdCardBackPhoto, proxyManagerIdCardEndTime, proxyManagerIdCardFrontPhoto, proxyManagerIdCardStartTime, proxyManagerIdCardTimeLong, proxyManagerName, proxyManagerPhone, recordId, registLocationAddr, registLocationArea, registLocationCity, squota, status, statusTime, taxNum, taxpayerQualification, taxpayerQualificationType, progressListener, progressRequestListener);
    return call;

    
    
  }

  
  
  /**
   * Sends GET /companyApply and returns the response data.
   * @param accountNum accountNum
   * @param bankArea bankArea
   * @param bankBranchName bankBranchName
   * @param bankCity bankCity
   * @param bankName bankName
   * @param bankNo bankNo
   * @param businessEndTime businessEndTime
   * @param businessLicense businessLicense
   * @param businessScope businessScope
   * @param businessStartTime businessStartTime
   * @param businessTimeLong businessTimeLong
   * @param ceQuota ceQuota
   * @param companyLogo companyLogo
   * @param companyName companyName
   * @param companyRecordId companyRecordId
   * @param cquota cquota
   * @param customerType customerType
   * @param juQuota juQuota
   * @param locationAddr locationAddr
   * @param locationArea locationArea
   * @param locationCity locationCity
   * @param managerCardType managerCardType
   * @param managerIdCard managerIdCard
   * @param managerIdCardBackPhoto managerIdCardBackPhoto
   * @param managerIdCardEndTime managerIdCardEndTime
   * @param managerIdCardFrontPhoto managerIdCardFrontPhoto
   * @param managerIdCardStartTime managerIdCardStartTime
   * @param managerIdCardTimeLong managerIdCardTimeLong
   * @param managerLocation managerLocation
   * @param managerName managerName
   * @param managerPhone managerPhone
   * @param orgRecordId orgRecordId
   * @param password password
   * @param platManagerStatus platManagerStatus
   * @param proxyManagerCardType proxyManagerCardType
   * @param proxyManagerIdCard proxyManagerIdCard
   * @param proxyManagerIdCardBackPhoto proxyManagerIdCardBackPhoto
   * @param proxyManagerIdCardEndTime proxyManagerIdCardEndTime
   * @param proxyManagerIdCardFrontPhoto proxyManagerIdCardFrontPhoto
   * @param proxyManagerIdCardStartTime proxyManagerIdCardStartTime
   * @param proxyManagerIdCardTimeLong proxyManagerIdCardTimeLong
   * @param proxyManagerName proxyManagerName
   * @param proxyManagerPhone proxyManagerPhone
   * @param recordId recordId
   * @param registLocationAddr registLocationAddr
   * @param registLocationArea registLocationArea
   * @param registLocationCity registLocationCity
   * @param squota squota
   * @param status status
   * @param statusTime statusTime
   * @param taxNum taxNum
   * @param taxpayerQualification taxpayerQualification
   * @param taxpayerQualificationType taxpayerQualificationType
   * @return Resp
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public Resp createOrderUsingGET(String accountNum, String bankArea, String bankBranchName, String bankCity, String bankName, String bankNo, OffsetDateTime businessEndTime, String businessLicense, String businessScope, OffsetDateTime businessStartTime, Integer businessTimeLong, BigDecimal ceQuota, String companyLogo, String companyName, Long companyRecordId, BigDecimal cquota, Integer customerType, BigDecimal juQuota, String locationAddr, String locationArea, String locationCity, String managerCardType, String managerIdCard, String managerIdCardBackPhoto, OffsetDateTime managerIdCardEndTime, String managerIdCardFrontPhoto, OffsetDateTime managerIdCardStartTime, Integer managerIdCardTimeLong, String managerLocation, String managerName, String managerPhone, Long orgRecordId, String password, Integer platManagerStatus, Integer proxyManagerCardType, String proxyManagerIdCard, String proxyManagerIdCardBackPhoto, OffsetDateTime proxyManagerIdCardEndTime, String proxyManagerIdCardFrontPhoto, OffsetDateTime proxyManagerIdCardStartTime, Integer proxyManagerIdCardTimeLong, String proxyManagerName, String proxyManagerPhone, Long recordId, String registLocationAddr, String registLocationArea, String registLocationCity, BigDecimal squota, Integer status, OffsetDateTime statusTime, String taxNum, String taxpayerQualification, Integer taxpayerQualificationType) throws ApiException {
    // Status code and headers are dropped here. Use createOrderUsingGETWithHttpInfo when they
    // matter.
    ApiResponse<Resp> resp = createOrderUsingGETWithHttpInfo(accountNum, bankArea, bankBranchName, bankCity, bankName, bankNo, businessEndTime, businessLicense, businessScope, businessStartTime, businessTimeLong, ceQuota, companyLogo, companyName, companyRecordId, cquota, customerType, juQuota, locationAddr, locationArea, locationCity, managerCardType, managerIdCard, managerIdCardBackPhoto, managerIdCardEndTime, managerIdCardFrontPhoto, managerIdCardStartTime, managerIdCardTimeLong, managerLocation, managerName, managerPhone, orgRecordId, password, platManagerStatus, proxyManagerCardType, proxyManagerIdCard, proxyManagerIdCardBackPhoto, proxyManagerIdCardEndTime, proxyManagerIdCardFrontPhoto, proxyManagerIdCardStartTime, proxyManagerIdCardTimeLong, proxyManagerName, proxyManagerPhone, recordId, registLocationAddr, registLocationArea, registLocationCity, squota, status, statusTime, taxNum, taxpayerQualification, taxpayerQualificationType);
    // Only the deserialized Resp is handed back to the caller.
    return resp.getData();
  }

  /**
   * Sends GET /companyApply and returns the full HTTP response.
   * @param accountNum accountNum
   * @param bankArea bankArea
   * @param bankBranchName bankBranchName
   * @param bankCity bankCity
   * @param bankName bankName
   * @param bankNo bankNo
   * @param businessEndTime businessEndTime
   * @param businessLicense businessLicense
   * @param businessScope businessScope
   * @param businessStartTime businessStartTime
   * @param businessTimeLong businessTimeLong
   * @param ceQuota ceQuota
   * @param companyLogo companyLogo
   * @param companyName companyName
   * @param companyRecordId companyRecordId
   * @param cquota cquota
   * @param customerType customerType
   * @param juQuota juQuota
   * @param locationAddr locationAddr
   * @param locationArea locationArea
   * @param locationCity locationCity
   * @param managerCardType managerCardType
   * @param managerIdCard managerIdCard
   * @param managerIdCardBackPhoto managerIdCardBackPhoto
   * @param managerIdCardEndTime managerIdCardEndTime
   * @param managerIdCardFrontPhoto managerIdCardFrontPhoto
   * @param managerIdCardStartTime managerIdCardStartTime
   * @param managerIdCardTimeLong managerIdCardTimeLong
   * @param managerLocation managerLocation
   * @param managerName managerName
   * @param managerPhone managerPhone
   * @param orgRecordId orgRecordId
   * @param password password
   * @param platManagerStatus platManagerStatus
   * @param proxyManagerCardType proxyManagerCardType
   * @param proxyManagerIdCard proxyManagerIdCard
   * @param proxyManagerIdCardBackPhoto proxyManagerIdCardBackPhoto
   * @param proxyManagerIdCardEndTime proxyManagerIdCardEndTime
   * @param proxyManagerIdCardFrontPhoto proxyManagerIdCardFrontPhoto
   * @param proxyManagerIdCardStartTime proxyManagerIdCardStartTime
   * @param proxyManagerIdCardTimeLong proxyManagerIdCardTimeLong
   * @param proxyManagerName proxyManagerName
   * @param proxyManagerPhone proxyManagerPhone
   * @param recordId recordId
   * @param registLocationAddr registLocationAddr
   * @param registLocationArea registLocationArea
   * @param registLocationCity registLocationCity
   * @param squota squota
   * @param status status
   * @param statusTime statusTime
   * @param taxNum taxNum
   * @param taxpayerQualification taxpayerQualification
   * @param taxpayerQualificationType taxpayerQualificationType
   * @return ApiResponse&lt;Resp&gt;
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public ApiResponse<Resp> createOrderUsingGETWithHttpInfo(String accountNum, String bankArea, String bankBranchName, String bankCity, String bankName, String bankNo, OffsetDateTime businessEndTime, String businessLicense, String businessScope, OffsetDateTime businessStartTime, Integer businessTimeLong, BigDecimal ceQuota, String companyLogo, String companyName, Long companyRecordId, BigDecimal cquota, Integer customerType, BigDecimal juQuota, String locationAddr, String locationArea, String locationCity, String managerCardType, String managerIdCard, String managerIdCardBackPhoto, OffsetDateTime managerIdCardEndTime, String managerIdCardFrontPhoto, OffsetDateTime managerIdCardStartTime, Integer managerIdCardTimeLong, String managerLocation, String managerName, String managerPhone, Long orgRecordId, String password, Integer platManagerStatus, Integer proxyManagerCardType, String proxyManagerIdCard, String proxyManagerIdCardBackPhoto, OffsetDateTime proxyManagerIdCardEndTime, String proxyManagerIdCardFrontPhoto, OffsetDateTime proxyManagerIdCardStartTime, Integer proxyManagerIdCardTimeLong, String proxyManagerName, String proxyManagerPhone, Long recordId, String registLocationAddr, String registLocationArea, String registLocationCity, BigDecimal squota, Integer status, OffsetDateTime statusTime, String taxNum, String taxpayerQualification, Integer taxpayerQualificationType) throws ApiException {
    // Both listeners are null, so the blocking forms never install the progress interceptor and
    // report no upload progress.
    Call call = createOrderUsingGETValidateBeforeCall(accountNum, bankArea, bankBranchName, bankCity, bankName, bankNo, businessEndTime, businessLicense, businessScope, businessStartTime, businessTimeLong, ceQuota, companyLogo, companyName, companyRecordId, cquota, customerType, juQuota, locationAddr, locationArea, locationCity, managerCardType, managerIdCard, managerIdCardBackPhoto, managerIdCardEndTime, managerIdCardFrontPhoto, managerIdCardStartTime, managerIdCardTimeLong, managerLocation, managerName, managerPhone, orgRecordId, password, platManagerStatus, proxyManagerCardType, proxyManagerIdCard, proxyManagerIdCardBackPhoto, proxyManagerIdCardEndTime, proxyManagerIdCardFrontPhoto, proxyManagerIdCardStartTime, proxyManagerIdCardTimeLong, proxyManagerName, proxyManagerPhone, recordId, registLocationAddr, registLocationArea, registLocationCity, squota, status, statusTime, taxNum, taxpayerQualification, taxpayerQualificationType, null, null);
    // The anonymous TypeToken subclass keeps the Resp type available at runtime, which Gson needs
    // to deserialize the body into it.
    Type localVarReturnType = new TypeToken<Resp>(){}.getType();
    // Unlike the asynchronous form, the Call is never handed to the caller, so it cannot be
    // cancelled from outside.
    return apiClient.execute(call, localVarReturnType);
  }

	/**
	* Sends GET /companyApply (asynchronously)
	   * @param accountNum accountNum
   * @param bankArea bankArea
   * @param bankBranchName bankBranchName
   * @param bankCity bankCity
   * @param bankName bankName
   * @param bankNo bankNo
   * @param businessEndTime businessEndTime
   * @param businessLicense businessLicense
   * @param businessScope businessScope
   * @param businessStartTime businessStartTime
   * @param businessTimeLong businessTimeLong
   * @param ceQuota ceQuota
   * @param companyLogo companyLogo
   * @param companyName companyName
   * @param companyRecordId companyRecordId
   * @param cquota cquota
   * @param customerType customerType
   * @param juQuota juQuota
   * @param locationAddr locationAddr
   * @param locationArea locationArea
   * @param locationCity locationCity
   * @param managerCardType managerCardType
   * @param managerIdCard managerIdCard
   * @param managerIdCardBackPhoto managerIdCardBackPhoto
   * @param managerIdCardEndTime managerIdCardEndTime
   * @param managerIdCardFrontPhoto managerIdCardFrontPhoto
   * @param managerIdCardStartTime managerIdCardStartTime
   * @param managerIdCardTimeLong managerIdCardTimeLong
   * @param managerLocation managerLocation
   * @param managerName managerName
   * @param managerPhone managerPhone
   * @param orgRecordId orgRecordId
   * @param password password
   * @param platManagerStatus platManagerStatus
   * @param proxyManagerCardType proxyManagerCardType
   * @param proxyManagerIdCard proxyManagerIdCard
   * @param proxyManagerIdCardBackPhoto proxyManagerIdCardBackPhoto
   * @param proxyManagerIdCardEndTime proxyManagerIdCardEndTime
   * @param proxyManagerIdCardFrontPhoto proxyManagerIdCardFrontPhoto
   * @param proxyManagerIdCardStartTime proxyManagerIdCardStartTime
   * @param proxyManagerIdCardTimeLong proxyManagerIdCardTimeLong
   * @param proxyManagerName proxyManagerName
   * @param proxyManagerPhone proxyManagerPhone
   * @param recordId recordId
   * @param registLocationAddr registLocationAddr
   * @param registLocationArea registLocationArea
   * @param registLocationCity registLocationCity
   * @param squota squota
   * @param status status
   * @param statusTime statusTime
   * @param taxNum taxNum
   * @param taxpayerQualification taxpayerQualification
   * @param taxpayerQualificationType taxpayerQualificationType
	* @param callback The callback to be executed when the API call finishes
	* @return The request call
	* @throws ApiException If fail to process the API call, e.g. serializing the request body object
	*/
	public Call createOrderUsingGETAsync(String accountNum, String bankArea, String bankBranchName, String bankCity, String bankName, String bankNo, OffsetDateTime businessEndTime, String businessLicense, String businessScope, OffsetDateTime businessStartTime, Integer businessTimeLong, BigDecimal ceQuota, String companyLogo, String companyName, Long companyRecordId, BigDecimal cquota, Integer customerType, BigDecimal juQuota, String locationAddr, String locationArea, String locationCity, String managerCardType, String managerIdCard, String managerIdCardBackPhoto, OffsetDateTime managerIdCardEndTime, String managerIdCardFrontPhoto, OffsetDateTime managerIdCardStartTime, Integer managerIdCardTimeLong, String managerLocation, String managerName, String managerPhone, Long orgRecordId, String password, Integer platManagerStatus, Integer proxyManagerCardType, String proxyManagerIdCard, String proxyManagerIdCardBackPhoto, OffsetDateTime proxyManagerIdCardEndTime, String proxyManagerIdCardFrontPhoto, OffsetDateTime proxyManagerIdCardStartTime, Integer proxyManagerIdCardTimeLong, String proxyManagerName, String proxyManagerPhone, Long recordId, String registLocationAddr, String registLocationArea, String registLocationCity, BigDecimal squota, Integer status, OffsetDateTime statusTime, String taxNum, String taxpayerQualification, Integer taxpayerQualificationType, final ApiCallback<Resp> callback) throws ApiException {

		// Both stay null when no callback is given, which leaves progress reporting off for this
		// call.
		ProgressResponseBody.ProgressListener progressListener = null;
		ProgressRequestBody.ProgressRequestListener progressRequestListener = null;

		if (callback != null) {
			// Created only alongside a callback, so the listeners never call through a null
			// reference.
			progressListener = new ProgressResponseBody.ProgressListener() {
				@Override
				public void update(long bytesRead, long contentLength, boolean done) {
					// Download progress from the wrapped response body goes to onDownloadProgress.
					// The three values are passed through unchanged.
					callback.onDownloadProgress(bytesRead, contentLength, done);
				}
			};

			// Upload progress has its own listener because it is reported through buildCall, not
			// through the response interceptor.
			progressRequestListener = new ProgressRequestBody.ProgressRequestListener() {
				@Override
				public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
					// Upload progress goes to onUploadProgress with the counts passed through
					// unchanged.
					callback.onUploadProgress(bytesWritten, contentLength, done);
				}
			};
		}

		// The same request-building path as the blocking forms is used; only the listeners differ.
		Call call = createOrderUsingGETValidateBeforeCall(accountNum, bankArea, bankBranchName, bankCity, bankName, bankNo, businessEndTime, businessLicense, businessScope, businessStartTime, businessTimeLong, ceQuota, companyLogo, companyName, companyRecordId, cquota, customerType, juQuota, locationAddr, locationArea, locationCity, managerCardType, managerIdCard, managerIdCardBackPhoto, managerIdCardEndTime, managerIdCardFrontPhoto, managerIdCardStartTime, managerIdCardTimeLong, managerLocation, managerName, managerPhone, orgRecordId, password, platManagerStatus, proxyManagerCardType, proxyManagerIdCard, proxyManagerIdCardBackPhoto, proxyManagerIdCardEndTime, proxyManagerIdCardFrontPhoto, proxyManagerIdCardStartTime, proxyManagerIdCardTimeLong, proxyManagerName, proxyManagerPhone, recordId, registLocationAddr, registLocationArea, registLocationCity, squota, status, statusTime, taxNum, taxpayerQualification, taxpayerQualificationType, progressListener, progressRequestListener);
		Type localVarReturnType = new TypeToken<Resp>(){}.getType();
		// The same callback object receives the progress updates wired above and is also handed to
		// executeAsync with the expected Resp type.
		apiClient.executeAsync(call, localVarReturnType, callback);
		// The Call is returned so the caller can cancel it or check its state while the request is
		// in flight.
		return call;
	}
}
