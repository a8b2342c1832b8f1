/*
 * Serves the bill HTTP endpoints under /bill: a paged, filtered bill list, bill detail, closing a
 * bill, recording an offline payment, importing a spreadsheet of offline payment confirmations,
 * and a spreadsheet export that runs in the background. Most endpoints turn request parameters
 * into a service call and wrap the result through BillResponseService. The list and the export
 * both widen the APPLIED invoicing filter to APPLIED plus MAKING before they query. The export
 * runs on a shared thread pool. It queries, builds an HSSF workbook through createTitle and
 * buildExcelData (which use convert and the three description mappers), uploads the file, and
 * tells the user by system message.
 */
package com.calnelor.xplat.bill.controller;

import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.plugins.Page;
import com.excel.poi.ExcelBoot;
import com.excel.poi.entity.ErrorEntity;
import com.excel.poi.function.ImportFunction;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.xplat.bill.security.annotation.NeedExtraInfo;
import com.calnelor.xplat.bill.security.annotation.WithoutAuth;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.tenant.security.core.domain.Org;
import com.calnelor.xplat.bill.constant.InvoiceMake;
import com.calnelor.xplat.bill.dto.ParamDto;
import com.calnelor.xplat.bill.entity.BillInvoice;
import com.calnelor.xplat.bill.excel.BillInvoiceEntity;
import com.calnelor.xplat.bill.excel.OfflinePaymentConfirmEntity;
import com.calnelor.xplat.bill.model.BillInvoiceItemModel;
import com.calnelor.xplat.bill.model.BillInvoiceModel;
import com.calnelor.xplat.bill.model.BillPaymentModel;
import com.calnelor.xplat.bill.model.InvoiceMakeOutApplyModel;
import com.calnelor.xplat.bill.model.NonPaymentInvoiceModel;
import com.calnelor.xplat.bill.model.ParamEntity;
import com.calnelor.xplat.bill.model.ServiceResponse;
import com.calnelor.xplat.bill.repository.CompanyMapper;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.api.IBillInvoiceMakeOutApplyService;
import com.calnelor.xplat.bill.service.api.IBillInvoiceService;
import com.calnelor.xplat.bill.service.common.OssHelper;
import com.calnelor.xplat.bill.service.common.SendMessageService;
import com.calnelor.xplat.bill.util.DateUtil;
import java.util.UUID;
import com.calnelor.xplat.bill.vo.OfflinePaymentConfirmVo;
import com.calnelor.xplat.bill.vo.OfflinePaymentInfoVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping(value = "/bill")
@Api(tags = "账单管理")
public class BillController {

    private static Logger logger = LoggerFactory.getLogger(BillController.class);

    @Autowired
    private BillResponseService billResponseService;
    @Autowired
    private IBillInvoiceService billInvoiceService;
    @Autowired
    private IBillInvoiceMakeOutApplyService billInvoiceMakeOutApplyService;
    @Autowired
    private CompanyMapper companyMapper;
    @Autowired
    private SendMessageService sendMessageService;
    /**
     * Thread pool that runs export tasks off the request thread; exportResponse returns before its
     * task finishes.
     */
    @Autowired
    private ExecutorService exportThreadPool;
    @Autowired
    private OssHelper ossHelper;

    /**
     * Application id passed to sendMessageService with export results; it falls back to 80 when
     * ucenter.appId is not configured.
     */
    @Value("${ucenter.appId:80}")
    private long appId;


