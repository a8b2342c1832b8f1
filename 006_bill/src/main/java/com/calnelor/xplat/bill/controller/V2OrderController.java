/*
 * Serves a tenant-scoped REST API under bill/v1/{tenantId} and hands each request to one of four
 * injected services: orders, contracts, order-detail measures and an external lookup. The order
 * list endpoint parses its filters into an OrderQueryCondition, and the contract endpoint reduces
 * an order's contracts to a single model. The measure endpoints record usage and read back usage
 * logs. The service-status endpoint combines external lookups with a trial usage check to produce
 * a numeric status plus the related orders. Every response is wrapped in BaseResponse.Ok, and of
 * all the endpoints only the contract endpoint logs tenantId and appId.
 */
package com.calnelor.xplat.bill.controller;

import com.baomidou.mybatisplus.plugins.Page;
import com.calnelor.xplat.bill.security.annotation.NeedExtraInfo;
import com.calnelor.xplat.bill.security.annotation.WithoutAuth;
import com.calnelor.xplat.bill.dto.OrderDetailWithExtDto;
import com.calnelor.xplat.bill.dto.OrderQueryCondition;
import com.calnelor.xplat.bill.model.CompanyContractModel;
import com.calnelor.xplat.bill.model.OrderDetailMeasureLogModel;
import com.calnelor.xplat.bill.model.OrderDetailMeasureModel;
import com.calnelor.xplat.bill.model.OrderDetailModel;
import com.calnelor.xplat.bill.model.ServiceStatusModel;
import com.calnelor.xplat.bill.service.api.IContractService;
import com.calnelor.xplat.bill.service.api.IExternalService;
import com.calnelor.xplat.bill.service.api.IOrderDetailMeasureService;
import com.calnelor.xplat.bill.service.api.IOrderService;
import com.calnelor.xplat.bill.vo.BaseResponse;
import com.calnelor.xplat.bill.vo.OrderUsageMeasureVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 计费平台对接一站式
 */

@RestController
@RequestMapping("bill/v1/{tenantId}")
@Api(tags = "一站式API")
public class V2OrderController {

    /**
     * Only signContract writes to this logger, recording its inputs.
     */
    private static final Logger log = LoggerFactory.getLogger(V2OrderController.class);

    /**
     * Spring injects all four services as fields and they are shared across requests, so the
     * controller keeps no per-request state.
     */
    @Autowired
    private IOrderService orderService;

    @Autowired
    private IContractService contractService;

    @Autowired
    private IOrderDetailMeasureService orderDetailMeasureService;

    @Autowired
    private IExternalService externalService;

