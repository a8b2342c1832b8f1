/*
 * Serves the REST endpoints under /bill/promotion/v1 for managing promotions: creating,
 * pre-checking, listing, viewing, enabling or disabling, deleting, and viewing logs, plus
 * importing and listing the companies, tax numbers and coupons a promotion is distributed to. Each
 * handler passes its parameters to one or two injected services and wraps the result in
 * BaseResponse.Ok or billResponseService.success. The class-level @Validated makes Spring check
 * method-parameter constraints such as @NotNull and @AllowElement before a handler body runs. The
 * controller holds no state of its own beyond the injected services. The add handler must save the
 * promotion first, because the company import needs the id that the save returns.
 */
package com.calnelor.xplat.bill.controller;

import com.calnelor.xplat.bill.security.annotation.WithoutAuth;
import com.calnelor.xplat.bill.model.PromotionCompanyPage;
import com.calnelor.xplat.bill.model.PromotionCompanyRefModel;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.common.ImportDataService;
import com.calnelor.xplat.bill.service.impl.BillPromotionServiceImpl;
import com.calnelor.xplat.bill.service.impl.PromotionCompanyRefServiceImpl;
import com.calnelor.xplat.bill.validate.AllowElement;
import com.calnelor.xplat.bill.vo.AddPromotionModel;
import com.calnelor.xplat.bill.vo.BaseResponse;
import com.calnelor.xplat.bill.vo.ProductPackagePageVo;
import com.calnelor.xplat.bill.vo.PromotionDetailMode;
import com.calnelor.xplat.bill.vo.PromotionLogsVo;
import com.calnelor.xplat.bill.vo.PromotionModelPage;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * description : 运营活动controller  <br/>
 */

@RestController
@RequestMapping(value = "/bill/promotion/v1")
@Api(tags = "运营活动管理")
@Validated
public class BillPromotionController {

	/**
	 * An instance of {@link org.slf4j.Logger} for BillPromotionController class.
	 */
	private static final Logger log = LoggerFactory.getLogger(BillPromotionController.class);

	/**
	 * Handles the promotion records themselves: save, pre-check, detail, list, status, delete and
	 * logs.
	 */
	@Autowired
	private BillPromotionServiceImpl billPromotionService;

	/**
	 * Used twice: to attach companies to a newly saved promotion, and to import tax numbers from
	 * an uploaded file.
	 */
	@Autowired
	private ImportDataService importDataService;

	@Autowired
	BillResponseService billResponseService;

	/**
	 * Handles the promotion-to-company records: adding coupons, the distribution list, and voiding
	 * one entry.
	 */
	@Autowired
	private PromotionCompanyRefServiceImpl promotionCompanyRefService;

	/**
	 * 新增运营活动接口
	 * @param promotionModel
	 * @return
	 */
	@ApiOperation(value = "添加运营活动")
	@PostMapping(value = "/add")
	public BaseResponse<String> addPromotion(@RequestBody @NotNull(message = "运营活动对象不能为空") @Valid AddPromotionModel promotionModel) {
		// Logs the whole incoming model before anything is saved, so a failed save can still be
		// traced to its input.
		log.info("/bill/promotion/v1/add, promotionModel = {}", promotionModel);
		// saveOrUpdate returns the id of the saved promotion, which the next step needs.
		long promotionId = billPromotionService.saveOrUpdate(promotionModel);
		// Runs only after the save, because it links companies to the id produced there; swapping
		// the two calls would leave it with no id.
		importDataService.importPromotionCompany(promotionModel, promotionId);
		return BaseResponse.Ok();
	}

	/**
	 * 新增运营活动校验接口
	 * @param promotionModel
	 * @return
	 */
    @ApiOperation(value = "新增运营活动校验接口")
    @PostMapping(value = "/preAdd")
    public BaseResponse<AddPromotionModel.PreCheckResult> preAddPromotion(@RequestBody @NotNull(message = "运营活动对象不能为空") @Valid AddPromotionModel promotionModel) {
        log.info("/bill/promotion/v1/preAdd, promotionModel = {}", promotionModel);
        // This handler calls no save method and only returns the check result, so a client can
        // review the outcome before calling /add with the same model.
        AddPromotionModel.PreCheckResult result = billPromotionService.preCheck(promotionModel);
        return BaseResponse.Ok(result);
    }

	/**
	 * 编辑运营活动接口
	 * @param promotionId
	 * @return
	 */
	@ApiOperation(value = "编辑运营活动接口")
	@GetMapping(value = "/updatePre")
	public BaseResponse<PromotionDetailMode> updatePre(
			@ApiParam(value = "运营活动id", required = true) @NotNull @RequestParam Long promotionId) {
		// Uses the same queryDetail call as /queryPromotionDetail, so the edit form and the detail
		// view get the same PromotionDetailMode.
		PromotionDetailMode promotionDetailMode = billPromotionService.queryDetail(promotionId);
		return BaseResponse.Ok(promotionDetailMode);
	}

