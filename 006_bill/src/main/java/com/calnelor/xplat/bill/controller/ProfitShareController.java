/*
 * Exposes the profit-share endpoints under /bill/profit: a filtered, paged listing, bulk approval
 * and status updates, a filtered export, per-order view, create, delete and modify, and an Excel
 * template download plus a batch upload. Each handler copies request values into a
 * ProfitShareQuery, or passes bodies and ids on to IProfitShareService, and then wraps the outcome
 * with BillResponseService. Before acting, the per-order handlers load the order's existing share
 * records and refuse the call when those records don't fit the action: creating needs none, while
 * deleting and modifying need at least one. The template and export handlers return nothing and
 * leave the HTTP response to the service.
 */
package com.calnelor.xplat.bill.controller;

import com.baomidou.mybatisplus.plugins.Page;
import com.calnelor.xplat.bill.security.annotation.WithoutAuth;
import com.calnelor.xplat.bill.enums.Message;
import com.calnelor.xplat.bill.excel.result.ExcelUploadResult;
import com.calnelor.xplat.bill.model.OrderModel;
import com.calnelor.xplat.bill.model.ProfitShareModel;
import com.calnelor.xplat.bill.model.ProfitShareQuery;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.response.Result;
import com.calnelor.xplat.bill.service.api.IOrderService;
import com.calnelor.xplat.bill.service.api.IProfitShareService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

@Api(tags = "分润管理")
@Controller
@RequestMapping(value = "/bill/profit")
public class ProfitShareController {

	private static final Logger log = LoggerFactory.getLogger(ProfitShareController.class);
	
	@Autowired
	private IProfitShareService profitShareService;
	
	@Autowired
	private BillResponseService billResponseService;
	
	/**
	 * Used only by the per-order create handler, to turn an order id into the invoice id that the
	 * service shares on.
	 */
	@Autowired
	private IOrderService orderService;
	
