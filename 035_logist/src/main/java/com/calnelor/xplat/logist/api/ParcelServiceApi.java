/*
 * Declares the HTTP contract for tenant-scoped parcel handling. It covers listing and counting
 * parcels by filter, reading one parcel, adding parcels, pushing parcel ids to a queue endpoint,
 * editing, and signing for or returning a parcel, plus a waybill-number template download and a
 * file import. Every path sits under the class-level prefix, so the tenant id always arrives as
 * the first path segment and each method binds it with @PathVariable. The Swagger annotations only
 * document parameters; the binding rules come from the Spring @PathVariable, @RequestParam and
 * @RequestBody annotations on the method parameters. All operations declare a JSON UTF-8 response
 * type and return a BaseResponse wrapper.
 */
package com.calnelor.xplat.logist.api;

import com.calnelor.xplat.logist.model.AlterWaybillNoRequest;
import com.calnelor.xplat.logist.model.BaseResponse;
import com.calnelor.xplat.logist.model.ParcelResponseInfo;
import com.calnelor.xplat.logist.model.SignParcelsRequest;
import com.calnelor.xplat.logist.model.SubmitParcels;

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
import org.springframework.web.multipart.MultipartFile;

@Api(tags = "包裹API", description = "包裹API")
@RequestMapping("{tenantId}/enterprise/v1/logistics")
public interface ParcelServiceApi {

    /**
     * 根据条件查询对应的包裹
     * @param tenantId
     * @param appId
     * @param type
     * @param page
     * @param size
     * @param waybillNo
     * @param businessLgtStatus
     * @param contactName
     * @param contactTel
     * @param receiverCompanyName
     * @param senderCompanyName
     * @param senderTimeStart
     * @param senderTimeEnd
     * @param expressType
     * @param expressCode
     * @param goodsCode
     * @param orderNum
     * @return
     */
    @ApiOperation(value = "根据条件查询对应的包裹", notes = "返回包裹列表")
    @RequestMapping(value="/parcels", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    @ApiImplicitParams({
            // Spring's @RequestParam defaults to required, so appId, page and size are mandatory
            // even without an explicit flag, and a request missing one fails binding before the
            // method runs; type is marked required explicitly. The other filters are optional and
            // arrive as null when absent. The sender time bounds are bound as raw strings, with no
            // date format enforced here. orderNum chooses the sort order and has no counterpart in
            // the statistics endpoint. Only this method declares a typed list payload; the others
            // return a raw BaseResponse.
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true),
            @ApiImplicitParam(name = "type", value = "类型 (包裹标记 1-寄件方，2-收件方)", required = true),
            @ApiImplicitParam(name = "page", value = "第几页", required = true),
            @ApiImplicitParam(name = "size", value = "每页数量", required = true),
            @ApiImplicitParam(name = "waybillNo", value = "运单号", required = false),
            @ApiImplicitParam(name = "businessLgtStatus", value = "物流状态", required = false),
            @ApiImplicitParam(name = "contactName", value = "联系人", required = false),
            @ApiImplicitParam(name = "contactTel", value = "联系电话", required = false),
            @ApiImplicitParam(name = "receiverCompanyName", value = "购方公司", required = false),
            @ApiImplicitParam(name = "senderCompanyName", value = "销方公司", required = false),
            @ApiImplicitParam(name = "senderTimeStart", value = "寄件时间开始", required = false),
            @ApiImplicitParam(name = "senderTimeEnd", value = "寄件时间结束", required = false),
            @ApiImplicitParam(name = "expressType", value = "寄送方式(1-在线下单 2-回填单号 3-自行送达)", required = false),
            @ApiImplicitParam(name = "expressCode", value = "快递公司编码", required = false),
            @ApiImplicitParam(name = "goodsCode", value = "物品编码", required = false),
            @ApiImplicitParam(name = "orderNum", value = "排序", required = false)
    })
    BaseResponse<List<ParcelResponseInfo>> queryParcel(
            @PathVariable(value = "tenantId") String tenantId,
            @RequestParam(value = "appId") String appId,
            @RequestParam(value = "type", required = true) Integer type,
            @RequestParam(value = "page") Integer page,
            @RequestParam(value = "size") Integer size,
            @RequestParam(value = "waybillNo", required = false) String waybillNo,
            @RequestParam(value = "businessLgtStatus", required = false) Integer businessLgtStatus,
            @RequestParam(value = "contactName", required = false) String contactName,
            @RequestParam(value = "contactTel", required = false) String contactTel,
            @RequestParam(value = "receiverCompanyName", required = false) String receiverCompanyName,
            @RequestParam(value = "senderCompanyName", required = false) String senderCompanyName,
            @RequestParam(value = "senderTimeStart", required = false) String senderTimeStart,
            @RequestParam(value = "senderTimeEnd", required = false) String senderTimeEnd,
            @RequestParam(value = "expressType", required = false) Integer expressType,
            @RequestParam(value = "expressCode", required = false) String expressCode,
            @RequestParam(value = "goodsCode", required = false) String goodsCode,
            @RequestParam(value = "orderNum", required = false) Integer orderNum
    );

