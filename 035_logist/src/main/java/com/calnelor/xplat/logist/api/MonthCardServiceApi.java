/*
 * Declares the HTTP contract for managing monthly-settlement cards under the same tenant-scoped
 * prefix as the logistics API: a filtered paged listing, creation, update by id, and bulk
 * deletion. Each operation binds tenantId from the path and appId as a required query parameter,
 * and answers with a BaseResponse. Create and update mark the MonthCard body @Valid for bean
 * validation.
 */
package com.calnelor.xplat.logist.api;

import com.calnelor.xplat.logist.model.BaseResponse;
import com.calnelor.xplat.logist.model.MonthCard;
import com.calnelor.xplat.logist.model.MonthCardPage;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.Valid;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * This prefix is shared with LogisticsServiceApi, so the /monthCard routes must not overlap any
 * path declared in that interface.
 */
@Api(tags = {"月结卡信息api"})
@RequestMapping(value = "{tenantId}/enterprise/v1/logistics")
public interface MonthCardServiceApi {

    // page and size are required Integer query parameters even though the Swagger list omits them;
    // a missing or non-numeric value makes Spring reject the request.
    @ApiOperation(value = "查询月结卡列表", notes = "返回月结卡列表")
    @RequestMapping(value = "/monthCard", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
    @ApiImplicitParams({
            // companyId is a string filter with three meanings per its description: 0 selects
            // tenant-level cards, -1 company-level cards, and any other value one specific
            // company. isDefault=1 restricts the list to default cards.
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true),
            @ApiImplicitParam(name = "tenantName", value = "租户名称", required = false),
            @ApiImplicitParam(name = "companyId", value = "公司ID( 0：查询租户级别的; -1：查询公司级别的;其它值时为具体公司的)", required = false),
            @ApiImplicitParam(name = "companyName", value = "公司名称", required = false),
            @ApiImplicitParam(name = "expressCode", value = "快递公司代码", required = false),
            @ApiImplicitParam(name = "expressName", value = "快递公司名称", required = false),
            @ApiImplicitParam(name = "monthCardCode", value = "月结卡号", required = false),
            @ApiImplicitParam(name = "isDefault", value = "是否默认（1 默认)", required = false)
    })
    BaseResponse<MonthCardPage> queryMonthCardList(
            @PathVariable(name = "tenantId") String tenantId,
            @RequestParam(name="appId")String appId,
            @RequestParam(name = "page") Integer page,
            @RequestParam(name = "size") Integer size,
            @RequestParam(name = "tenantName", required = false) String tenantName,
            @RequestParam(name = "companyId", required = false) String companyId,
            @RequestParam(name = "companyName", required = false) String companyName,
            @RequestParam(name = "expressCode", required = false) String expressCode,
            @RequestParam(name = "expressName", required = false) String expressName,
            @RequestParam(name = "monthCardCode", required = false) String monthCardCode,
            @RequestParam(name = "isDefault", required = false) Integer isDefault);

    // POST and GET share /monthCard and are told apart only by method; appId is required at
    // binding even though the Swagger list documents only tenantId.
    @ApiOperation(value = "添加月结卡信息", notes = "新增月结卡")
    @RequestMapping(value = "/monthCard", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
    })
    BaseResponse addMonthCard(@PathVariable(name = "tenantId") String tenantId,
                              @RequestParam(name = "appId") String appId,
                              @Valid @RequestBody MonthCard monthCard);

    // The card id comes from the path and the body carries the new values; a non-numeric id fails
    // Long conversion before the method runs.
    @ApiOperation(value = "修改月结卡信息", notes = "修改月结卡")
    @RequestMapping(value = "/monthCard/{id}", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "id", value = "月结卡id", required = true)
    })
    BaseResponse updateMonthCard(@PathVariable(name = "tenantId") String tenantId,
                                 @PathVariable("id") Long id,
                                 @RequestParam(name = "appId") String appId,
                                 @Valid @RequestBody MonthCard monthCard);

    // DELETE also targets /monthCard, choosing cards by the ids query parameter rather than a path
    // id, so one call can remove several cards.
    @ApiOperation(value = "删除月结卡信息", notes = "删除月结卡")
    @RequestMapping(value = "/monthCard", method = RequestMethod.DELETE, produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
    @ApiImplicitParams({
            // ids binds to List<Long>, so Spring accepts a comma-separated value such as ids=3,5,8
            // or a repeated ids parameter, either way yielding [3, 5, 8]; a request without ids is
            // rejected.
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true),
            @ApiImplicitParam(name = "ids", value = "月结卡ids", required = true)
    })
    BaseResponse deleteMonthCard(@PathVariable(name = "tenantId") String tenantId,
                                 @RequestParam(name = "appId") String appId,
                                 @Valid @RequestParam(name = "ids") List<Long> ids);
}
