/*
 * Exposes HTTP endpoints under /bill/company that list, look up, update and register companies.
 * Each endpoint delegates to ICompanyService and wraps the result through BillResponseService.
 * Read endpoints pass their query parameters straight through, so an omitted optional parameter
 * reaches the service as null. The tax-number endpoints and registration check their input first.
 * They return a THRID_COMPANY_NOT_EXIST or check-error response, instead of success, when the
 * company is missing, required fields are empty or the service raises BillServiceException.
 */
package com.calnelor.xplat.bill.controller;

import com.alibaba.fastjson.JSON;
import com.calnelor.xplat.bill.security.annotation.WithoutAuth;
import com.calnelor.xplat.bill.enums.Message;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.model.CompanyModel;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.api.ICompanyService;
import com.calnelor.xplat.bill.vo.CompanyCreateVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/bill/company")
@Api(tags = "公司管理")
public class CompanyController {

    private static Logger logger = LoggerFactory.getLogger(CompanyController.class);

    @Autowired
    BillResponseService billResponseService;

    @Autowired
    ICompanyService companyService;

    /**
     * Lists companies for the current account. systemFlag is optional; when it is absent, the
     * one-argument service overload receives null.
     */
    @GetMapping(value = "my")
    @ApiOperation(value = "查询账号下公司列表",notes = "查询账号下公司列表")
    public ResponseEntity<Resp> myCompanyList(@RequestParam(name = "systemFlag",required = false) Integer systemFlag){
        return billResponseService.success(companyService.myCompanyList(systemFlag));
    }

    /**
     * Same listing narrowed by keyword, using the two-argument service overload. Both filters may
     * be null and are forwarded unchanged.
     */
    @GetMapping(value = "my/search")
    @ApiOperation(value = "搜索账号下公司列表",notes = "搜索账号下公司列表")
    public ResponseEntity<Resp> searchMyCompanyList(@RequestParam(name = "systemFlag",required = false) Integer systemFlag,
                                                    @RequestParam(name = "keyword",required = false) String keyword){
        return billResponseService.success(companyService.myCompanyList(systemFlag,keyword));
    }

    /**
     * orgRecordId is optional and forwarded as-is. Whatever the service returns is wrapped as
     * success, with no not-found check.
     */
    @GetMapping(value = "orgCompany")
    @ApiOperation(value = "根据组织id查询公司信息",notes = "根据组织id查询公司信息")
    public ResponseEntity<Resp> orgCompany(@RequestParam(name = "orgRecordId" ,required = false) Long orgRecordId){
        CompanyModel company = companyService.queryOrgCompany(orgRecordId);
        return billResponseService.success(company);
    }


    @GetMapping("getCompanyListByUserId")
    @ApiOperation(value = "获取用户下的公司列表", notes = "获取用户下的公司列表")
    public ResponseEntity<Resp> getCompanyListByUserId( @RequestParam(name = "userId",required = false) Long userId) {
        logger.info("getCompanyListByUserId param is :{}", userId);
        List<CompanyModel> companyModelList = companyService.getCompanyListByUserId(userId);
        return billResponseService.success(companyModelList);
    }

    /**
     * Like the other id lookups, the service result is wrapped as success even when no company
     * matches.
     */
    @GetMapping("getCompanyById")
    @ApiOperation(value = "根据公司ID查询公司信息", notes = "根据公司ID查询公司信息")
    public ResponseEntity<Resp> getCompanyById( @RequestParam(name = "recordId",required = false) Long recordId) {
        logger.info("getCompanyById param is :{}", recordId);
        CompanyModel company = companyService.getCompanyById(recordId);
        return billResponseService.success(company);
    }