	/**
	 * 查询运营活动接口
	 * @param promotionName
	 * @param packageName
	 * @param createStartDate
	 * @param createEndDate
	 * @param promotionType
	 * @param promotionStatus
	 * @param promotionCode
	 * @param page
	 * @param size
	 * @return
	 */
	@ApiOperation(value = "查询运营活动列表")
	@GetMapping(value = "/queryPromotionList")
	public BaseResponse<PromotionModelPage> queryPromotionList(
			@ApiParam(value = "运营活动名称") @RequestParam(required = false) String promotionName,
			@ApiParam(value = "套餐名称") @RequestParam(required = false) String packageName,
			@ApiParam(value = "创建起始日期, 格式yyyy-MM-dd") @DateTimeFormat(pattern="yyyy-MM-dd") @RequestParam(required = false) Date createStartDate,
			@ApiParam(value = "创建结束日期,格式yyyy-MM-dd") @DateTimeFormat(pattern="yyyy-MM-dd") @RequestParam(required = false) Date createEndDate,
			@ApiParam(value = "活动类型,0=满减，3=促销，4=买赠") @AllowElement(values = {0, 3, 4}, message = "不合法的值,合法值[0,3,4]") @RequestParam(required = false) Integer promotionType,
			@ApiParam(value = "活动状态,0=未生效，1=生效中，2=已失效") @RequestParam(required = false) Integer promotionStatus,
			@ApiParam(value = "活动编码") @RequestParam(required = false) String promotionCode,
			@ApiParam(value = "页码") @RequestParam(defaultValue = "1") Integer page,
			@ApiParam(value = "每页数据条数") @RequestParam(defaultValue = "10") Integer size) {
		// Every filter is passed through unchanged, and omitted optional filters arrive as null.
		// page and size default to 1 and 10. @AllowElement lists 0, 3 and 4 as the accepted
		// promotionType values.
		PromotionModelPage result = billPromotionService.queryBy(promotionName, packageName, createStartDate, createEndDate, promotionType, promotionStatus, promotionCode, page, size);
		return BaseResponse.Ok(result);
	}

	/**
	 * 查询关联套餐包
	 * @param page
	 * @param size
	 * @param packageName
	 * @param packageCode
	 * @param centerTenantName
	 * @return
	 */
	@ApiOperation(value = "查询关联套餐包")
	@GetMapping(value = "/queryLinkPackages")
	public BaseResponse<ProductPackagePageVo> queryProductPackage(@ApiParam(value = "页码") @RequestParam(defaultValue = "1") Integer page,
																  @ApiParam(value = "每页数据条数") @RequestParam(defaultValue = "10") Integer size,
																  @ApiParam(value = "套餐包名称") @RequestParam(required = false) String packageName,
																  @ApiParam(value = "套餐包code") @RequestParam(required = false) String packageCode,
																  @ApiParam(value = "中心租户名称") @RequestParam(required = false) String centerTenantName) {
		// A plain pass-through; page and size default to 1 and 10, and omitted name or code
		// filters are null.
		ProductPackagePageVo productPackagePageVo = billPromotionService.queryLinkPackages(page, size, packageName, packageCode, centerTenantName);
		return BaseResponse.Ok(productPackagePageVo);
	}

	/**
	 * 停用启用接口
	 * @param promotionId
	 * @param flag
	 * @return
	 */
	@ApiOperation(value = "停用启用接口")
	@PutMapping(value = "/updateStatus")
	public BaseResponse<String> updateStatus(@ApiParam(value = "运营活动id", required = true) @NotNull @RequestParam Long promotionId,
											 @ApiParam(value = "停用启用标志,0=停用，1=启用", required = true) @AllowElement(values = {0, 1}, nullIsLegal = false, message = "标志值不合法") @RequestParam Integer flag) {
		// The @AllowElement on flag lists only 0 and 1 and sets nullIsLegal to false, so only
		// those two values are meant to reach the service.
		log.info("/updateStatus, promotionId={}, flag={}", promotionId, flag);
		// Returns Ok with no body, so the caller has to query again to see the new status.
		billPromotionService.updateStatus(promotionId, flag);
		return BaseResponse.Ok();
	}

	/**
	 * 更新描述状态接口
	 * @param promotionId
	 * @param status
	 * @return
	 */
	@ApiOperation(value = "更新描述是否可见状态接口")
    @PutMapping(value = "/updateDescStatus")
    public BaseResponse<String> updateDescStatus(@ApiParam(value = "运营活动id", required = true) @NotNull @RequestParam Long promotionId,
												 @ApiParam(value = "描述是否可见状态,0=不可见，1=可见", required = true) @AllowElement(values = {0, 1}, nullIsLegal = false, message = "状态值不合法") @RequestParam Integer status) {
        log.info("/updateStatus, promotionId={}, flag={}", promotionId, status);
        // status is constrained the same way as flag in /updateStatus: values 0 or 1, with
        // nullIsLegal set to false.
        billPromotionService.updateDescStatus(promotionId, status);
        return BaseResponse.Ok();
    }

