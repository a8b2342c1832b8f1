/*
 * Wraps the user center HTTP API, reached through gatewayUrl, for tenant, company and service
 * package lookups and for package binding, and registers a user's companies in the local billing
 * tables. Every remote call follows the same path: it sets a JSON content type and an x-app-token
 * header from clientService.token(), exchanges the request into a raw Map, re-serializes that map
 * with fastjson into DefaultResponse, and treats code "1" as success. Lookups return null on any
 * other code instead of throwing. createCompany calls registerCompany once per id. registerCompany
 * reads only the Orgs the authorized user already holds, then writes through companyService,
 * companyKbAccountService and organizationMapper. createKbAccount runs the KbAccount step on its
 * own.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.calnelor.tenant.security.client.service.ClientService;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.tenant.security.core.domain.Org;
import com.calnelor.xplat.bill.client.model.DefaultResponse;
import com.calnelor.xplat.bill.constant.CompanyStatusEnum;
import com.calnelor.xplat.bill.dto.CompanyDto;
import com.calnelor.xplat.bill.dto.PageCompanyDto;
import com.calnelor.xplat.bill.dto.PageDto;
import com.calnelor.xplat.bill.dto.ServicePackageDto;
import com.calnelor.xplat.bill.dto.TenantDto;
import com.calnelor.xplat.bill.entity.Organization;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.model.CompanyModel;
import com.calnelor.xplat.bill.repository.OrganizationMapper;
import com.calnelor.xplat.bill.service.api.ICompanyKbAccountService;
import com.calnelor.xplat.bill.service.api.ICompanyService;
import com.calnelor.xplat.bill.service.api.IUserCenterService;
import com.calnelor.xplat.bill.vo.CompanyCreateVo;
import com.calnelor.xplat.bill.vo.CompanyPackageVO;
import com.calnelor.xplat.bill.vo.CompanyVo;
import com.calnelor.xplat.bill.vo.ServicePackageQueryVo;

import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.MultiValueMap;
import org.springframework.util.StringUtils;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * 用户中心服务
 */
@Service
public class UserCenterServiceImpl implements IUserCenterService {
    private static final Logger log = LoggerFactory.getLogger(UserCenterServiceImpl.class);

    /**
     * Base URL that each request path is appended to by plain concatenation, e.g. gatewayUrl +
     * "/api/global/v2/companies/42".
     */
    @Value("${xforce.tenant.service.tenant_service_global}")
    private String gatewayUrl;

    @Value("${ucenter.appId}")
    private String appId;

    @Value("${ucenter.tenantId}")
    private String tenantId;

    /**
     * Source of the app token; token() is called at the start of each remote request rather than
     * once per bean.
     */
    @Autowired
    private ClientService clientService;

    @Autowired
    private RestTemplate restTemplate;

    /**
     * The three dependencies below serve only local company and KbAccount registration, never the
     * remote lookups.
     */
    @Autowired
    private ICompanyService companyService;

    @Autowired
    private ICompanyKbAccountService companyKbAccountService;

    @Autowired
    private OrganizationMapper organizationMapper;

    /**
     * Fetches one tenant with its extension fields; any code other than "1" yields null, so
     * callers must null-check.
     */
    @Override
    public TenantDto findTenantById(Long tenantId){
        String tenantUrl = gatewayUrl+"/api/global/v2/tenants/"+tenantId
                +"?extensionFlag=true&withExtendParams=extensions";

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        String appToken = clientService.token();
        headers.set("x-app-token",appToken);
        log.info("[请求用户中心获取tenant信息]:{}",tenantUrl);

        // A GET carries no body; the entity exists only to send the headers.
        HttpEntity<MultiValueMap<String, Object>> httpEntity = new HttpEntity<>(null,headers);
        ResponseEntity<Map> resp= restTemplate.exchange(tenantUrl, HttpMethod.GET,httpEntity,Map.class);

        // The body is typed as a raw Map, so it is turned back into JSON text and parsed again to
        // get the typed DefaultResponse wrapper.
        DefaultResponse defaultResponse= JSON.parseObject(JSON.toJSONString(resp.getBody()), DefaultResponse.class);

        // Comparing from the literal means a null code gives false and returns null instead of
        // throwing.
        if("1".equalsIgnoreCase(defaultResponse.getCode())) {
            TenantDto tenantDto=JSON.parseObject(defaultResponse.getResult().toString(),TenantDto.class);
            return tenantDto;
        }else {
            return null;
        }
    }

