/*
 * Exposes contract endpoints under /bill/contract: adding and personally signing contracts,
 * fetching an order's signed contract, company authentication and verification, and fetching or
 * previewing templates. Most handlers forward their request object to IContractService and wrap
 * the result. The two DefaultResponse-based calls inspect the returned code to choose between
 * success and failure. The preview endpoint chains three services, reading a product package and a
 * company before feeding their fields into the template lookup. Although the class is annotated
 * @Controller, every handler returns ResponseEntity, which Spring writes as the response body.
 */
package com.calnelor.xplat.bill.controller;

import com.calnelor.xplat.bill.client.model.DefaultResponse;
import com.calnelor.xplat.bill.dto.ContractAuthDto;
import com.calnelor.xplat.bill.dto.ContractTemplate;
import com.calnelor.xplat.bill.dto.ProductPackageDto;
import com.calnelor.xplat.bill.model.CompanyContractModel;
import com.calnelor.xplat.bill.model.CompanyModel;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.api.IBillProductPackageService;
import com.calnelor.xplat.bill.service.api.ICompanyService;
import com.calnelor.xplat.bill.service.api.IContractService;
import com.calnelor.xplat.bill.vo.CompanyAuthVerifyVo;
import com.calnelor.xplat.bill.vo.CompanyAuthVo;
import com.calnelor.xplat.bill.vo.ContractPersonalVo;
import com.calnelor.xplat.bill.vo.ContractVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/bill/contract")
@Api(tags = "合同管理")
public class ContractController {

    @Autowired
    private IContractService contractService;
    @Autowired
    private BillResponseService billResponseService;
    @Autowired
    private IBillProductPackageService billProductPackageService;
    @Autowired
    private ICompanyService companyService;

    @PostMapping("/add")
    @ApiOperation(value = "添加合同，发起意愿认证", notes = "添加合同,发起意愿认证")
    public ResponseEntity<Resp> createContract(@RequestBody ContractVo vo) {


        DefaultResponse defaultResponse = contractService.addContract(vo);
        // Only a code equal to "ELCCZZ0200", ignoring case, counts as success, and then its result
        // is returned. Any other code becomes a failure carrying the upstream message.
        if ("ELCCZZ0200".equalsIgnoreCase(defaultResponse.getCode())) {
            return billResponseService.success(defaultResponse.getResult());
        } else {
            return billResponseService.fail(defaultResponse.getMessage());
        }
    }

    @PostMapping("/personal-signature")
    @ApiOperation(value = "个人代付协议", notes = "个人代付协议")
    public ResponseEntity<Resp> personalSign(@RequestBody ContractPersonalVo vo) {

        DefaultResponse defaultResponse = contractService.personalSign(vo);
        // Same code check as createContract: success only for "ELCCZZ0200" in any letter case,
        // otherwise a failure with the response message.
        if ("ELCCZZ0200".equalsIgnoreCase(defaultResponse.getCode())) {
            return billResponseService.success(defaultResponse.getResult());
        } else {
            return billResponseService.fail(defaultResponse.getMessage());
        }
    }

    @GetMapping("/personal-signature")
    @ApiOperation(value = "个人代付协议", notes = "个人代付协议")
    public ResponseEntity<Resp> getPersonalSignData(@RequestParam(name = "orderId") Long orderId) {

        ContractPersonalVo contractPersonalVo = contractService.fetchPersonalSign(orderId);
        return billResponseService.success(contractPersonalVo);
    }

    @PostMapping("/signature")
    @ApiOperation(value = "签署合同", notes = "签署合同")
    public ResponseEntity<Resp> signContract(@RequestBody ContractVo vo) {
        // The CompanyContractModel produced by the service is returned directly as the success
        // payload.
        CompanyContractModel companyContractModel = contractService.signatureContract(vo);
        return billResponseService.success(companyContractModel);
    }

