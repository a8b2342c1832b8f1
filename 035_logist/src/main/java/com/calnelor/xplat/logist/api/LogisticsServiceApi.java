/*
 * Declares the HTTP contract for a tenant-scoped logistics service: listing express companies and
 * their service types, placing electronic-waybill and pickup-booking orders, subscribing to and
 * querying parcel tracks, receiving track callbacks, and cancelling both order kinds. Every route
 * sits under the class-level prefix, whose {tenantId} segment each method binds with
 * @PathVariable, while companyId and appId arrive as query parameters. Implementations supply the
 * behaviour; this interface fixes the paths, verbs, parameter binding and Swagger documentation.
 * Creation and cancellation share paths and differ only by POST versus DELETE.
 */
package com.calnelor.xplat.logist.api;

import com.calnelor.xplat.logist.model.BaseResponse;
import com.calnelor.xplat.logist.model.ExpressCompanyResponse;
import com.calnelor.xplat.logist.model.ExpressType;
import com.calnelor.xplat.logist.model.OrderBookingReq;
import com.calnelor.xplat.logist.model.OrderBookingResponse;
import com.calnelor.xplat.logist.model.OrderReq;
import com.calnelor.xplat.logist.model.OrderResponse;
import com.calnelor.xplat.logist.model.OrderSubscribeReq;
import com.calnelor.xplat.logist.model.TrackCallBackReq;
import com.calnelor.xplat.logist.model.TrackSubscriptionResp;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags = {"logistics"}, description = "物流服务API")
@RequestMapping(value = "{tenantId}/enterprise/v1/logistics")
public interface LogisticsServiceApi {
    // Only this operation and the next pin a JSON UTF-8 produces type, so Spring content
    // negotiation rejects a client whose Accept header excludes it.
    @ApiOperation(value = "查询快递公司", notes = "返回快递公司信息")
    @RequestMapping(value = "/express-list",
            method = RequestMethod.GET,
            produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
    @ApiImplicitParams({
            // These entries only document parameters for Swagger; the required checks Spring
            // enforces come from the binding annotations below, where companyId and appId default
            // to required.
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "companyId", value = "公司id", required = true),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true)
    })
    BaseResponse<List<ExpressCompanyResponse>> queryExpressCompany(
            @PathVariable(name="tenantId")String tenantId,
            @RequestParam(name="companyId")String companyId,
            @RequestParam(name="appId")String appId);

    // expressCode is part of the path rather than the query, so each company's type list has its
    // own URL, for example /42/enterprise/v1/logistics/express/ABC/expressType?appId=7.
    @ApiOperation(value = "查询快递公司的快递类型", notes = "返回查询快递公司的快递类型")
    @RequestMapping(value = "/express/{expressCode}/expressType",
            method = RequestMethod.GET,
            produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true),
            @ApiImplicitParam(name = "expressCode", value = "快递公司编码", required = true)
    })
    BaseResponse<List<ExpressType>> queryExpressType(
            @PathVariable(name="tenantId")String tenantId,
            @PathVariable(name="expressCode")String expressCode,
            @RequestParam(name="appId")String appId);

    // The plural and singular paths both map here, so /eorders and /eorder are interchangeable;
    // the same pair is reused with DELETE by cancelEOrder.
    @ApiOperation(value = "电子面单下单", notes = "返回单号和打印面单模板")
    @RequestMapping(value = {"/eorders", "/eorder"}, method = RequestMethod.POST)
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "companyId", value = "公司id", required = true),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true)
    })
    BaseResponse<OrderResponse> addEOrder(
            @PathVariable(name="tenantId")String tenantId,
            @RequestParam(name="companyId")String companyId,
            @RequestParam(name="appId")String appId,
            @RequestBody OrderReq orderReq);

    // Books a courier pickup; per the notes the courier visits at the booked time once the order
    // succeeds. It shares /orders and /order with cancelOrder, separated by HTTP method.
    @ApiOperation(value = "预约取件", notes = "下单成功后，快递员按预约时间上门取件")
    @RequestMapping(value = {"/orders", "/order"}, method = RequestMethod.POST)
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "companyId", value = "公司id", required = true),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true)
    })
    BaseResponse<OrderBookingResponse> addBookingOrder(
            @PathVariable(name="tenantId")String tenantId,
            @RequestParam(name="companyId")String companyId,
            @RequestParam(name="appId")String appId,
            @RequestBody OrderBookingReq bookingReq);

    // /orders/subscription is a longer literal path, so it does not clash with the POST mapping on
    // /orders above.
    @ApiOperation(value = "订阅轨迹", notes = "")
    @RequestMapping(value = "/orders/subscription", method = RequestMethod.POST)
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "companyId", value = "公司id", required = true),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true)
    })
    BaseResponse<TrackSubscriptionResp> orderSubscribe(
            @PathVariable(name="tenantId")String tenantId,
            @RequestParam(name="companyId")String companyId,
            @RequestParam(name="appId")String appId,
            @RequestBody OrderSubscribeReq subscribeReq);

    // Meant to be called by the external tracking provider, so only tenantId and the callback body
    // are bound, with no companyId or appId. Per the notes, each received message is queued and
    // later consumed to update the order's tracking data.
    @ApiOperation(value = "物流信息回调服务", notes = "供快递鸟API调用；接收到信息后，会把消息放在queue里，然后再去消费该队列，更新订单的物流信息")
    @RequestMapping(value = "/orders/callback", method = RequestMethod.POST)
    BaseResponse trackCallback(
            @PathVariable(name="tenantId")String tenantId,
            @RequestBody TrackCallBackReq callBackReq);

    // All three lookup keys are optional, so a request with only tenantId and appId still reaches
    // the implementation, which decides which combination of goodsCode, expressCode and waybillNo
    // identifies the track.
    @ApiOperation(value = "查询轨迹", notes = "返回订单轨迹信息")
    @RequestMapping(value = "/orders/track", method = RequestMethod.GET)
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true),
            @ApiImplicitParam(name = "goodsCode", value = "物品编号", required = false),
            @ApiImplicitParam(name = "expressCode", value = "快递公司编码", required = false),
            @ApiImplicitParam(name = "waybillNo", value = "快递单号", required = false)
    })
    BaseResponse queryTrack(
            @PathVariable(name = "tenantId") String tenantId,
            @RequestParam(name="appId")String appId,
            @RequestParam(name="goodsCode", required=false)String goodsCode,
            @RequestParam(name="expressCode", required=false)String expressCode,
            @RequestParam(name="waybillNo", required=false)String waybillNo);

    // Per the notes either orderCode or logisticCode must be given, but both bind as optional, so
    // that rule is not checked at binding. parcelId binds as a Long, and a non-numeric value fails
    // conversion before the method runs.
    @ApiOperation(value = "取消电子面单", notes = "取消电子面单(订单号或快递单号其中一个必填)")
    @RequestMapping(value = {"/eorders", "/eorder"}, method = RequestMethod.DELETE)
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "companyId", value = "公司id", required = true),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true),
            @ApiImplicitParam(name = "orderCode", value = "订单编号", required = false),
            @ApiImplicitParam(name = "logisticCode", value = "快递单号", required = false),
            @ApiImplicitParam(name = "parcelId", value = "包裹ID", required = false)
    })
    BaseResponse cancelEOrder(
            @PathVariable(name="tenantId")String tenantId,
            @RequestParam(name="companyId")String companyId,
            @RequestParam(name="appId")String appId,
            @RequestParam(name="orderCode", required=false)String orderCode,
            @RequestParam(name="logisticCode", required=false)String logisticCode,
            @RequestParam(name="parcelId", required=false)Long parcelId);

    // Unlike cancelEOrder, orderCode is required here: Spring rejects a request without it with a
    // missing-parameter error before the method is called, while logisticCode may be omitted.
    @ApiOperation(value = "取消预约取件", notes = "取消预约取件")
    @RequestMapping(value = {"/orders", "/order"}, method = RequestMethod.DELETE)
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "companyId", value = "公司id", required = true),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true),
            @ApiImplicitParam(name = "orderCode", value = "订单编号", required = true),
            @ApiImplicitParam(name = "logisticCode", value = "快递单号", required = false)
    })
    BaseResponse cancelOrder(
            @PathVariable(name="tenantId")String tenantId,
            @RequestParam(name="companyId")String companyId,
            @RequestParam(name="appId")String appId,
            @RequestParam(name="orderCode", required=true)String orderCode,
            @RequestParam(name="logisticCode", required=false)String logisticCode);
}