    @Override
    public TenantDto findTenantByCode(String tenantCode){
        // page=1&row=1 asks the server for at most one tenant with this code; tenantCode is
        // appended as is, without URL encoding.
        String tenantUrl = gatewayUrl+"/api/global/v2/tenants?page=1&row=1&tenantCode="+tenantCode
                +"&extensionFlag=true&withExtendParams=extensions";


        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        String appToken = clientService.token();
        headers.set("x-app-token",appToken);

        HttpEntity<MultiValueMap<String, Object>> httpEntity = new HttpEntity<>(null,headers);
        ResponseEntity<Map> resp=restTemplate.exchange(tenantUrl, HttpMethod.GET,httpEntity,Map.class);

        DefaultResponse defaultResponse= JSON.parseObject(JSON.toJSONString(resp.getBody()), DefaultResponse.class);

        if("1".equalsIgnoreCase(defaultResponse.getCode())) {
            PageDto pageDto= JSON.parseObject(defaultResponse.getResult().toString(),PageDto.class);
            // A result is returned only when both the page size and the list length are exactly 1;
            // zero matches, e.g. an empty content list, returns null.
            if(pageDto.getSize()==1 && pageDto.getContent().size()==1){

                return (TenantDto) pageDto.getContent().get(0);
            }else {
                return null;
            }
        }else {
            return null;
        }
    }

    /**
     * Same flow as findTenantById, run against the companies endpoint.
     */
    @Override
    public CompanyDto findCompanyById(Long companyId){
        String companyUrl = gatewayUrl+"/api/global/v2/companies/"+companyId
                +"?extensionFlag=true&withExtendParams=extensions";

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        String appToken = clientService.token();
        headers.set("x-app-token",appToken);

        HttpEntity<MultiValueMap<String, Object>> httpEntity = new HttpEntity<>(null,headers);
        ResponseEntity<Map> resp=restTemplate.exchange(companyUrl, HttpMethod.GET,httpEntity,Map.class);

        DefaultResponse defaultResponse= JSON.parseObject(JSON.toJSONString(resp.getBody()), DefaultResponse.class);

        if("1".equalsIgnoreCase(defaultResponse.getCode())) {
            CompanyDto companyDto=JSON.parseObject(defaultResponse.getResult().toString(),CompanyDto.class);
            return companyDto;
        }else {
            return null;
        }
    }

    @Override
    public CompanyDto findCompanyBy(String taxNum, String companyName){
        log.info("根据taxNum:{} 向用户中心查询公司信息",taxNum);

        // UriComponentsBuilder percent-encodes taxNum and companyName, e.g. a name with spaces or
        // Chinese characters. The finished URI is passed to exchange, so RestTemplate uses it
        // unchanged instead of treating it as a template and encoding it a second time.
        URI companyUrl = UriComponentsBuilder.fromUriString(gatewayUrl+"/api/global/v2/companies")
                .queryParam("page",1).queryParam("row",1).queryParam("taxNum",taxNum)
                .queryParam("companyName",companyName).build().encode().toUri();

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        String appToken = clientService.token();
        headers.set("x-app-token",appToken);

        HttpEntity<MultiValueMap<String, Object>> httpEntity = new HttpEntity<>(null,headers);
        ResponseEntity<Map> resp=restTemplate.exchange(companyUrl, HttpMethod.GET,httpEntity,Map.class);

        DefaultResponse defaultResponse= JSON.parseObject(JSON.toJSONString(resp.getBody()), DefaultResponse.class);

        if("1".equalsIgnoreCase(defaultResponse.getCode())) {
            PageCompanyDto pageDto= JSON.parseObject(defaultResponse.getResult().toString(),PageCompanyDto.class);
            // Same single-match rule as findTenantByCode: one row is requested and exactly one is
            // required.
            if(pageDto.getSize()==1 && pageDto.getContent().size()==1){

                return (CompanyDto) pageDto.getContent().get(0);
            }else {
                return null;
            }
        }else {
            return null;
        }
    }

    /**
     * 将公司信息同步到直连的相关表，并创建KbAccount
     */
    public void createCompany(List<Long> companyIds, IAuthorizedUser authorizedUser){
        // authorizedUser is dereferenced at once, so it must be non-null.
        log.info("当前authorizedUser:{}",authorizedUser.toString());

        Set<Org> companies = authorizedUser.getCompanies();
        // An empty company set fails before any id is processed.
        if(companies.size()<1){
            throw new BillServiceException("the current user is invalid.","当前用户没有可操作的公司");
        }

        // Ids are registered in list order, and an exception for one id stops the rest. This class
        // opens no transaction of its own, so work done for earlier ids is not undone here.
        companyIds.forEach(companyId -> registerCompany(companies,companyId));
    }

