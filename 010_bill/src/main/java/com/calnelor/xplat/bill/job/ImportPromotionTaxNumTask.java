/*
 * Imports promotion-company rows, resolving each row's promotion either from a fixed promotionId
 * or, when that is null or 0, from the promotion code in the row itself. Each row is looked up,
 * validated against its own promotion's dates and converted; failures become row-numbered messages
 * starting at row 2. Valid references are saved together, and usage statistics are then updated
 * once per promotion with the number of references added. Finally the user gets a summary message
 * with an optional error-file link.
 */
package com.calnelor.xplat.bill.job;

import com.calnelor.xplat.bill.entity.BillPromotion;
import com.calnelor.xplat.bill.entity.PromotionCompanyRef;
import com.calnelor.xplat.bill.excel.entity.PromotionCompanyRecord;
import com.calnelor.xplat.bill.service.common.ImportDataService;
import com.calnelor.xplat.bill.service.common.SendMessageService;
import com.calnelor.xplat.bill.service.impl.BillPromotionServiceImpl;
import com.calnelor.xplat.bill.service.impl.PromotionCompanyRefServiceImpl;
import com.calnelor.xplat.bill.util.DateUtil;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.Builder;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.util.CollectionUtils;

/**
 * 活动归属公司导入
 */
@Slf4j
@Builder
public class ImportPromotionTaxNumTask implements Runnable {

    private List<PromotionCompanyRecord> data;

    private Long promotionId;

    private PromotionCompanyRefServiceImpl promotionCompanyRefService;

    private SendMessageService sendMessageService;

    private long appId;

    private long tenantId;

    private long userId;

    private String userName;

    private ImportDataService importDataService;

    private BillPromotionServiceImpl billPromotionService;

    @Override
    public void run() {
        if (CollectionUtils.isEmpty(this.data)) {
            return;
        }
        try {
            int success = 0,
                    fail = 0,
                    count = 2;
            List<PromotionCompanyRef> promotionCompanyRefList = new ArrayList<>(this.data.size());
            List<String> errorMsg = new ArrayList<>();
            for (PromotionCompanyRecord promotionCompanyRecord : this.data) {
                try {
                    // The lookup runs for every row, so with a fixed promotionId the same
                    // promotion is fetched once per row. A lookup that returns null is reported by
                    // check as a missing promotion.
                    BillPromotion billPromotion = null;
                    // 根据是否指定了活动
                    if (this.promotionId != null && this.promotionId != 0L) {
                        // 如果有活动id直接查询
                        billPromotion = this.billPromotionService.selectById(this.promotionId);
                    } else {
                        // 没选择活动，根据导入的数据的活动编码进行查询
                        billPromotion = this.billPromotionService.queryByCode(promotionCompanyRecord.getPromotionCode());
                    }
                    // check throws when billPromotion is null, so convert is only reached with a
                    // promotion that was found.
                    check(promotionCompanyRecord, billPromotion);
                    PromotionCompanyRef companyRef = convert(promotionCompanyRecord, billPromotion);
                    promotionCompanyRefList.add(companyRef);
                    success++;
                } catch (Exception e) {
                    fail++;
                    errorMsg.add("第" + count + "行:" + e.getMessage());
                }
                count++;
            }
            // Save and the statistics update are skipped entirely when no row passed, so an
            // all-failed import only sends the summary.
            if (promotionCompanyRefList.size()  > 0) {
                // this.promotionId is passed as it stands, which may be null or 0 when promotions
                // came from row codes; each reference already carries its own resolved promotion
                // id.
                this.promotionCompanyRefService.save(promotionCompanyRefList, this.promotionId, this.userName);
                log.info("更新统计数量,总数量:{}", promotionCompanyRefList.size());
                // 按活动更新使用统计
                Map<Long, List<PromotionCompanyRef>> map
                        = promotionCompanyRefList.stream().collect(Collectors.groupingBy(PromotionCompanyRef::getPromotionId));
                map.forEach((pid, list) -> this.billPromotionService.updateUsageStatistics(pid, 0, list.size(), false, 0));
            }
            sendMsg(success, fail, errorMsg);
        } catch (Exception e) {
            log.error("异步导入失败:", e);
            try {
                this.sendMessageService.sendMsg(this.userId, this.appId, this.tenantId, "运营活动公司导入失败!", "导入运营活动公司");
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
            // Reports the success and failure counts, plus an anchor to the error file when any
            // row failed. Any exception here, including one from building that file, is only
            // logged.
            StringBuilder sb = new StringBuilder("导入税号成功[");
            sb.append(success).append("]条, 失败[").append(fail).append("]条");
            if (!CollectionUtils.isEmpty(errorMsg)) {
                String downloadUrl = buildErrorFile(errorMsg);
                sb.append(", 失败信息<a href='").append(downloadUrl).append("'>").append("下载</a>");
            }
            this.sendMessageService.sendMsg(this.userId, this.appId, this.tenantId, sb.toString(), "导入运营活动公司");
        } catch (Exception e) {
            log.error("发送导入消息失败!", e);
        }
    }

    private String buildErrorFile(List<String> errorMsg) {
        return this.importDataService.createErrorFile(errorMsg);
    }

    private PromotionCompanyRef convert(PromotionCompanyRecord promotionCompanyRecord, BillPromotion billPromotion) {
        PromotionCompanyRef companyRef = new PromotionCompanyRef();
        companyRef.setCompanyName(promotionCompanyRecord.getCompanyName());
        companyRef.setTaxNum(promotionCompanyRecord.getTaxNum());
        companyRef.setDisTime(new Date());
        companyRef.setRefStatus(0);
        companyRef.setPromotionId(billPromotion.getId());
        // When the row has no usage end date, the promotion's own end date is used instead of the
        // current moment.
        companyRef.setUsageEndTime(promotionCompanyRecord.getUsageEndDate() == null ? billPromotion.getEndDate() : promotionCompanyRecord.getUsageEndDate());
        companyRef.setCreateBy(this.userName);
        return companyRef;
    }

    /**
     * Both date bounds come from the row's promotion and are inclusive. The date test is skipped
     * when the promotion is missing, so that row's message names only the missing promotion and
     * any blank fields.
     */
    private void check(PromotionCompanyRecord promotionCompanyRecord, BillPromotion billPromotion) {
        String errorMsg = "";
        if (billPromotion == null) {
            errorMsg += "活动编号:" + promotionCompanyRecord.getPromotionCode() + " 对应的活动不存在。";
        }
        if (StringUtils.isBlank(promotionCompanyRecord.getCompanyName())) {
            errorMsg += "公司名称不能为空! ";
        }
        if (StringUtils.isBlank(promotionCompanyRecord.getTaxNum())) {
            errorMsg += "公司税号不能为空! ";
        }
        if (billPromotion != null && promotionCompanyRecord.getUsageEndDate() != null) {
            LocalDate usageEndDate = DateUtil.dateToLocalDate(promotionCompanyRecord.getUsageEndDate());
            if (usageEndDate.isBefore(DateUtil.dateToLocalDate(billPromotion.getStartDate()))
                    || usageEndDate.isAfter(DateUtil.dateToLocalDate(billPromotion.getEndDate()))) {
                errorMsg += "截止日期不在活动生效时间内! ";
            }
        }
        if (StringUtils.isNotBlank(errorMsg)) {
            throw new IllegalArgumentException(errorMsg);
        }
    }

}
