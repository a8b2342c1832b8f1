/*
 * Exposes product attribute configuration over HTTP under /bill/productAttribute/v1. Each handler
 * passes its request parameters or JSON body straight to the attribute service and wraps the
 * service's result with the response service's success method. The controller keeps no state
 * beyond its two injected services, and its endpoints need no particular call order.
 */
package com.calnelor.xplat.bill.controller;

import com.calnelor.xplat.bill.model.BillProductAttributeModel;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.security.annotation.RequiresResources;
import com.calnelor.xplat.bill.service.api.IBillProductAttributeService;
import com.calnelor.xplat.bill.vo.BillProductAttributeVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 产品属性配置管理
 */
@RequiresResources(value = "/productAttribute")
@Controller
@RequestMapping("/bill/productAttribute/v1")
@Api(tags = "产品属性管理")
public class BillProductAttributeController {

	/**
	 * Injected by Spring; every handler delegates its lookup or change to this service.
	 */
	@Autowired
	private IBillProductAttributeService billProductAttributeService;
	
	/**
	 * Builds the ResponseEntity<Resp> that every handler returns.
	 */
	@Autowired
	private BillResponseService billResponseService;

	@GetMapping("/getAttributeList")
	@ApiOperation(value = "查询产品属性列表", notes = "查询产品属性列表")
	public ResponseEntity<Resp> getList(@RequestParam("productLineRecordId") Long productLineRecordId){
		// productLineRecordId is a required parameter, so Spring rejects a request without it
		// before this method runs.
		return billResponseService.success(billProductAttributeService.getListByProductLine(productLineRecordId));
	}

	@GetMapping("/getAttributeInfoList")
	@ApiOperation(value = "查询属性项列表(不指定产品线)", notes = "查询属性项列表(不指定产品线)")
	public ResponseEntity<Resp> getAttributeInfoList(@RequestParam(name = "attrKeyName", required = false) String attrKeyName){
		// attrKeyName is optional, so when the request omits it the service receives null.
		List<BillProductAttributeModel> attributeInfoList = billProductAttributeService.getAttributeInfoList(attrKeyName);
		return billResponseService.success(attributeInfoList);
	}

	@PostMapping("/updateAttributeKey")
	@ApiOperation(value = "新增/修改属性项配置", notes = "新增/修改属性项配置")
	public ResponseEntity<Resp> updateAttributeKey(@RequestBody BillProductAttributeVo attrVo){
		// The endpoint is documented as both add and modify; nothing here chooses between them, so
		// the service decides from the body.
		BillProductAttributeModel model = billProductAttributeService.updateAttributeKey(attrVo);
		return billResponseService.success(model);
	}

	@PostMapping("/updateAttributeValue")
	@ApiOperation(value = "新增/修改属性值配置", notes = "新增/修改属性值配置")
	public ResponseEntity<Resp> updateAttributeValue(@RequestBody BillProductAttributeVo attrVo){
		// Mirrors updateAttributeKey, but for attribute values rather than attribute items.
		BillProductAttributeModel model = billProductAttributeService.updateAttributeValue(attrVo);
		return billResponseService.success(model);
	}

	@DeleteMapping("/deleteAttribute")
	@ApiOperation(value = "删除属性配置", notes = "删除属性配置")
	public ResponseEntity<Resp> deleteAttribute(@RequestParam("recordId") Long recordId,
												@RequestParam("type") Integer type){
		// Both parameters are required; type is passed through unchanged, so its accepted values
		// are set by the service, and the Boolean result becomes the response payload.
		Boolean boo = billProductAttributeService.deleteAttribute(recordId, type);
		return billResponseService.success(boo);
	}
}