    /**
     * 查询订单列表
     */
    @GetMapping("/orders")
    @NeedExtraInfo(companies = true)
    @ApiOperation(value = "查询订单列表", notes = "查询订单列表")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType = "query", name = "startDate", value = "时间[yyyy-MM-dd]", dataType = "Date", defaultValue = "2019-07-09"),
            @ApiImplicitParam(paramType = "query", name = "endDate", value = "时间[yyyy-MM-dd]", dataType = "Date", defaultValue = "2019-07-10")
    })
    public BaseResponse<Page> queryOrderList(
            @ApiParam(value = "订单id")
            @RequestParam(name = "orderRecordId", required = false) Long orderRecordId,
            @ApiParam(value = "服务商组织id")
            @RequestParam(name = "serviceOrgId", required = false) Long serviceOrgId,
            @ApiParam(value = "购买公司id")
            @RequestParam(name = "companyRecordId", required = false) Long companyRecordId,
            @ApiParam(value = "购买公司税号")
            @RequestParam(name = "taxNum", required = false) String taxNum,
            @ApiParam(value = "购买公司名称")
            @RequestParam(name = "companyName", required = false) String companyName,
            @ApiParam(value = "套餐包名称")
            @RequestParam(name = "packageName", required = false) String packageName,
            @ApiParam(value = "中心客户租户名称")
            @RequestParam(required = false) String centerTenantName,
            @ApiParam(value = "查询类型 1=用户端查询，2.运营端查询")
            @RequestParam(name = "type", required = false, defaultValue = "1") Integer type,
            @ApiParam(value = "订单类型,0：新购 1：续费")
            @RequestParam(name = "orderType", required = false) Integer orderType,
            @ApiParam(value = "订单状态,0：待支付 1：待激活  2：执行中，3：服务已到期，4：已取消")
            @RequestParam(name = "orderStatus", required = false) String orderStatus,
            @ApiParam(value = "创建开始时间")
            @RequestParam(name = "startDate", required = false)
            @DateTimeFormat(pattern = "yyyy-MM-dd") Date startDate,
            @ApiParam(value = "创建结束时间")
            @RequestParam(name = "endDate", required = false)
            @DateTimeFormat(pattern = "yyyy-MM-dd") Date endDate,

            @RequestParam(required = false)
            @ApiParam(value = "发票状态，APPLED-已申请，MAKING-开具中，MADE-已开具, APPLY - 未申请") String invoiceStatus,

            @RequestParam(required = false)
            @ApiParam(value = "服务开始时间段开始") @DateTimeFormat(pattern = "yyyy-MM-dd") Date serviceStartDateStart,

            @RequestParam(required = false)
            @ApiParam(value = "服务开始时间段结束") @DateTimeFormat(pattern = "yyyy-MM-dd") Date serviceStartDateEnd,

            @RequestParam(required = false)
            @ApiParam(value = "服务结束时间端开始") @DateTimeFormat(pattern = "yyyy-MM-dd") Date serviceEndDateStart,

            @RequestParam(required = false)
            @ApiParam(value = "服务结束时间端结束") @DateTimeFormat(pattern = "yyyy-MM-dd") Date serviceEndDateEnd,

            @RequestParam(required = false)
            @ApiParam(value = "支付开始时间") @DateTimeFormat(pattern = "yyyy-MM-dd") Date paymentStartDate,

            @RequestParam(required = false)
            @ApiParam(value = "支付结束时间") @DateTimeFormat(pattern = "yyyy-MM-dd") Date paymentEndDate,

            @RequestParam(name = "contractStatus", required = false)
            @ApiParam(value = "合同签署状态,0=未签署，1=线上签署，2=线下签署") Integer contractStatus,

            @RequestParam(name = "page", required = false, defaultValue = "1") Integer page,
            @RequestParam(name = "size", required = false, defaultValue = "10") Integer size) {

        // orderStatus arrives as one comma-separated string so that several statuses can be
        // filtered at once; for example, "0,2" becomes [0, 2]. A blank or missing value leaves the
        // list empty rather than null.
        List<Integer> orderStatusList = new ArrayList<>();
        if (StringUtils.hasText(orderStatus)) {
            String[] orderStatusArray = orderStatus.split(",");
            for (String status : orderStatusArray) {
                // Each piece must be a bare integer. A piece with a space or a non-digit, such as
                // the " 2" in "1, 2", makes Integer.parseInt throw NumberFormatException, so the
                // request fails before the service is called.
                orderStatusList.add(Integer.parseInt(status));
            }
        }

        // centerTenantName goes into the condition's tenantName, and type (default 1) picks
        // user-side or operations-side querying. Every other filter keeps its name and stays null
        // when absent, while page and size default to 1 and 10.
        OrderQueryCondition orderQueryCondition = OrderQueryCondition.builder()
                .orderRecordId(orderRecordId).serviceOrgId(serviceOrgId).companyRecordId(companyRecordId)
                .taxNum(taxNum).companyName(companyName).packageName(packageName).tenantName(centerTenantName)
                .type(type).orderType(orderType).orderStatuses(orderStatusList).startDate(startDate)
                .endDate(endDate).serviceStartDateStart(serviceStartDateStart).serviceStartDateEnd(serviceStartDateEnd)
                .serviceEndDateStart(serviceEndDateStart).serviceEndDateEnd(serviceEndDateEnd)
                .paymentStartDate(paymentStartDate).paymentEndDate(paymentEndDate)
                .contractStatus(contractStatus).invoiceStatus(invoiceStatus).page(page).size(size).build();

        // Filtering and paging happen in the order service, and the MyBatis-Plus Page it returns
        // is sent back unchanged.
        Page resp = orderService.queryOrderList(orderQueryCondition);
        return BaseResponse.Ok(resp);
    }

    /**
     * 一站式合同服务，目前只是查询订单的合同
     * @param tenantId
     * @param appId
     * @param orderId
     * @return
     */
    @PostMapping("/contract/signature")
    @ApiOperation(value = "签署合同", notes = "签署合同")
    public BaseResponse<CompanyContractModel> signContract(
            @ApiParam(value = "租户ID")
            @PathVariable(name = "tenantId", required = true) Long tenantId,

            @ApiParam(value = "应用id")
            @RequestParam(name = "appId", required = true) Integer appId,
            @ApiParam(value = "订单ID")
            @RequestParam(name = "orderId", required = true) Long orderId) {

        log.info("签署合同 tenantId:{}, appId:{}, orderId:{}", tenantId, appId, orderId);

        // fetchContracts may return null or an empty list, and both cases fall through to the
        // fallback model below.
        List<CompanyContractModel> companyContractModels = contractService.fetchContracts(orderId);

        // A fresh empty model is the fallback, so the response data is never null. When contracts
        // exist, only the first in the list is returned; for example, three contracts yield just
        // index 0.
        CompanyContractModel companyContractModel = new CompanyContractModel();
        if(companyContractModels != null && companyContractModels.size() > 0) {
            companyContractModel = companyContractModels.get(0);
        }

        return BaseResponse.Ok(companyContractModel);
    }

    /**
     * 上报产品套餐的使用量
     * @param tenantId
     * @param appId
     * @param vo
     */
    @PostMapping("/measure/usage")
    @ApiOperation(value = "上报用量", notes = "上报用量")
    public BaseResponse<List<OrderDetailMeasureModel>> usage(
            @ApiParam(value = "租户ID")
            @PathVariable(name = "tenantId", required = true) Long tenantId,

            @ApiParam(value = "应用id")
            @RequestParam(name = "appId", required = true) Integer appId,

            @RequestBody OrderUsageMeasureVo vo) {

        // The whole request body goes to the measure service, which applies the usage and returns
        // the affected measure rows. tenantId and appId are not passed to it.
        List<OrderDetailMeasureModel> orderDetailMeasureModels = orderDetailMeasureService.useOrderMeasure(vo);

        return BaseResponse.Ok(orderDetailMeasureModels);
    }

    /**
     * 查询唯一编码的上报记录
     * @param tenantId
     * @param appId
     * @param msgId
     * @return
     */
    @GetMapping("/measure/usage-info/{msgId}")
    @ApiOperation(value = "查询用量的上报", notes = "查询用量的上报")
    public BaseResponse<OrderDetailMeasureLogModel> queryUsageInfo(
            @ApiParam(value = "租户ID")
            @PathVariable(name = "tenantId", required = true) Long tenantId,

            @ApiParam(value = "应用id")
            @RequestParam(name = "appId", required = true) Integer appId,
            @PathVariable(name = "msgId") String msgId){

        // msgId is the key for a single usage log entry. Whatever the service returns for it, null
        // included, is wrapped as Ok.
        OrderDetailMeasureLogModel orderDetailMeasureLogBy = orderDetailMeasureService.findOrderDetailMeasureLogBy(msgId);

        return BaseResponse.Ok(orderDetailMeasureLogBy);
    };

    /**
     * 查询用量使用明细
     * @param taxNum
     * @param attributeKeyCode
     * @param centralCode
     * @param featureCode
     * @return
     */
    @GetMapping("/measure/usage-info")
    @ApiOperation(value = "查询用量使用明细", notes = "查询用量使用明细")
    public BaseResponse<List<OrderDetailMeasureLogModel>> queryUsageInfoBy(

            @ApiParam(value = "租户ID")
            @PathVariable(name = "tenantId", required = true) Long tenantId,

            @ApiParam(value = "应用id")
            @RequestParam(name = "appId", required = true) Integer appId,
            @RequestParam(name = "taxNum") String taxNum,
            @RequestParam(name = "attributeKeyCode") String attributeKeyCode,
            @RequestParam(name = "attributeValueCode") String centralCode,
            @RequestParam(name = "productFeatureCode") String featureCode) {
        // The attributeValueCode and productFeatureCode query parameters are bound to centralCode
        // and featureCode. They are passed in that order, after taxNum and attributeKeyCode.
        List<OrderDetailMeasureLogModel> list = orderDetailMeasureService.
                queryOrderMeasureUsageHistory(taxNum,  attributeKeyCode,centralCode, featureCode);
        return BaseResponse.Ok(list);
    };

    /**
     * 查询用户是否开通指定产品服务及余量是否充足
     * @param tenantId
     * @param appId
     * @param vo
     * @return
     * @throws Exception
     */

    @WithoutAuth
    @PostMapping("/service/status")
    @ApiOperation(value = "查询用户是否开通指定产品服务及余量是否充足", notes = "查询用户是否开通指定产品服务及余量是否充足")
    public BaseResponse<ServiceStatusModel> queryServiceStatus(
            @ApiParam(value = "租户ID")
            @PathVariable(name = "tenantId", required = true) Long tenantId,

            @ApiParam(value = "应用id")
            @RequestParam(name = "appId", required = true) Integer appId,

            @RequestBody OrderUsageMeasureVo vo) throws Exception {
        // The status set below is 2 when the service is not open but unactivated orders exist. It
        // is 0 when the service is not open and no such orders exist, or when the trial usage
        // check fails. It is 1 when the service is open and either no usage was sent or the trial
        // check passes.
        ServiceStatusModel serviceStatusModel=new ServiceStatusModel();
        // Tax number, attribute key and value codes and feature code select the service. The
        // second argument is null in each of the three external calls here.
        Boolean result = externalService.queryServiceStatus(vo.getTaxNum(), null, vo.getAttributeKeyCode(), vo.getAttributeValueCode(), vo.getProductFeatureCode());
        // These orders are fetched up front so the open-service branches can return them. The
        // not-open branch replaces them with unactivated orders.
        List<OrderDetailWithExtDto> waitActiveOrders=externalService.queryLatestOrder(vo.getTaxNum(),null, vo.getAttributeKeyCode(), vo.getAttributeValueCode(), vo.getProductFeatureCode());
        if (!result) {
            //是否有待激活的订单
           waitActiveOrders=externalService.queryNonactivatedOrder(vo.getTaxNum(),null, vo.getAttributeKeyCode(), vo.getAttributeValueCode(), vo.getProductFeatureCode());
            // A non-empty list gives status 2 with those orders. A null or empty list gives status
            // 0 and sends back that same null or empty list.
            if(null!=waitActiveOrders&&waitActiveOrders.size()>0){
                serviceStatusModel.setStatus(2);
                serviceStatusModel.setOrderList(waitActiveOrders);
                return BaseResponse.Ok(serviceStatusModel);
            }else{
                serviceStatusModel.setStatus(0);
                serviceStatusModel.setOrderList(waitActiveOrders);
                return BaseResponse.Ok(serviceStatusModel);
            }
        } else {
            // With no usage entries there is nothing to test against the remaining quota, so an
            // open service alone counts as status 1.
            if (CollectionUtils.isEmpty(vo.getMeasureVoList())) {
                //未传递用量信息
                serviceStatusModel.setStatus(1);
                serviceStatusModel.setOrderList(waitActiveOrders);
                return BaseResponse.Ok(serviceStatusModel);
            }
            List<OrderDetailModel> usageOrderDetailList = orderDetailMeasureService.findUsageOrderDetail(vo);
            // Product IDs are deduplicated before the trial; for example, details for products [7,
            // 7, 9] give [7, 9].
            List<Long> productIdList = usageOrderDetailList.stream().map(OrderDetailModel::getProductRecordId).distinct().collect(Collectors.toList());
            // result is reassigned to the outcome of the trial on these products and details. From
            // here on the status reflects whether the requested usage fits, not only whether the
            // service is open.
            result = orderDetailMeasureService.tryUseOrderMeasure(productIdList, usageOrderDetailList, vo);
            serviceStatusModel.setStatus(result ? 1 : 0);
            serviceStatusModel.setOrderList(waitActiveOrders);
            return BaseResponse.Ok(serviceStatusModel);
        }
    }


}
