/*
 * Serves a GET endpoint that returns a service agreement template for a package. It uses a
 * company-specific lookup when both company name and tax number are given, and a plain lookup by
 * package code otherwise. Any failure from either lookup is rethrown as a ParameterException. The
 * result is wrapped in a RestResponse.
 */
package com.calnelor.xplat.bill.restcontroller;

import com.calnelor.xplat.bill.dto.ContractTemplate;
import com.calnelor.xplat.bill.exception.ParameterException;
import com.calnelor.xplat.bill.service.api.IContractService;
import com.calnelor.xplat.bill.vo.RestResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/bill/v1/{tenantId}")
@Api(tags ="计费-产线通用接口")
public class ContractRestController {
	
	private static final Logger log = LoggerFactory.getLogger(ContractRestController.class);
	
	@Autowired
	private IContractService contractService;
	
	/**
	 * 根据用户选择的套餐包获取服务协议模板
	 * @param tenantId
	 * @param appId
	 * @param packageCode
	 * @return
	 */
	@GetMapping(value = "/contract/templates")
	@ApiOperation(value = "获取服务协议模板",notes = "获取服务协议模板")
	public RestResponse<ContractTemplate> findContractTemplates (
			@ApiParam("租户ID") @PathVariable(name = "tenantId", required = true) Long tenantId,
            @ApiParam("应用id") @RequestParam(name = "appId", required = true) Integer appId,
            @ApiParam("套餐包Code") @RequestParam(name = "packageCode", required = false) String packageCode,
            @ApiParam("公司名称") @RequestParam(name = "companyName", required = false) String companyName,
            @ApiParam("公司税号") @RequestParam(name = "taxNo", required = false) String taxNo,
            @ApiParam("公司地址") @RequestParam(name = "address", required = false) String address) {
		// Only tenantId, appId and packageCode are logged; the company fields are not.
		log.info("获取服务协议模板 tenantId:{}, appId:{}, 套餐包Code:{}", tenantId, appId, packageCode);
		ContractTemplate contractTemplate = null;
		try {
			// Both companyName and taxNo must be present to take the extended lookup, which also
			// gets address even when it is null. For example, a request with taxNo but no
			// companyName falls to the plain lookup, and the tax number is ignored.
			if (companyName != null && taxNo != null) {
				contractTemplate = contractService.fetchTemplateByPackageCodeEx(packageCode, companyName, taxNo, address);
			} else {
				contractTemplate = contractService.fetchTemplateByPackageCode(packageCode);
			}
		} catch (Exception e) {
			// Converts any exception, checked or unchecked, into a ParameterException that carries
			// only the original message text.
			throw new ParameterException(e.getMessage());
		}
		// packageCode is optional, so it may reach either lookup as null. Whatever the service
		// returns, including null, is wrapped as an OK response.
		return RestResponse.Ok(contractTemplate);
	}
	
}