	/**
	 * Every filter is optional and is copied as received, so a missing parameter reaches the
	 * service as null; only page and size get defaults, 1 and 10. Dates must be in yyyy-MM-dd
	 * form, or binding fails before the method runs. Per its ApiParam, type 0 leaves out records
	 * awaiting confirmation and type 1 includes them.
	 */
	@GetMapping(value = "/list" )
	@ApiOperation(value = "查询分润列表", notes = "查询分润列表")
	public ResponseEntity<Resp> shareList(
			@ApiParam(value = "订单编号") @RequestParam(name = "orderId", required = false) Long orderId,
			@ApiParam(value = "销方税号") @RequestParam(name = "taxNum", required = false) String taxNum,
			@ApiParam(value = "销方来源") @RequestParam(name = "sellerChannel", required = false) String sellerChannel,
			@ApiParam(value = "销方类型") @RequestParam(name = "sellerType", required = false) String sellerType,
			@ApiParam(value = "入驻方式") @RequestParam(name = "sellerSource", required = false) String sellerSource,
			@ApiParam(value = "销方公司名称") @RequestParam(name = "companyName", required = false) String companyName,
			@ApiParam(value = "中心客户名称") @RequestParam(name = "centralName", required = false) String centralName,
			@ApiParam(value = "订单状态,5：执行中 6：已到期  7：已失效") @RequestParam(name = "orderStatus", required = false) Integer orderStatus,
			@ApiParam(value = "收款开始时间") @RequestParam(name = "paymentStartDate", required = false) @DateTimeFormat(pattern="yyyy-MM-dd") Date paymentStartDate,
			@ApiParam(value = "收款结束时间") @RequestParam(name = "paymentEndDate", required = false) @DateTimeFormat(pattern="yyyy-MM-dd") Date paymentEndDate,
			@ApiParam(value = "订单开始时间") @RequestParam(name = "createTimeStart", required = false) @DateTimeFormat(pattern="yyyy-MM-dd") Date createTimeStart,
			@ApiParam(value = "订单结束时间") @RequestParam(name = "createTimeEnd", required = false) @DateTimeFormat(pattern="yyyy-MM-dd") Date createTimeEnd,
			@ApiParam(value = "服务开始时间") @RequestParam(name = "startTime", required = false) @DateTimeFormat(pattern="yyyy-MM-dd") Date startTime,
			@ApiParam(value = "服务结束时间") @RequestParam(name = "endTime", required = false) @DateTimeFormat(pattern="yyyy-MM-dd") Date endTime,
			@ApiParam(value = "服务天数") @RequestParam(name = "servedDays", required = false) Integer servedDays,
			@ApiParam(value = "分润比例") @RequestParam(name = "profitPercentage", required = false) Float profitPercentage,
			@ApiParam(value = "分润状态") @RequestParam(name = "profitStatus", required = false) Integer profitStatus,
			@ApiParam(value = "类型(type=0 不返回待确认的数据, type=1 返回待确认的数据)") @RequestParam(name = "type", required = false) Integer type,
			@RequestParam(name = "page", required = false, defaultValue = "1") Integer page, 
			@RequestParam(name = "size", required = false, defaultValue = "10") Integer size
			) {

		ProfitShareQuery query = new ProfitShareQuery();
		query.setOrderId(orderId);
		query.setTaxNum(taxNum);
		query.setCompanyName(companyName);
		query.setSellerChannel(sellerChannel);
		query.setSellerType(sellerType);
		query.setSellerSource(sellerSource);
		query.setCentralName(centralName);
		query.setOrderStatus(orderStatus);
		query.setProfitStatus(profitStatus);
		query.setProfitPercentage(profitPercentage);
		
		query.setPaymentStartDate(paymentStartDate);
		query.setPaymentEndDate(paymentEndDate);
		query.setCreateTimeStart(createTimeStart);
		query.setCreateTimeEnd(createTimeEnd);
		query.setStartTime(startTime);
		query.setEndTime(endTime);
		query.setServedDays(servedDays);
		query.setPage(page);
		query.setSize(size);
		query.setType(type);
		// The service returns a MyBatis-Plus Page, which carries the records together with the
		// paging totals and is sent back as the response data.
		Page resp = profitShareService.queryProfitShareList(query);
		return billResponseService.success(resp);
	}
	
	@PutMapping(value = "/approve" )
	@ApiOperation(value = "确认分润", notes = "更改为待分润（SDE人员）")
	public ResponseEntity<Resp> approve(@ApiParam(value = "recordIds") @RequestBody List<Long> recordIds) {
		Integer resp = profitShareService.approveProfit(recordIds);
		return billResponseService.success(resp);
	}
	
	@PutMapping(value = "/share")
	@ApiOperation(value = "更改分润状态", notes = "更改为已分润、部分分润或已取消（财务人员）")
	public ResponseEntity<Resp> shared(
			@ApiParam(value = "recordIds") @RequestBody List<ProfitShareModel> list) {
		// The body is a JSON array of whole share models, each carrying its new state; the reply
		// is the fixed text success unless the service throws.
		profitShareService.appliedProfitModel(list);
		return billResponseService.success("success");
	}
	
