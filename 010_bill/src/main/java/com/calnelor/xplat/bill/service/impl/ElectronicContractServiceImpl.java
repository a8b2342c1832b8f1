/*
 * Drives a remote electronic-contract service for a company: it uploads the company's template
 * file, creates a seal, creates a contract for an order from the stored template, signs it with
 * the stored seal, and reads back its links. Each method first loads the first
 * CompanyContractConfig row for the company, or the CompanyContractInfo row for the order. It then
 * builds an API client on baseUrl with the user-center token as the x-app-token header, and treats
 * any response code other than ELCCZZ0200 (compared case-insensitively) as failure. Results flow
 * through those rows: uploadTemplates and uploadSeals write templateId and sealId into the config
 * row, createContracts copies them into a new contract row, and signature reads that contract row
 * plus the config's sealId.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.calnelor.tower.econtract.model.impl.ContractSignParamFadadaImpl;
import com.calnelor.tower.econtract.model.impl.DynamicTableFadadaImpl;
import com.calnelor.xplat.bill.client.ApiClient;
import com.calnelor.xplat.bill.client.ApiException;
import com.calnelor.xplat.bill.client.api.ElectronicContractApi;
import com.calnelor.xplat.bill.client.api.ElectronicSealApi;
import com.calnelor.xplat.bill.client.model.ContractCreationRequest;
import com.calnelor.xplat.bill.client.model.ContractSignRequest;
import com.calnelor.xplat.bill.client.model.DefaultResponse;
import com.calnelor.xplat.bill.client.model.SealUploadRequest;
import com.calnelor.xplat.bill.constant.ContractStatusEnum;
import com.calnelor.xplat.bill.entity.CompanyContractConfig;
import com.calnelor.xplat.bill.entity.CompanyContractInfo;
import com.calnelor.xplat.bill.model.CompanyContractInfoModel;
import com.calnelor.xplat.bill.repository.CompanyContractConfigMapper;
import com.calnelor.xplat.bill.repository.CompanyContractInfoMapper;
import com.calnelor.xplat.bill.service.api.IElectronicContractService;
import com.calnelor.xplat.bill.service.common.UcenterTokenHelper;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Each public method runs in a Spring transaction that rolls back on any exception, but
 * ApiException is caught inside every method and turned into false or null, so it never reaches
 * the transaction boundary.
 */
@Transactional(rollbackFor = Exception.class)
@Service
public class ElectronicContractServiceImpl implements IElectronicContractService {
    private static final Logger logger = LoggerFactory.getLogger(ElectronicContractServiceImpl.class);
    /**
     * Root URL for every API client built in this class, read from ucenter.baseUrl.
     */
    @Value("${ucenter.baseUrl}")
    private String baseUrl;

    /**
     * Application id passed as an argument on every remote call.
     */
    @Value("${ucenter.appId}")
    private long appId;

    @Autowired
    private UcenterTokenHelper ucenterTokenHelper;

    @Autowired
    private CompanyContractConfigMapper companyContractConfigMapper;

    @Autowired
    private CompanyContractInfoMapper companyContractInfoMapper;

    @Override
    public boolean uploadTemplates(Long serviceOrgId, Long companyId) {
        //根据公司id查看公司合同上传情况
        Wrapper<CompanyContractConfig> wrapper = new EntityWrapper().eq("service_company_record_id", companyId);
        List<CompanyContractConfig> companyTemplateInfos = companyContractConfigMapper.selectList(wrapper);

        if (null == companyTemplateInfos || companyTemplateInfos.size() == 0) {
            return false;
        }
        // When several config rows match the company, only the first one returned is used.
        CompanyContractConfig companyContractConfig = companyTemplateInfos.get(0);
        // A new client is built for each call, and the token is fetched twice: once for the
        // default header and once as the call's own token argument.
        ElectronicContractApi electronicContractApi = new ElectronicContractApi(new ApiClient().setBasePath(baseUrl).addDefaultHeader("x-app-token", ucenterTokenHelper.getUcenterToken()));
        // The template file is read from the path stored on the config row.
        File file = new File(companyContractConfig.getFilePath());
        try {
            DefaultResponse response = electronicContractApi.uploadTemplateUsingPOST(serviceOrgId, appId, companyId, file, ucenterTokenHelper.getUcenterToken());
            logger.info("electronicContractApi.uploadTemplateUsingPOST result is :{}", JSON.toJSON(response));
            // Any code other than ELCCZZ0200 returns false before the database is touched.
            if (!"ELCCZZ0200".equalsIgnoreCase(response.getCode())) {
                return false;
            }
            // The result is turned into a string and parsed again as JSON, so it must serialize to
            // a JSON object holding templateId; a missing key throws NullPointerException, which
            // is not caught here.
            Map<String, Object> reslult = (Map<String, Object>) JSON.parse(response.getResult().toString());
            companyContractConfig.setTemplateId(reslult.get("templateId").toString());
            // Storing templateId on the config row is what lets createContracts later build
            // contracts from this template.
            companyContractConfigMapper.updateById(companyContractConfig);
        } catch (ApiException e) {
            logger.error("uploadTemplates ApiException", e);
            return false;
        }
        return true;
    }