    /**
     * 查询包裹详情
     * @param tenantId
     * @param appId
     * @param id
     * @return
     */
    @ApiOperation(value = "查询包裹详情", notes = "查询包裹详情")
    @RequestMapping(value="/parcels/{id}", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    @ApiImplicitParams({
            // The id segment is converted to Long, so a non-numeric segment such as "statistics"
            // cannot bind here. Spring also prefers the literal /parcels/statistics pattern over
            // this variable pattern when matching. responseType is optional and arrives as null
            // when omitted. Per its documentation, it picks between default detail (1), statistics
            // (2) and the waybill print template (3). The raw BaseResponse lets each choice carry
            // a different payload shape.
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true),
            @ApiImplicitParam(name = "id", value = "ID", required = true),
            @ApiImplicitParam(name = "responseType", value = "返回类型（1-默认 2-统计信息 3-面单打印模板）", required = false)
    })
    BaseResponse findParcelById(
            @PathVariable(value = "tenantId") String tenantId,
            @RequestParam(value = "appId") String appId,
            @PathVariable(value = "id") Long id,
            @RequestParam(value = "responseType", required = false) Integer responseType
    );

    /**
     * 添加包裹
     * @param tenantId
     * @param appId
     * @param parcels
     * @return
     */
    @ApiOperation(value = "添加包裹", notes = "添加包裹")
    @RequestMapping(value="/parcels", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    @ApiImplicitParams({
            // This POST uses the same /parcels path as the GET query, so the HTTP method alone
            // selects between them. The body is a JSON array of SubmitParcels, which lets several
            // parcels be added in one call; an empty array still binds as an empty list.
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true)
    })
    BaseResponse addParcel(
            @PathVariable(value = "tenantId") String tenantId,
            @RequestParam(value = "appId") String appId,
            @RequestBody List<SubmitParcels> parcels
    );

    /**
     * 推送包裹到MQ
     * @param tenantId
     * @param appId
     * @param parcels
     * @return
     */
    @ApiOperation(value = "推送包裹到MQ", notes = "推送包裹到MQ")
    @RequestMapping(value="/parcels/sqs", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    @ApiImplicitParams({
            // The body carries only parcel ids as a JSON array of numbers, not full parcel data.
            // Per the documentation, those parcels are pushed to a message queue. An element that
            // cannot be read as a Long fails deserialization, and the whole request is rejected
            // before the method runs.
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true)
    })
    BaseResponse sendParcel2MQ(
            @PathVariable(value = "tenantId") String tenantId,
            @RequestParam(value = "appId") String appId,
            @RequestBody List<Long> parcels
    );

    /**
     * 可修改运单号，可取消包裹中的物品，修改备注，添加物品
     * @param tenantId
     * @param id
     * @param baseInfo
     * @return
     */
    @ApiOperation(value = "修改包裹", notes = "修改包裹的运单号或取消包裹里的某些物品")
    @RequestMapping(value="/parcels/{id}", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    @ApiImplicitParams({
            // The same AlterWaybillNoRequest body serves all four kinds of edit, and the required
            // type parameter selects which one applies. Type 1 changes the waybill number, 2
            // cancels items in the parcel, 3 changes the remark and 4 adds items. For example, PUT
            // .../parcels/42?appId=a&type=3 edits the remark of parcel 42, going by the documented
            // codes. This mapping does not collide with /parcels/{id}/status, which has an extra
            // path segment.
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true),
            @ApiImplicitParam(name = "id", value = "ID", required = true),
            @ApiImplicitParam(name = "type", value = "类型 1-修改运单号， 2-取消包裹里的物品 3-修改备注 4-添加物品", required = true)
    })
    BaseResponse updateParcel(
            @PathVariable(value = "tenantId") String tenantId,
            @RequestParam(value = "appId") String appId,
            @PathVariable(value = "id") Long id,
            @RequestParam(value = "type") Integer type,
            @RequestBody AlterWaybillNoRequest baseInfo
    );

    /**
     * 签收（或退）包裹
     * @param tenantId
     * @param id
     * @param signParcelsRequest
     * @return
     */
    @ApiOperation(value = "签收（或退）包裹", notes = "对包裹及物品进行签收或退件")
    @RequestMapping(value="/parcels/{id}/status", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    @ApiImplicitParams({
            // Unlike the other operations, this one neither declares nor documents an appId
            // parameter, so callers send only the tenant, id, type and body. Per the
            // documentation, type 1 signs for the parcel and its items and type 2 returns them.
            // The SignParcelsRequest body carries the data for that action.
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "id", value = "ID", required = true),
            @ApiImplicitParam(name = "type", value = "类型 1-签收， 2-退件", required = true)
    })
    BaseResponse signParcelById(
            @PathVariable(value = "tenantId") String tenantId,
            @PathVariable(value = "id") Long id,
            @RequestParam(value = "type") Integer type,
            @RequestBody SignParcelsRequest signParcelsRequest
    );

