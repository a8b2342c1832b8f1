/*
 * Exposes the billing usage endpoints over REST, passing each request to IBillUsageService and
 * wrapping the result through BillResponseService. The list endpoints for packages, usages and
 * usage items take a 1-based page and size, turn them into an offset, ask the service with that
 * offset, and then cut the page out of the returned list in memory with the three page helpers at
 * the bottom. The Excel export hands ExcelBoot a query callback and a row converter, and the
 * builder is given the servlet response. The remaining endpoints are direct service calls:
 * carry-over lookup, external lookups by order number, tax number or company, and unit create,
 * update and delete.
 */
package com.calnelor.xplat.bill.controller;

import com.baomidou.mybatisplus.plugins.Page;
import com.excel.poi.ExcelBoot;
import com.excel.poi.function.ExportFunction;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.xplat.bill.security.annotation.WithoutAuth;
import com.calnelor.xplat.bill.constant.CommonConstant;
import com.calnelor.xplat.bill.dto.QueryUsageDto;
import com.calnelor.xplat.bill.excel.ExportUsageEntity;
import com.calnelor.xplat.bill.model.BillUsageCarryOverModel;
import com.calnelor.xplat.bill.model.BillUsageItemModel;
import com.calnelor.xplat.bill.model.BillUsageModel;
import com.calnelor.xplat.bill.model.BillUsagePackageModel;
import com.calnelor.xplat.bill.model.BillUsageUnitModel;
import com.calnelor.xplat.bill.model.ExternalInvoiceInfoModel;
import com.calnelor.xplat.bill.model.ExternalUsageModel;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.api.IBillUsageService;
import com.calnelor.xplat.bill.util.SafeDateFormat;
import java.util.UUID;
import com.calnelor.xplat.bill.vo.BillUsageVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/bill/usage")
@Api(tags = "用量管理(bill-center)")
public class BillUsageController {

    /**
     * Builds every response envelope; each endpoint returns through its success method.
     */
    @Autowired
    BillResponseService billResponseService;

    /**
     * Holds all data access; this controller keeps no state of its own beyond these two injected
     * beans.
     */
    @Autowired
    IBillUsageService billUsageService;

    @GetMapping("/queryBillUsageUnitListByPage")
    @ApiOperation(value = "查询用量单位分页列表", notes="查询用量单位分页列表")
    public ResponseEntity<Resp> queryBillUsageUnitList(
            @RequestParam(name = "page", required = false, defaultValue = "1") Integer page,
            @RequestParam(name = "size", required = false, defaultValue = "10") Integer size) {
        // Page and size go to the service unchanged, so paging of unit types happens there and not
        // in the local helpers.
        Page resp = billUsageService.getUnitTypeList(page, size);
        return billResponseService.success(resp);
    }

    @GetMapping("/queryBillUsageUnitList")
    @ApiOperation(value = "查询用量单位列表", notes="查询用量单位列表")
    public ResponseEntity<Resp> queryBillUsageList() {
        List<BillUsageUnitModel> billUsageUnitModels = billUsageService.queryBillUsageList();
        return billResponseService.success(billUsageUnitModels);
    }