    @Override
    public boolean createContracts(Long serviceOrgId, Long companyId, Long orderRecordId) {
        ElectronicContractApi electronicContractApi = new ElectronicContractApi(new ApiClient().setBasePath(baseUrl).addDefaultHeader("x-app-token", ucenterTokenHelper.getUcenterToken()));
        //根据公司id查看公司合同上传情况
        Wrapper<CompanyContractConfig> wrapper = new EntityWrapper().eq("service_company_record_id", companyId);
        List<CompanyContractConfig> companyContractConfigs = companyContractConfigMapper.selectList(wrapper);

        if (null == companyContractConfigs || companyContractConfigs.size() == 0) {
            return false;
        }
        CompanyContractConfig companyContractConfig = companyContractConfigs.get(0);
        ContractCreationRequest request = new ContractCreationRequest();
        // The title, font settings, fill-in parameters and dynamic table below are fixed literals;
        // only the template id comes from the company's config row.
        request.setContractTitle("\u8ba1\u8d39\u4e2d\u5fc3\u670d\u52a1\u8d2d\u4e70\u5408\u540c");
        request.setTemplateId(companyContractConfig.getTemplateId());
        request.setFontSize("10");
        request.setFontType("0");
        //参数
        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("partyA", "\u6d4b\u8bd5\u4e13\u7528\u516c\u53f8");
        parameterMap.put("partyASign", "\u6d4b\u8bd5\u4e13\u7528\u516c\u53f8\uff08\u76d6\u7ae0\uff09");
        parameterMap.put("partyADate", "2019-08-01");
        parameterMap.put("partyBDate", "2019-08-01");
        parameterMap.put("total1", "\u8d30\u4edf\u8086\u4f70\u5143\u6574");
        parameterMap.put("fill_2", "2,400");
        request.setParameterMap(parameterMap);

        // Each dynamic table is sent as its own JSON string, here a single bordered table with one
        // row of two cells.
        DynamicTableFadadaImpl dynamicTable = new DynamicTableFadadaImpl();
        dynamicTable.setBorderFlag(true);
        dynamicTable.setDatas(new String[][]{{"123", "123"}});
        List<String> tables1 = new ArrayList<>();
        tables1.add(JSON.toJSONString(dynamicTable));
        request.setDynamicTables(tables1);

        // The contract row takes its template and seal ids from the config before the remote call,
        // so it records the values current at creation; it is inserted only after the call
        // succeeds.
        CompanyContractInfo companyContractInfo = new CompanyContractInfo();
        companyContractInfo.setServiceCompanyRecordId(companyContractConfig.getServiceCompanyRecordId());
        companyContractInfo.setServiceOrgRecordId(companyContractConfig.getServiceOrgRecordId());
        companyContractInfo.setTemplateId(companyContractConfig.getTemplateId());
        companyContractInfo.setOrderRecordId(orderRecordId);
        companyContractInfo.setSealId(companyContractConfig.getSealId());


        try {
            DefaultResponse response = electronicContractApi.createContractUsingPOST(serviceOrgId, appId, companyId, request, ucenterTokenHelper.getUcenterToken());
            logger.info("electronicContractApi.createContractUsingPOST result is :{}", JSON.toJSON(response));
            if (!"ELCCZZ0200".equalsIgnoreCase(response.getCode())) {
                return false;
            }
            Map<String, Object> reslult = (Map<String, Object>) JSON.parse(response.getResult().toString());
            // The download link is read under the key donwloadUrl, the same spelling used in
            // signature and getContractById, so all three must match the key in the result.
            companyContractInfo.setDownloadUrl(reslult.get("donwloadUrl").toString());
            companyContractInfo.setViewUrl(reslult.get("viewUrl").toString());
            companyContractInfo.setContractId(reslult.get("contractId").toString());

            // New contracts start as UNSIGN; signature later moves them to ONLINE_SIGN.
            companyContractInfo.setStatus(ContractStatusEnum.UNSIGN.getCode());
            // The insert happens only after a success code and all three keys were read, so a
            // rejected call leaves no contract row.
            companyContractInfoMapper.insert(companyContractInfo);
        } catch (ApiException e) {

            logger.error("createContracts exception", e);
            return false;
        }

        return true;
    }

