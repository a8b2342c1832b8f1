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
     * Each paged query has a count method with the same filters minus the paging, so totals match
     * the pages.
     */
    List<BillUsagePackageModel> queryBillUsagePackages(Long orderId, Long customerId, int currentPage, int pageSize);

    int countBillUsagePackages(Long orderId, Long customerId);

    List<BillUsageModel> queryBillUsages(Long orderId, Long customerId, int currentPage, int pageSize);

    int countBillUsages(Long orderId, Long customerId);

    /**
     * The list takes customerCode where its count takes customerId, both Long. Pass the same value
     * to both so the totals agree.
     */
    List<BillUsageItemModel> queryBillUsageItems(Long orderId, Long customerCode, String customerName, String customerNameAlias, Long id, String taxNum, String companyType, int currentPage, int pageSize);

    int countBillUsageItems(Long orderId, Long customerId, String customerName, String customerNameAlias, Long id, String taxNum, String companyType);

    BillUsageCarryOverModel queryBillUsageCarryOver(Long orderId, String packageName, String productName);

    List<ExternalUsageModel> externalQueryUsageByOrderNo(Long id);

    List<ExternalUsageModel> queryUsageByTaxNum(String taxNum);

    List<ExternalInvoiceInfoModel> queryUsageByCompany(String taxNum,String endDate1,String billDate);

    /**
     * Sum of usage for one order detail and unit; the date range arrives as strings.
     */
    int sumBillUsageByOrderDetailIdAndUnit(Long orderDetailId,String unit,String startDate,String endDate);

    Page getUnitTypeList(Integer pageNo, Integer pageSize);

    BillUsageUnitModel updateBillUsage(BillUsageVo billUsageVo);

    Boolean deleteBillUsage(Long id);

    List<BillUsageUnitModel> queryBillUsageList();
}
