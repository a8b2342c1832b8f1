/*
 * Validates parsed promotion-company rows, turns the valid ones into company reference entities
 * for one fixed promotion, saves them, and messages the importing user with counts and an optional
 * error-file link. run drives the flow: each row goes through check and then convert, and each
 * failure becomes a row-numbered message. The saved batch and the summary message follow the loop.
 * startDate and endDate bound the allowed usage end date, and userId, appId and tenantId address
 * every message sent.
 */
package com.calnelor.xplat.bill.job;

import com.calnelor.xplat.bill.entity.PromotionCompanyRef;
import com.calnelor.xplat.bill.excel.entity.PromotionCompanyRecord;
import com.calnelor.xplat.bill.service.common.ImportDataService;
import com.calnelor.xplat.bill.service.common.SendMessageService;
import com.calnelor.xplat.bill.service.impl.PromotionCompanyRefServiceImpl;
import com.calnelor.xplat.bill.util.DateUtil;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Builder;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.util.CollectionUtils;

/**
 * 活动归属公司导入
 */
@Slf4j
@Builder
public class ImportPromotionCompanyTask implements Runnable {

    /**
     * Rows to import; an empty or null list makes run return without saving anything or sending
     * any message.
     */
    private List<PromotionCompanyRecord> data;

    private Long promotionId;

    private PromotionCompanyRefServiceImpl promotionCompanyRefService;

    private SendMessageService sendMessageService;

    private long appId;

    private long tenantId;

    private long userId;

    private String userName;

    /**
     * Inclusive lower bound for a row's usage end date in check; endDate is the inclusive upper
     * bound.
     */
    private LocalDate startDate;

    private LocalDate endDate;

    private ImportDataService importDataService;

    @Override
    public void run() {
        if (CollectionUtils.isEmpty(this.data)) {
            return;
        }
        try {
            // count is the reported row number. It starts at 2 for the first record and rises for
            // every record, failed or not, so a failure of the third record is reported as row 4.
            int success = 0,
                    fail = 0,
                    count = 2;
            List<PromotionCompanyRef> promotionCompanyRefList = new ArrayList<>(this.data.size());
            List<String> errorMsg = new ArrayList<>();
            for (PromotionCompanyRecord promotionCompanyRecord : this.data) {
                try {
                    check(promotionCompanyRecord);
                    PromotionCompanyRef companyRef = convert(promotionCompanyRecord);
                    promotionCompanyRefList.add(companyRef);
                    success++;
                } catch (Exception e) {
                    fail++;
                    errorMsg.add("第" + count + "行:" + e.getMessage());
                }
                count++;
            }
            // Called after the loop even when every row failed, and receives only the rows that
            // passed check.
            this.promotionCompanyRefService.save(promotionCompanyRefList, promotionId, userName);
            sendMsg(success, fail, errorMsg);
        } catch (Exception e) {
            log.error("异步导入失败:", e);
            try {
                this.sendMessageService.sendMsg(userId, appId, tenantId, "运营活动公司导入失败!", "导入运营活动公司");
            } catch (Exception e1) {
                log.error("发送消息失败:", e1);
            }
        }
    }

    /**
     * 发送消息
     */
    private void sendMsg(int success, int fail, List<String> errorMsg) {
        try {
            // With 3 successes and 1 failure the text gives [3] and [1], followed by a download
            // anchor for the error file. An exception anywhere, including while building that
            // file, is logged and no message is sent.
            StringBuilder sb = new StringBuilder("导入税号成功[");
            sb.append(success).append("]条, 失败[").append(fail).append("]条");
            if (!CollectionUtils.isEmpty(errorMsg)) {
                String downloadUrl = buildErrorFile(errorMsg);
                sb.append(", 失败信息<a href='").append(downloadUrl).append("'>").append("下载</a>");
            }
            this.sendMessageService.sendMsg(userId, appId, tenantId, sb.toString(), "导入运营活动公司");
        } catch (Exception e) {
            log.error("发送导入消息失败!", e);
        }
    }

    private String buildErrorFile(List<String> errorMsg) {
        return this.importDataService.createErrorFile(errorMsg);
    }

    /**
     * Stamps the distribution time with the current moment and sets reference status 0; when the
     * row has no usage end date, the current moment is used as usage end time.
     */
    private PromotionCompanyRef convert(PromotionCompanyRecord promotionCompanyRecord) {
        PromotionCompanyRef companyRef = new PromotionCompanyRef();
        companyRef.setCompanyName(promotionCompanyRecord.getCompanyName());
        companyRef.setTaxNum(promotionCompanyRecord.getTaxNum());
        companyRef.setDisTime(new Date());
        companyRef.setRefStatus(0);
        companyRef.setUsageEndTime(promotionCompanyRecord.getUsageEndDate() == null ? new Date() : promotionCompanyRecord.getUsageEndDate());
        companyRef.setPromotionId(promotionId);
        companyRef.setCreateBy(userName);
        return companyRef;
    }

    /**
     * Collects every problem for the row into one string rather than stopping at the first, so a
     * row missing both name and tax number reports both. The date test is inclusive, so an end
     * date equal to startDate or endDate passes.
     */
    private void check(PromotionCompanyRecord promotionCompanyRecord) {
        String errorMsg = "";
        if (StringUtils.isBlank(promotionCompanyRecord.getCompanyName())) {
            errorMsg += "公司名称不能为空! ";
        }
        if (StringUtils.isBlank(promotionCompanyRecord.getTaxNum())) {
            errorMsg += "公司税号不能为空! ";
        }
        if (promotionCompanyRecord.getUsageEndDate() != null) {
            LocalDate usageEndDate = DateUtil.dateToLocalDate(promotionCompanyRecord.getUsageEndDate());
            if (usageEndDate.isBefore(this.startDate) || usageEndDate.isAfter(this.endDate)) {
                errorMsg += "截止日期不在活动生效时间内! ";
            }
        }
        if (StringUtils.isNotBlank(errorMsg)) {
            throw new IllegalArgumentException(errorMsg);
        }
    }

}
