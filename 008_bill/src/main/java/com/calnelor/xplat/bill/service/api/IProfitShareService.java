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

/**
 * Most operations come in pairs, one keyed by id or order number and one taking an already loaded
 * model or query object.
 */
public interface IProfitShareService {
    void applyProfit(String orderNo);
    void applyProfit(OrderModel orderModel);
    Integer approveProfit(List<Long> profitIds);
    void appliedProfitModel(List<ProfitShareModel> profitShareModels);
    /**
     * Flat form of the list query; every filter is optional apart from the paging and sort
     * arguments.
     */
    Page queryProfitShareList(Long invoiceApplyNo, String orderNo, String applyCompanyName,
                              String relatedOrderNo,Integer shareType,Date auditTimeStart,Date auditTimeEnd, Float shareRatio,
                              Integer shareStatus,Date applyTimeStart,Date applyTimeEnd,
                              Integer pageNo,Integer pageSize,Integer orderField,Integer desc);
    Page queryProfitShareList(ProfitShareQuery params);
    /**
     * Writes straight to the response and takes no paging arguments, so the export is not limited
     * to one page.
     */
    void exportShareList(HttpServletResponse response, List<Long> ids, Long invoiceApplyNo, String orderNo,
                         String applyCompanyName, String relatedOrderNo, Integer shareType, Date auditTimeStart, Date auditTimeEnd,
                         Float shareRatio, Integer shareStatus, Date applyTimeStart, Date applyTimeEnd,
                         Integer orderField);
    List<ProfitShareModel> queryProfitByOrderId(Long orderId);
    Integer deleteProfit(Long id);
    /**
     * shareRatio is a Float, so ratios carry binary floating-point rounding.
     */
    Integer modifyProfit(Long id,Float shareRatio);
    void downloadExcelTemplate(HttpServletResponse response);
    <T> T modifyProfitByExcel(MultipartFile file);
    void updateOrderStatus(Long applyId);
    void updateOrderStatus(OrderDetailVo data);
    void exportShareList(HttpServletResponse response, List<Long> ids, ProfitShareQuery params);
}
