/*
 * Declares the Spring MVC contract for contact records scoped to a tenant: a filtered, paged
 * query, then add, update and delete by id list, plus template download and file import.
 * Implementing controllers inherit these mappings. Every route sits under the tenant path prefix,
 * and each method also requires appId as a query parameter. The Swagger annotations only feed the
 * API documentation. Spring's binding rules come from the @PathVariable, @RequestParam and
 * @RequestBody markers, and a request that breaks those rules is rejected before any
 * implementation code runs.
 */
package com.calnelor.xplat.logist.api;

import com.calnelor.xplat.logist.model.BaseResponse;
import com.calnelor.xplat.logist.model.Contact;
import com.calnelor.xplat.logist.model.ContactPage;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.Valid;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

@Api(tags = "联系人管理")
@RequestMapping("{tenantId}/enterprise/v1/logistics")
public interface ContactServiceApi {

    /**
     * Only isDefault, contactName, contactTel and companyName may be left out. Spring binds every
     * other query parameter here as required, so a request that leaves out one of them fails
     * before reaching the method.
     */
    @ApiOperation(value = "查询联系人", notes = "返回联系人列表")
    @ApiImplicitParams({
            // These entries only document the parameters. contactType is documented as 1 for
            // recipient and 2 for sender, and isDefault as 1 for default; page and size are passed
            // straight through as given.
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true),
            @ApiImplicitParam(name = "contactType", value = "联系人类型（1-收件人 2-寄件人）", required = true),
            @ApiImplicitParam(name = "contactName", value = "联系人", required = false),
            @ApiImplicitParam(name = "contactTel", value = "联系电话", required = false),
            @ApiImplicitParam(name = "companyName", value = "公司名称", required = false),
            @ApiImplicitParam(name = "page", value = "页码", required = true),
            @ApiImplicitParam(name = "size", value = "每页数量", required = true),
            @ApiImplicitParam(name = "isDefault", value = "是否默认（1 默认)", required = false),

    })
    @RequestMapping(value = "/contacts", produces = "application/json;charset=UTF-8", method = RequestMethod.GET)
    BaseResponse<ContactPage> queryContacts(@PathVariable("tenantId") String tenantId,
                                            @RequestParam(value = "appId") String appId,
                                            @RequestParam(value = "contactType") Integer contactType,
                                            @RequestParam(value = "contactName", required = false) String contactName,
                                            @RequestParam(value = "contactTel", required = false) String contactTel,
                                            @RequestParam(value = "companyName", required = false) String companyName,
                                            @RequestParam(value = "page") Integer page,
                                            @RequestParam(value = "size") Integer size,
                                            @RequestParam(value = "isDefault", required = false) Integer isDefault
    );

    @ApiOperation(value = "添加联系人", notes = "添加联系人")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true)
    })
    @RequestMapping(value = "/contacts", produces = "application/json;charset=UTF-8", method = RequestMethod.POST)
    BaseResponse addContact(@PathVariable("tenantId") String tenantId,
                            @RequestParam(value = "appId") String appId,
                            @RequestBody @Valid Contact contact);

    /**
     * The contact id comes from the path as a Long, so a path such as /contacts/abc fails type
     * conversion and is rejected before the method. The body is validated the same way as in
     * addContact.
     */
    @ApiOperation(value = "修改联系人", notes = "修改联系人")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "id", value = "联系人id", required = true)
    })
    @RequestMapping(value = "/contacts/{id}", produces = "application/json;charset=UTF-8", method = RequestMethod.PUT)
    BaseResponse updateContact(@PathVariable("tenantId") String tenantId,
                               @PathVariable("id") Long id,
                               @RequestParam(value = "appId") String appId,
                               @RequestBody @Valid Contact contact);

    /**
     * Spring binds ids from a repeated parameter (ids=1&ids=2) or from a comma-separated value
     * (ids=1,2). Each element must convert to a Long, or the request fails before the method.
     */
    @ApiOperation(value = "删除联系人", notes = "删除联系人")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true),
            @ApiImplicitParam(name = "ids", value = "联系人ids", required = true)
    })
    @RequestMapping(value = "/contacts", produces = "application/json;charset=UTF-8", method = RequestMethod.DELETE)
    BaseResponse deleteContact(@PathVariable("tenantId") String tenantId,
                               @RequestParam(value = "appId") String appId,
                               @RequestParam("ids") @Valid List<Long> ids);

    /**
     * The template comes back as a String inside the usual JSON BaseResponse, not as a raw file
     * stream.
     */
    @ApiOperation(value = "下载联系人模板", notes = "返回联系人模板")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true)
    })
    @RequestMapping(value = "/contacts/template", produces = "application/json;charset=UTF-8", method = RequestMethod.GET)
    BaseResponse<String> downloadContactsTemplate(@PathVariable("tenantId") String tenantId,
                                                  @RequestParam(value = "appId") String appId);

    /**
     * Only multipart/form-data requests match this mapping. The uploaded part must be named
     * "file", and the result is reported as a String in BaseResponse.
     */
    @ApiOperation(value = "导入联系人", notes = "导入联系人")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true)
    })
    @RequestMapping(value = "/contacts/import", produces = "application/json;charset=UTF-8", consumes = "multipart/form-data", method = RequestMethod.POST)
    BaseResponse<String> importContacts(@PathVariable("tenantId") String tenantId,
                                        @RequestParam(value = "appId") String appId,
                                        @RequestParam(value = "file") MultipartFile file);

}
