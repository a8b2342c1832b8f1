/*
 * Groups GET endpoints under /external/product/v1 that other systems call to query product
 * catalogs, service activation, order expiry and usage, and every handler here carries
 * @WithoutAuth. Each handler passes its request parameters straight to IExternalService and only
 * shapes the reply. The catalog comes back as an XML string built by JaxbObjectAndXmlUtil, the
 * order expiry list as the service's own Result, and the rest wrapped by BillResponseService. As a
 * @RestController, string and object returns are written as the response body.
 */
package com.calnelor.xplat.bill.controller;

import com.baomidou.mybatisplus.plugins.Page;
import com.calnelor.xplat.bill.security.annotation.WithoutAuth;
import com.calnelor.xplat.bill.dto.ContractOrderInfoDto;
import com.calnelor.xplat.bill.dto.UsageInfoDto;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.response.Result;
import com.calnelor.xplat.bill.service.api.IExternalService;
import com.calnelor.xplat.bill.util.JaxbObjectAndXmlUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.killbill.billing.catalog.StandaloneCatalog;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 外部调用接口
 */
@RestController
@RequestMapping("/external/product/v1")
@Api(tags = "外部调用api")
public class ExternalController {

    private static final Logger logger = LoggerFactory.getLogger(ExternalController.class);

    @Autowired
    private BillResponseService billResponseService;

    @Autowired
    private IExternalService externalService;


    /**
     * Declares both Atom XML and plain XML as producible types, so clients that accept either one
     * get the same catalog document.
     */
    @WithoutAuth
    @GetMapping(value = "/queryCatalogList", produces = {MediaType.APPLICATION_ATOM_XML_VALUE, MediaType.APPLICATION_XML_VALUE})
    @ApiOperation(value = "查询产品目录列表", notes = "查询产品目录列表")
    public String queryCatalogList(@RequestParam(name = "tenantId", required = false) String tenantId,
                                   @RequestParam(name = "accountId", required = false) String accountId) {
        // The service result is cast to StandaloneCatalog before marshalling, so a catalog of any
        // other type fails here with ClassCastException instead of producing XML. Both tenantId
        // and accountId arrive as null when omitted.
        StandaloneCatalog standaloneCatalog = (StandaloneCatalog) externalService.queryCatalogList(tenantId, accountId);
        String xml = JaxbObjectAndXmlUtil.objectToXml(standaloneCatalog);
        return xml;
    }

    /**
     * 查询用户是否开通指定产品服务
     */
    @WithoutAuth
    @GetMapping("/queryOpening")
    @ApiOperation(value = "查询用户是否开通指定产品服务", notes = "查询用户是否开通指定产品服务")
    public ResponseEntity<Resp> queryOpening(@RequestParam(name = "taxNum", required = false) String taxNum,
                                             @RequestParam(name = "productAttribute", required = false) String productAttribute,
                                             @RequestParam(name = "productCode", required = false) String productCode) throws Exception {
        // All three filters are optional and are forwarded as null when missing. The service's
        // String answer is returned verbatim inside the success envelope, and any exception the
        // service throws propagates out of the handler.
        String result = externalService.queryOpening(taxNum, productAttribute, productCode);
        return billResponseService.success(result);

    }

    /**
     * 查询用户是否开通指定产品服务，并附带最近的订单
     */
    @WithoutAuth
    @GetMapping("/queryServiceStatus")
    @ApiOperation(value = "查询用户是否开通指定产品服务(new)", notes = "查询用户是否开通指定产品服务(new)")
    public ResponseEntity<Resp> queryServiceStatus(@RequestParam(name = "taxNum", required = false) String taxNum,
                                                  @RequestParam(name = "companyId", required = false) Long companyId,
                                                  @RequestParam(name = "attributeKeyCode") String attributeKeyCode,
                                                  @RequestParam(name = "attributeValueCode") String attributeValueCode,
                                                  @RequestParam(name = "productFeatureCode") String productFeatureCode) throws Exception {
        // Makes two separate service calls with identical arguments: the first decides whether the
        // service is open and the second fetches the latest order. successData then puts the flag
        // and the order side by side in one response. taxNum and companyId are both optional, so
        // either may reach the service as null.
        Boolean result = externalService.queryServiceStatus(taxNum, companyId, attributeKeyCode, attributeValueCode, productFeatureCode);
        Object data = externalService.queryLatestOrder(taxNum, companyId, attributeKeyCode, attributeValueCode, productFeatureCode);
        return billResponseService.successData(result, data);

    }