    @GetMapping
    @ApiOperation(value = "查询用量列表", notes="查询用量列表")
    public ResponseEntity<Resp> queryBillUsageList(
            @RequestParam(name = "type") String type,
            @RequestParam(name = "companyRecordId", required = false) Long companyRecordId,
            @RequestParam(name = "productRecordId", required = false) Long productRecordId,
            @RequestParam(name = "page", required = false, defaultValue = "1") int page,
            @RequestParam(name = "size", required = false, defaultValue = "10") int size) {

        if (companyRecordId == null) {
            // A missing company yields an empty list payload, not a Page, so callers get a
            // different shape than on the normal path.
            return billResponseService.success(Lists.newArrayList());
        }

        // Starts from an empty page with total 0, so a type other than "package" or "usage" still
        // answers with a well-formed empty page.
        Page pageObj = new Page(page, size);
        pageObj.setRecords(Lists.newArrayList());
        pageObj.setTotal(0);

        if ("package".equals(type)) { // 获取用量包

            // The offset is (page - 1) * size, e.g. page 3, size 10 gives offset 20; the same
            // offset is then applied again locally to the returned list.
            List<BillUsagePackageModel> result = billUsageService.queryBillUsagePackages(companyRecordId, productRecordId, (page - 1) * size, size);
            List<BillUsagePackageModel> pageData = pagePackageData(result, (page - 1) * size, size);
            pageObj.setRecords(pageData);
            // Total is the size of the whole list the service returned, not the size of the cut
            // page.
            pageObj.setTotal(result.size());

        } else if ("usage".equals(type)) { // 获取用量

            List<BillUsageModel> result = billUsageService.queryBillUsages(companyRecordId, productRecordId, (page - 1) * size, size);
            List<BillUsageModel> pageData = pageUsageData(result, (page - 1) * size, size);
            // Every returned usage row gets a fresh random UUID as its id, so ids differ between
            // two calls for the same data.
            pageData.forEach(item -> {
                item.setId(UUID.randomUUID().toString());
            });
            pageObj.setRecords(pageData);
            pageObj.setTotal(result.size());

        }

        return billResponseService.success(pageObj);
    }

    @GetMapping("/items")
    @ApiOperation(value = "查询用量明细列表", notes="查询用量明细列表")
    public ResponseEntity<Resp> queryBillUsageItemList(
            @RequestParam(name = "companyRecordId", required = false) Long companyRecordId,
            @RequestParam(name = "productRecordId", required = false) Long productRecordId,
            @RequestParam(name = "createDateBegin", required = false) String createDateBegin,
            @RequestParam(name = "createDateEnd", required = false) String createDateEnd,
            @RequestParam(name = "orderDetailId", required = false) Long orderDetailId,
            @RequestParam(name = "startDate", required = false) String startDate,
            @RequestParam(name = "endDate", required = false) String endDate,
            @RequestParam(name = "page", required = false, defaultValue = "1") int page,
            @RequestParam(name = "size", required = false, defaultValue = "10") int size) {

        if (companyRecordId == null) {
            return billResponseService.success(Lists.newArrayList());
        }
        // Both company and product are needed; without either the answer is an empty list, not a
        // Page.
        if (productRecordId == null) {
            return billResponseService.success(Lists.newArrayList());
        }

        Page pageObj = new Page(page, size);
        pageObj.setRecords(Lists.newArrayList());
        pageObj.setTotal(0);
        // Date filters are passed as raw strings; their format is left to the service.
        List<BillUsageItemModel> result = billUsageService.queryBillUsageItems(companyRecordId, productRecordId, createDateBegin, createDateEnd, orderDetailId, startDate, endDate, (page - 1) * size, size);
        List<BillUsageItemModel> pageData = pageItemData(result, (page - 1) * size, size);
        pageObj.setRecords(pageData);
        // Total reflects the full service result, so the client can compute page count from it.
        pageObj.setTotal(result.size());
        return billResponseService.success(pageObj);
    }

    @GetMapping("/carry-over")
    @ApiOperation(value = "查询结转信息", notes="查询结转信息")
    public ResponseEntity<Resp> queryBillUsageCarryOver(
            @RequestParam(name = "orderDetailId") Long orderDetailId,
            @RequestParam(name = "startDate") String startDate,
            @RequestParam(name = "endDate") String endDate
    ) {
        if (orderDetailId == null) {
            // Any missing argument returns a null payload, while a lookup that finds nothing
            // returns an empty list.
            return billResponseService.success(null);
        }
        if (StringUtils.isEmpty(startDate)) {
            return billResponseService.success(null);
        }
        if (StringUtils.isEmpty(endDate)) {
            return billResponseService.success(null);
        }

        BillUsageCarryOverModel billUsageCarryOverModel = billUsageService.queryBillUsageCarryOver(orderDetailId, startDate, endDate);

        // Wraps the single carry-over record in a list of zero or one element so the client always
        // reads a list when data was queried.
        return billResponseService.success(billUsageCarryOverModel == null ? Lists.newArrayList() : Lists.newArrayList(billUsageCarryOverModel));
    }

