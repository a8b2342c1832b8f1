/*
 * Imports promotion data from Excel. The rows are parsed on the calling thread and then handed to
 * a task run on the exportThreadPool executor, which also receives this service. The two entry
 * points differ in where the file comes from (an OSS key or an uploaded multipart file) and in
 * which task and collaborators they build. A read or submit failure is reported to the current
 * user through sendMessageService instead of being thrown. createErrorFile writes a list of
 * messages into a one-column .xls workbook and uploads it to OSS.
 */
package com.calnelor.xplat.bill.service.common;

import com.alibaba.excel.EasyExcel;
import com.calnelor.xplat.bill.excel.entity.PromotionCompanyRecord;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.job.ImportPromotionCompanyTask;
import com.calnelor.xplat.bill.job.ImportPromotionTaxNumTask;
import com.calnelor.xplat.bill.service.impl.BillPromotionServiceImpl;
import com.calnelor.xplat.bill.service.impl.PromotionCompanyRefServiceImpl;
import com.calnelor.xplat.bill.util.DateUtil;
import com.calnelor.xplat.bill.vo.AddPromotionModel;

import java.io.InputStream;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class ImportDataService {
    @Autowired
    private ExecutorService exportThreadPool;
    @Autowired
    private OssHelper ossHelper;
    @Autowired
    private SendMessageService sendMessageService;
    @Autowired
    private PromotionCompanyRefServiceImpl promotionCompanyRefService;
    @Autowired
    private BillPromotionServiceImpl billPromotionService;
    /**
     * Application id used for outgoing user messages; it is 80 when the ucenter.appId property is
     * absent.
     */
    @Value("${ucenter.appId:80}")
    private long appId;

    public void importPromotionCompany(AddPromotionModel addPromotionModel, long promotionId) {
        // Without a file key there is nothing to import, so this returns without reading anything
        // or sending a message.
        if (addPromotionModel.getTaxNumFileKey() == null) {
            return;
        }

        try (InputStream is = ossHelper.readFileFromOss(addPromotionModel.getTaxNumFileKey())) {
            // doReadSync loads every row of the first sheet into memory before the task is built.
            // The OSS stream can therefore close when the try block ends, even while the task is
            // still queued.
            List<PromotionCompanyRecord> promotionCompanyRecordList = EasyExcel.read(is).head(PromotionCompanyRecord.class).sheet().doReadSync();
            // User id, name and tenant are read from LoginUser now, on the calling thread, and
            // passed into the task as plain values.
            ImportPromotionCompanyTask task = ImportPromotionCompanyTask.builder()
                    .data(promotionCompanyRecordList)
                    .appId(appId)
                    .userId(LoginUser.getUserId())
                    .userName(LoginUser.getUserName())
                    .tenantId(LoginUser.getTenantId())
                    .promotionId(promotionId)
                    .startDate(DateUtil.dateToLocalDate(addPromotionModel.getStartDate()))
                    .endDate(DateUtil.dateToLocalDate(addPromotionModel.getEndDate()))
                    .importDataService(this)
                    .promotionCompanyRefService(promotionCompanyRefService)
                    .sendMessageService(sendMessageService)
                    .build();
            exportThreadPool.execute(task);
        } catch (Exception e) {
            // This catches failures from reading, parsing, building or submitting, including a
            // rejected submission. Errors raised later inside the running task do not reach this
            // block.
            sendMessageService.sendMsg(LoginUser.getUserId(), appId, LoginUser.getTenantId(),
                    "读取导入文件失败!", "导入运营活动公司");
        }
    }

    /**
     * Puts a bold, centered header in row 0 and one message in each row below it. The workbook is
     * uploaded under a random UUID name with a .xls extension, and whatever upload2Oss returns is
     * returned. Any failure, including the upload, becomes a BillServiceException with code "500".
     * The workbook is closed afterwards in either case.
     */
    public String createErrorFile(List<String> errorMsg) {
        try (HSSFWorkbook workbook = new HSSFWorkbook()) {
            HSSFSheet sheet = workbook.createSheet("sheet1");
            createTitle(workbook, sheet);
            buildExcelData(sheet, errorMsg);
            String key = UUID.randomUUID().toString();
            return ossHelper.upload2Oss(key + ".xls", workbook);
        } catch (Exception e) {
            throw new BillServiceException("500", "生成导入失败信息文件失败!");
        }
    }

    private void buildExcelData(HSSFSheet sheet, List<String> errorMsg) {
        // Starts at 1 because row 0 holds the header. For example, messages ["x", "y"] land in
        // rows 1 and 2, column 0; an empty list leaves only the header.
        int rowNum = 1;
        for (String error : errorMsg) {
            HSSFRow row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue(error);
        }
    }

    private void createTitle(HSSFWorkbook workbook, HSSFSheet sheet) {
        HSSFRow row = sheet.createRow(0);
        HSSFCellStyle style = workbook.createCellStyle();
        HSSFFont font = workbook.createFont();
        font.setBold(true);
        style.setAlignment(HorizontalAlignment.CENTER);
        style.setFont(font);
        HSSFCell cell = row.createCell(0);
        cell.setCellValue("税号错误信息");
        cell.setCellStyle(style);
    }

    /**
     * Same flow as importPromotionCompany, with these differences: the rows come straight from the
     * uploaded file, there is no missing-file check, the task gets no start or end date, and it
     * also receives billPromotionService. Failures send the same message text.
     */
    public void importPromotionTaxNum(Long promotionId, MultipartFile file) {
        try {
            List<PromotionCompanyRecord> promotionCompanyRecordList =
                    EasyExcel.read(file.getInputStream()).head(PromotionCompanyRecord.class).sheet().doReadSync();
            ImportPromotionTaxNumTask task = ImportPromotionTaxNumTask.builder()
                    .data(promotionCompanyRecordList)
                    .appId(appId)
                    .userId(LoginUser.getUserId())
                    .userName(LoginUser.getUserName())
                    .tenantId(LoginUser.getTenantId())
                    .promotionId(promotionId)
                    .importDataService(this)
                    .promotionCompanyRefService(promotionCompanyRefService)
                    .sendMessageService(sendMessageService)
                    .billPromotionService(billPromotionService)
                    .build();
            exportThreadPool.execute(task);
        } catch (Exception e) {
            sendMessageService.sendMsg(LoginUser.getUserId(), appId, LoginUser.getTenantId(),
                    "读取导入文件失败!", "导入运营活动公司");
        }
    }

}