	@GetMapping(value = "/export")
	@ApiOperation(value = "批量导出", notes = "批量导出")
	public void exportShareList(
			HttpServletResponse response,
			@ApiParam(value = "ids 多个id英文逗号间隔") @RequestParam(name = "ids", required = false) String ids,
			@ApiParam(value = "订单编号") @RequestParam(name = "orderId", required = false) Long orderId,
			@ApiParam(value = "销方税号") @RequestParam(name = "taxNum", required = false) String taxNum,
			@ApiParam(value = "销方来源") @RequestParam(name = "sellerChannel", required = false) String sellerChannel,
			@ApiParam(value = "销方类型") @RequestParam(name = "sellerType", required = false) String sellerType,
			@ApiParam(value = "入驻方式") @RequestParam(name = "sellerSource", required = false) String sellerSource,
			@ApiParam(value = "销方公司名称") @RequestParam(name = "companyName", required = false) String companyName,
			@ApiParam(value = "中心客户名称") @RequestParam(name = "centralName", required = false) String centralName,
			@ApiParam(value = "订单状态,5：执行中 6：已到期  7：已失效") @RequestParam(name = "orderStatus", required = false) Integer orderStatus,
			@ApiParam(value = "收款开始时间") @RequestParam(name = "paymentStartDate", required = false) @DateTimeFormat(pattern="yyyy-MM-dd") Date paymentStartDate,
			@ApiParam(value = "收款结束时间") @RequestParam(name = "paymentEndDate", required = false) @DateTimeFormat(pattern="yyyy-MM-dd") Date paymentEndDate,
			@ApiParam(value = "订单开始时间") @RequestParam(name = "createTimeStart", required = false) @DateTimeFormat(pattern="yyyy-MM-dd") Date createTimeStart,
			@ApiParam(value = "订单结束时间") @RequestParam(name = "createTimeEnd", required = false) @DateTimeFormat(pattern="yyyy-MM-dd") Date createTimeEnd,
			@ApiParam(value = "服务开始时间") @RequestParam(name = "startTime", required = false) @DateTimeFormat(pattern="yyyy-MM-dd") Date startTime,
			@ApiParam(value = "服务结束时间") @RequestParam(name = "endTime", required = false) @DateTimeFormat(pattern="yyyy-MM-dd") Date endTime,
			@ApiParam(value = "服务天数") @RequestParam(name = "servedDays", required = false) Integer servedDays,
			@ApiParam(value = "分润比例") @RequestParam(name = "profitPercentage", required = false) Float profitPercentage,
			@ApiParam(value = "分润状态") @RequestParam(name = "profitStatus", required = false) Integer profitStatus,
			@ApiParam(value = "类型(type:0 订单分润，type=1 分润管理)") @RequestParam(name = "type", required = false) Integer type
			) {
		// ids is split on commas and each piece is parsed with Long.valueOf. For example, "3,7"
		// gives [3, 7], and a trailing comma is dropped by split, but a space or an empty piece
		// such as "3,,7" throws NumberFormatException. When ids is absent or empty, the list stays
		// empty and the service gets only the filters.
		List<Long> idList = new ArrayList<>();
		if (StringUtils.isNotEmpty(ids)) {
			String[] idArr = ids.split(",");
			for (String id : idArr) {
				idList.add(Long.valueOf(id));
			}
		}
		// Built like the listing query but without page or size, so the export is not paged here.
		// Per its ApiParam, type means something else here: 0 for order shares, 1 for share
		// management.
		ProfitShareQuery query = new ProfitShareQuery();
		query.setOrderId(orderId);
		query.setTaxNum(taxNum);
		query.setCompanyName(companyName);
		query.setSellerChannel(sellerChannel);
		query.setSellerType(sellerType);
		query.setSellerSource(sellerSource);
		query.setCentralName(centralName);
		query.setOrderStatus(orderStatus);
		query.setProfitStatus(profitStatus);
		query.setProfitPercentage(profitPercentage);
		
		query.setPaymentStartDate(paymentStartDate);
		query.setPaymentEndDate(paymentEndDate);
		query.setCreateTimeStart(createTimeStart);
		query.setCreateTimeEnd(createTimeEnd);
		query.setStartTime(startTime);
		query.setEndTime(endTime);
		query.setServedDays(servedDays);
		query.setType(type);
		// The service writes the file straight into response; because the method is void and takes
		// the response, Spring writes no view or body of its own.
		profitShareService.exportShareList(response, idList, query);
	}
	
	@GetMapping(value = "/{orderId}/share")
	@ApiOperation(value = "查看订单分润", notes = "根据订单号来查看分润")
	public ResponseEntity<Resp> findProfitShared(@PathVariable Long orderId) {
		// Returns the order's share records, or whatever empty list the service gives when it
		// finds none.
		List<ProfitShareModel> list = profitShareService.queryProfitByOrderId(orderId);
		return billResponseService.success(list);
	}
	