    @GetMapping("/external")
    @ApiOperation(value = "对外-查询用量信息", notes="对外-查询用量信息")
    public ResponseEntity<Resp> externalQueryUsage(@RequestParam(name = "orderNo") String orderNo) {
        // Long.valueOf throws NumberFormatException when orderNo is not a decimal number, so such
        // a request fails before reaching the service.
        List<ExternalUsageModel> externalUsageModels = billUsageService.externalQueryUsageByOrderNo(Long.valueOf(orderNo));
        return billResponseService.success(externalUsageModels);
    }

    @WithoutAuth
    @GetMapping("/exportUsages")
    @ApiOperation(value = "导出用量明细", notes="导出用量明细")
    public ResponseEntity<Resp> exportProductUsage(
            HttpServletResponse response,
            @RequestParam(name = "companyRecordId", required = false) Long companyRecordId,
            @RequestParam(name = "productRecordId") Long productRecordId,
            @RequestParam(name = "productName") String productName,
            @RequestParam(name = "createDateBegin", required = false) String createDateBegin,
            @RequestParam(name = "createDateEnd", required = false) String createDateEnd,
            @RequestParam(name = "orderDetailId", required = false) Long orderDetailId,
            @RequestParam(name = "startDate", required = false) String startDate,
            @RequestParam(name = "endDate", required = false) String endDate) {

        // Collects the filters into one object because the export callback receives its query
        // parameter only through the builder.
        QueryUsageDto queryParam = new QueryUsageDto();

        queryParam.setCompanyRecordId(companyRecordId);
        queryParam.setProductRecordId(productRecordId);
        queryParam.setCreateDateBegin(createDateBegin);
        queryParam.setCreateDateEnd(createDateEnd);
        queryParam.setOrderDetailId(orderDetailId);
        queryParam.setStartDate(startDate);
        queryParam.setEndDate(endDate);

        // The file name is the product name followed by today's date, formatted through a
        // per-thread formatter taken from SafeDateFormat.
        String fileName = productName + ((DateFormat) SafeDateFormat.TL_DATE_FORMAT.get()).format(new Date());

        // ExcelBoot calls pageQuery to fetch rows and convert to map each BillUsageItemModel to an
        // ExportUsageEntity row of the sheet.
        ExcelBoot.ExportBuilder(response, fileName, ExportUsageEntity.class)
                .exportResponse(queryParam, new ExportFunction<QueryUsageDto, BillUsageItemModel>() {

            @Override
            public List<BillUsageItemModel> pageQuery(QueryUsageDto param, int pageNum, int pageSize) {
                // the export always fetches everything in a single fixed-size query
                pageNum = CommonConstant.ZERO;
                // These assignments replace whatever page number and size the builder passes, so
                // every call runs the same query with offset 0 and a limit of
                // CommonConstant.TEN_THOUSAND.
                pageSize = CommonConstant.TEN_THOUSAND;
                List<BillUsageItemModel> billUsageItemModels = billUsageService.queryBillUsageItems(param.getCompanyRecordId(), param.getProductRecordId(), param.getCreateDateBegin(), param.getCreateDateEnd(), param.getOrderDetailId(), param.getStartDate(), param.getEndDate(), pageNum, pageSize);
                return billUsageItemModels;
            }

            @Override
            public ExportUsageEntity convert(BillUsageItemModel data) {
                ExportUsageEntity entity = new ExportUsageEntity();
                // Copies properties whose names and types match between the model and the export
                // row; properties without a counterpart stay at their defaults.
                BeanUtils.copyProperties(data, entity);
                return entity;
            }
        });
        // The payload is true once the builder call returns; the spreadsheet itself goes through
        // the servlet response passed to the builder.
        return billResponseService.success(true);

    }

    @WithoutAuth
    @GetMapping("/tax-num")
    @ApiOperation(value = "对外-根据公司查询用量信息", notes="对外-根据查询用量信息")
    public ResponseEntity<Resp> queryUsageByTaxNum(@RequestParam(name = "taxNum") String taxNum) {
        // The tax number is passed through as given, with no checks in this method.
        List<ExternalUsageModel> externalUsageModels = billUsageService.queryUsageByTaxNum(taxNum);
        return billResponseService.success(externalUsageModels);
    }

