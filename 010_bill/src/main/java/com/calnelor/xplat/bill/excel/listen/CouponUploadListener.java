/*
 * Receives parsed CouponUpload rows from an EasyExcel read and keeps them in memory. EasyExcel
 * calls invoke once per data row, in sheet order, and calls doAfterAllAnalysed after the last row.
 * Each row is logged as JSON and appended to the instance list. The finishing callback only logs,
 * so whatever reads the rows must get them from this listener's list.
 */
package com.calnelor.xplat.bill.excel.listen;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.fastjson.JSON;
import com.calnelor.xplat.bill.excel.entity.CouponUpload;
import com.calnelor.xplat.bill.service.api.ICouponBatchService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CouponUploadListener extends AnalysisEventListener<CouponUpload> {

    private static final Logger logger = LoggerFactory.getLogger(CouponUploadListener.class);

    private static final int BATCH_COUNT = 3000;

    /**
     * Grows by one entry per parsed row, with no size cap, for as long as this listener instance
     * lives.
     */
    private List<CouponUpload> list = new ArrayList<>();


    private ICouponBatchService couponBatchService ;

    public CouponUploadListener(ICouponBatchService couponBatchService) {
        this.couponBatchService = couponBatchService;
    }


    /**
     * Keeps rows in arrival order, so index i in the list is the i-th data row read.
     */
    @Override
    public void invoke(CouponUpload couponUpload, AnalysisContext analysisContext) {
        logger.info("[解析到一条数据]couponUpload:{}", JSON.toJSONString(couponUpload));
        list.add(couponUpload);
    }

    @Override
    public void doAfterAllAnalysed(AnalysisContext analysisContext) {
        logger.info("分析完毕");
    }

}
