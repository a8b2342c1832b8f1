/*
 * Maps a two-column Excel row, company name then tax number, by column position.
 */
package com.calnelor.xplat.bill.excel.entity;

import com.alibaba.excel.annotation.ExcelProperty;
import lombok.Data;

@Data
public class TaxNumRecord {

    @ExcelProperty(value = "公司名称",index = 0)
    private String companyName;

    @ExcelProperty(value = "税号",index = 1)
    private String taxNum;

}