    /**
     * Creates the KbAccount for a local company only when none exists. It returns one of three
     * strings: a not-found message when the company is missing, the new account when one is made,
     * or an empty string when one already existed.
     */
    public String createKbAccount(Long companyId) {
        String kbAccount="";
        CompanyModel companyModel=companyService.getCompanyById(companyId);
        if(companyModel==null){
            log.info("[公司不存在，companyId:{}]",companyId);
            return "companyId 对应的公司不存在";
        }
        // Checking first means repeated calls for the same company don't create a second account.
        if(!companyKbAccountService.isKbAccountExist(1L,companyId)){
            log.info("[CompanyId:{} 对应的KBAccount不存在，需要创建]",companyId);
            CompanyVo companyVo=new CompanyVo();
            companyVo.setCompanyCode(companyModel.getCompanyCode());
            companyVo.setCompanyName(companyModel.getCompanyName());
            companyVo.setCompanyRecordId(companyModel.getRecordId());
            kbAccount=companyKbAccountService.createKbAccount(1L,companyVo);
            log.info("[创建KBAccount:{} 成功]",kbAccount);
        }
        return kbAccount;
    }


    /**
     * Builds the package query by hand: page and row (from getSize) are always sent, while each
     * filter is added only when present.
     */
    @Override
    public ServicePackageDto findServicePackages(ServicePackageQueryVo queryVo){
        log.info("向用户中心查询服务包信息根据queryVo:{} ",JSON.toJSONString(queryVo));

        StringBuilder sb=new StringBuilder();
        sb.append(gatewayUrl).append("/api/global/v2/packages")
                .append("?page=").append(queryVo.getPage())
                .append("&row=").append(queryVo.getSize());
        // appId and status are added when non-null, but code and name only when they hold
        // non-whitespace text, so "" or "  " is skipped. Example: page 1, size 10, code P01 gives
        // gatewayUrl + /api/global/v2/packages?page=1&row=10&servicePackageCode=P01, with values
        // appended unencoded.
        if(queryVo.getAppId()!=null){
            sb.append("&appId=").append(queryVo.getAppId());
        }
        if(StringUtils.hasText(queryVo.getServicePackageCode())){
            sb.append("&servicePackageCode=").append(queryVo.getServicePackageCode());
        }
        if(StringUtils.hasText(queryVo.getServicePackageName())){
            sb.append("&servicePackageName=").append(queryVo.getServicePackageName());
        }
        if(null!=queryVo.getStatus()){
            sb.append("&status=").append(queryVo.getStatus());
        }

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        String appToken = clientService.token();
        headers.set("x-app-token",appToken);

        HttpEntity<MultiValueMap<String, Object>> httpEntity = new HttpEntity<>(null,headers);

        String packagesUrl=sb.toString();
        log.info("[向用户中心查询服务包信息url]:{}",packagesUrl);
        ResponseEntity<Map> resp=restTemplate.exchange(packagesUrl, HttpMethod.GET,httpEntity,Map.class);

        DefaultResponse defaultResponse= JSON.parseObject(JSON.toJSONString(resp.getBody()), DefaultResponse.class);

        if("1".equalsIgnoreCase(defaultResponse.getCode())) {
            ServicePackageDto pageDto= JSON.parseObject(defaultResponse.getResult().toString(),ServicePackageDto.class);
            return pageDto;
        }else {
            return null;
        }
    }

    /**
     * Posts the company-to-packages binding. The response is parsed only for logging, so a failure
     * code neither throws nor reaches the caller.
     */
    @Override
    public void bindCompanyPackage(CompanyPackageVO companyPackageVO){
        log.info("通知用户中心绑定公司服务包companyPackageVO:{} ",JSON.toJSONString(companyPackageVO));
        String bindPackageUrl = gatewayUrl+"/api/global/v2/companies/packages";
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        String appToken = clientService.token();
        headers.set("x-app-token",appToken);
        Map<String,Object> requestData=new HashMap<>();
        requestData.put("companyId",companyPackageVO.getCompanyId());
        // overwrite=false and status=1 are sent as constants for every binding; only companyId,
        // packageIds and tenantId come from the VO.
        requestData.put("overwrite",false);
        requestData.put("packageIds",companyPackageVO.getPackageIds());
        requestData.put("status",1);
        requestData.put("tenantId",companyPackageVO.getTenantId());
        HttpEntity<Map> httpEntity = new HttpEntity<>(requestData,headers);
        ResponseEntity<Map> resp=restTemplate.exchange(bindPackageUrl, HttpMethod.POST,httpEntity,Map.class);

        DefaultResponse defaultResponse=JSON.parseObject(JSON.toJSONString(resp.getBody()), DefaultResponse.class);
        log.info("bindCompanyPackage.result:{}", JSON.toJSONString(defaultResponse));
    }