	@PostMapping(value = "/{orderId}/share")
	@ApiOperation(value = "订单分润", notes = "根据订单号来分润")
	public ResponseEntity<Resp> shared(@PathVariable Long orderId) {
		// Creating is refused with PROFIT_SHARE_EXIST when the order already has any share record,
		// so a second POST for the same order adds nothing.
		List<ProfitShareModel> list = profitShareService.queryProfitByOrderId(orderId);
		if (list.size() > 0) {
			return billResponseService.fail(Result.fail(Message.PROFIT_SHARE_EXIST));
		}
		// The order must exist, since its invoice id is read without a check; sharing is then
		// applied by invoice id rather than by order id.
		OrderModel orderModel = orderService.queryOrderById(orderId);
		profitShareService.applyProfit(orderModel.getInvoiceId());
		return billResponseService.success("success");
	}
	
	@DeleteMapping(value = "/{orderId}/share")
	@ApiOperation(value = "删除订单分润", notes = "根据订单号来分润")
	public ResponseEntity<Resp> deleteShared(@PathVariable Long orderId, 
			@RequestParam(name = "reason", required = false) String reason) {
		// The reason is optional and is only logged, never passed to the service.
		log.info("删除订单分润,orderId:{}, 原因:{}", orderId, reason);
		// Deleting for an order with no share records reports PROFIT_SHARE_NOT_FOUND instead of a
		// count of zero.
		List<ProfitShareModel> list = profitShareService.queryProfitByOrderId(orderId);
		if (list.size() < 1) {
			return billResponseService.fail(Result.fail(Message.PROFIT_SHARE_NOT_FOUND));
		}
		int count = profitShareService.deleteProfit(orderId);
		return billResponseService.success(count);
	}
	
	@PutMapping(value = "/{orderId}/share")
	@ApiOperation(value = "修改订单分润", notes = "根据订单号来修改分润")
	public ResponseEntity<Resp> modifyShared(@PathVariable Long orderId, 
			@RequestParam(name = "profitPercentage", required = false) Float profitPercentage) {
		// The existence check runs before the ratio check, so an unknown order reports
		// PROFIT_SHARE_NOT_FOUND even when the ratio is also bad.
		List<ProfitShareModel> list = profitShareService.queryProfitByOrderId(orderId);
		if (list.size() < 1) {
			return billResponseService.fail(Result.fail(Message.PROFIT_SHARE_NOT_FOUND));
		}
		// the ratio must lie in [0, 1)
		if (profitPercentage == null || profitPercentage >= 1.0F || profitPercentage < 0.0F) {
			return billResponseService.fail(Result.fail(Message.PROFIT_SHARE_PARAM_ERROR));
		}
		Integer count = profitShareService.modifyProfit(orderId, profitPercentage);
		// The reply is a Chinese text with the service's count embedded in it, not the number
		// itself.
		return billResponseService.success("更改了" + count +"条数据。");
	}
	
	@WithoutAuth
	@GetMapping(value = "/downloadExcelTemplate")
	@ApiOperation(value = "下载分润更改模板", notes = "下载分润更改模板")
	public void downloadExcelTemplate(HttpServletResponse response) {
		profitShareService.downloadExcelTemplate(response);
	}
	
	@PostMapping(value = "/uploadExcel")
	@ApiOperation(value = "分润批量更改", notes = "分润批量更改")
	public ResponseEntity<Resp> upload(MultipartFile file) {
		// The file is bound from the multipart part named file. The service result is cast, so it
		// must be an ExcelUploadResult, or a ClassCastException follows.
		ExcelUploadResult result = (ExcelUploadResult) profitShareService.modifyProfitByExcel(file);
		return billResponseService.success(result);
	}

}
