/*
 * Declares electronic contract operations: adding and signing company contracts from a ContractVo,
 * listing contracts per company, personal signing and its lookup by contract id, company
 * authentication by sending and verifying requests, template lookup by template string or package
 * code, and removal of an e-sign account.
 */
package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.client.model.DefaultResponse;
import com.calnelor.xplat.bill.dto.ContractAuthDto;
import com.calnelor.xplat.bill.dto.ContractTemplate;
import com.calnelor.xplat.bill.model.CompanyContractModel;
import com.calnelor.xplat.bill.vo.CompanyAuthVerifyVo;
import com.calnelor.xplat.bill.vo.CompanyAuthVo;
import com.calnelor.xplat.bill.vo.ContractPersonalVo;
import com.calnelor.xplat.bill.vo.ContractVo;

import java.util.List;

public interface IContractService {

    DefaultResponse addContract(ContractVo contractVo);

    CompanyContractModel signatureContract(ContractVo contractVo);

    List<CompanyContractModel> fetchContracts(Long companyId);

    DefaultResponse personalSign(ContractPersonalVo contractPersonalVo);

    ContractPersonalVo fetchPersonalSign(Long contractId);

    /**
     * Authentication info is keyed by tax number plus app id, the same pair deleteESignAccount
     * takes.
     */
    ContractAuthDto fetchAuthInfo(String taxNum,String appId);

    /**
     * Returns Object, as verify does, so callers must know the concrete result type before using
     * it.
     */
    Object sendAuth(CompanyAuthVo companyAuthVo);

    Object verify(CompanyAuthVerifyVo companyAuthVerifyVo);

    /**
     * Looks up a template by its template string rather than by package code.
     */
    ContractTemplate fetchTemplate(String contractTemplate);

    /**
     * @Description 获取合同模板信息
     * @param packageCode
     * @return ContractTemplate
     */
    ContractTemplate fetchTemplateByPackageCode(String packageCode);

    /**
     * @Description 获取合同模板信息
     * @param packageCode
     * @param appId
     * @param orgId
     * @return ContractTemplate
     */
    ContractTemplate fetchTemplateByPackageCodeEx(String packageCode, String taxNum, String appId, String orgId);

    void deleteESignAccount(String taxNum, String appId);
}