	/**
	 * 删除活动接口
	 * @param promotionId
	 * @return
	 */
	@ApiOperation(value = "删除运营活动接口")
	@DeleteMapping(value = "/delete")
	public BaseResponse<String> delete(@ApiParam(value = "运营活动id", required = true) @NotNull @RequestParam Long promotionId) {
		// promotionId is required and non-null; the handler returns Ok with no body once the
		// service call completes.
		billPromotionService.deletePromotion(promotionId);
		return BaseResponse.Ok();
	}

	/**
	 * 查询活动详情
	 * @param promotionId
	 * @return
	 */
	@ApiOperation(value = "查询运营活动详情")
	@GetMapping(value = "/queryPromotionDetail")
	public BaseResponse<PromotionDetailMode> queryPromotionDetail(@ApiParam(value = "运营活动id", required = true) @NotNull @RequestParam Long promotionId) {
		// Returns the same model as /updatePre, fetched the same way.
		PromotionDetailMode promotionDetailMode = billPromotionService.queryDetail(promotionId);
		return BaseResponse.Ok(promotionDetailMode);
	}

	/**
	 * 查询活动日志
	 * @param promotionId
	 * @return
	 */
	@ApiOperation(value = "查询运营活动日志")
	@GetMapping(value = "/queryLogs")
	public BaseResponse<List<PromotionLogsVo>> queryLogs(@ApiParam(value = "运营活动id", required = true) @NotNull @RequestParam Long promotionId) {
		// The list comes back as the service builds it, wrapped without any change.
		List<PromotionLogsVo> promotionLogsVo = billPromotionService.queryLogs(promotionId);
		return BaseResponse.Ok(promotionLogsVo);
	}

	/**
	 * 导入优惠活动的税号
	 * @param promotionId
	 * @param file
	 * @return
	 */
	@PostMapping(value = "/distribution")
	@ApiOperation(value = "导入优惠活动的税号",notes = "导入优惠活动的税号(运营端)")
	public ResponseEntity<Resp> importTaxNum(@RequestParam Long promotionId, MultipartFile file) {
		// The handler returns right after the import call, and its message tells the user to watch
		// import messages for the outcome rather than reporting a result.
		importDataService.importPromotionTaxNum(promotionId, file);
		return billResponseService.success("导入处理中,请关注导入消息!");
	}

	/**
	 * 运营端导入优惠券编号
	 *
	 * @param promotionId
	 * @param couponParam
	 * @return
	 */
	@PostMapping(value = "/add/coupon/{promotionId}")
	@ApiOperation(value = "导入优惠活动的税号", notes = "导入优惠活动的税号(运营端)")
	public ResponseEntity<Resp> addCoupon(@PathVariable Long promotionId, @RequestBody CouponParam couponParam) {
		// The coupon maps are passed to the service exactly as received; this handler reads none
		// of their keys.
		promotionCompanyRefService.addCoupon(promotionId, couponParam.getCoupons());
		return billResponseService.success("success");
	}

	/**
	 * Every filter here is optional, including promotionId, so leaving all of them out passes
	 * nulls for the filters and the default page 1 and size 10.
	 */
	@ApiOperation(value = "查询运营活动派发列表")
	@GetMapping(value = "/distribution")
	public BaseResponse<PromotionCompanyPage> queryPromotionCompany(@ApiParam(value = "运营活动id", required = false) @RequestParam(required = false) Long promotionId,
																	@ApiParam(value = "公司名称", required = false) @RequestParam(required = false) String companyName,
																	@ApiParam(value = "公司税号", required = false) @RequestParam(required = false) String taxNum,
																	@ApiParam(value = "优惠券状态(0=未使用，1=已使用，2=已到期，3=作废, 4=锁定)", required = false) @RequestParam(required = false) Integer refStatus,
																	@ApiParam(value = "页码") @RequestParam(defaultValue = "1") Integer page,
																	@ApiParam(value = "每页数据条数") @RequestParam(defaultValue = "10") Integer size){
		PromotionCompanyPage companyPage = promotionCompanyRefService.queryDistributionPage(promotionId, companyName, taxNum, refStatus, page, size);
		return BaseResponse.Ok(companyPage);
	}

	@ApiOperation(value = "更改状态为作废")
	@PutMapping(value = "/distribution/{id}")
	public BaseResponse<PromotionCompanyRefModel> updatePromotionCompany(@ApiParam(value = "id", required = true) @PathVariable(name = "id") Long id){
		// Returns the model that disableDistribution hands back, so the caller sees the entry
		// after it has been voided.
		PromotionCompanyRefModel model = promotionCompanyRefService.disableDistribution(id);
		return BaseResponse.Ok(model);
	}

	/**
	 * Request body for /add/coupon/{promotionId}. Each map in coupons describes one coupon, and
	 * its keys are read by the ref service, not by this controller.
	 */
	@ApiModel
	public static class CouponParam {
		private List<Map<String, String>> coupons;
		public List<Map<String, String>> getCoupons() {
			return coupons;
		}
		public void setCoupons(List<Map<String, String>> coupons) {
			this.coupons = coupons;
		}
	}
}
