/*
 * Contract for reading billing usage at several levels: packages, usage records, usage items and
 * carry-over, plus external lookups and usage unit maintenance. Each offset-and-limit list pairs
 * with a count method that takes the same filters, so a caller builds one page by calling both.
 */
package com.calnelor.xplat.bill.service.api;

import com.baomidou.mybatisplus.plugins.Page;
import com.calnelor.xplat.bill.model.BillUsageCarryOverModel;
import com.calnelor.xplat.bill.model.BillUsageItemModel;
import com.calnelor.xplat.bill.model.BillUsageModel;
import com.calnelor.xplat.bill.model.BillUsagePackageModel;
import com.calnelor.xplat.bill.model.BillUsageUnitModel;
import com.calnelor.xplat.bill.model.ExternalInvoiceInfoModel;
import com.calnelor.xplat.bill.model.ExternalUsageModel;
import com.calnelor.xplat.bill.vo.BillUsageVo;

import java.util.List;

/**
 * 用量接口
 */
public interface IBillUsageService {

    /**
     * offset is a row offset, not a page number, unlike getUnitTypeList, which takes pageNo and
     * pageSize.
     */
    List<BillUsagePackageModel> queryBillUsagePackages(Long companyRecordId, Long productRecordId, int offset, int limit);

    int countBillUsagePackages(Long companyRecordId, Long productRecordId);

    List<BillUsageModel> queryBillUsages(Long companyRecordId, Long productRecordId, int offset, int limit);

    int countBillUsages(Long companyRecordId, Long productRecordId);

    /**
     * The list and its count take the same filters, both Long. Pass the same values to both so the
     * totals agree.
     */
    List<BillUsageItemModel> queryBillUsageItems(Long companyRecordId, Long productRecordId, String createDateBegin, String createDateEnd, Long orderDetailId, String startDate, String endDate, int offset, int limit);

    int countBillUsageItems(Long companyRecordId, Long productRecordId, String createDateBegin, String createDateEnd, Long orderDetailId, String startDate, String endDate);

    BillUsageCarryOverModel queryBillUsageCarryOver(Long orderDetailRecordId, String startDate, String endDate);

    List<ExternalUsageModel> externalQueryUsageByOrderNo(Long id);

    List<ExternalUsageModel> queryUsageByTaxNum(String taxNum);

    List<ExternalInvoiceInfoModel> queryUsageByCompany(String code,String startDate,String endDate);

    /**
     * Returns an int total for one order detail and unit over the given date strings.
     */
    int sumBillUsageByOrderDetailIdAndUnit(Long orderDetailId,String unit,String startDate,String endDate);

    Page getUnitTypeList(Integer pageNo, Integer pageSize);

    BillUsageUnitModel updateBillUsage(BillUsageVo billUsageVo);

    Boolean deleteBillUsage(Long id);

    List<BillUsageUnitModel> queryBillUsageList();
}