    /**
     * Takes the same inputs as queryServiceStatus but answers with the Boolean flag alone and
     * skips the latest-order lookup. The produces value pins the JSON content type with a UTF-8
     * charset.
     */
    @WithoutAuth
    @GetMapping(value = "/queryServiceStatus2", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=utf-8")
    @ApiOperation(value = "查询用户是否开通指定产品服务2", notes = "查询用户是否开通指定产品服务(new)")
    public ResponseEntity<Resp> queryServiceStatus2(@RequestParam(name = "taxNum", required = false) String taxNum,
                                                   @RequestParam(name = "companyId", required = false) Long companyId,
                                                   @RequestParam(name = "attributeKeyCode") String attributeKeyCode,
                                                   @RequestParam(name = "attributeValueCode") String attributeValueCode,
                                                   @RequestParam(name = "productFeatureCode") String productFeatureCode) throws Exception {
        Boolean result = externalService.queryServiceStatus2(taxNum, companyId, attributeKeyCode, attributeValueCode, productFeatureCode);
        return billResponseService.success(result);

    }



    /**
     * status has a default of 0, so it is effectively optional and selects only effective orders
     * unless the caller passes 1 or 2. current and size default to page 1 with 10 rows. Dates are
     * forwarded as the raw yyyy-MM-dd strings without being parsed here.
     */
    @WithoutAuth
    @GetMapping("/order/expire/list")
    @ApiOperation(value = "查询订单到期日列表", notes = "查询订单到期日列表")
    public Result<Page<ContractOrderInfoDto>> queryOrderExpireList(
            @ApiParam("税号") @RequestParam(value = "taxNum", required = false) String taxNum,
            @ApiParam("合同号") @RequestParam(value = "contractNo", required = false) String contractNo,
            @ApiParam("购方租户代码") @RequestParam(value = "purchaseCode", required = false) String purchaseCode,
            @ApiParam(value = "开始日期 yyyy-MM-dd", example = "2020-02-02") @RequestParam(value = "beginDate", required = false) String beginDate,
            @ApiParam(value = "结束日期 yyyy-MM-dd", example = "2020-03-02") @RequestParam(value = "endDate", required = false) String endDate,
            @ApiParam(value = "订单状态(默认生效): 0.生效 1.失效 2.全部") @RequestParam(value = "status", defaultValue = "0") Integer status,
            @ApiParam(value = "当前页", defaultValue = "1") @RequestParam(value = "current", required = false, defaultValue = "1") Integer current,
            @ApiParam(value = "页大小", defaultValue = "10") @RequestParam(value = "size", required = false, defaultValue = "10") Integer size) {
        // The service returns a raw Result, which is handed back unwrapped as
        // Result<Page<ContractOrderInfoDto>> through an unchecked assignment. This endpoint's body
        // therefore follows the Result shape, not the Resp envelope the other handlers use.
        Result result = externalService.queryOrderExpireList(taxNum, contractNo, purchaseCode, beginDate, endDate, status, current, size);
        return result;
    }


    @WithoutAuth
    @GetMapping("/queryUsageInfo")
    @ApiOperation(value = "查询用量使用明细", notes = "查询用量使用明细")
    public ResponseEntity<Resp> queryUsageInfo(@RequestParam(name = "taxNum", required = false) String taxNum,
                                                        @RequestParam(name = "companyId", required = false) Long companyId,
                                                        @RequestParam(name = "productFeatureCode") String productFeatureCode) {
        // productFeatureCode is required, while taxNum and companyId are optional. The list from
        // the service is wrapped as success whether or not it has entries.
        List<UsageInfoDto> usageInfoDtos = externalService.queryUsageInfo(taxNum, companyId, productFeatureCode);
        return billResponseService.success(usageInfoDtos);

    }

}
