/*
 * Spring REST controller under /bill/order/v1 that lets users and operators list, create, change
 * and close billing orders and their package details. Nearly every handler checks or reshapes
 * request parameters, then hands the work to IOrderService or OrderPackageDetailServiceImpl. Most
 * results are wrapped by BillResponseService into ResponseEntity<Resp>; the contract endpoints
 * return Result and a few others return BaseResponse. The only shared state is the injected
 * services and loggers. The two order-creation endpoints read the current user from UserInfoHolder
 * and make sure company records exist before any order is written. uploadOrder is synchronized, so
 * Excel imports through this controller run one at a time.
 */
package com.calnelor.xplat.bill.controller;

import com.baomidou.mybatisplus.plugins.Page;
import com.google.common.collect.Lists;
import com.calnelor.tenant.security.client.service.ClientService;
import com.calnelor.xplat.bill.security.annotation.NeedExtraInfo;
import com.calnelor.xplat.bill.security.annotation.WithoutAuth;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.tenant.security.core.domain.Org;
import com.calnelor.xplat.bill.dto.ContractCloseDto;
import com.calnelor.xplat.bill.dto.ContractInfoDto;
import com.calnelor.xplat.bill.dto.OrderDetailInfoDto;
import com.calnelor.xplat.bill.dto.OrderQueryCondition;
import com.calnelor.xplat.bill.enums.Message;
import com.calnelor.xplat.bill.excel.result.ExcelUploadResult;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.exception.ParameterException;
import com.calnelor.xplat.bill.model.BillLogModel;
import com.calnelor.xplat.bill.model.CompanyModel;
import com.calnelor.xplat.bill.model.OrderModel;
import com.calnelor.xplat.bill.model.PlanUsageInfoModel;
import com.calnelor.xplat.bill.model.ServiceResponse;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.response.Result;
import com.calnelor.xplat.bill.service.api.IBillLogService;
import com.calnelor.xplat.bill.service.api.ICompanyService;
import com.calnelor.xplat.bill.service.api.IOrderService;
import com.calnelor.xplat.bill.service.api.IUserCenterService;
import com.calnelor.xplat.bill.service.common.LoginUser;
import com.calnelor.xplat.bill.service.impl.OrderPackageDetailServiceImpl;
import com.calnelor.xplat.bill.vo.BaseResponse;
import com.calnelor.xplat.bill.vo.CompanyCreateVo;
import com.calnelor.xplat.bill.vo.NewOrderVo;
import com.calnelor.xplat.bill.vo.OrderActiveDateVo;
import com.calnelor.xplat.bill.vo.OrderDetailVo;
import com.calnelor.xplat.bill.vo.OrderDiscountVo;
import com.calnelor.xplat.bill.vo.OrderPaymentStatusVo;
import com.calnelor.xplat.bill.vo.OrderVo;
import com.calnelor.xplat.bill.vo.PreOrderVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.ResponseEntity;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;
import org.springframework.validation.BindingResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 订单相关接口
 */
@RestController
@RequestMapping("/bill/order/v1")
@Api(tags = "订单管理(bill-center)")
public class OrderController {
    /**
     * log and logger are both bound to the OrderController category, so messages from either
     * appear under the same logger name.
     */
    private static final Logger log = LoggerFactory.getLogger(OrderController.class);
    private static final Logger logger = LoggerFactory.getLogger(OrderController.class);

    /**
     * Turns service results into ResponseEntity<Resp> through success(...) and fail(message),
     * which gives the handlers below one response envelope.
     */
    @Autowired
    private BillResponseService billResponseService;
    /**
     * Main order service; most handlers pass their inputs straight to it and return what it gives
     * back.
     */
    @Autowired
    private IOrderService orderService;
    /**
     * Only used by queryOrderLogList to read the log entries kept for one order.
     */
    @Autowired
    private IBillLogService logService;
    /**
     * Used by createOrder to look up the buying company by tax number and to register it when no
     * record is found.
     */
    @Autowired
    private ICompanyService companyService;
    /**
     * Only used at the start of createOrder, to fetch a client token.
     */
    @Autowired
    private ClientService clientService;
    /**
     * Used by addOrder to create company records for the user before the orders are added.
     */
    @Autowired
    private IUserCenterService userCenterService;
    /**
     * Injected as the concrete implementation rather than an interface; used for package
     * activation and for package start and end dates.
     */
    @Autowired
    private OrderPackageDetailServiceImpl orderPackageDetailService;

