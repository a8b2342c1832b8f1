/*
 * Declares the Spring MVC contract for logistics goods, scoped to a tenant. It covers a paged,
 * filtered list, a single-item lookup, status counts, adding items in two body formats, status
 * changes, deletion, and two steps that take a selection of goods for sending. Both of those
 * steps, grouping by recipient and packing into parcels, accept the same GoodsSendRequest body.
 * Every method takes the tenant from the path and requires appId as a query parameter. Only the
 * Spring binding annotations decide which parameters are required. The Swagger entries document
 * parameters and can list a different set.
 */
package com.calnelor.xplat.logist.api;

import com.calnelor.xplat.logist.model.BaseResponse;
import com.calnelor.xplat.logist.model.GoodsSendRequest;
import com.calnelor.xplat.logist.model.GoodsStatusRequest;
import com.calnelor.xplat.logist.model.ReceiveLgtOrigDataObj;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The base path matches ContactServiceApi's, so goods routes live beside /contacts under the same
 * tenant prefix.
 */
@Api(tags = "物流物品API", description = "物流物品API")
@RequestMapping("{tenantId}/enterprise/v1/logistics")
public interface GoodsServiceApi {

    /**
     * Spring requires page and size as well as appId, although the documentation list leaves page
     * and size out. Every other filter is optional and arrives as null when left out. status is
     * documented as 1 for waiting to be sent and 2 for no sending needed.
     */
    @ApiOperation(value = "查询物品列表", notes = "返回物流物品列表")
    @ApiImplicitParams({
            // Documentation only: receiverAddress and orderNum appear here and in the method
            // signature, but there is no page or size entry.
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true),
            @ApiImplicitParam(name = "orderNum", value = "排序", required = false),
            @ApiImplicitParam(name = "goodsName", value = "物品名称", required = false),
            @ApiImplicitParam(name = "businessNo", value = "业务单号", required = false),
            @ApiImplicitParam(name = "invoiceCode", value = "发票代码", required = false),
            @ApiImplicitParam(name = "invoiceNo", value = "发票号码", required = false),
            @ApiImplicitParam(name = "receiverCompanyName", value = "收件公司", required = false),
            @ApiImplicitParam(name = "receiverName", value = "收件人", required = false),
            @ApiImplicitParam(name = "receiverTel", value = "收件人电话", required = false),
            @ApiImplicitParam(name = "receiverAddress", value = "收件地址", required = false),
            @ApiImplicitParam(name = "senderCompanyName", value = "发件公司", required = false),
            @ApiImplicitParam(name = "status", value = "状态(待寄送:1,无需寄送:2)", required = false),
    })
    @RequestMapping(value = "/goods", produces = "application/json;charset=UTF-8", method = RequestMethod.GET)
    BaseResponse queryGoodsList(@PathVariable("tenantId") String tenantId, @RequestParam(value = "appId") String appId,
                                @RequestParam(value = "page") Integer page,
                                @RequestParam(value = "size") Integer size,
                                @RequestParam(value = "orderNum", required = false) Integer orderNum,
                                @RequestParam(value = "goodsName", required = false) String goodsName,
                                @RequestParam(value = "businessNo", required = false) String businessNo,
                                @RequestParam(value = "invoiceCode", required = false) String invoiceCode,
                                @RequestParam(value = "invoiceNo", required = false) String invoiceNo,
                                @RequestParam(value = "receiverCompanyName", required = false) String receiverCompanyName,
                                @RequestParam(value = "receiverName", required = false) String receiverName,
                                @RequestParam(value = "receiverTel", required = false) String receiverTel,
                                @RequestParam(value = "receiverAddress", required = false) String receiverAddress,
                                @RequestParam(value = "senderCompanyName", required = false) String senderCompanyName,
                                @RequestParam(value = "status", required = false) Integer status
    );

    /**
     * id is bound as a String, so it can hold either a numeric id or a goods code, as documented.
     * parcelId is an optional Long and is null when absent.
     */
    @ApiOperation(value = "查询物流物品", notes = "返回物流物品")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true),
            @ApiImplicitParam(name = "id", value = "id或goodsCode", required = false)
    })
    @RequestMapping(value = "/goods/{id}", produces = "application/json;charset=UTF-8", method = RequestMethod.GET)
    BaseResponse queryGoodsItem(@PathVariable("tenantId") String tenantId, @RequestParam(value = "appId") String appId,
                                @PathVariable("id") String id,
                                @RequestParam(value = "parcelId", required = false) Long parcelId);

    /**
     * Spring treats every text filter as required, from goodsName through senderCompanyName,
     * because those parameters lack required = false. A request that leaves any of them out is
     * rejected before the method, whatever the documentation says. Only status may be omitted.
     * Sending an empty value, such as goodsName=, satisfies the requirement.
     */
    @ApiOperation(value = "物品统计", notes = "待寄送或寄送中的物品统计")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true),
            @ApiImplicitParam(name = "goodsName", value = "物品名称", required = false),
            @ApiImplicitParam(name = "businessNo", value = "收据编号", required = false),
            @ApiImplicitParam(name = "invoiceCode", value = "发票代码", required = false),
            @ApiImplicitParam(name = "invoiceNo", value = "发票号码", required = false),
            @ApiImplicitParam(name = "receiverCompanyName", value = "收件公司", required = false),
            @ApiImplicitParam(name = "receiverName", value = "收件人", required = false),
            @ApiImplicitParam(name = "receiverTel", value = "收件人电话", required = false),
            @ApiImplicitParam(name = "senderCompanyName", value = "发件公司", required = false),
            @ApiImplicitParam(name = "status", value = "状态(待寄送:1,无需寄送:2)", required = false),
    })
    @RequestMapping(value = "/goods/statistics", produces = "application/json;charset=UTF-8", method = RequestMethod.GET)
    BaseResponse countGoods(@PathVariable("tenantId") String tenantId, @RequestParam(value = "appId") String appId,
                            @RequestParam(value = "goodsName") String goodsName,
                            @RequestParam(value = "businessNo") String businessNo,
                            @RequestParam(value = "invoiceCode") String invoiceCode,
                            @RequestParam(value = "invoiceNo") String invoiceNo,
                            @RequestParam(value = "receiverCompanyName") String receiverCompanyName,
                            @RequestParam(value = "receiverName") String receiverName,
                            @RequestParam(value = "receiverTel") String receiverTel,
                            @RequestParam(value = "senderCompanyName") String senderCompanyName,
                            @RequestParam(value = "status", required = false) Integer status
    );

    /**
     * The body is bound to Object, so Jackson accepts any JSON. An object arrives as a Map and an
     * array as a List, with no type or bean validation before the method. The implementation must
     * check the shape itself.
     */
    @ApiOperation(value = "添加物流物品", notes = "添加物流物品")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true)
    })
    @RequestMapping(value = "/goods", produces = "application/json;charset=UTF-8", method = RequestMethod.POST)
    BaseResponse addGoodsItem(@PathVariable("tenantId") String tenantId, @RequestParam(value = "appId") String appId,
                              @RequestBody Object goods);

    /**
     * Takes the same POST under /goods/old, but the body is typed as ReceiveLgtOrigDataObj, so
     * unknown or mistyped JSON is handled by Jackson's binding for that class.
     */
    @ApiOperation(value = "添加物流物品1", notes = "添加物流物品1")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true)
    })
    @RequestMapping(value = "/goods/old", produces = "application/json;charset=UTF-8", method = RequestMethod.POST)
    BaseResponse addGoodsOrg(@PathVariable("tenantId") String tenantId, @RequestParam(value = "appId") String appId,
                             @RequestBody ReceiveLgtOrigDataObj origData);

    /**
     * revoke is optional and is null when absent. According to its documentation, revoke=1 moves
     * items marked as not needing sending back to waiting. The items to change are carried in the
     * GoodsStatusRequest body.
     */
    @ApiOperation(value = "更改物品状态", notes = "更新待寄送或寄送中物品的状态（无须寄送）")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true),
            @ApiImplicitParam(name = "revoke", value = "撤回无须寄送的物品,重回到待寄送(revoke = 1)", required = false)
    })
    @RequestMapping(value = "/goods/status", produces = "application/json;charset=UTF-8", method = RequestMethod.PUT)
    BaseResponse updateGoodsStatus(@PathVariable("tenantId") String tenantId, @RequestParam(value = "appId") String appId,
                                   @RequestParam(value = "revoke", required = false) Integer revoke,
                                   @RequestBody GoodsStatusRequest request);

    /**
     * Unlike contact deletion, ids here are Strings, so any value is accepted without numeric
     * conversion. A repeated ids parameter and a comma-separated value both bind to the list.
     */
    @ApiOperation(value = "删除物流物品", notes = "删除物流物品")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true)
    })
    @RequestMapping(value = "/goods", produces = "application/json;charset=UTF-8", method = RequestMethod.DELETE)
    BaseResponse deleteGoodsItem(@PathVariable("tenantId") String tenantId, @RequestParam(value = "appId") String appId,
                                 @RequestParam(value = "ids") List<String> ids);


    /**
     * Groups the selected goods by recipient and related fields. It takes the same
     * GoodsSendRequest shape as parcelGoods, so a change to that type affects both endpoints.
     */
    @ApiOperation(value = "对所选物品进行分组", notes = "对所选物品进行按照收件人等信息进行分组（点击寄送）")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true)
    })
    @RequestMapping(value = "/goods/group", produces = "application/json;charset=UTF-8", method = RequestMethod.POST)
    BaseResponse queryGoodsByGroup(@PathVariable("tenantId") String tenantId, @RequestParam(value = "appId") String appId,
                                   @RequestBody GoodsSendRequest request);

    /**
     * Packs the selected goods into parcels, either combined or sent separately, according to the
     * request. It reuses the GoodsSendRequest body from the grouping endpoint.
     */
    @ApiOperation(value = "对所选物品打包裹", notes = "根据合并寄或分开寄送的请求进行打包")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true)
    })
    @RequestMapping(value = "/goods/parcel", produces = "application/json;charset=UTF-8", method = RequestMethod.POST)
    BaseResponse parcelGoods(@PathVariable("tenantId") String tenantId, @RequestParam(value = "appId") String appId,
                                      @RequestBody GoodsSendRequest request);
}