    @GetMapping("/view")
    @ApiOperation(value = "获取签署合同", notes = "获取签署合同")
    public ResponseEntity<Resp> downContract(@RequestParam(name = "orderId") Long orderId) {

        List<CompanyContractModel> list = contractService.fetchContracts(orderId);
        // Picks the order's first contract whose template code contains "PAYMENT" (case-sensitive)
        // or equals "E-INVOICE-AGRT" ignoring case. For example, "X-PAYMENT" and "e-invoice-agrt"
        // match, but "payment" does not.
        Optional<CompanyContractModel> payment = list.stream().filter(contractModel -> {
            return contractModel.getContractTemplateCode().contains("PAYMENT") || contractModel.getContractTemplateCode().equalsIgnoreCase("E-INVOICE-AGRT");
        }).findFirst();
        // The Optional itself, not its contents, is passed to success. An order with no matching
        // contract therefore still gets a success response holding an empty Optional.
        return billResponseService.success(payment);
    }

    @PostMapping("/auth")
    @ApiOperation(value = "发起验证", notes = "发起验证")
    public ResponseEntity<Resp> authCompany(@RequestBody CompanyAuthVo vo) {
        // The authentication request is forwarded unchanged, and the untyped service result is
        // returned as success.
        Object result = contractService.sendAuth(vo);
        return billResponseService.success(result);
    }

    @PostMapping("/auth/verify")
    @ApiOperation(value = "核验", notes = "核验")
    public ResponseEntity<Resp> authVerify(@RequestBody CompanyAuthVerifyVo vo) {
        Object result = contractService.verify(vo);
        return billResponseService.success(result);
    }

    /**
     * Looks up authentication state by both tax number and company name, and both are required. A
     * null result becomes a failure message rather than an empty success.
     */
    @GetMapping("/auth")
    @ApiOperation(value = "查询验证结果", notes = "查询验证结果")
    public ResponseEntity<Resp> authInfo(@RequestParam(name = "taxNo") String taxNo, @RequestParam(name = "companyName") String companyName) {
        ContractAuthDto contractAuthDto = contractService.fetchAuthInfo(taxNo, companyName);
        if (contractAuthDto != null) {
            return billResponseService.success(contractAuthDto);
        } else {
            return billResponseService.fail("未查询到对应的企业信息");
        }
    }

    @GetMapping("/template")
    @ApiOperation(value = "获取合同模板", notes = "获取合同模板")
    public ResponseEntity<Resp> fetchTemplate(@RequestParam(name = "templateCode") String templateCode) {
        // A template code with no match yields a failure instead of a success wrapping null.
        ContractTemplate contractTemplate = contractService.fetchTemplate(templateCode);
        if (contractTemplate != null) {
            return billResponseService.success(contractTemplate);
        } else {
            return billResponseService.fail("未查询到对应的模板");
        }
    }

    @GetMapping("/preview")
    @ApiOperation(value = "预览合同", notes = "预览合同")
    public ResponseEntity<Resp> preview(@ApiParam("套餐包ID") @RequestParam(name = "packageRecordId") Long packageRecordId, @ApiParam("公司ID") @RequestParam(name = "companyRecordId") Long companyRecordId) {
        // The package code and the company's name, tax number and detailed registered address are
        // combined into the template request. Both lookups must therefore yield objects before the
        // template service is called.
        ProductPackageDto productPackageDto=billProductPackageService.getPackageDetailById(packageRecordId);
        CompanyModel companyModel=companyService.getCompanyById(companyRecordId);
        ContractTemplate contractTemplate = contractService.fetchTemplateByPackageCodeEx(productPackageDto.getCode(),
                companyModel.getCompanyName(),companyModel.getTaxNum(),companyModel.getDetailRegisterAddress());
        if (contractTemplate != null) {
            return billResponseService.success(contractTemplate);
        } else {
            return billResponseService.fail("未查询到对应的模板");
        }
    }
}