    /**
     * 查询订单列表
     * @param orderRecordId 订单id
     * @param companyRecordId 购买公司id
     * @param taxNum 购买公司税号
     * @param companyName
     * @param packageName
     * @param centerTenantName 中心客户名称
     * @param type 1=用户端查询，2.运营端查询
     * @param orderType 0：新购 1：续费
     * @param orderStatus 订单状态,0：待支付 1：待激活  2：执行中，3：服务已到期，4：已取消
     * @param startDate
     * @param endDate
     * @return
     */
    @GetMapping(path = "/queryOrderList")
    @NeedExtraInfo(companies = true)
    @ApiOperation(value = "查询订单列表", notes = "查询订单列表")
    @ApiImplicitParams({
            // These defaultValue entries are Swagger documentation metadata only; they are not
            // applied when Spring binds the request, so a request with no startDate still binds it
            // as null.
            @ApiImplicitParam(paramType = "query", name = "startDate", value = "时间[yyyy-MM-dd]", dataType = "Date", defaultValue = "2019-07-09"),
            @ApiImplicitParam(paramType = "query", name = "endDate", value = "时间[yyyy-MM-dd]", dataType = "Date", defaultValue = "2019-07-10"),
    })
    public ResponseEntity<Resp> queryOrderList(@ApiParam("订单id") @RequestParam(name = "orderRecordId", required = false) Long orderRecordId,
                                               @ApiParam("服务商组织id") @RequestParam(name = "serviceOrgId", required = false) Long serviceOrgId,
                                               @ApiParam("购买公司id") @RequestParam(name = "companyRecordId", required = false) Long companyRecordId,
                                               @ApiParam("购买公司税号") @RequestParam(name = "taxNum", required = false) String taxNum,
                                               @ApiParam("购买公司名称") @RequestParam(name = "companyName", required = false) String companyName,
                                               @ApiParam("套餐包名称") @RequestParam(name = "packageName", required = false) String packageName,
                                               @ApiParam("中心客户租户名称") @RequestParam(required = false) String centerTenantName,
                                               @ApiParam("查询类型 1=用户端查询，2.运营端查询") @RequestParam(name = "type", required = false, defaultValue = "1") Integer type,
                                               @ApiParam("订单类型,0：新购 1：续费") @RequestParam(name = "orderType", required = false) Integer orderType,
                                               @ApiParam("订单状态,0：待支付 1：待激活  2：执行中，3：服务已到期，4：已取消") @RequestParam(name = "orderStatus", required = false) String orderStatus,
                                               @ApiParam("创建开始时间") @RequestParam(name = "startDate", required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") Date startDate,
                                               @ApiParam("创建结束时间") @RequestParam(name = "endDate", required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") Date endDate,
                                               @ApiParam("发票状态，APPLED-已申请，MAKING-开具中，MADE-已开具, APPLY - 未申请") @RequestParam(required = false) String invoiceStatus,
                                               @ApiParam("服务开始时间段开始") @RequestParam(required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") Date serviceStartDateStart,
                                               @ApiParam("服务开始时间段结束") @RequestParam(required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") Date serviceStartDateEnd,
                                               @ApiParam("服务结束时间端开始") @RequestParam(required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") Date serviceEndDateStart,
                                               @ApiParam("服务结束时间端结束") @RequestParam(required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") Date serviceEndDateEnd,
                                               @ApiParam("支付开始时间") @RequestParam(required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") Date paymentStartDate,
                                               @ApiParam("支付结束时间") @RequestParam(required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") Date paymentEndDate,
                                               @ApiParam("合同签署状态,0=未签署，1=线上签署，2=线下签署") @RequestParam(name = "contractStatus", required = false) Integer contractStatus,
                                               @RequestParam(name = "page", required = false, defaultValue = "1") Integer page,
                                               @RequestParam(name = "size", required = false, defaultValue = "10") Integer size) {
        // The orderStatus parameter is a comma-separated list of status codes. When it is blank
        // the list stays empty and the status filter is left to the service.
        List<Integer> orderStatusList = new ArrayList<>();
        if (StringUtils.hasText(orderStatus)) {
            // Example: "0,2" splits into ["0","2"] and becomes [0, 2]. Values are not trimmed, so
            // "0, 2" makes Integer.parseInt throw NumberFormatException on " 2".
            String[] orderStatusArray = orderStatus.split(",");
            for (String s : orderStatusArray) {
                orderStatusList.add(Integer.parseInt(s));
            }
        }
        // Every filter is copied into one OrderQueryCondition as it arrives, nulls included. type
        // defaults to 1 (user side) unless 2 (operator side) is sent, and page and size default to
        // 1 and 10.
        OrderQueryCondition orderQueryCondition = OrderQueryCondition.builder()
                .orderRecordId(orderRecordId)
                .serviceOrgId(serviceOrgId)
                .companyRecordId(companyRecordId)
                .taxNum(taxNum)
                .companyName(companyName)
                .packageName(packageName)
                .tenantName(centerTenantName)
                .type(type)
                .orderType(orderType)
                .orderStatuses(orderStatusList)
                .startDate(startDate)
                .endDate(endDate)
                .serviceStartDateStart(serviceStartDateStart)
                .serviceStartDateEnd(serviceStartDateEnd)
                .serviceEndDateStart(serviceEndDateStart)
                .serviceEndDateEnd(serviceEndDateEnd)
                .paymentStartDate(paymentStartDate)
                .paymentEndDate(paymentEndDate)
                .contractStatus(contractStatus)
                .invoiceStatus(invoiceStatus)
                .page(page)
                .size(size).build();
        // The service returns a MyBatis-Plus Page, which holds both the records and the paging
        // data, and it is passed back unchanged.
        Page resp = orderService.queryOrderList(orderQueryCondition);
        return billResponseService.success(resp);
    }

    /**
     * 根据订单查询订单详情
     * @param orderRecordId 订单id
     * @return
     */
    @GetMapping(path = "/queryOrderById")
    @ApiOperation(value = "根据订单id查询订单信息", notes = "根据订单id查询订单信息")
    public ResponseEntity<Resp> queryOrderById(@RequestParam(name = "orderRecordId") Long orderRecordId) {
        // No null check here: whatever the service returns for the id, including null, is wrapped
        // as a success.
        OrderModel orderModel = orderService.queryOrderById(orderRecordId);
        return billResponseService.success(orderModel);
    }

    /**
     * 关闭订单
     * @param orderRecordId 订单id
     * @return
     */
    @PutMapping(path = "/closeOrder")
    @ApiOperation(value = "关闭订单", notes = "关闭订单")
    public ResponseEntity<Resp> closeOrder(@RequestParam(name = "orderRecordId") Long orderRecordId) {
        // The Boolean from the service is returned as the success payload, so a false result still
        // comes back through success(...) rather than fail.
        Boolean boo = orderService.closeOrder(orderRecordId);
        return billResponseService.success(boo);
    }

    /**
     * 查询订单详情列表
     * @param orderRecordId 订单id
     * @return
     */
    @GetMapping(path = "/queryOrderDetailList")
    @ApiOperation(value = "查询订单详情列表", notes = "查询订单详情列表")
    public ResponseEntity<Resp> queryOrderDetailList(@ApiParam("订单id") @RequestParam(name = "orderRecordId") Long orderRecordId) {
        // Lists the package detail rows of one order; orderRecordId is required, and Spring
        // rejects the request if it is missing.
        return billResponseService.success(orderService.queryOrderPackageDetails(orderRecordId));
    }

    /**
     * 批量激活
     * @param orderPackageIds
     * @return
     */
    @PutMapping(path = "/adjustOrderPackageService")
    @ApiOperation(value = "批量激活套餐包", notes = "查询订单详情列表")
    public ResponseEntity<Resp> adjustOrderPackageService(@ApiParam(value = "需要的套餐包id集合") @RequestBody List<Long> orderPackageIds) {
        // A null or empty body is answered with fail(...) before the service is called, so
        // activation is never run on an empty id list.
        if (orderPackageIds == null || orderPackageIds.isEmpty()) {
            return billResponseService.fail("套餐包订单明细id不能为空");
        }
        // Activates all listed package details in one call; the fixed string "success" is returned
        // only if this call does not throw.
        orderPackageDetailService.activeOrderPackageById(orderPackageIds);
        return billResponseService.success("success");
    }

    /**
     * 根据订单id激活
     * @param orderId
     * @return
     */
    @PutMapping("/activation/{orderId}")
    @ApiOperation("根据订单id激活订单服务")
    public BaseResponse<String> adjustOrderByOrderId(@ApiParam(name = "订单id", required = true) @PathVariable Long orderId) {
        // Needs a logged-in user taken from the request token. Without one, a ParameterException
        // is thrown instead of a response being returned.
        if (!LoginUser.isLogin()) {
            throw new ParameterException("获取登录用户失败，请带上登录token");
        }
        // Activates every package of the order found by the path id; the empty BaseResponse.Ok()
        // means the call completed without an exception.
        orderPackageDetailService.activeByOrderId(orderId);
        return BaseResponse.Ok();
    }

    /**
     * 批量激活时，获取套餐包的开始，结束日期
     * @param orderPackageIds 需要的套餐id
     * @return
     */
    @PutMapping(path = "/queryOrderPackageActiveDate")
    @ApiOperation(value = "获取激活套餐包激活日期", notes = "查询订单详情列表")
    public ResponseEntity<Resp> queryOrderPackageActiveDate(@ApiParam(value = "需要的套餐包id集合") @RequestBody List<Long> orderPackageIds) {
        // Same empty-list guard as adjustOrderPackageService, because this endpoint computes the
        // dates that batch activation would use.
        if (orderPackageIds == null || orderPackageIds.isEmpty()) {
            return billResponseService.fail("套餐包订单明细id不能为空");
        }
        // The result map is keyed by package detail id as a string; queryOrderStatus at the end of
        // this class reads one entry of this map.
        Map<String, Object> result = orderPackageDetailService.queryOrderPackageActiveDate(orderPackageIds);
        return billResponseService.success(result);
    }

    /**
     * 激活/关闭服务
     * @param orderDetailVo
     * @return
     */
    @PutMapping(path = "/adjustService")
    @ApiOperation(value = "激活/关闭服务", notes = "激活/关闭服务")
    public ResponseEntity<Resp> adjustService(@RequestBody OrderDetailVo orderDetailVo) {
        // Whether the service activates or closes is decided inside adjustService from the
        // OrderDetailVo; this handler only forwards it.
        Boolean boo = orderService.adjustService(orderDetailVo);
        return billResponseService.success(boo);
    }

    /**
     * 停止服务
     * @param orderDetailVo
     * @return
     */
    @PutMapping(path = "/pauseService")
    @ApiOperation(value = "停止服务", notes = "停止服务")
    public ResponseEntity<Resp> pauseService(@RequestBody OrderDetailVo orderDetailVo) {
        // Pausing and resuming are separate service calls with the same OrderDetailVo input and
        // the same Boolean result.
        Boolean boo = orderService.pauseService(orderDetailVo);
        return billResponseService.success(boo);
    }

    /**
     * 重启服务
     * @param orderDetailVo
     * @return
     */
    @PutMapping(path = "/resumeService")
    @ApiOperation(value = "重启服务", notes = "重启服务")
    public ResponseEntity<Resp> resumeService(@RequestBody OrderDetailVo orderDetailVo) {
        // Counterpart of pauseService; the Boolean result is wrapped as success whatever its
        // value.
        Boolean boo = orderService.resumeService(orderDetailVo);
        return billResponseService.success(boo);
    }


    /**
     * 下单
     * @param orderVo 订单信息
     * @return
     */
    @RequestMapping(value = "/createOrder", method = RequestMethod.PUT)
    @ApiOperation(value = "下单", notes = "下单")
    @NeedExtraInfo(orgs = true, resources = true, companies = true,currentOrgs = true)
    public ResponseEntity<Resp> createOrder(@RequestBody OrderVo orderVo) {
        // The token is fetched before any check, so a failure in the client service stops the
        // request before the order is looked at.
        String  token = clientService.token();
        log.info("下单请求:{}", orderVo.toString());
        // The user is read from UserInfoHolder; the endpoint's NeedExtraInfo annotation asks for
        // companies, which getCompanies() below relies on.
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        log.info("当前authorizedUser:{}", authorizedUser.toString());
        Set<Org> companies = authorizedUser.getCompanies();
        // A user with no companies is rejected with a BillServiceException carrying both an
        // English and a Chinese message.
        if (companies.size() < 1) {
            throw new BillServiceException("the current user is invalid.", "当前用户没有可操作的公司");
        }
        // An AtomicReference is used because a lambda can only capture effectively final locals.
        // If several orgs share the requested companyId, the last one in iteration order wins.
        AtomicReference<Org> orgAtomicReference = new AtomicReference<>();
        companies.forEach(org -> {
            // Orgs without a companyId are skipped so that equals is never called on null. If
            // orderVo has no companyId, nothing matches and the check below throws.
            if (org.getCompanyId() != null) {
                if (org.getCompanyId().equals(orderVo.getCompanyId())) {
                    orgAtomicReference.set(org);
                }
            }
        });
        // A null here means the requested company is not among the user's companies, so the user
        // may not order for it.
        Org currentCompany = orgAtomicReference.get();
        if (currentCompany == null) {
            throw new BillServiceException("the current user is invalid.","当前用户没有可操作的公司");
        }
        // Builds a company record from the matched Org: properties with matching names are copied,
        // recordId is taken from the org's companyId, and sellerFlag is set to 1.
        CompanyCreateVo companyCreateVo = new CompanyCreateVo();
        BeanUtils.copyProperties(currentCompany, companyCreateVo);
        companyCreateVo.setRecordId(currentCompany.getCompanyId());
        companyCreateVo.setSellerFlag(1);
        // The company is registered only when no company with that tax number exists yet, so
        // repeated orders for the same company do not register it again.
        CompanyModel companyModel = companyService.getCompanyByTaxNum(companyCreateVo.getTaxNum());
        if (companyModel == null) {
            companyService.companyRegister(companyCreateVo);
        }
        // The order is created only after the company lookup or registration; a null model is
        // reported as fail("下单失败") rather than success.
        OrderModel model = orderService.createOrder(orderVo);
        return null == model ? billResponseService.fail("下单失败") : billResponseService.success(model);
    }

    /**
     * 创建订单（用户端）
     * @param newOrderVos 下单数据
     * @return
     */
    @PostMapping("/addOrder")
    @ApiOperation(value = "创建订单(用户端)", notes = "创建订单")
    @NeedExtraInfo(orgs = true, resources = true, companies = true,currentOrgs = true)
    public ResponseEntity<Resp> addOrder(@RequestBody @Valid List<NewOrderVo> newOrderVos, BindingResult result) {
        // Validation errors from @Valid are turned into one message by
        // BillShoppingCartController.getErrors and returned as a failure before anything is
        // written.
        if (result.hasErrors()) {
            String message = BillShoppingCartController.getErrors(result);
            return billResponseService.fail(message);
        }
        // distinct() collapses repeated company ids, so three orders for the same two companies
        // ask for two company records.
        List<Long> companyIds = newOrderVos.stream().map(t -> t.getCompanyRecordId()).distinct().collect(Collectors.toList());
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        logger.info("{}下单开始创建公司信息", authorizedUser.getUsername());
        // Company creation runs before addOrder; if it throws, the exception leaves the method and
        // no order in the batch is added.
        userCenterService.createCompany(companyIds, authorizedUser);
        logger.info("{}下单创建公司信息完毕", authorizedUser.getUsername());
        // All NewOrderVo items are passed to the service in one call, and the list of created
        // OrderModels is returned.
        List<OrderModel> orderModels = orderService.addOrder(newOrderVos);
        return billResponseService.success(orderModels);
    }

    /**
     * 根据合同下单
     * @param contractInfoDto 合同信息
     * @return
     */
    @PostMapping("/createOrder/contract")
    @ApiOperation(value = "根据合同下单", notes = "根据合同下单")
    public Result createOrderByContract(@RequestHeader("xforce-bill-token") String token,
                                        @RequestBody @Validated ContractInfoDto contractInfoDto) {
        // A contract without package codes is refused with CONTRACT_PRODUCT_PACKAGE_ERROR before
        // any date is parsed.
        List<String> productList = contractInfoDto.getProductList();
        if(CollectionUtils.isEmpty(productList)) {
            logger.warn("[套餐包编码为空]");
            return Result.fail(Message.CONTRACT_PRODUCT_PACKAGE_ERROR);
        }
        // A null or empty expiry date is refused here, so the parse below always gets a value.
        if(ObjectUtils.isEmpty(contractInfoDto.getDisEffectiveDate())) {
            logger.warn("[过期日期为空]");
            return Result.fail(Message.EXPIRE_DATE_IS_NULL);
        }
        // The date must be in yyyy-MM-dd form; any other form makes LocalDate.parse throw
        // DateTimeParseException.
        LocalDate effDate = LocalDate.parse(contractInfoDto.getDisEffectiveDate(), DateTimeFormatter.ofPattern("yyyy-MM-dd"));

        // Only dates strictly before today are refused. A contract that expires today passes, and
        // one that expired yesterday returns DIS_EFFECTIVE_DATE_PARAM_ERROR.
        if(LocalDate.now().isAfter(effDate)){
            logger.warn("[失效日期早于当前日期]");
            return Result.fail(Message.DIS_EFFECTIVE_DATE_PARAM_ERROR);
        }
        // After the checks, the service builds the orders and returns its own Result, which is
        // passed back as it is.
        return orderService.createOrderByContract(contractInfoDto);
    }

    /**
     * 终止合同时，关闭订单
     * @param contractCloseDto
     * @return
     */
    @PutMapping("/closeOrder/contract")
    @ApiOperation(value = "终止合同订单", notes = "终止合同订单")
    public Result closeOrderByContract(@RequestHeader("xforce-bill-token") String token,
                                       @RequestBody @Validated ContractCloseDto contractCloseDto) {
        // The xforce-bill-token header is required by default, so Spring rejects a request without
        // it; the DTO is checked by @Validated before the service closes the contract's orders.
        return orderService.closeOrderByContract(contractCloseDto);
    }

    /**
     * 提交订单校验
     * @param productList 套餐包
     * @param companyRecordId 公司id
     * @return
     */
    @GetMapping("/verifySubmitOrder")
    @ApiOperation(value = "提交订单校验", notes = "提交订单校验")
    public ResponseEntity<Resp> verifySubmitOrder(@RequestParam(name = "productList") List<Long> productList,
                                                  @RequestParam(name = "companyRecordId") Long companyRecordId) {
        // Checks the chosen package ids against the company before an order is submitted; the raw
        // Map from the service is returned as the payload.
        Map map = orderService.verifySubmitOrder(productList, companyRecordId);
        return billResponseService.success(map);
    }

    /**
     * 订单预处理
     * @param preOrderVos 产品信息
     * @return
     */
    @PostMapping("/preOrder")
    @ApiOperation(value = "订单预处理", notes = "订单预处理")
    public ResponseEntity<Resp> preOrder(@RequestBody List<PreOrderVo> preOrderVos) {
        // A BillServiceException from the pre-order step is turned into fail(message). Any other
        // exception is not caught here and leaves the method.
        try{
            return billResponseService.success(orderService.createPreOrder(preOrderVos));
        }catch(BillServiceException e){
            return billResponseService.fail(e.getMessage());
        }
    }

    /**
     * 订单批量导出
     * @param orderRecordId
     * @param orderIdList
     * @param companyIds
     * @param serviceOrgId
     * @param taxNum
     * @param companyName
     * @param invoiceStatus
     * @param centerTenantName
     * @param orderType
     * @param orderStatus
     * @param startDate
     * @param endDate
     * @param serviceStartDateStart
     * @param serviceStartDateEnd
     * @param serviceEndDateStart
     * @param serviceEndDateEnd
     * @param packageName
     * @param contractStatus
     * @param paymentStartDate
     * @param paymentEndDate
     * @return
     */
    @GetMapping("/exportOrderList")
    @ApiOperation(value = "批量导出", notes = "批量导出")
    public ResponseEntity<Resp> exportOrder(HttpServletResponse response,
                                                          @ApiParam("订单id") @RequestParam(name = "orderRecordId", required = false) Long orderRecordId,
                                                          @ApiParam("订单id列表") @RequestParam(name = "orderIdList", required = false) List<Long> orderIdList,
                                                          @ApiParam("购买公司id") @RequestParam(name = "companyIds", required = false) List<Long> companyIds,
                                                          @ApiParam("服务商组织id") @RequestParam(name = "serviceOrgId", required = false) Long serviceOrgId,
                                                          @ApiParam("购买公司税号") @RequestParam(name = "taxNum", required = false) String taxNum,
                                                          @ApiParam("购买公司名称") @RequestParam(name = "companyName", required = false) String companyName,
                                                          @ApiParam("中心客户租户名称") @RequestParam(required = false) String centerTenantName,
                                                          @ApiParam("订单类型,0：新购 1：续费") @RequestParam(name = "orderType", required = false) Integer orderType,
                                                          @ApiParam("订单状态,0：待支付 1：待激活  2：执行中，3：服务已到期，4：已取消") @RequestParam(name = "orderStatus", required = false) String orderStatus,
                                                          @ApiParam("创建开始时间") @RequestParam(name = "startDate", required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") Date startDate,
                                                          @ApiParam("创建结束时间") @RequestParam(name = "endDate", required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") Date endDate,
                                                          @ApiParam("发票状态，APPLED-已申请，MAKING-开具中，MADE-已开具, APPLY - 未申请") @RequestParam(required = false) String invoiceStatus,
                                                          @ApiParam("服务开始时间段开始") @RequestParam(required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") Date serviceStartDateStart,
                                                          @ApiParam("服务开始时间段结束") @RequestParam(required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") Date serviceStartDateEnd,
                                                          @ApiParam("服务结束时间端开始") @RequestParam(required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") Date serviceEndDateStart,
                                                          @ApiParam("服务结束时间端结束") @RequestParam(required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") Date serviceEndDateEnd,
                                                          @ApiParam("套餐包名称") @RequestParam(name = "packageName", required = false) String packageName,
                                                          @ApiParam("合同签署状态,0=未签署，1=线上签署，2=线下签署") @RequestParam(name = "contractStatus", required = false) Integer contractStatus,
                                                          @ApiParam("支付开始时间") @RequestParam(required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") Date paymentStartDate,
                                                          @ApiParam("支付结束时间") @RequestParam(required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") Date paymentEndDate) {
        // Same comma-split of status codes as queryOrderList, with the same parse behaviour on
        // spaces or non-numbers.
        List<Integer> orderStatusList = new ArrayList<>();
        if (StringUtils.hasText(orderStatus)) {
            String[] orderStatusArray = orderStatus.split(",");
            for (String s : orderStatusArray) {
                orderStatusList.add(Integer.parseInt(s));
            }
        }
        // Unlike the list query, this condition sets orderIdList and companyIds and leaves out
        // type, page and size, so the service receives no paging values.
        OrderQueryCondition orderQueryCondition = OrderQueryCondition.builder()
                .orderRecordId(orderRecordId)
                .orderIdList(orderIdList)
                .companyIds(companyIds)
                .serviceOrgId(serviceOrgId)
                .taxNum(taxNum)
                .companyName(companyName)
                .packageName(packageName)
                .tenantName(centerTenantName)
                .orderType(orderType)
                .orderStatuses(orderStatusList)
                .startDate(startDate)
                .endDate(endDate)
                .serviceStartDateStart(serviceStartDateStart)
                .serviceStartDateEnd(serviceStartDateEnd)
                .serviceEndDateStart(serviceEndDateStart)
                .serviceEndDateEnd(serviceEndDateEnd)
                .paymentStartDate(paymentStartDate)
                .paymentEndDate(paymentEndDate)
                .contractStatus(contractStatus)
                .invoiceStatus(invoiceStatus)
                .build();
        // The service is given the raw HttpServletResponse together with the condition; how the
        // file is produced is up to the service.
        orderService.exportOrderList(response,orderQueryCondition);
        // The reply is a fixed message telling the user to watch for a system message, returned
        // once the service call has returned.
        return billResponseService.success("正在导出,请稍后关注系统消息!");
    }

    /**
     * 修改订单金额
     * @param orderDiscountVo
     * @return
     */
    @PutMapping("/updateOrderAmount")
    @ApiOperation(value = "修改订单金额", notes = "修改订单金额")
    public ResponseEntity<Resp> updateOrderAmount(@RequestBody OrderDiscountVo orderDiscountVo) {
        // The discount VO goes to the service unchanged; a false result is still returned through
        // success(...).
        Boolean resp = orderService.updateOrderAmount(orderDiscountVo);
        return billResponseService.success(resp);
    }

    /**
     * 查询订单相关日志
     * @param orderRecordId 订单id
     * @return
     */
    @GetMapping("/queryOrderLogList")
    @ApiOperation(value = "查看订单对应日志列表", notes = "查看订单对应日志列表")
    public ResponseEntity<Resp> queryOrderLogList(@RequestParam("orderRecordId") Long orderRecordId) {
        // Returns the log entries recorded for the given order id as a list.
        List<BillLogModel> billLogModels = logService.queryOrderLogList(orderRecordId);
        return billResponseService.success(billLogModels);
    }

    /**
     * 查询订单详情
     * @param orderDetailRecordId 订单详情id
     * @return
     */
    @WithoutAuth
    @GetMapping("/queryOrderDetailInfo")
    @ApiOperation(value = "查看订单详情信息", notes = "查看订单详情信息")
    public ResponseEntity<Resp> queryOrderDetailInfo(@RequestParam("orderDetailRecordId") Long orderDetailRecordId) {
        // Marked WithoutAuth like queryPlanUsageInfo and downloadExcelTemplate, and returns one
        // package detail as an OrderDetailInfoDto.
        OrderDetailInfoDto orderDetailInfoDto = orderService.queryOrderDetailInfo(orderDetailRecordId);
        return billResponseService.success(orderDetailInfoDto);
    }

    /**
     * 计费方式
     * @return
     */
    @WithoutAuth
    @GetMapping("/queryPlanUsageInfo")
    @ApiOperation(value = "查看定价用量计费方式", notes = "查看定价用量计费方式")
    public ResponseEntity<Resp> queryPlanUsageInfo(@RequestParam("planCode") String planCode) {
        // Looks up how a pricing plan is charged for usage, by plan code.
        PlanUsageInfoModel usageInfoModel = orderService.queryPlanUsageInfo(planCode);
        return billResponseService.success(usageInfoModel);
    }

    /**
     * The {productType} path segment is bound to the clusterCode parameter and passed to the
     * service with the user account and namespace.
     */
    @RequestMapping(value = "/createOrderForPaaS/{productType}", method = RequestMethod.PUT)
    @ApiOperation(value = "下单", notes = "下单")
    public ResponseEntity<Resp> createOrderForPaaS(@PathVariable("productType") String clusterCode,
                                                 @RequestParam("userAccount") String userAccount,
                                                 @RequestParam("namespace") String namespace) {
        // The ServiceResponse from the service is wrapped as success whatever its contents.
        ServiceResponse resp = orderService.createOrderForPaaS(clusterCode, userAccount, namespace);
        return billResponseService.success(resp);
    }

    /**
     * 判断是否存在扩展字段的订单数据
     * @param ext
     * @return
     */
    @RequestMapping(value = "/ext/{ext}", method = RequestMethod.GET)
    @ApiOperation(value = "根据扩展字段查询订单信息是否存在", notes = "根据扩展字段查询订单信息是否存在")
    public ResponseEntity<Resp> getOrderByExt(@PathVariable("ext") String ext) {
        // The Boolean answer from isOrderExistByExt is the payload, so callers get true or false
        // rather than the order itself.
        return billResponseService.success(orderService.isOrderExistByExt(ext));
    }

    /**
     * 下载生成订单模板
     * @param response
     */
    @GetMapping("/downloadExcelTemplate")
    @ApiOperation(value = "下载批量导入生成订单的模板", notes = "下载批量导入生成订单的模板")
    @WithoutAuth
    public void downloadExcelTemplate(HttpServletResponse response) {
        // Returns void; the service writes the template straight into the servlet response.
        orderService.downloadExcelTemplate(response);
    }

    /**
     * 批量导入生成订单
     * @param file
     * @return
     */
    @PostMapping("/uploadOrderList")
    @ApiOperation(value = "批量导入生成订单", notes = "批量导入生成订单")
    public synchronized ResponseEntity<Resp> uploadOrder(MultipartFile file) {
        // Because the method is synchronized and Spring controllers are singletons by default, two
        // uploads to this instance never run at the same time. The service result is cast to
        // ExcelUploadResult, so any other type throws ClassCastException.
        ExcelUploadResult result = (ExcelUploadResult) orderService.uploadOrder(file);
        return billResponseService.success(result);
    }

    /**
     * 修改激活时间
     * @param activeDateVo
     * @return
     */
    @PutMapping("/activeDate")
    @ApiOperation(value = "修改激活时间", notes = "修改激活时间")
    public ResponseEntity<Resp> updateActiveDate(@RequestBody OrderActiveDateVo activeDateVo) {
        // The new activation dates in the VO are applied by the service; its Boolean is returned
        // as the success payload.
        Boolean resp = orderService.updateActiveDate(activeDateVo);
        return billResponseService.success(resp);
    }

    /**
     * 退款关闭订单
     * @param orderId 订单id
     * @return
     */
    @PutMapping(path = "/refund/{orderId}")
    @ApiOperation(value = "退款关闭订单", notes = "退款删除分润，关闭订单")
    public ResponseEntity<Resp> refundOrder(@PathVariable("orderId") Long orderId) {
        // Refund is one service call that returns the updated order, which is passed back.
        OrderModel orderModel = orderService.refundOrder(orderId);
        return billResponseService.success(orderModel);
    }

    /**
     * 查询订单支付状态
     * @param orderId 订单id
     * @return
     */
    @GetMapping(path = "/payment/status/{orderId}")
    @ApiOperation(value = "查询订单支付状态", notes = "订单支付状态")
    public BaseResponse<OrderPaymentStatusVo> queryOrderStatus(@ApiParam("订单id") @PathVariable("orderId") Long orderId) {
        // The payment status VO gives the package id that is used for the date lookup below.
        OrderPaymentStatusVo orderPaymentStatusVo = orderService.queryOrderPaymentStatus(orderId);
        // The date lookup is called with a one-element list. Its map is keyed by the id as a
        // string, so package id 42 is read as "42", and each value is a map of joda LocalDate
        // values.
        Map<String, org.joda.time.LocalDate> time = (Map) orderPackageDetailService.queryOrderPackageActiveDate(Lists.newArrayList(orderPaymentStatusVo.getOrderPackageId())).get(orderPaymentStatusVo.getOrderPackageId() + "");
        // packageStartTime and packageEndTime from that inner map are copied onto the status VO
        // before it is returned.
        orderPaymentStatusVo.setStartTime(time.get("packageStartTime"));
        orderPaymentStatusVo.setEndTime(time.get("packageEndTime"));
        // Returned through BaseResponse.Ok, not BillResponseService, so this endpoint uses the
        // BaseResponse envelope like the activation endpoint.
        return BaseResponse.Ok(orderPaymentStatusVo);
    }
}
