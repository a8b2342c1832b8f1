/*
 * Builds and maintains profit-share records, one per package detail of an order, and moves each
 * record through its statuses. applyProfit creates records in WAIT_APPROVE, and approveProfit
 * moves those with a positive percentage to WAIT_PROFIT. appliedProfitModel settles WAIT_PROFIT
 * records as DONE, PART or CANCEL, and modifyProfit and the Excel import change the percentage
 * only while records are still WAIT_APPROVE. List queries and exports filter by a status list that
 * depends on whether the current user holds one of the configured manager roles. Exports and
 * import error reports are built as workbooks on a thread pool, uploaded through OssHelper, and
 * announced to the user by message.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.plugins.Page;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.tenant.security.token.domain.TokenRole;
import com.calnelor.xplat.bill.constant.CommonConstant;
import com.calnelor.xplat.bill.dto.CompanyDto;
import com.calnelor.xplat.bill.dto.TenantDto;
import com.calnelor.xplat.bill.entity.BillInvoice;
import com.calnelor.xplat.bill.entity.BillProductPackage;
import com.calnelor.xplat.bill.entity.Order;
import com.calnelor.xplat.bill.entity.OrderPackageDetail;
import com.calnelor.xplat.bill.entity.ProfitShare;
import com.calnelor.xplat.bill.enums.OrderStatusEnum;
import com.calnelor.xplat.bill.enums.ProfitStatusEnum;
import com.calnelor.xplat.bill.excel.entity.ProfitModifyUpload;
import com.calnelor.xplat.bill.excel.result.ExcelUploadResult;
import com.calnelor.xplat.bill.excel.result.ExcelVerifyEnum;
import com.calnelor.xplat.bill.exception.ImportException;
import com.calnelor.xplat.bill.model.OrderModel;
import com.calnelor.xplat.bill.model.OrderPackageDetailModel;
import com.calnelor.xplat.bill.model.ProfitShareModel;
import com.calnelor.xplat.bill.model.ProfitShareQuery;
import com.calnelor.xplat.bill.repository.BillInvoiceMapper;
import com.calnelor.xplat.bill.repository.BillProductPackageMapper;
import com.calnelor.xplat.bill.repository.OrderMapper;
import com.calnelor.xplat.bill.repository.OrderPackageDetailMapper;
import com.calnelor.xplat.bill.repository.ProfitShareMapper;
import com.calnelor.xplat.bill.service.api.IProfitConfigService;
import com.calnelor.xplat.bill.service.api.IProfitShareService;
import com.calnelor.xplat.bill.service.api.IUserCenterService;
import com.calnelor.xplat.bill.service.common.OssHelper;
import com.calnelor.xplat.bill.service.common.SendMessageService;
import com.calnelor.xplat.bill.util.DateUtil;
import com.calnelor.xplat.bill.util.FileUtil;
import com.calnelor.xplat.bill.util.ImportValidatorTool;
import com.calnelor.xplat.bill.util.SafeDateFormat;
import com.calnelor.xplat.bill.vo.OrderDetailVo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;
import javax.validation.Validator;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.util.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.web.multipart.MultipartFile;

@Service
public class ProfitShareServiceImpl extends ServiceImpl<ProfitShareMapper, ProfitShare> implements IProfitShareService {

    private static final Logger logger = LoggerFactory.getLogger(ProfitShareServiceImpl.class);

    @Autowired
    private IProfitConfigService profitConfigService;

    @Autowired
    private ProfitShareMapper profitShareMapper;

    @Autowired
    private OrderPackageDetailMapper orderPackageDetailMapper;

    @Autowired
    private BillProductPackageMapper billProductPackageMapper;

    @Autowired
    private BillInvoiceMapper billInvoiceMapper;

    @Autowired
    private IUserCenterService userCenterService;

    /**
     * Runs the list exports and the import error reports, so the caller returns before the
     * workbook is built or uploaded.
     */
    @Autowired
    private ExecutorService exportThreadPool;

    @Autowired
    private SendMessageService sendMessageService;

    /**
     * Application id passed with every message from sendMessageService; it defaults to 80 when the
     * property is not set.
     */
    @Value("${ucenter.appId:80}")
    private long appId;

    @Autowired
    private OssHelper ossHelper;

    @Autowired
    private OrderMapper orderMapper;

    @Autowired
    private Validator validator;

    /**
     * Export file name pattern; the %s is filled with the current time from
     * SafeDateFormat.getDateTime() when the task starts, so each export gets its own name.
     */
    private static String fileName = "分润清单%s.xls";
    private static String sheetName = "分润列表";
    private static String UPDATE_FILE_NAME = "修改分润错误信息%s.xls";

    /**
     * Comma-separated list of role ids. A user whose token holds any of them counts as a manager
     * in buildStatusList, but only when the request also passes type 1.
     */
    @Value("${xforce.manageRoleId:4528732089323803614}")
    private String manageRoleId;

    /**
     * Creates one WAIT_APPROVE profit record for each package detail of the order. Per detail it
     * reads the package, the configured percentage, the seller tenant, the company and the central
     * tenant. Each record is inserted on its own, so a failure partway leaves the earlier details'
     * records in place.
     */
    @Override
    public void applyProfit(OrderModel orderVo) {
        Long orderId = orderVo.getRecordId();
        // The order carries the invoice id, which is resolved to the invoice's record id first.
        // Payment method, payer type, payment date and month are then copied from that invoice
        // onto every record.
        Long invoiceRecordId = billInvoiceMapper.queryInvoiceRecordId(orderVo.getInvoiceId());
        BillInvoice invoice = billInvoiceMapper.selectById(invoiceRecordId);
        logger.info("[分润开始]invoice:{}", JSON.toJSONString(invoice));
        List<OrderPackageDetailModel> detailList = orderPackageDetailMapper.queryByOrderId(orderId);
        detailList.forEach(detail -> {
            OrderPackageDetail packageDetail = orderPackageDetailMapper.selectById(detail.getOrderPackageDetailId());
            BillProductPackage productPackage = billProductPackageMapper.selectById(detail.getPackageRecordId());
            Float profitPercentage = profitConfigService.findProfitPercentage(orderVo.getCompanyRecordId(), productPackage.getCentralCode());
            // A zero percentage is only logged and the record is still inserted. approveProfit
            // later refuses to move such a record, because it only matches rows with
            // profit_percentage above 0.
            if (Float.compare(profitPercentage, 0f) == 0) {
                logger.info("companyId:{}, centralCode:{} 分润比例为0.", orderVo.getCompanyRecordId(), productPackage.getCentralCode());
            }
            ProfitShare profitShare = new ProfitShare();
            profitShare.setOrderId(orderId);
            profitShare.setOrderStatus(OrderStatusEnum.RUNNING.getCode());
            profitShare.setOrderNeedPay(orderVo.getOrderNeedPay());
            profitShare.setOrderPackageDetailId(packageDetail.getRecordId());
            profitShare.setPackageName(packageDetail.getPackageName());
            profitShare.setCentralId(productPackage.getCentralId());
            profitShare.setActualAmount(orderVo.getOrderPendPay());
            profitShare.setCompanyRecordId(packageDetail.getCompanyRecordId());
            profitShare.setInvoiceId(orderVo.getInvoiceId());
            profitShare.setServiceCompanyRecordId(1L);
            TenantDto sellerTenant = userCenterService.findTenantById(orderVo.getOrgRecordId());

            CompanyDto companyDto = userCenterService.findCompanyById(orderVo.getCompanyRecordId());
            profitShare.setCompanyName(companyDto.getCompanyName());
            profitShare.setTaxNum(companyDto.getTaxNum());
            // The seller tenant may be absent, in which case the seller tenant id and name stay
            // unset. The company and central tenant lookups are used without such a check.
            if (sellerTenant != null) {
                profitShare.setSellerTenantId(sellerTenant.getTenantId());
                profitShare.setSellerTenantName(sellerTenant.getTenantName());
            }

            profitShare.setPaymentMethod(invoice.getPaymentMethod());
            profitShare.setOrderCreateTime(orderVo.getCreateTime());
            profitShare.setPayerType(invoice.getPayerType());
            profitShare.setPaymentTime(invoice.getPaymentDate());
            profitShare.setPaymentMonth(invoice.getPaymentMonth());
            profitShare.setStartTime(detail.getStartTime());
            profitShare.setEndTime(detail.getEndTime());
            TenantDto tenantDto = userCenterService.findTenantById(productPackage.getCentralId());
            profitShare.setSellerType(companyDto.getCompanyTags());
            profitShare.setSellerChannel(companyDto.fetchEnterTags());
            profitShare.setSellerSource(companyDto.fetchChannelTags());
            // This replaces the central id set earlier from the product package with the id of the
            // tenant looked up by that value.
            profitShare.setCentralId(tenantDto.getTenantId());
            profitShare.setCentralName(tenantDto.getTenantName());
            profitShare.setCentralType(tenantDto.getTenantTags());
            profitShare.setProfitPercentage(profitPercentage);
            // Every new record starts here. Only approveProfit and the percentage edits act on
            // this status.
            profitShare.setProfitStatus(ProfitStatusEnum.WAIT_APPROVE.getCode());

            profitShareMapper.insert(profitShare);
        });
    }

    /**
     * Moves the given records from WAIT_APPROVE to WAIT_PROFIT in one update and returns the
     * number of rows changed. Ids whose record is in another status, or whose percentage is 0 or
     * below, are left as they are and are not counted.
     */
    public Integer approveProfit(List<Long> ids) {
        logger.info("[将待确认的状态更改为待分润]:{}", ids);
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        ProfitShare profitShare = new ProfitShare();
        profitShare.setProfitStatus(ProfitStatusEnum.WAIT_PROFIT.getCode());
        profitShare.setUpdateTime(new Date());
        if (authorizedUser != null) {
            profitShare.setUpdateBy(authorizedUser.getUsername());
        }
        // The entity above carries only the new status, update time and user, so just those
        // columns are written to the matched rows.
        Wrapper wrapper = new EntityWrapper().in("record_id", ids).eq("profit_status",
                ProfitStatusEnum.WAIT_APPROVE.getCode()).
                gt("profit_percentage", 0);
        Integer result = profitShareMapper.update(profitShare, wrapper);
        return result;
    }

    /**
     * 已分润
     */
    public void appliedProfitModel(List<ProfitShareModel> list) {
        // One entity is reused for every model in the list. Each pass overwrites status, amount,
        // reason, memo and date before it writes, so no value from an earlier model reaches a
        // later update.
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        ProfitShare profitShare = new ProfitShare();
        profitShare.setUpdateTime(new Date());
        if (authorizedUser != null) {
            profitShare.setUpdateBy(authorizedUser.getUsername());
        }
        list.forEach(profitShareModel -> {
            // The float is converted through its decimal string, so 0.15f enters as 0.15. For
            // 1000.00 that gives 150.0000, which rounds to 150.00 at scale 2.
            BigDecimal needSharedAmount = profitShareModel.getActualAmount().multiply(new BigDecimal
                    (Float.toString(profitShareModel.getProfitPercentage().floatValue())));
            needSharedAmount = needSharedAmount.setScale(2, BigDecimal.ROUND_HALF_UP);
            // Expected and paid amounts are compared at scale 2. With an actual amount of 1000.00
            // at 0.15, a paid 150.00 gives DONE, 100.00 gives PART, and 200.00 skips the record
            // with only a log line.
            int compareValue = needSharedAmount.compareTo(profitShareModel.getProfitAmount());
            logger.info("应分的金额:{},实分的金额:{}", needSharedAmount, profitShareModel.getProfitAmount());
            boolean update = true;
            if (compareValue == 0) {
                profitShare.setProfitStatus(ProfitStatusEnum.DONE_PROFIT.getCode());
            } else {
                if (compareValue > 0) {
                    profitShare.setProfitStatus(ProfitStatusEnum.PART_PROFIT.getCode());
                } else {
                    update = false;
                    logger.info("分润金额:{} 不能大于应分的金额:{}", profitShareModel.getProfitAmount(), needSharedAmount);
                }
            }
            //取消状态
            if (profitShareModel.getProfitAmount().compareTo(BigDecimal.ZERO) == 0) {
                profitShare.setProfitStatus(ProfitStatusEnum.CANCEL_PROFIT.getCode());
            }
            profitShare.setProfitAmount(profitShareModel.getProfitAmount());
            profitShare.setReason(profitShareModel.getReason());
            profitShare.setMemo(profitShareModel.getMemo());
            // Without a date in the model, the settlement is stamped with the current time.
            if (profitShareModel.getProfitDate() != null) {
                profitShare.setProfitDate(profitShareModel.getProfitDate());
            } else {
                profitShare.setProfitDate(new Date());
            }

            // Only rows still in WAIT_PROFIT are touched, so a record already settled as DONE,
            // PART or CANCEL is not changed by a second call.
            Wrapper wrapper = new EntityWrapper().eq("record_id", profitShareModel.getRecordId())
                    .eq("profit_status", ProfitStatusEnum.WAIT_PROFIT.getCode());
            if (update) {
                profitShareMapper.update(profitShare, wrapper);
            }
        });
    }


    /**
     * Paged list filtered by the given fields and by the status list from buildStatusList. pageNum
     * counts from 1, and the page returned reports the full match count as its total.
     */
    public Page queryProfitShareList(Long orderId, String taxNum, String companyName, String centralName,
                                     Integer orderStatus, Date paymentStartDate, Date paymentEndDate, Float profitPercentage,
                                     Integer profitStatus, Date createTimeStart, Date createTimeEnd, Integer servedDays,
                                     Integer pageNum, Integer pageSize, Integer type) {
        List<Integer> statusList = buildStatusList(profitStatus, type);
        Page page = new Page();
        page.setCurrent(pageNum);
        page.setSize(pageSize);
        // The count is taken before pageNum is changed, because the count query takes no paging
        // arguments.
        int count = profitShareMapper.selectCountProfitByRole(orderId, taxNum, companyName, centralName,
                orderStatus, paymentStartDate, paymentEndDate, profitPercentage, statusList, createTimeStart,
                createTimeEnd, servedDays);
        // The 1-based page number becomes a row offset for the list query, for example page 3 with
        // size 20 gives 40.
        pageNum = (pageNum - 1) * pageSize;
        List<ProfitShareModel> list = profitShareMapper.selectProfitListByRole(orderId, taxNum, companyName,
                centralName, orderStatus, paymentStartDate, paymentEndDate, profitPercentage, statusList,
                createTimeStart, createTimeEnd, servedDays, pageNum, pageSize);
        page.setRecords(list);
        page.setTotal(count);
        logger.info("[返回分页数据] size:{}", list.size());
        return page;
    }

    /**
     * Same flow as the overload above, with the filters carried in the query object. This method
     * writes the status list and the row offset back into that object, so the caller's query is
     * changed after the call.
     */
    public Page queryProfitShareList(ProfitShareQuery query) {
        List<Integer> statusList = buildStatusList(query.getProfitStatus(), query.getType());
        Page page = new Page();
        page.setCurrent(query.getPage());
        page.setSize(query.getSize());
        query.setProfitStatusList(statusList);
        int count = profitShareMapper.selectCountProfitByQuery(query);
        // The page field now holds an offset, for example page 2 of size 50 becomes 50. Calling
        // this method again with the same query object would treat that offset as a page number.
        query.setPage((query.getPage() - 1) * query.getSize());
        List<ProfitShareModel> list = profitShareMapper.selectProfitListByQuery(query);
        page.setRecords(list);
        page.setTotal(count);
        logger.info("[返回分页数据] size:{}", list.size());
        return page;
    }

    /**
     * Works out which profit statuses the current user may see. There must be a current user,
     * because its roles are read without a null check. A user counts as a manager only when one of
     * their role ids is listed in manageRoleId and type is 1.
     */
    private List<Integer> buildStatusList(Integer profitStatus, Integer type) {
        List<Integer> statusList = new ArrayList<>();
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        Set<TokenRole> roles = authorizedUser.getRoles();
        // The configured ids are compared as strings with each role id's toString, so the entries
        // must match that form exactly, with no spaces around the commas.
        List<String> roleList = Arrays.asList(manageRoleId.split(","));
        List<Boolean> collect = roles.stream().map(roleDto -> roleList.contains(roleDto.getId().toString())).collect(Collectors.toList());
        boolean isAdmin = false;
        if (collect.contains(true) && type != null && type == 1) {
            logger.info("在前tokenRole:{}", JSON.toJSONString(roles));
            isAdmin = true;
        } else {
            logger.info("在前用户token里，没有找到相应的角色:{}。", manageRoleId);
        }
        logger.info("isAdmin:{}", isAdmin);
        // With no status asked for, the list has the four settlement statuses, plus WAIT_APPROVE
        // for managers only.
        if (profitStatus == null) {
            statusList.add(ProfitStatusEnum.DONE_PROFIT.getCode());
            statusList.add(ProfitStatusEnum.PART_PROFIT.getCode());
            statusList.add(ProfitStatusEnum.CANCEL_PROFIT.getCode());
            statusList.add(ProfitStatusEnum.WAIT_PROFIT.getCode());
            if (isAdmin) {
                statusList.add(ProfitStatusEnum.WAIT_APPROVE.getCode());
            }
        } else {
            // A user who is not a manager and asks for WAIT_APPROVE gets the code 111 in its
            // place, so WAIT_APPROVE is never in their filter.
            if (profitStatus.equals(ProfitStatusEnum.WAIT_APPROVE.getCode())) {
                if (isAdmin) {
                    statusList.add(ProfitStatusEnum.WAIT_APPROVE.getCode());
                } else {
                    statusList.add(111);
                }
            } else {
                // Any other requested status is passed through as given, for any user.
                statusList.add(profitStatus);
            }
        }
        return statusList;
    }

    /**
     * Exports profit records to an .xls file in the background. The call returns once the task is
     * queued, and the user later gets a message with either the download link or a failure notice.
     */
    public void exportShareList(HttpServletResponse response, List<Long> ids, Long orderId, String taxNum,
                                String companyName, String centralName, Integer orderStatus, Date paymentStartDate,
                                Date paymentEndDate, Float profitPercentage, Integer profitStatus, Date createTimeStart, Date createTimeEnd,
                                Integer servedDays) {
        logger.info("[导出分润列表]:");
        Integer current = CommonConstant.ONE;
        Integer size = CommonConstant.TEN_THOUSAND;
        List<ProfitShareModel> records;
        // Explicit ids take precedence over the filter fields, which are then ignored.
        if (CollectionUtils.isEmpty(ids)) {
            // Type is passed as null, so the filtered export never runs with manager rights:
            // WAIT_APPROVE is left out, or replaced by 111 when asked for. Only the first page of
            // CommonConstant.TEN_THOUSAND rows is exported.
            Page page = queryProfitShareList(orderId, taxNum, companyName, centralName,
                    orderStatus, paymentStartDate, paymentEndDate, profitPercentage, profitStatus, createTimeStart,
                    createTimeEnd, servedDays, current, size, null);
            records = page.getRecords();
        } else {
            records = queryProfitByIds(ids);
        }
        // The user and tenant ids are read before the task is submitted, so the task uses the
        // caller's values.
        long userId = UserInfoHolder.get().getId();
        long receiveTenantId = UserInfoHolder.get().getTenantId();
        exportThreadPool.submit(() -> {
            String exportName = String.format(fileName, SafeDateFormat.getDateTime().format(new Date()));
            try (HSSFWorkbook workbook = new HSSFWorkbook()) {
                HSSFSheet sheet = workbook.createSheet(sheetName);
                createTitle(workbook, sheet);
                buildExcelData(sheet, records);
                // The workbook is uploaded while it is still open inside the try-with-resources,
                // and it is closed after the message is sent.
                String downloadUrl = ossHelper.upload2Oss(exportName, workbook);
                logger.info("开始批量导出分润, downloadUrl = {}", downloadUrl);
                sendMessageService.sendMsg(userId, appId, receiveTenantId, exportName + "成功," +
                        "请尽快在24小时内<a href = '" + downloadUrl + "'>下载</a>", exportName);
            } catch (Exception e) {
                logger.error("导出失败", e);
                sendMessageService.sendMsg(userId, appId, receiveTenantId, exportName + "失败, 请稍后重试!",
                        exportName);
            }
        });

    }

    /**
     * Writes the single bold, centred header cell for the error report sheet. The widths are in
     * 1/256 of a character, so 3072 and 4352 give 12 and 17 characters for columns 1 and 3.
     */
    private void createMessageTitle(HSSFWorkbook workbook, HSSFSheet sheet) {
        HSSFRow row = sheet.createRow(0);
        sheet.setColumnWidth(1, 3072);
        sheet.setColumnWidth(3, 4352);
        HSSFCellStyle style = workbook.createCellStyle();
        HSSFFont font = workbook.createFont();
        font.setBold(true);
        style.setAlignment(HorizontalAlignment.CENTER);
        style.setFont(font);

        HSSFCell cell = row.createCell(0);
        cell.setCellValue("错误信息");
        cell.setCellStyle(style);
    }

    /**
     * Writes the bold header row in row 0, with 21 columns from 0 to 20. Their order must match
     * the cells that buildExcelData writes for each record.
     */
    private void createTitle(HSSFWorkbook workbook, HSSFSheet sheet) {
        HSSFRow row = sheet.createRow(0);
        sheet.setColumnWidth(1, 3072);
        sheet.setColumnWidth(3, 4352);
        HSSFCellStyle style = workbook.createCellStyle();
        HSSFFont font = workbook.createFont();
        font.setBold(true);
        style.setAlignment(HorizontalAlignment.CENTER);
        style.setFont(font);

        HSSFCell cell = row.createCell(0);
        cell.setCellValue("订单编号");
        cell.setCellStyle(style);

        cell = row.createCell(1);
        cell.setCellValue("销方税号");
        cell.setCellStyle(style);

        cell = row.createCell(2);
        cell.setCellValue("销方名称");
        cell.setCellStyle(style);

        cell = row.createCell(3);
        cell.setCellValue("销方集团");
        cell.setCellStyle(style);

        cell = row.createCell(4);
        cell.setCellValue("销方类型");
        cell.setCellStyle(style);

        cell = row.createCell(5);
        cell.setCellValue("中心客户名称");
        cell.setCellStyle(style);

        cell = row.createCell(6);
        cell.setCellValue("中心客户属性");
        cell.setCellStyle(style);

        cell = row.createCell(7);
        cell.setCellValue("订单状态");
        cell.setCellStyle(style);

        cell = row.createCell(8);
        cell.setCellValue("订单创建日期");
        cell.setCellStyle(style);

        cell = row.createCell(9);
        cell.setCellValue("商品或服务名称");
        cell.setCellStyle(style);

        cell = row.createCell(10);
        cell.setCellValue("订单金额");
        cell.setCellStyle(style);

        cell = row.createCell(11);
        cell.setCellValue("已收款金额");
        cell.setCellStyle(style);

        cell = row.createCell(12);
        cell.setCellValue("分润比例");
        cell.setCellStyle(style);

        cell = row.createCell(13);
        cell.setCellValue("分润状态");
        cell.setCellStyle(style);

        cell = row.createCell(14);
        cell.setCellValue("付款方式");
        cell.setCellStyle(style);

        cell = row.createCell(15);
        cell.setCellValue("付款对象");
        cell.setCellStyle(style);

        cell = row.createCell(16);
        cell.setCellValue("收款日期");
        cell.setCellStyle(style);

        cell = row.createCell(17);
        cell.setCellValue("收款月份");
        cell.setCellStyle(style);

        cell = row.createCell(18);
        cell.setCellValue("服务激活日期");
        cell.setCellStyle(style);

        cell = row.createCell(19);
        cell.setCellValue("服务结束日期");
        cell.setCellStyle(style);

        cell = row.createCell(20);
        cell.setCellValue("已服务天数");
        cell.setCellStyle(style);
    }

    /**
     * Writes one row per record, starting at row 1 below the header, in the list's order. Order
     * id, payer type, payment month and served days are read without null checks, so each must be
     * present on every record.
     */
    private void buildExcelData(HSSFSheet sheet, List<ProfitShareModel> orders) {
        int rowNum = 1;
        for (ProfitShareModel orderData : orders) {
            HSSFRow row = sheet.createRow(rowNum);
            row.createCell(0).setCellValue(orderData.getOrderId().toString());
            row.createCell(1).setCellValue(orderData.getTaxNum());
            row.createCell(2).setCellValue(orderData.getCompanyName());
            row.createCell(3).setCellValue(orderData.getSellerTenantName());
            row.createCell(4).setCellValue(orderData.getSellerType());
            row.createCell(5).setCellValue(orderData.getCentralName());
            row.createCell(6).setCellValue(orderData.getCentralType());
            row.createCell(7).setCellValue(getOrderStatusName(orderData.getOrderStatus()));
            if (orderData.getOrderCreateTime() != null) {
                row.createCell(8).setCellValue(DateUtil.getDateStr(orderData.getOrderCreateTime(), "yyyy-MM-dd"));
            }
            row.createCell(9).setCellValue(orderData.getPackageName());
            // The amounts and the percentage are written as text through string concatenation, so
            // a missing value appears as the text "null".
            row.createCell(10).setCellValue(orderData.getOrderNeedPay() + "");
            row.createCell(11).setCellValue(orderData.getActualAmount() + "");
            row.createCell(12).setCellValue(orderData.getProfitPercentage() + "");
            row.createCell(13).setCellValue(getProfitStatusName(orderData.getProfitStatus()));
            // Only a method equal to OFFLINE, ignoring case, is shown as offline; every other
            // value, including null, is shown as online.
            row.createCell(14).setCellValue("OFFLINE".equalsIgnoreCase(orderData.getPaymentMethod()) ? "线下" : "线上");
            // Payer type 0 is shown as a unit; any other value is shown as a person.
            row.createCell(15).setCellValue(0 == orderData.getPayerType().intValue() ? "单位" : "个人");
            if (orderData.getPaymentTime() == null) {
                row.createCell(16).setCellValue("");
            } else {
                row.createCell(16).setCellValue(DateUtil.getDateStr(orderData.getPaymentTime(), "yyyy-MM-dd"));
            }
            row.createCell(17).setCellValue(orderData.getPaymentMonth().intValue());
            // The end date is written only when a start date exists. A record with a start date
            // must also have an end date here.
            if (orderData.getStartTime() != null) {
                row.createCell(18).setCellValue(DateUtil.getDateStr(orderData.getStartTime(), "yyyy-MM-dd"));
                row.createCell(19).setCellValue(DateUtil.getDateStr(orderData.getEndTime(), "yyyy-MM-dd"));
            } else {
                row.createCell(18).setCellValue("");
                row.createCell(19).setCellValue("");
            }
            row.createCell(20).setCellValue(orderData.getServedDays().intValue());

            rowNum++;
        }
    }

    /**
     * Writes each message in column 0 of its own row, from row 1 down, under the header from
     * createMessageTitle.
     */
    private void buildExcelErrorMsg(HSSFSheet sheet, List<String> list) {
        int rowNum = 1;
        for (String msg : list) {
            HSSFRow row = sheet.createRow(rowNum);
            row.createCell(0).setCellValue(msg);
            rowNum++;
        }
    }

    /**
     * Falls back to an empty cell text when the code has no matching enum constant.
     */
    private String getOrderStatusName(Integer orderStatus) {
        OrderStatusEnum statusEnum = OrderStatusEnum.fromCode(orderStatus);
        if (statusEnum != null) {
            return statusEnum.getName();
        }
        return "";
    }

    private String getProfitStatusName(Integer code) {
        ProfitStatusEnum profitStatusEnum = ProfitStatusEnum.fromCode(code);
        if (profitStatusEnum != null) {
            return profitStatusEnum.getName();
        }
        return "";
    }

    /**
     * Loads each id's record and keeps only those whose status is in the manager default list, so
     * WAIT_APPROVE records are kept here only for managers.
     */
    private List<ProfitShareModel> queryProfitByIds(List<Long> ids) {
        List<Integer> statusList = buildStatusList(null, 1);
        // The ids are loaded in parallel. Collecting the ordered stream keeps the rows in the
        // order the ids were given.
        return ids.parallelStream().map(item -> queryProfitById(item))
                .filter(model -> statusList.contains(model.getProfitStatus()))
                .collect(Collectors.toList());
    }

    private ProfitShareModel queryProfitById(Long id) {
        ProfitShare profitShare = profitShareMapper.selectById(id);
        ProfitShareModel model = new ProfitShareModel();
        BeanUtils.copyProperties(profitShare, model);
        return model;
    }

    /**
     * Creates profit records for every order on the invoice that is in COMPLETED status; orders in
     * other statuses are skipped without a log line.
     */
    @Override
    public void applyProfit(String invoiceId) {
        List<Order> orders = orderMapper.selectList(new EntityWrapper()
                .eq("invoice_id", invoiceId));
        orders.stream().forEach(order -> {
            if (OrderStatusEnum.COMPLETED.getCode().equals(order.getOrderStatus())) {
                logger.info("[开始分润]orderId:{}", order.getRecordId());
                OrderModel orderModel = new OrderModel();
                // Copies the order's matching properties onto the model that the per-order
                // applyProfit reads.
                BeanUtils.copyProperties(order, orderModel);
                this.applyProfit(orderModel);
            }
        });
    }

    /**
     * Returns every profit record of the order, in any status, as models copied by property name.
     */
    public List<ProfitShareModel> queryProfitByOrderId(Long orderId) {
        List<ProfitShare> list = profitShareMapper.selectList(new EntityWrapper()
                .eq("order_id", orderId));
        List<ProfitShareModel> result = new ArrayList<>();
        list.forEach(profitShare -> {
            ProfitShareModel profitShareModel = new ProfitShareModel();
            BeanUtils.copyProperties(profitShare, profitShareModel);
            result.add(profitShareModel);
        });
        return result;
    }


    /**
     * Deletes all profit records of the order regardless of status and returns the number of rows
     * removed.
     */
    @Override
    public Integer deleteProfit(Long orderId) {
        return profitShareMapper.delete(new EntityWrapper()
                .eq("order_id", orderId));
    }

    /**
     * Sets a new percentage on each WAIT_APPROVE record of the order and returns how many rows
     * were updated. Records in other statuses are kept and only logged, so the return value can be
     * below the number of records.
     */
    public Integer modifyProfit(Long orderId, Float profitPercentage) {
        List<ProfitShare> list = profitShareMapper.selectList(new EntityWrapper()
                .eq("order_id", orderId));
        // A one-element array lets the lambda add to the count.
        Integer[] count = {0};
        list.forEach(profitShare -> {
            if (profitShare.getProfitStatus().equals(ProfitStatusEnum.WAIT_APPROVE.getCode())) {
                profitShare.setProfitPercentage(profitPercentage);
                // The whole loaded entity is written back by record id, so every other column is
                // rewritten with the values just read.
                Wrapper wrapper = new EntityWrapper().eq("record_id", profitShare.getRecordId());
                count[0] = count[0] + profitShareMapper.update(profitShare, wrapper);
            } else {
                logger.info("订单编号:{} 对应的分润记录的状态不是待确认的状态，不允许修改。", orderId);
            }
        });
        return count[0];
    }

    /**
     * Throws when the order has no profit records. It also throws, before any record is updated,
     * when any record is not WAIT_APPROVE.
     */
    public Integer modifyProfitViaExcel(Long orderId, Float profitPercentage) throws ImportException {
        List<ProfitShare> list = profitShareMapper.selectList(new EntityWrapper()
                .eq("order_id", orderId));
        Integer[] count = {0};
        List<String> errorList = new ArrayList<>();
        if (list.size() < 1) {
            errorList.add("订单编号: " + orderId + " 对应的分润记录不存在。");
            throw new ImportException(errorList);
        }
        // All records are checked first, so a single record past WAIT_APPROVE stops the whole
        // order, and none of its records is changed.
        if (list.stream().anyMatch(profitShare -> !profitShare.getProfitStatus().equals(ProfitStatusEnum.WAIT_APPROVE.getCode()))) {
            logger.info("订单编号:{} 对应分润记录的状态不是待确认的状态，不允许修改。", orderId);
            errorList.add("订单编号: " + orderId + " 对应分润记录的状态不是待确认的状态，不允许修改。");
            throw new ImportException(errorList);
        }
        for(ProfitShare profitShare : list) {
            if (profitShare.getProfitStatus().equals(ProfitStatusEnum.WAIT_APPROVE.getCode())) {
                profitShare.setProfitPercentage(profitPercentage);
                Wrapper wrapper = new EntityWrapper().eq("record_id", profitShare.getRecordId());
                count[0] = count[0] + profitShareMapper.update(profitShare, wrapper);
            } else {
                logger.info("订单编号:{} 对应分润记录的状态不是待确认的状态，不允许修改。", orderId);
                errorList.add("订单编号: " + orderId + " 对应分润记录的状态不是待确认的状态，不允许修改。");
                throw new ImportException(errorList);
            }
        }
        return count[0];
    }

    /**
     * Streams the modification template from the classpath as a download. An IOException is logged
     * and not rethrown, and both streams are closed in the finally block.
     */
    public void downloadExcelTemplate(HttpServletResponse response) {
        InputStream inputStream = null;
        OutputStream out = null;
        try {
            Resource resource = new ClassPathResource("file/修改分润比例模板.xlsx");
            inputStream = resource.getInputStream();
            logger.info("[执行下载修改分润excel模板接口]");
            // Reset clears any headers and buffered content already on the response, so only the
            // file's headers and bytes are sent.
            response.reset();
            // The file name is encoded with the platform default charset, and those bytes are read
            // back as ISO-8859-1, so each byte becomes one character of the header value.
            response.addHeader("Content-Disposition", "attachment;filename=" + new String("修改分润比例模板.xlsx".getBytes(), "iso-8859-1"));
            response.setContentType("application/octet-stream");
            out = response.getOutputStream();
            IOUtils.copy(inputStream, out);
        } catch (IOException e) {
            logger.warn("[下载文件异常]e:{}", JSON.toJSONString(e));
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                logger.info("[关闭文件流异常]");
            }

        }
    }

    /**
     * The import runs in one transaction. Each ImportException is caught inside the loop, so a
     * failing row does not roll back rows already updated; only an exception that leaves the
     * method does.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public ExcelUploadResult modifyProfitByExcel(MultipartFile file) {
        long startTime = System.currentTimeMillis();
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        ExcelUploadResult response = new ExcelUploadResult();
        List<ProfitModifyUpload> list = null;
        // Files that are not Excel are rejected before anything is read, with
        // FILE_FORMAT_INCORRECT.
        Boolean b = FileUtil.isExcelFile(file);
        if (!b) {
            logger.error("[文件格式不正确]");
            return new ExcelUploadResult(ExcelVerifyEnum.FILE_FORMAT_INCORRECT.getResult(), ExcelVerifyEnum.FILE_FORMAT_INCORRECT.getDesc());
        }
        try {
            // The first sheet is read in full into memory and mapped to ProfitModifyUpload by its
            // header row.
            list = EasyExcel.read(file.getInputStream()).head(ProfitModifyUpload.class).sheet().doReadSync();
        } catch (IOException e) {
            logger.error("[读取excel异常]e:{}", JSON.toJSONString(e));
            return new ExcelUploadResult(ExcelVerifyEnum.FILE_PARSE_EXCEPTION.getResult(), ExcelVerifyEnum.FILE_PARSE_EXCEPTION.getDesc());
        }
        long verifyTime = System.currentTimeMillis();
        logger.info("[解析验证excel耗时]time:{}", verifyTime - startTime);
        if (authorizedUser != null) {
            logger.info("操作者:{}通过导入更改分润:", authorizedUser.getUsername());
        }
        logger.info("[要更改的分润数据]list:{}", JSON.toJSONString(list));
        List<String> errorMsg = new ArrayList<>();
        int success = 0;
        int fail = 0;
        // Row numbers in the error messages count data rows from 1, so the first row under the
        // header is row 1.
        int index = 1;
        for(ProfitModifyUpload item : list) {
            try {
                ImportValidatorTool.checkField(item, validator);
                // The sheet holds whole percents. intValue drops any fraction before the division,
                // so 15 becomes 0.15 and 15.7 also becomes 0.15.
                modifyProfitViaExcel(item.getOrderId(), item.getProfitPercentage().intValue() / 100.0F);
                success++;
            } catch (ImportException e) {
                fail++;
                for(String msg : e.getMsgError()) {
                    errorMsg.add("导入第 " + index + " 行失败," + msg);
                }
            }
            index++;
        }
        //上传错误的信息
        uploadErrorMsg(errorMsg);
        long endTime = System.currentTimeMillis();
        logger.info("[此次更改分润数据用时]time:{}", endTime - startTime);
        // Once the file has been read, the result is always SUCCESS; success and failure counts
        // are reported only in the description.
        response.setResult(ExcelVerifyEnum.SUCCESS.getResult());
        String desc = "导入成功 " + success + " 条, 导入失败 " + fail + " 条";
        response.setDesc(desc);
        return response;
    }

    /**
     * Builds the import error report as a workbook in the background, uploads it, and messages the
     * user the link, on the same pattern as the exports.
     */
    private void uploadErrorMsg(List<String> errorMessages) {
        // With no errors, nothing is queued, and the current user is not read.
        if (errorMessages.size() < 1) {
            logger.info("上传导入错误的信息的内容为空");
            return;
        }
        long userId = UserInfoHolder.get().getId();
        long receiveTenantId = UserInfoHolder.get().getTenantId();
        exportThreadPool.submit(() -> {
            String exportName = String.format(UPDATE_FILE_NAME, SafeDateFormat.getDateTime().format(new Date()));
            try (HSSFWorkbook workbook = new HSSFWorkbook()) {
                HSSFSheet sheet = workbook.createSheet(sheetName);
                createMessageTitle(workbook, sheet);
                buildExcelErrorMsg(sheet, errorMessages);
                String downloadUrl = ossHelper.upload2Oss(exportName, workbook);
                logger.info("批量修改分润的错误信息, downloadUrl = {}", downloadUrl);
                sendMessageService.sendMsg(userId, appId, receiveTenantId, exportName + "成功," +
                        "请尽快在24小时内<a href = '" + downloadUrl + "'>下载</a>", exportName);
            } catch (Exception e) {
                logger.error("导出失败", e);
                sendMessageService.sendMsg(userId, appId, receiveTenantId, exportName + "失败, 请稍后重试!",
                        exportName);
            }
        });
    }

    @Override
    public void updateOrderStatus(Long orderId) {
        // Each profit record is updated from the package detail it was created for, or from the
        // first package detail when none matches. At least one package detail must exist once a
        // profit record does.
        List<ProfitShareModel> list = queryProfitByOrderId(orderId);
        // Nothing is read or written when the order has no profit records.
        if(list.size() > 0) {
            List<OrderPackageDetailModel> detailModelList = orderPackageDetailMapper.queryByOrderId(orderId);
            for (ProfitShareModel profitShareModel : list) {
                // The record is reloaded as an entity so that updateById writes all of its
                // columns, not just the fields copied into the model.
                ProfitShare profitShare = profitShareMapper.selectById(profitShareModel.getRecordId());
                OrderPackageDetailModel detailModel = detailModelList.stream()
                        .filter(detail -> Objects.equals(detail.getOrderPackageDetailId(), profitShare.getOrderPackageDetailId()))
                        .findFirst().orElse(detailModelList.get(0));
                profitShare.setStartTime(detailModel.getStartTime());
                profitShare.setEndTime(detailModel.getEndTime());
                // Flag 1 sets RUNNING and flag 4 sets EXPIRED. Any other flag leaves the order
                // status as stored, though the start and end times are still refreshed.
                if(detailModel.getServiceActiveFlag()==1) {
                    profitShare.setOrderStatus(OrderStatusEnum.RUNNING.getCode());
                } else if (detailModel.getServiceActiveFlag() == 4) {
                    profitShare.setOrderStatus(OrderStatusEnum.EXPIRED.getCode());
                }
                profitShareMapper.updateById(profitShare);
            }
        }
    }

    /**
     * Delegates with the order record id taken from the detail.
     */
    @Override
    public void updateOrderStatus(OrderDetailVo detailVo) {
        updateOrderStatus(detailVo.getOrderRecordId());
    }

    /**
     * Same background export as the overload with separate fields. Here the query's own type is
     * used, so a manager passing type 1 also exports WAIT_APPROVE records.
     */
    public void exportShareList(HttpServletResponse response, List<Long> idList, ProfitShareQuery query) {
        logger.info("[导出分润列表]:");
        Integer current = CommonConstant.ONE;
        Integer size = CommonConstant.TEN_THOUSAND;
        // The query is set to page 1 with CommonConstant.TEN_THOUSAND rows, and
        // queryProfitShareList then turns that page into offset 0 on the same object.
        query.setPage(current);
        query.setSize(size);
        List<ProfitShareModel> records;
        // When ids are given, the query's filters are ignored, and the rows are filtered by the
        // manager default status list instead.
        if (CollectionUtils.isEmpty(idList)) {
            Page page = queryProfitShareList(query);
            records = page.getRecords();
        } else {
            records = queryProfitByIds(idList);
        }
        long userId = UserInfoHolder.get().getId();
        long receiveTenantId = UserInfoHolder.get().getTenantId();
        exportThreadPool.submit(() -> {
            String exportName = String.format(fileName, SafeDateFormat.getDateTime().format(new Date()));
            try (HSSFWorkbook workbook = new HSSFWorkbook()) {
                HSSFSheet sheet = workbook.createSheet(sheetName);
                createTitle(workbook, sheet);
                buildExcelData(sheet, records);
                String downloadUrl = ossHelper.upload2Oss(exportName, workbook);
                logger.info("开始批量导出分润, downloadUrl = {}", downloadUrl);
                sendMessageService.sendMsg(userId, appId, receiveTenantId, exportName + "成功," +
                        "请尽快在24小时内<a href = '" + downloadUrl + "'>下载</a>", exportName);
            } catch (Exception e) {
                logger.error("导出失败", e);
                sendMessageService.sendMsg(userId, appId, receiveTenantId, exportName + "失败, 请稍后重试!",
                        exportName);
            }
        });
    }
}