   /**
    * Registers a company only if its id is among the authorized user's Orgs, then creates or
    * completes the local company, KbAccount and Organization records.
    */
   private void registerCompany(Set<Org> companies, Long companyId){
       //查询公司信息
       AtomicReference<Org> orgAtomicReference = new AtomicReference<>();
       //查找当前公司
       companies.forEach(org ->{
           // A lambda can't assign a local variable, hence the AtomicReference; if several Orgs
           // share the id, the last one iterated wins.
           if(org.getCompanyId()!=null && org.getCompanyId().equals(companyId) ){
               orgAtomicReference.set(org);
           }
       } );

       Org currentCompany=orgAtomicReference.get();
       // A missing match raises the same error as an empty company set.
       if(currentCompany==null){
           throw new BillServiceException("the current user is invalid.","当前用户没有可操作的公司");
       }

       CompanyCreateVo companyCreateVo=new CompanyCreateVo();
       // copyProperties copies only properties with matching names and compatible types; anything
       // named differently, such as companyId versus recordId, must be set by hand afterwards.
       BeanUtils.copyProperties(currentCompany,companyCreateVo);
       //companyId属性映射到CompanyCreateVo的recordId
       companyCreateVo.setRecordId(currentCompany.getCompanyId());
       //sellerFlag永远设置为1
       companyCreateVo.setSellerFlag(1);
       // Existence is decided by tax number, not by company id, so a company already stored under
       // the same taxNum takes the else branch.
       CompanyModel companyModel=companyService.getCompanyByTaxNum(companyCreateVo.getTaxNum());
       if(companyModel==null){
           //公司信息不存在，创建公司和对应的KBAccount
           log.info("[公司不存在，创建公司和KBAccount。companyCreateVo:{}]", JSON.toJSONString(companyCreateVo));
           // This branch calls only companyRegister; the KbAccount and Organization checks below
           // run only for companies that already exist.
           companyService.companyRegister(companyCreateVo);
       }else{
           log.info("[公司已存在，companyCreateVo:{}]",JSON.toJSONString(companyCreateVo));
           // The KbAccount is keyed by recordId, which holds the Org's companyId, and is created
           // only when missing, so registering the same company again adds no account.
           if(!companyKbAccountService.isKbAccountExist(1L,companyCreateVo.getRecordId())){
               //KbAccount 不存在，需要创建
               log.info("[CompanyId:{} 对应的KBAccount不存在，需要创建]",companyCreateVo.getRecordId());
               CompanyVo companyVo=new CompanyVo();
               companyVo.setCompanyCode(companyCreateVo.getCompanyCode());
               companyVo.setCompanyName(companyCreateVo.getCompanyName());
               companyVo.setCompanyRecordId(companyCreateVo.getRecordId());
               String kbAccount=companyKbAccountService.createKbAccount(1L,companyVo);
               log.info("[创建KBAccount:{} 成功]",kbAccount);
           }

           //检查组织是否存在，如果不存在则创建
           Organization organization=organizationMapper.getOrgByCode(companyCreateVo.getOrgCode());
           // Organization rows are matched by orgCode and inserted only if absent, with sellerFlag
           // from the VO (always 1 here) and the ACTIVE status code. An existing row is left
           // unchanged, as is the existing company record.
           if(null==organization){
               organization=new Organization();
               organization.setOrgName(companyCreateVo.getOrgName());
               organization.setOrgCode(companyCreateVo.getOrgCode());
               //SellerFlag 先默认设置为1
               organization.setSellerFlag(companyCreateVo.getSellerFlag());
               organization.setStatus(CompanyStatusEnum.ACTIVE.getCode());
               log.info("[组织不存在，创建组织 organization:{}]", JSON.toJSONString(organization));
               organizationMapper.insert(organization);
           }
       }
    }
}
