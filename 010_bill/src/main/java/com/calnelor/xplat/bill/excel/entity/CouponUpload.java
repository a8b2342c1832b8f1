package com.calnelor.xplat.bill.excel.entity;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.metadata.BaseRowModel;
import lombok.Data;

/**
 * 基础资料_导入模板
 */

@Data
public class CouponUpload extends BaseRowModel {

    /**
     * 销售姓名
     */
    @ExcelProperty(value = "销售姓名", index = 0)
    private String sellerName;

    /**
     * 企业名称
     */
    @ExcelProperty(value = "企业名称", index = 1)
    private String companyName;

    /**
     * 企业税号
     */
    @ExcelProperty(value = "企业税号", index = 2)
    private String taxNum;
}