    @Override
    public boolean uploadSeals(Long serviceOrgId, Long companyId) {
        ElectronicSealApi electronicSealApi = new ElectronicSealApi(new ApiClient().setBasePath(baseUrl).addDefaultHeader("x-app-token", ucenterTokenHelper.getUcenterToken()));
        SealUploadRequest request = new SealUploadRequest();
        //根据公司id查看公司合同上传情况
        Wrapper<CompanyContractConfig> wrapper = new EntityWrapper().eq("service_company_record_id", companyId);
        List<CompanyContractConfig> companyContractConfigs = companyContractConfigMapper.selectList(wrapper);

        if (null == companyContractConfigs || companyContractConfigs.size() == 0) {
            return false;
        }
        CompanyContractConfig companyContractConfig = companyContractConfigs.get(0);
        String companyName = companyContractConfig.getServiceCompanyName();
        // The first call sends only the company name as the seal body; its result supplies the
        // sealImageBase64 used by the second call.
        request.setSealBody(companyName);

        try {
            DefaultResponse response = electronicSealApi.uploadSealUsingPOST(serviceOrgId, appId, companyId, request, ucenterTokenHelper.getUcenterToken());

            logger.info("electronicContractApi.createContractUsingPOST result is :{}", JSON.toJSON(response));
            if (!"ELCCZZ0200".equalsIgnoreCase(response.getCode())) {
                return false;
            }
            Map<String, Object> reslult = (Map<String, Object>) JSON.parse(response.getResult().toString());

            // The second call clears the body and sends the returned image instead, passing an
            // empty string as the token argument; the client's x-app-token header still carries
            // the user-center token.
            request.setSealBody("");
            request.setSealImageBase64(reslult.get("sealImageBase64").toString());

            response = electronicSealApi.uploadSealUsingPOST(serviceOrgId, appId, companyId, request, "");
            if (!"ELCCZZ0200".equalsIgnoreCase(response.getCode())) {
                return false;
            }
            Map<String, Object> reslult2 = (Map<String, Object>) JSON.parse(response.getResult().toString());

            // Only the sealId from the second response is kept; createContracts copies it to new
            // contracts and signature signs with it.
            companyContractConfig.setSealId(reslult2.get("sealId").toString());
            companyContractConfigMapper.updateById(companyContractConfig);
        } catch (ApiException e) {
            logger.error("electronicSealApi.uploadSealUsingPOST", e);
            return false;
        }

        return true;
    }

    @Override
    public CompanyContractInfoModel getEcontract(Long orderRecordId) {
        // If several rows share the order id, only the first is returned; null means no contract
        // row exists for the order.
        Wrapper<CompanyContractInfo> wrapperContract = new EntityWrapper().eq("order_record_id", orderRecordId);
        List<CompanyContractInfo> companyContractInfos = companyContractInfoMapper.selectList(wrapperContract);

        if (null != companyContractInfos && companyContractInfos.size() != 0) {
            CompanyContractInfoModel companyContractInfoModel = new CompanyContractInfoModel();
            CompanyContractInfo companyContractInfo = companyContractInfos.get(0);
            // Spring BeanUtils copies each property whose name matches and whose type is
            // assignable; model properties without a match stay unset.
            BeanUtils.copyProperties(companyContractInfo, companyContractInfoModel);
            return companyContractInfoModel;
        }
        return null;
    }

    /**
     * Returns the signed contract's download link, or null when no contract or config row exists,
     * the service rejects the call, or an ApiException occurs.
     */
    @Override
    public String signature(Long orderRecordId) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Wrapper<CompanyContractInfo> wrapperContract = new EntityWrapper().eq("order_record_id", orderRecordId);
        List<CompanyContractInfo> companyContractInfos = companyContractInfoMapper.selectList(wrapperContract);

        if (null == companyContractInfos || companyContractInfos.size() == 0) {
            return null;
        }
        CompanyContractInfo companyContractInfo = companyContractInfos.get(0);