    /**
     * Unlike the id lookups, a missing company here becomes a THRID_COMPANY_NOT_EXIST response
     * rather than a success wrapping null. taxNum is a required parameter, so Spring rejects a
     * request without it before this method runs.
     */
    @RequestMapping(value = "/getCompanyByTaxNum",method = RequestMethod.GET)
    @ApiOperation(value = "根据公司税号查询公司信息", notes = "根据公司税号查询公司信息")
    @WithoutAuth
    public ResponseEntity<Resp> getCompanyByTaxNum( @RequestParam("taxNum") String taxNum) {
        logger.info("getCompanyByTaxNum param is :{}", taxNum);
        CompanyModel company = companyService.getCompanyByTaxNum(taxNum);
        if(null == company){
            return billResponseService.thirdResp("THRID_COMPANY_NOT_EXIST", Message.THRID_COMPANY_NOT_EXIST);
        }
        return billResponseService.success(company);
    }


    /**
     * Partial update keyed by the tax number in the path: the stored company is loaded first, then
     * only non-empty body fields overwrite it. StringUtils.isNotEmpty skips null and "" but keeps
     * " ", so a body of {taxNum:"", companyName:"X"} only renames the company. Because taxNum
     * itself can be replaced, later calls must use the new number in the path.
     */
    @RequestMapping(value = "/{taxNum}",method = RequestMethod.PUT)
    @ApiOperation(value = "根据公司税号更新公司信息", notes = "根据公司税号更新公司信息")
    @WithoutAuth
    public ResponseEntity<Resp> updateCompanyByTaxNum( @PathVariable("taxNum") String taxNum, @RequestBody CompanyModel companyModel) {
        logger.info("getCompanyByTaxNum param is :{}", taxNum);
        CompanyModel company = companyService.getCompanyByTaxNum(taxNum);
        if(null == company){
            return billResponseService.thirdResp("THRID_COMPANY_NOT_EXIST", Message.THRID_COMPANY_NOT_EXIST);
        }
        if(StringUtils.isNotEmpty(companyModel.getTaxNum())){
            company.setTaxNum(companyModel.getTaxNum());;
        }
        if(StringUtils.isNotEmpty(companyModel.getCompanyName())){
            company.setCompanyName(companyModel.getCompanyName());;
        }
        // The loaded entity is saved, not the request body, so any body field other than taxNum
        // and companyName has no effect.
        companyService.updateCompany(company);
        return billResponseService.success(company);
    }


    /**
     * Registration needs orgCode, companyName, adminAccount and taxNum. isEmpty rejects null and
     * "", though a single space passes, and the check error is returned before the service is
     * called.
     */
    @WithoutAuth
    @RequestMapping(value = "/companyRegister", method = RequestMethod.POST)
    @ApiOperation(value = "创建公司", notes = "创建公司")
    public ResponseEntity<Resp> companyRegister(@RequestBody CompanyCreateVo companyCreateVo) {
        logger.info("companyRegister param is :{}", JSON.toJSON(companyCreateVo));
        if(StringUtils.isEmpty(companyCreateVo.getOrgCode()) || StringUtils.isEmpty(companyCreateVo.getCompanyName())
                || StringUtils.isEmpty(companyCreateVo.getAdminAccount()) || StringUtils.isEmpty(companyCreateVo.getTaxNum())){
            return billResponseService.checkError("some param can not be null, please check your params");
        }
        try {
            return billResponseService.success(companyService.companyRegister(companyCreateVo));
        } catch (BillServiceException e) {
            // The exception message is converted with Message.valueOf, so it must be the exact
            // name of a Message constant. Otherwise valueOf throws IllegalArgumentException, which
            // this catch does not handle.
            return billResponseService.thirdResp(e.getCode(), Message.valueOf(e.getMessage()));
        }
    }


    /**
     * Returns the full company list with no paging or filters.
     */
    @GetMapping("/getCompanyList")
    @ApiOperation(value = "查询公司列表", notes = "查询公司列表")
    public ResponseEntity<Resp> queryCompanyList( ) {
        List<CompanyModel> companyModels = companyService.queryCompanyList();
        return billResponseService.success(companyModels);
    }

}