    @WithoutAuth
    @GetMapping("/company")
    @ApiOperation(value = "对外-根据公司查询用量账单信息", notes="对外-根据查询用量信息")
    public ResponseEntity<Resp> queryUsageByCompany(@RequestParam(name = "company") String company, @RequestParam(name = "startDate", required = false) String startDate, @RequestParam(name = "endDate", required = false) String endDate) {
        // Start and end dates are optional and passed on as given, possibly null.
        List<ExternalInvoiceInfoModel> externalUsageModels = billUsageService.queryUsageByCompany(company, startDate, endDate);
        return billResponseService.success(externalUsageModels);
    }

    @WithoutAuth
    @PostMapping("/company")
    @ApiOperation(value = "对外-根据公司查询用量账单信息", notes="对外-根据查询用量信息")
    public ResponseEntity<Resp> queryUsageByCompany(@RequestBody List<String> companies, @RequestParam(name = "startDate", required = false) String startDate, @RequestParam(name = "endDate", required = false) String endDate) {
        // Results are keyed by company name in a HashMap, so a name repeated in the body yields
        // one entry and key order is not kept.
        Map<String, List<ExternalInvoiceInfoModel>> result = Maps.newHashMap();
        for (String company : companies) {
            // Runs one service query per company in the body, so cost grows with the length of the
            // list.
            List<ExternalInvoiceInfoModel> externalUsageModels = billUsageService.queryUsageByCompany(company, startDate, endDate);
            result.put(company, externalUsageModels);
        }
        return billResponseService.success(result);
    }

    /**
     * Returns the slice [offset, offset + limit) clipped to the list end. With 25 items and limit
     * 10: offset 10 gives items 10 to 19, offset 20 gives 20 to 24, offset 30 gives an empty list.
     * An empty input always gives an empty list, since 0 > -1.
     */
    List<BillUsageItemModel> pageItemData(List<BillUsageItemModel> result, Integer offset, Integer limit) {
        if (offset > result.size() - 1) {
            return Lists.newArrayList();
        }
        if (offset >= result.size() - limit) {
            // subList returns a view backed by the input list, so later changes to that list show
            // through the page.
            return result.subList(offset, result.size());
        }
        return result.subList(offset, offset + limit);
    }

    /**
     * Same slicing rule as pageItemData, applied to usage packages.
     */
    List<BillUsagePackageModel> pagePackageData(List<BillUsagePackageModel> result, Integer offset, Integer limit) {
        if (offset > result.size() - 1) {
            return Lists.newArrayList();
        }
        if (offset >= result.size() - limit) {
            return result.subList(offset, result.size());
        }
        return result.subList(offset, offset + limit);
    }

    /**
     * Same slicing rule as pageItemData; the rows of the view are the ones later given random ids.
     */
    List<BillUsageModel> pageUsageData(List<BillUsageModel> result, Integer offset, Integer limit) {
        if (offset > result.size() - 1) {
            return Lists.newArrayList();
        }
        if (offset >= result.size() - limit) {
            return result.subList(offset, result.size());
        }
        return result.subList(offset, offset + limit);
    }

    /**
     * 新增/更新用量
     * @param usageVo
     */
    @PostMapping("/updateBillUsage")
    @ApiOperation(value = "新增/更新用量", notes="新增/更新用量")
    public ResponseEntity<Resp> updateBillUsage(@RequestBody BillUsageVo usageVo) {
        // Create and update share this endpoint; the service decides which to do from the VO and
        // returns the resulting unit model.
        BillUsageUnitModel billUsageUnitModel = billUsageService.updateBillUsage(usageVo);
        return billResponseService.success(billUsageUnitModel);
    }

    /**
     * 删除用量
     * @param recordId
     */
    @DeleteMapping("/deleteBillUsage")
    @ApiOperation(value = "删除用量", notes="删除用量")
    public ResponseEntity<Resp> deleteBillUsage(@RequestParam("recordId") Long recordId) {
        // The service's Boolean result is returned as the payload unchanged.
        Boolean boo = billUsageService.deleteBillUsage(recordId);
        return billResponseService.success(boo);
    }
}
