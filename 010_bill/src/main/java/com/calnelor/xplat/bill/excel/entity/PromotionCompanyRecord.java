/*
 * Row bean binding six columns by index alone, with no header names, holding a promotion code,
 * company, usage end date and two amounts; it has no validation constraints.
 */
package com.calnelor.xplat.bill.excel.entity;

import com.alibaba.excel.annotation.ExcelProperty;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class PromotionCompanyRecord {

    @ExcelProperty(index = 0)
    private String promotionCode;

    @ExcelProperty(index = 1)
    private String companyName;

    @ExcelProperty(index = 2)
    private String taxNum;

    @ExcelProperty(index = 3)
    private Date usageEndDate;

    @ExcelProperty(index = 4)
    private BigDecimal minAmount;

    @ExcelProperty(index = 5)
    private BigDecimal discountAmount;

}