    /**
     * 包裹统计
     * @param tenantId
     * @param appId
     * @param type
     * @param waybillNo
     * @param businessLgtStatus
     * @param contactName
     * @param contactTel
     * @param receiverCompanyName
     * @param senderCompanyName
     * @param senderTimeStart
     * @param senderTimeEnd
     * @param expressType
     * @param expressCode
     * @param goodsCode
     * @return
     */
    @ApiOperation(value = "包裹统计", notes = "包裹统计")
    @RequestMapping(value="/parcels/statistics", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    @ApiImplicitParams({
            // The filters mirror the list query but leave out page, size and orderNum, so the
            // result is not paged. Here type is optional, whereas the list query requires it. The
            // literal statistics segment is matched ahead of the /parcels/{id} pattern, so this
            // GET is not taken as a detail lookup.
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true),
            @ApiImplicitParam(name = "type", value = "类型 (包裹标记 1-寄件方，2-收件方)", required = false),
            @ApiImplicitParam(name = "waybillNo", value = "运单号", required = false),
            @ApiImplicitParam(name = "businessLgtStatus", value = "物流状态", required = false),
            @ApiImplicitParam(name = "contactName", value = "联系人", required = false),
            @ApiImplicitParam(name = "contactTel", value = "联系电话", required = false),
            @ApiImplicitParam(name = "receiverCompanyName", value = "购方公司", required = false),
            @ApiImplicitParam(name = "senderCompanyName", value = "销方公司", required = false),
            @ApiImplicitParam(name = "senderTimeStart", value = "寄件时间开始", required = false),
            @ApiImplicitParam(name = "senderTimeEnd", value = "寄件时间结束", required = false),
            @ApiImplicitParam(name = "expressType", value = "寄送方式(1-在线下单 2-回填单号 3-自行送达)", required = false),
            @ApiImplicitParam(name = "expressCode", value = "快递公司编码", required = false),
            @ApiImplicitParam(name = "goodsCode", value = "物品编码", required = false)
    })
    BaseResponse countParcels(
            @PathVariable(value = "tenantId") String tenantId,
            @RequestParam(value = "appId") String appId,
            @RequestParam(value = "type", required = false) Integer type,
            @RequestParam(value = "waybillNo", required = false) String waybillNo,
            @RequestParam(value = "businessLgtStatus", required = false) Integer businessLgtStatus,
            @RequestParam(value = "contactName", required = false) String contactName,
            @RequestParam(value = "contactTel", required = false) String contactTel,
            @RequestParam(value = "receiverCompanyName", required = false) String receiverCompanyName,
            @RequestParam(value = "senderCompanyName", required = false) String senderCompanyName,
            @RequestParam(value = "senderTimeStart", required = false) String senderTimeStart,
            @RequestParam(value = "senderTimeEnd", required = false) String senderTimeEnd,
            @RequestParam(value = "expressType", required = false) Integer expressType,
            @RequestParam(value = "expressCode", required = false) String expressCode,
            @RequestParam(value = "goodsCode", required = false) String goodsCode
    );

    /**
     * 下载物流单号导入模板
     * @param tenantId
     * @param appId
     * @return
     */
    @ApiOperation(value = "下载物流单号导入模板", notes = "返回物品模板")
    @RequestMapping(value="/parcels/waybill-no/template", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    @ApiImplicitParams({
            // Only the tenant and appId are bound, so the template does not vary by any other
            // input. The path shares the waybill-no segment with importSendData below, which pairs
            // this template download with the upload that accepts the filled-in file.
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true)
    })
    BaseResponse downloadSendDataTemplate(
            @PathVariable(value = "tenantId") String tenantId,
            @RequestParam(value = "appId") String appId
    );

    /**
     * 导入物品
     * @param tenantId
     * @param appId
     * @param file
     * @return
     */
    @ApiOperation(value = "导入物品", notes = "导入物品")
    @RequestMapping(value="/parcels/waybill-no/import", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    @ApiImplicitParams({
            // The file is bound with @RequestParam as a MultipartFile, so the request must be
            // multipart form data with a part named file. That parameter is required by default,
            // so a request without the part fails binding before the method runs. appId still
            // travels as a separate request parameter alongside the file part.
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true)
    })
    BaseResponse importSendData(
            @PathVariable(value = "tenantId") String tenantId,
            @RequestParam(value = "appId") String appId,
            @RequestParam(value = "file") MultipartFile file
    );
}
