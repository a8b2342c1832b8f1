/*
 * Declares profit-share handling for orders: applying profit by order number or OrderModel,
 * approving and listing records, exporting them, editing or deleting single records, bulk editing
 * from an uploaded file with its template, and updating order status by apply id or order detail.
 * Methods that produce a file return void and receive the HttpServletResponse.
 */
package com.calnelor.xplat.bill.service.api;

import com.baomidou.mybatisplus.plugins.Page;
import com.calnelor.xplat.bill.model.OrderModel;
import com.calnelor.xplat.bill.model.ProfitShareModel;
import com.calnelor.xplat.bill.model.ProfitShareQuery;
import com.calnelor.xplat.bill.vo.OrderDetailVo;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

public interface IProfitShareService {
    void applyProfit(String orderNo);
    void applyProfit(OrderModel orderModel);
    Integer approveProfit(List<Long> profitIds);
    void appliedProfitModel(List<ProfitShareModel> profitShareModels);
    /**
     * Flat form of the list query; every filter is optional apart from the paging arguments.
     */
    Page queryProfitShareList(Long orderId, String taxNum, String companyName,
                              String centralName,Integer orderStatus,Date paymentStartDate,Date paymentEndDate, Float profitPercentage,
                              Integer profitStatus,Date createTimeStart,Date createTimeEnd,
                              Integer servedDays,Integer pageNum,Integer pageSize,Integer type);
    /**
     * Counterpart of the flat overload above, with all filters and paging carried in one
     * ProfitShareQuery.
     */
    Page queryProfitShareList(ProfitShareQuery params);
    /**
     * Takes an id list plus the flat query's filters, without pageNum, pageSize and type.
     */
    void exportShareList(HttpServletResponse response, List<Long> ids, Long orderId, String taxNum,
                         String companyName, String centralName, Integer orderStatus, Date paymentStartDate, Date paymentEndDate,
                         Float profitPercentage, Integer profitStatus, Date createTimeStart, Date createTimeEnd,
                         Integer servedDays);
    List<ProfitShareModel> queryProfitByOrderId(Long orderId);
    Integer deleteProfit(Long id);
    Integer modifyProfit(Long id,Float shareRatio);
    void downloadExcelTemplate(HttpServletResponse response);
    <T> T modifyProfitByExcel(MultipartFile file);
    void updateOrderStatus(Long applyId);
    void updateOrderStatus(OrderDetailVo data);
    void exportShareList(HttpServletResponse response, List<Long> ids, ProfitShareQuery params);
}
