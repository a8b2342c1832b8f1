/*
 * Declares coupon batch management: paged search filtered by keyword, status, type and order type,
 * creation and cancellation from a CouponBatchVo, usage totals per batch id, and an Excel template
 * download plus an upload bound to a company. The upload and batch-code lookup are generic, so the
 * caller chooses the return type.
 */
package com.calnelor.xplat.bill.service.api;

import com.baomidou.mybatisplus.plugins.Page;
import com.calnelor.xplat.bill.dto.CouponUseAmountDto;
import com.calnelor.xplat.bill.vo.CouponBatchVo;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface ICouponBatchService {


    Page getCouponBatchByPage(Integer pageNo, Integer pageSize, String keyword, Integer status, Integer type, Integer orderType);

    Boolean createCouponBatch(CouponBatchVo couponBatchVo);

    CouponUseAmountDto queryCouponUseAmount(Long id);

    Boolean cancelCouponBatch(CouponBatchVo couponBatchVo);

    void downloadExcelTemplate(HttpServletResponse response);

    <T> T upload(MultipartFile file, Long companyId);

    void verifyExelData(List<Object> rows);

    <T> T selectCouponBatchBy(String batchCode);
}