        // The config row is looked up by the contract row's serviceCompanyRecordId.
        Wrapper<CompanyContractConfig> wrapper = new EntityWrapper().eq("service_company_record_id", companyContractInfo.getServiceCompanyRecordId());
        List<CompanyContractConfig> companyContractConfigs = companyContractConfigMapper.selectList(wrapper);

        if (null == companyContractConfigs || companyContractConfigs.size() == 0) {
            return null;
        }
        CompanyContractConfig companyContractConfig = companyContractConfigs.get(0);
        // The seal comes from the config row at signing time, not from the sealId saved on the
        // contract row, so a seal uploaded after the contract was created is the one used.
        String sealId = companyContractConfig.getSealId();
        ElectronicContractApi electronicContractApi = new ElectronicContractApi(new ApiClient().setBasePath(baseUrl).addDefaultHeader("x-app-token", ucenterTokenHelper.getUcenterToken()));

        ContractSignRequest request = new ContractSignRequest();
        request.setContractTitle("\u7968\u6613\u901a\u8ba1\u8d39\u4e2d\u5fc3\u670d\u52a1\u8d2d\u4e70\u5408\u540c");
        request.setSealId(sealId);
        // 生成唯一流水号
        String orderNo = new Date().getTime() + "" + new Random(1000L);
        request.setTransactionId(orderNo);
        // 签署信息
        ContractSignParamFadadaImpl parameters = new ContractSignParamFadadaImpl();
        parameters.setSignKeyword("\u7b7e\u7ae0");
        parameters.setKeywordStrategy("2");
        // org.apache.commons.beanutils.BeanUtils转化成map
        Map<String, String> parameterMap = org.apache.commons.beanutils.BeanUtils.describe(parameters);
        request.setParameters(parameterMap);

        try {
            // The call is addressed by the org id, company id and contractId stored on the
            // contract row, not by method arguments, and the boolean argument is passed as true.
            DefaultResponse response = electronicContractApi.signContractUsingPOST(companyContractInfo.getServiceOrgRecordId(), companyContractInfo.getContractId(), appId, companyContractInfo.getServiceCompanyRecordId(), true, request, ucenterTokenHelper.getUcenterToken());
            logger.info("electronicContractApi.createContractUsingPOST result is :{}", JSON.toJSON(response));
            if (!"ELCCZZ0200".equalsIgnoreCase(response.getCode())) {
                return null;
            }
            Map<String, Object> reslult = (Map<String, Object>) JSON.parse(response.getResult().toString());
            companyContractInfo.setDownloadUrl(reslult.get("donwloadUrl").toString());
            companyContractInfo.setViewUrl(reslult.get("viewUrl").toString());

            // After a successful signing, the row's links are replaced with those in the response
            // and its status becomes ONLINE_SIGN.
            companyContractInfo.setStatus(ContractStatusEnum.ONLINE_SIGN.getCode());
            companyContractInfoMapper.updateById(companyContractInfo);
            // The return value is read again from the parsed result, so it equals the download
            // link just stored.
            return reslult.get("donwloadUrl").toString();
        } catch (ApiException e) {
            logger.error("signature ApiException", e);
        }

        return null;
    }

    /**
     * Returns the download link when downloadFlag is true and the view link otherwise, or null on
     * a non-success code or ApiException; the API call always gets true, so the flag only picks
     * which key is read.
     */
    @Override
    public String getContractById(Long serviceOrgId, Long companyId, String contractId, boolean downloadFlag) {
        ElectronicContractApi electronicContractApi = new ElectronicContractApi(new ApiClient().setBasePath(baseUrl).addDefaultHeader("x-app-token", ucenterTokenHelper.getUcenterToken()));
        try {
            DefaultResponse response = electronicContractApi.obtainContractUsingGET(serviceOrgId, contractId, appId, companyId, true, ucenterTokenHelper.getUcenterToken());
            logger.info("electronicContractApi.createContractUsingPOST result is :{}", JSON.toJSON(response));
            if (!"ELCCZZ0200".equalsIgnoreCase(response.getCode())) {
                return null;
            }
            Map<String, Object> reslult = (Map<String, Object>) JSON.parse(response.getResult().toString());
            if (downloadFlag) {
                return reslult.get("donwloadUrl").toString();
            } else {
                return reslult.get("viewUrl").toString();
            }
        } catch (ApiException e) {
            logger.error("electronicContractApi.createContractUsingPOST exception", e);
            return null;
        }
    }
}