    /**
     * Lists bills one page at a time. Filters are written into a ParamDto, and that object alone
     * feeds the count and page queries. The result is always a Page, which stays empty with total
     * 0 when the current user has no companies.
     */
    @GetMapping
    @ApiOperation(value = "查询账单列表", notes = "查询账单列表")
    @NeedExtraInfo(orgs = true, companies = true, currentOrgs = true)
    public ResponseEntity<Resp> queryBillList(
            @RequestParam(name = "companyRecordId", required = false) Long companyRecordId,
            @RequestParam(name = "companyName", required = false) String companyName,
            @ApiParam("公司税号") @RequestParam(name = "taxNum", required = false) String taxNum,
            @RequestParam(name = "organizationId",required = false)Long organizationId,
            @RequestParam(name = "recordId", required = false) Long recordId,
            @RequestParam(name = "invoiceMake", required = false) String invoiceMake,
            @RequestParam(name = "paymentMethod", required = false) String paymentMethod,
            @RequestParam(name = "invoiceStatus", required = false) String invoiceStatus,
            @RequestParam(name = "remitCode", required = false) String remitCode,
            @RequestParam(name = "startDate", required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") LocalDate startDate,
            @RequestParam(name = "endDate", required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") LocalDate endDate,
            @ApiParam("查询类型 1=用户端查询，2.运营端查询") @RequestParam(name = "type", required = false, defaultValue = "1") Integer type,
            @RequestParam(name = "page", required = false, defaultValue = "1") int page,
            @RequestParam(name = "size", required = false, defaultValue = "10") int size
    ) {

        // Prefilled as an empty page so that users with no companies still get a valid page object
        // back.
        Page pageObj = new Page(page,size);
        pageObj.setRecords(Lists.newArrayList());
        pageObj.setTotal(0);

        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        Set<Org> companies = authorizedUser.getCompanies();
        if (companies != null && companies.size() > 0) {

            List<Long> companyIds = companies.stream().map(t->t.getCompanyId()).collect(Collectors.toList());

            Wrapper<BillInvoice> wrapper = new EntityWrapper<>();

            ParamDto paramDto = new ParamDto();

            // Limits results to the user's own companies for user-side queries (type 1) and for
            // any non-admin. Only an admin querying with type 2 sees bills of all companies. The
            // admin flag comes from the bill module's own UserInfoHolder, not the tenant one
            // imported above.
            if(type == 1 || !com.calnelor.xplat.bill.security.domain.UserInfoHolder.get().isAdmin()){//查询依据
                wrapper.in("company_record_id", companyIds);
                paramDto.setCompanyIds(companyIds);
            }
            if (!ObjectUtils.isEmpty(recordId)) {
                wrapper.eq("record_id", recordId);
                paramDto.setRecordId(recordId);
            }
            if (!ObjectUtils.isEmpty(companyRecordId)) {
                wrapper.eq("company_record_id", companyRecordId);
                paramDto.setCompanyId(companyRecordId);
            }
            // The tax-number lookup is honoured only for operator queries (type 2). A tax number
            // with no match still sets the company id, as -1, rather than dropping the filter.
            // This step runs after the companyRecordId step and replaces its value:
            // companyRecordId=5 with a tax number that resolves to 9 queries company 9.
            if (type == 2 && StringUtils.hasText(taxNum)) {
                Long companyId = companyMapper.selectCompanyId(taxNum);
                wrapper.eq("company_record_id", companyId == null ? -1 : companyId);
                paramDto.setCompanyId(companyId == null ? -1L : companyId);
            }

            if (organizationId != null) {
                wrapper.eq("service_org_record_id", organizationId);
                paramDto.setOrganizationId(organizationId);
            }

            // APPLIED is widened to both APPLIED and MAKING, matching getInvoiceMakeDesc, which
            // shows both with the same label. Any other value filters on itself alone.
            if (!StringUtils.isEmpty(invoiceMake)) {
                List<String> invoiceMakeList = new ArrayList<>();
                if (InvoiceMake.APPLIED.name().equals(invoiceMake)) {
                    wrapper.in("invoice_make", Lists.newArrayList(InvoiceMake.APPLIED.name(), InvoiceMake.MAKING.name()));
                    invoiceMakeList.add(InvoiceMake.APPLIED.name());
                    invoiceMakeList.add(InvoiceMake.MAKING.name());
                    paramDto.setInvoiceMake(invoiceMakeList);
                } else {
                    wrapper.eq("invoice_make", invoiceMake);
                    invoiceMakeList.add(invoiceMake);
                    paramDto.setInvoiceMake(invoiceMakeList);
                }
            }
            if (!StringUtils.isEmpty(paymentMethod)) {
                wrapper.eq("payment_method", paymentMethod);
                paramDto.setPaymentMethod(paymentMethod);
            }
            if (!StringUtils.isEmpty(invoiceStatus)) {
                wrapper.eq("invoice_status", invoiceStatus);
                paramDto.setInvoiceStatus(invoiceStatus);
            }
            if (!StringUtils.isEmpty(remitCode)) {
                wrapper.eq("remit_code", remitCode);
                paramDto.setRemitCode(remitCode);
            }
            // Both date bounds are inclusive (ge / le) on invoice_date, so startDate equal to
            // endDate selects a single day.
            if (startDate != null) {
                wrapper.ge("invoice_date", startDate);
                paramDto.setStartDate(startDate);
            }
            if (endDate != null) {
                wrapper.le("invoice_date", endDate);
                paramDto.setEndDate(endDate);
            }
            if (!StringUtils.isEmpty(companyName)) {
                wrapper.like("company_name", companyName);
                paramDto.setCompanyName(companyName);
            }

            // The count and the page are fetched in separate calls on the same ParamDto. The total
            // therefore covers all matching bills, not only the page returned.
            int count = billInvoiceService.selectCountBy(paramDto);

            List<BillInvoiceModel> billInvoiceModels = billInvoiceService.queryInvoicesBy(paramDto,page,size);

            pageObj.setRecords(billInvoiceModels);
            pageObj.setTotal(count);
        }
        // Reached on both paths, so the response shape does not depend on whether the user has
        // companies.
        return billResponseService.success(pageObj);
    }

    /**
     * Builds the detail view as one map with the keys bill, billItem, payment and invoice, using
     * one service call for each. The invoice entry is null when no make-out application exists.
     */
    @GetMapping(value = "/detail/{invoiceRecordId}")
    @ApiOperation(value = "查询账单详情", notes = "查询账单详情")
    public ResponseEntity<Resp> getBillDetail(@PathVariable(name = "invoiceRecordId") Long invoiceRecordId) {
        BillInvoiceModel billInvoiceModel = billInvoiceService.getInvoiceDetail(invoiceRecordId);
        List<BillInvoiceItemModel> billInvoiceItemModels = billInvoiceService.getInvoiceItems(invoiceRecordId);
        // Each item's recordId is overwritten with a fresh random UUID. These ids change on every
        // request and cannot be used to find an item later.
        billInvoiceItemModels.stream().forEach(item->item.setRecordId(UUID.randomUUID().toString()));
        List<BillPaymentModel>  invoicePayments = billInvoiceService.getInvoicePayments(invoiceRecordId);
        InvoiceMakeOutApplyModel invoiceMakeOutApplyModel  = billInvoiceMakeOutApplyService.getInvoiceMakeOutApply(invoiceRecordId);
        // The random id is set only when an application exists; ObjectUtils.isEmpty treats null as
        // empty.
        if(!ObjectUtils.isEmpty(invoiceMakeOutApplyModel)){
            invoiceMakeOutApplyModel.setRecordId(UUID.randomUUID().toString());
        }
        Map map = Maps.newHashMap();
        map.put("bill", billInvoiceModel);
        map.put("billItem", billInvoiceItemModels);
        map.put("payment", invoicePayments);
        map.put("invoice", invoiceMakeOutApplyModel);
        return billResponseService.success(map);
    }

    @GetMapping(value = "/invoice/{invoiceRecordId}")
    @ApiOperation(value = "查询账单", notes = "查询账单")
    public ResponseEntity<Resp> getBillInvoiceDetail(@PathVariable(name = "invoiceRecordId") Long invoiceRecordId) {
        // Returns only the bill model, without the items, payments or invoice application that
        // getBillDetail adds.
        BillInvoiceModel billInvoiceModel = billInvoiceService.getInvoiceDetail(invoiceRecordId);
        return billResponseService.success(billInvoiceModel);
    }

    @GetMapping(value = "/nonPaymentInvoice")
    @ApiOperation(value = "查询未支付账单信息", notes = "查询未支付账单信息")
    public ResponseEntity<Resp> queryNonPaymentInvoiceInfo(@RequestParam(name = "invoiceRecordId")String invoiceRecordId) {
        NonPaymentInvoiceModel model = billInvoiceService.queryNonPaymentInvoiceInfo(invoiceRecordId);
        return billResponseService.success(model);
    }

    @PutMapping(value = "/{invoiceRecordId}/close")
    @ApiOperation(value = "关闭账单", notes = "关闭账单")
    public ResponseEntity<Resp> closeBill(@PathVariable(name = "invoiceRecordId") Long invoiceRecordId) {
        billInvoiceService.closeBillInvoice(invoiceRecordId);
        return billResponseService.success("关闭账单成功");
    }

    @PostMapping("/offline-payment/info")
    @ApiOperation(value = "保存线下支付信息触发kb支付", notes = "保存线下支付信息触发kb支付")
    public ResponseEntity<Resp> saveBillInvoiceOfflinePayment(@RequestBody OfflinePaymentInfoVo offlinePaymentInfoVo) {
        // On success the reply carries an empty message; otherwise the service's failure message
        // is sent back.
        ServiceResponse serviceResponse = billInvoiceService.saveOfflinePaymentInfo(offlinePaymentInfoVo);
        if (serviceResponse.isSuccess()) {
            return billResponseService.success("");
        } else {
            return billResponseService.fail(serviceResponse.getMessage());
        }

    }

    /**
     * Marked WithoutAuth. It streams the empty import template, built from
     * OfflinePaymentConfirmEntity, straight into the servlet response, so the method returns
     * nothing.
     */
    @WithoutAuth
    @GetMapping("/offline-payment/export-template")
    public void exportTemplate(HttpServletResponse httpServletResponse) {
        ExcelBoot.ExportBuilder(httpServletResponse, "勾稽汇款导入模板", OfflinePaymentConfirmEntity.class)
                .exportTemplate();
    }

    /**
     * 勾稽建账
     */
    @PostMapping("/offline-payment/import")
    public ResponseEntity importToConfirmOfflinePayment(@RequestPart("file") MultipartFile file) {
        // Filled by the import callback as rows are parsed. Each row is copied into a VO by
        // BeanUtils.copyProperties, which matches property names.
        List<OfflinePaymentConfirmVo> offlinePaymentConfirmVos = Lists.newArrayList();
        try {
            ExcelBoot.ImportBuilder(file.getInputStream(), OfflinePaymentConfirmEntity.class)
                    .importExcel(new ImportFunction<OfflinePaymentConfirmEntity>() {

                @Override
                public void onProcess(int sheetIndex, int rowIndex, OfflinePaymentConfirmEntity payrollScheduleEntity) {
                    OfflinePaymentConfirmVo offlinePaymentConfirmVo = new OfflinePaymentConfirmVo();
                    BeanUtils.copyProperties(payrollScheduleEntity, offlinePaymentConfirmVo);
                    offlinePaymentConfirmVos.add(offlinePaymentConfirmVo);
                }

                // Rows that fail to parse are only logged, with sheet, row, cell, value, column
                // and message. They never reach the list, so the remaining rows are still
                // confirmed.
                public void onError(ErrorEntity errorEntity) {
                    logger.error("{}:{}:{}:{}:{}:{}", errorEntity.getSheetIndex(), errorEntity.getRowIndex(), errorEntity.getCellIndex(), errorEntity.getCellValue(), errorEntity.getColumnName(), errorEntity.getErrorMessage());
                }
            });
        } catch (IOException e) {
            // If the upload cannot be read, the method fails here before any confirmation is
            // attempted.
            logger.error("读取导入文件失败", e);
            return billResponseService.fail("读取导入文件失败");
        }
        // Confirmation runs once for the whole batch, after every row has been read. The service's
        // message is returned on both success and failure.
        ServiceResponse serviceResponse = billInvoiceService.batchConfirmOfflinePayment(offlinePaymentConfirmVos);
        return serviceResponse.isSuccess() ? billResponseService.success(serviceResponse.getMessage()) : billResponseService.fail(serviceResponse.getMessage());
    }

    /**
     * Starts an export and returns at once. The file and its outcome reach the user only through
     * the system message that the background task sends.
     */
    @GetMapping(value = "/export")
    @ApiOperation(value = "导出账单", notes = "导出账单")
    @NeedExtraInfo(orgs = true, companies = true, currentOrgs = true)
    public ResponseEntity<Resp> exportResponse(
            @ApiParam("公司id") @RequestParam(required = false) Long companyId,
            @ApiParam("公司名称") @RequestParam(required = false) String companyName,
            @ApiParam("账单状态") @RequestParam(required = false) String invoiceStatus,
            @ApiParam("支付渠道") @RequestParam(required = false) String paymentMethod,
            @ApiParam("开票状态") @RequestParam(required = false) String invoiceMake,
            @ApiParam("公司税号") @RequestParam(name = "taxNum", required = false) String taxNum,
            @ApiParam("出账开始日期") @RequestParam(required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") LocalDate startDate,
            @ApiParam("出账结束日期") @RequestParam(required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") LocalDate endDate,
            @ApiParam("汇款码") @RequestParam(required = false) String remitCode,
            @ApiParam("服务商") @RequestParam(required = false) Long organizationId,
            HttpServletRequest request,
            HttpServletResponse response) {

        logger.info("[导出账单], companyId = {}, companyName = {}, invoiceStatus = {}, paymentMethod = {}, invoiceMake={}, startDate = {}, endDate = {}, remitCode = {}, organizationId = {}", companyId, companyName, invoiceStatus, paymentMethod, invoiceMake, startDate, endDate, remitCode, organizationId);

        List<String> invoiceMakeStatus = new ArrayList<>();

        // Same widening of APPLIED to APPLIED plus MAKING as in the list query. An empty list
        // means no invoicing filter.
        if (StringUtils.hasText(invoiceMake)) {
            if (InvoiceMake.APPLIED.name().equals(invoiceMake)) {
                invoiceMakeStatus = Lists.newArrayList(InvoiceMake.APPLIED.name(), InvoiceMake.MAKING.name());
            } else {
                invoiceMakeStatus.add(invoiceMake);
            }
        }

        // The company name is wrapped in % wildcards here for a contains match, so "abc" becomes
        // "%abc%". A blank name is passed as null.
        ParamEntity queryQaram = new ParamEntity(companyId, taxNum, StringUtils.hasText(companyName) ? "%" + companyName + "%" : null, organizationId, invoiceMakeStatus, paymentMethod, invoiceStatus, remitCode, startDate, endDate);

        // The user and tenant ids are read on the request thread and captured as finals. The task
        // uses these copies instead of reading the holder from a pool thread.
        final long userId = UserInfoHolder.get().getId();
        final long receiveTenantId = UserInfoHolder.get().getTenantId();

        exportThreadPool.submit(() -> {
            // The name carries the time the task starts, with underscores between hour, minute and
            // second. It serves both as the uploaded object name and as the message title.
            String exportName = "导出账单清单" + DateUtil.getDateStr(new Date(), "yyyy-MM-dd HH_mm_ss") + ".xls";
            logger.info("[开始导出账单], name = {}", exportName);
            // try-with-resources closes the workbook whether the upload succeeds or throws.
            try (HSSFWorkbook workbook = new HSSFWorkbook()) {
                // The query runs inside the task, so a slow export does not hold the HTTP request
                // open.
                List<BillInvoiceModel> billInvoiceModelList = billInvoiceService.queryExportData(queryQaram);
                HSSFSheet sheet = workbook.createSheet("账单列表");
                createTitle(workbook, sheet);
                buildExcelData(sheet, billInvoiceModelList);
                // The upload happens only after the sheet is complete. The returned URL is put
                // into the success message as a link.
                String downloadUrl = ossHelper.upload2Oss(exportName, workbook);
                sendMessageService.sendMsg(userId, appId, receiveTenantId, exportName
                        + "成功,请尽快在24小时内<a href = '" + downloadUrl + "'>下载</a>", exportName);
            } catch (Throwable e) {
                logger.error("导出账单失败", e);
                sendMessageService.sendMsg(userId, appId, receiveTenantId, exportName + "失败,请稍后重试!", exportName);
            }
        });

        return billResponseService.success("正在导出,请稍后关注系统消息!");
    }

    /**
     * Maps a model to the export entity. Status codes become display text through the three Desc
     * methods, and dates become yyyy-MM-dd HH:mm:ss strings. Package name is set to an empty
     * string.
     */
    private BillInvoiceEntity convert(BillInvoiceModel o) {
        BillInvoiceEntity entity = new BillInvoiceEntity();
        entity.setRecordId(o.getRecordId());
        entity.setTenantName(o.getTenantName());
        entity.setCompanyName(o.getCompanyName());
        entity.setAmount(o.getAmount());
        entity.setInvoiceStatus(getInvoiceStatusDesc(o.getInvoiceStatus()));
        entity.setBalance(o.getBalance());
        entity.setPaymentDate(DateUtil.getDateStr(o.getPaymentDate(), "yyyy-MM-dd HH:mm:ss"));
        entity.setPaymentMethod(getPaymentMethodDesc(o.getPaymentMethod()));
        entity.setRemitCode(o.getRemitCode());
        entity.setInvoiceMake(getInvoiceMakeDesc(o.getInvoiceMake()));
        entity.setCreateDate(DateUtil.getDateStr(o.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        entity.setOrderRecordId(String.valueOf(o.getOrderRecordId()));
        entity.setPackageName("");
        entity.setDiscountAmount(o.getDeduct());
        return entity;
    }

    /**
     * 建立单据数据
     * @param sheet sheet
     * @param billInvoiceModelList 账单列表
     */
    private void buildExcelData(HSSFSheet sheet, List<BillInvoiceModel> billInvoiceModelList) {
        // Data starts at row 1 because createTitle fills row 0 with headers.
        int rowNum = 1;
        for (BillInvoiceModel billInvoiceModel : billInvoiceModelList) {
            BillInvoiceEntity billInvoiceEntity = convert(billInvoiceModel);
            HSSFRow row = sheet.createRow(rowNum);
            // Column indexes 0 to 13 must stay in line with the headers createTitle writes;
            // changing one side means changing the other.
            row.createCell(0).setCellValue(billInvoiceEntity.getRecordId());
            row.createCell(1).setCellValue(billInvoiceEntity.getOrderRecordId());
            row.createCell(2).setCellValue(billInvoiceEntity.getTenantName());
            row.createCell(3).setCellValue(billInvoiceEntity.getCompanyName());
            row.createCell(4).setCellValue(billInvoiceEntity.getPackageName());
            // Amounts are written as text through toString, and a null amount becomes an empty
            // string rather than a numeric cell.
            row.createCell(5).setCellValue(billInvoiceEntity.getAmount() == null ? "" : billInvoiceEntity.getAmount().toString());
            row.createCell(6).setCellValue(billInvoiceEntity.getDiscountAmount() == null ? "" : billInvoiceEntity.getDiscountAmount().toString());
            row.createCell(7).setCellValue(billInvoiceEntity.getBalance() == null ? "" : billInvoiceEntity.getBalance().toString());
            row.createCell(8).setCellValue(billInvoiceEntity.getInvoiceStatus());
            row.createCell(9).setCellValue(billInvoiceEntity.getPaymentMethod());
            row.createCell(10).setCellValue(billInvoiceEntity.getRemitCode());
            row.createCell(11).setCellValue(billInvoiceEntity.getInvoiceMake());
            row.createCell(12).setCellValue(billInvoiceEntity.getCreateDate());
            row.createCell(13).setCellValue(billInvoiceEntity.getPaymentDate());
            rowNum++;
        }
    }

    /**
     * 建立标题
     * @param workbook book
     * @param sheet sheet
     */
    private void createTitle(HSSFWorkbook workbook, HSSFSheet sheet) {
        // Widths are in units of 1/256 of a character: 3072 makes column 1 twelve characters wide
        // and 4352 makes column 3 seventeen. All other columns keep the default width.
        HSSFRow row = sheet.createRow(0);
        sheet.setColumnWidth(1, 3072);
        sheet.setColumnWidth(3, 4352);
        // One bold, centred style is created and shared by all 14 header cells.
        HSSFCellStyle style = workbook.createCellStyle();
        HSSFFont font = workbook.createFont();
        font.setBold(true);
        style.setAlignment(HorizontalAlignment.CENTER);
        style.setFont(font);
        HSSFCell cell = row.createCell(0);
        cell.setCellValue("账单号");
        cell.setCellStyle(style);
        cell = row.createCell(1);
        cell.setCellValue("订单编号");
        cell.setCellStyle(style);
        cell = row.createCell(2);
        cell.setCellValue("服务商");
        cell.setCellStyle(style);
        cell = row.createCell(3);
        cell.setCellValue("客户名称");
        cell.setCellStyle(style);
        cell = row.createCell(4);
        cell.setCellValue("商品名称");
        cell.setCellStyle(style);
        cell = row.createCell(5);
        cell.setCellValue("应付金额");
        cell.setCellStyle(style);
        cell = row.createCell(6);
        cell.setCellValue("优惠金额");
        cell.setCellStyle(style);
        cell = row.createCell(7);
        cell.setCellValue("实付金额");
        cell.setCellStyle(style);
        cell = row.createCell(8);
        cell.setCellValue("账单状态");
        cell.setCellStyle(style);
        cell = row.createCell(9);
        cell.setCellValue("支付渠道");
        cell.setCellStyle(style);
        cell = row.createCell(10);
        cell.setCellValue("汇款码");
        cell.setCellStyle(style);
        cell = row.createCell(11);
        cell.setCellValue("开票状态");
        cell.setCellStyle(style);
        cell = row.createCell(12);
        cell.setCellValue("账单创建日期");
        cell.setCellStyle(style);
        cell = row.createCell(13);
        cell.setCellValue("付款日期");
        cell.setCellStyle(style);
    }

    /**
     * Maps bill status codes to display text. Null and unknown codes give an empty string, so an
     * unexpected status leaves a blank cell in the export.
     */
    String getInvoiceStatusDesc(String invoiceStatus) {
        if (invoiceStatus == null) {
            return "";
        }
        switch (invoiceStatus) {
            case "WAIT_FOR_PAY":
                return "待支付";
            case "PAYMENT_PENDING":
                return "支付处理中";
            case "PAYMENT_SUCCESS":
                return "已支付";
            case "CLOSED":
                return "已关闭";
            default:
                return "";
        }
    }

    /**
     * Same pattern for payment method: only ALIPAY and OFFLINE have labels, and anything else,
     * including null, gives an empty string.
     */
    String getPaymentMethodDesc(String paymentMethod) {
        if (paymentMethod == null) {
            return "";
        }
        switch (paymentMethod) {
            case "ALIPAY":
                return "支付宝";
            case "OFFLINE":
                return "线下汇款";
            default:
                return "";
        }
    }

    /**
     * APPLIED and MAKING share one label, in line with the list and export filters, which treat
     * them as one state.
     */
    String getInvoiceMakeDesc(String invoiceMake) {
        if (invoiceMake == null) {
            return "";
        }
        switch (invoiceMake) {
            case "NONE":
                return "未申请";
            case "APPLIED":
                return "申请待开票";
            case "MAKING":
                return "申请待开票";
            case "MADE":
                return "已开票";
            default:
                return "";
        }
    }
}
